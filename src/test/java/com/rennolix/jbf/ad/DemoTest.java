package com.rennolix.jbf.ad;

import static com.rennolix.jbf.Emulator.*;
import static com.rennolix.jbf.gadget.VersionCheckTest.*;
import static org.junit.Assert.*;

import com.rennolix.jbf.JBMIDlet;
import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.util.SoundConfigScreen;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import mainPackage.LevelCompleteCanvas;
import mainPackage.MainCanvas;
import mainPackage.SoundCheckScreen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;

/** The demo's intro and countdown, then its end during a game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DemoTest {

	/**
	 * buy-phone holds encrypted bytes; GameModeRulesTest and PurchaseTest check what they decrypt
	 * to.
	 */
	static final String[] DEMO_JAD = {"mode: demo", "buy-phone: -17|-18|-51|17|99|-24|98|-60|-52|-67|90|-53|-53|45|-19|-50",
			"buy-message: CAPTAINSKULL", "buy-price: 3 EUR"};

	/** The phone's screen as the emulator last drew it. */
	static Image screen() {
		return DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is dropped, so colours compare as RGB only.
		return rgb[0] & 0xFFFFFF;
	}

	/** True when the top left corner shows the "DEMO - Time Left" box: black, with smoothed white text. */
	static boolean timeLeftDrawn(Image image) {
		// A 60 by 10 block from the top left corner; the scan length of 60 keeps each row
		// contiguous.
		int[] box = new int[60 * 10];
		image.getRGB(box, 0, 60, 0, 0, 60, 10);
		// The corner must be black, and smoothed white text leaves light greys with equal
		// channels: p % 0x010101 == 0 holds only when R = G = B (0xC8C8C8 = 0xC8 * 0x010101), and
		// > 0xA0A0A0 keeps the light ones.
		return pixel(image, 0, 0) == 0
				&& Arrays.stream(box).map(p -> p & 0xFFFFFF).anyMatch(p -> p > 0xA0A0A0 && p % 0x010101 == 0);
	}

	/** The screen shown now, drawn afresh into an image of its own. */
	static Image drawCurrent() {
		// 176 by 220 is the screen size the checks here assume, including the intro's centring.
		Image image = Image.createImage(176, 220);
		// Painting directly makes the check independent of when the emulator last refreshed its
		// display.
		MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess().paint(image.getGraphics());
		return image;
	}

	private static boolean timeLeftShown() {
		return timeLeftDrawn(drawCurrent());
	}

	@BeforeClass
	public static void startDemo() throws Exception {
		// One start for the class: the tests run in name order, a_ to d_, and each continues from
		// where the one before left the MIDlet.
		start(DEMO_JAD);
	}

	@Test
	public void a_introShowsTheDemoImage() {
		assertEquals(GameModeHandler.DEMO, GameModeHandler.getInstance().getMode());
		// The reference colour is sampled from demo.png itself; x 88 is the middle of the 176 px
		// width.
		int demo = pixel(JBManager.getInstance().getImage("si:/res/demo.png"), 60, 10);
		// demo.png is centred under the 120x80 intro image: its middle at y (220 + 80) / 2
		waitFor("demo.png on the intro", () -> pixel(screen(), 88, 150) == demo, 5000);
	}

	@Test
	public void b_countdownShowsOnTheMenuTheSoundDialogsAndTheGame() {
		GameModeHandler handler = GameModeHandler.getInstance();
		waitFor("the sound dialog", () -> current() instanceof SoundConfigScreen, 10000);
		waitFor("the time left on the sound dialog", DemoTest::timeLeftShown, 3000);
		key(SOFT_RIGHT);
		waitForNode("M0");
		waitFor("the time left on the menu", DemoTest::timeLeftShown, 3000);
		int left = handler.getTimeLeft();
		// The countdown must actually go down, not merely be drawn.
		waitFor("the countdown", () -> handler.getTimeLeft() < left, 3000);

		choose("Start");
		waitFor("the game's sound dialog", () -> current() instanceof SoundCheckScreen, 10000);
		waitFor("the time left on the game's sound dialog", DemoTest::timeLeftShown, 3000);
		key(SOFT_RIGHT);
		waitFor("the story", () -> current() instanceof LevelCompleteCanvas, 5000);
		waitFor("the time left on the story", DemoTest::timeLeftShown, 3000);
		key(FIRE);
		waitFor("the game", () -> current() instanceof MainCanvas, 8000);
		waitFor("the time left in the game", DemoTest::timeLeftShown, 3000);
	}

	@Test
	public void c_endOfDemoStopsTheGameAndOffersTheFullVersion() {
		// A duration of 1 ends the demo during the running game, within the wait below.
		GameModeHandler.getInstance().setDemoDuration(1);
		// Title lines are split on ';' with empty parts kept, so ";;;" leaves blank lines between
		// the game's name and the description.
		waitForShown("Captain Skull;;;" + JBMIDlet.buyDesc + ";;3 EUR", JBMIDlet.buyContinue, JBMIDlet.buyQuit);
		assertEquals("demo", node().getId());
		// Ending the demo drops the game canvas.
		assertNull(midlet().getJbGameCanvas());
	}

	/** A demo title whose first word alone is wider than a line still paints. */
	@Test
	public void d_demoTitleWithAWordWiderThanALine() {
		// The test passes if paint throws nothing for a word wider than the 176 px line.
		node().setTitle("Vollversionsfreischaltungsbestaetigung;;" + JBMIDlet.buyDesc);
		menu().paint(Image.createImage(176, 220).getGraphics());
	}
}
