/*
 * Checks mode choice with the MIDlet started in full mode: the drawn menu has no countdown box,
 * GameModeHandler combines the JAD mode with a stored "Mode" record, and TEA turns the demo JAD's
 * buy-phone bytes back into its number.
 */
package com.rennolix.jbf.ad;

import static com.rennolix.jbf.Emulator.*;
import static com.rennolix.jbf.ad.DemoTest.*;
import static org.junit.Assert.*;

import com.rennolix.jbf.JBMIDlet;
import com.rennolix.jbf.util.TEA;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** GameModeHandler's choice of mode, full mode without the demo's countdown, and TEA of the JAD's buy-phone. */
public class GameModeRulesTest {

	@BeforeClass
	public static void startFull() throws Exception {
		start(); // mode: full
	}

	@Test
	public void fullModeDrawsNoCountdown() {
		passIntro(SOFT_RIGHT);
		assertEquals(GameModeHandler.FULL, GameModeHandler.getInstance().getMode());
		Image image = drawCurrent();
		assertEquals(0, pixel(image, 0, 0)); // the menu was drawn
		assertFalse(timeLeftDrawn(image));
	}

	@Test
	public void storedFullModeWinsOverTheJadModeWhichDefaultsToAdvertisement() {
		// Each row sets the static JBMIDlet.mode, clears or rewrites the "Mode" record, and builds
		// a new GameModeHandler. full, FULL and f give 1; demo, DEMO and d give 0; none or null
		// give 2. A stored "f" gives 1 even when the JAD says demo or nothing, while a stored "d"
		// with demo stays 0.
		String[][] cases = { // JAD mode, stored "Mode" record, expected mode
				{"full", null, "1"}, {"FULL", null, "1"}, {"f", null, "1"}, {"demo", null, "0"}, {"DEMO", null, "0"},
				{"d", null, "0"}, {"none", null, "2"}, {null, null, "2"}, {"demo", "f", "1"}, {null, "f", "1"},
				{"demo", "d", "0"}};
		RecordHandler store = RecordHandler.getInstance();
		for (String[] c : cases) {
			JBMIDlet.mode = c[0];
			store.openRecordStore(JBMIDlet.gameRecName);
			store.clearRecord("Mode");
			if (c[1] != null) {
				store.saveRecord(new KeyValuePair("Mode", c[1]));
			}
			store.closeRecordStore();
			assertEquals(Arrays.toString(c), Integer.parseInt(c[2]), new GameModeHandler().getMode());
		}
	}

	@Test
	public void teaDecryptsTheJadBuyPhone() {
		// Takes the text after "buy-phone: ", splits it on '|' and parses each field as a signed
		// byte.
		String[] jad = DEMO_JAD[1].substring("buy-phone: ".length()).split("\\|");
		byte[] bytes = new byte[jad.length];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = Byte.parseByte(jad[i]);
		}
		assertEquals("+15550100", new String(new TEA("TEA_KEY_PLACEHOLDER".getBytes()).decrypt(bytes)));
	}
}
