/*
 * Runs a demo to its end: a duration of 1 brings up the demo node, Continue leads to demo_next
 * with the failure text, OK goes back, and Quit ends the MIDlet. Afterwards there is no "Mode"
 * record, so both the running handler and a new one still report demo.
 */
package com.rennolix.jbf.ad;

import static com.rennolix.jbf.Emulator.*;
import static com.rennolix.jbf.gadget.VersionCheckTest.waitForShown;
import static org.junit.Assert.*;

import com.rennolix.jbf.JBMIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Continue sends the SMS, which the host never delivers (unpaid); Quit exits. */
public class PurchaseTest {

	@Test
	public void unpaidPurchaseShowsFailureOkReturnsQuitExitsAndTheModeStaysDemo() throws Exception {
		start(DemoTest.DEMO_JAD);
		passIntro(SOFT_RIGHT);
		// buyPhone already holds the decrypted number here.
		assertEquals("+15550100", JBMIDlet.buyPhone); // startApp decrypted the JAD's buy-phone
		GameModeHandler.getInstance().setDemoDuration(1);
		waitForShown(null, JBMIDlet.buyContinue, JBMIDlet.buyQuit);
		assertEquals("demo", node().getId());
		choose(JBMIDlet.buyContinue);
		waitForShown(JBMIDlet.buyFail, JBMIDlet.buyOK);
		assertEquals("demo_next", node().getId());
		choose(JBMIDlet.buyOK);
		waitForShown(null, JBMIDlet.buyContinue, JBMIDlet.buyQuit);
		assertEquals("demo", node().getId());
		Object midlet = midlet();
		choose(JBMIDlet.buyQuit);
		waitFor("the exit", () -> MIDletBridge.getCurrentMIDlet() != midlet, 5000);

		assertEquals(GameModeHandler.DEMO, GameModeHandler.getInstance().getMode());
		// RecordHandler is opened on the game's store before getRecord and closed after it, as in
		// GameModeRulesTest.
		RecordHandler.getInstance().openRecordStore(JBMIDlet.gameRecName);
		assertNull(RecordHandler.getInstance().getRecord("Mode")); // no "Mode"="f"
		RecordHandler.getInstance().closeRecordStore();
		assertEquals(GameModeHandler.DEMO, new GameModeHandler().getMode()); // as the next start reads it
	}
}
