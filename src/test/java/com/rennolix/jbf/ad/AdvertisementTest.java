package com.rennolix.jbf.ad;

import static com.rennolix.jbf.Emulator.*;
import static com.rennolix.jbf.gadget.VersionCheckTest.*;
import static org.junit.Assert.assertEquals;

import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.menu.JBElement;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The advertisement node fed by the stand-in's adrequest.jsp. */
public class AdvertisementTest {

	@AfterClass
	public static void stop() {
		stopVendors();
	}

	@Test
	public void adShowsOpensItsLinkSkipsToTopAndIsReplaced() throws Exception {
		// The vendor server's arguments give the version, the ad's text, its link and its alive
		// time.
		proxy(startVendor("1.1.0", "Fly with us", "games.example/ad", "2")); // alive 2 s
		// Emulator.start writes "mode: full" when no line names a mode; any mode other
		// than full/demo selects advertisement mode (GameModeHandler), as a JAD without one
		start("mode: none");
		passIntro(SOFT_RIGHT);
		choose("High Scores");
		JBElement ad = (JBElement) JBManager.getInstance().getMenuNode("advertisement").getElements().elementAt(0);
		waitFor("the ad", () -> node().getId().equals("advertisement") && ad.getTitle().equals("Fly with us")
				&& ad.getAction().equals("URL:http|//games.example/ad"), 10000);
		long parsed = AdXmlReader.getInstance().parseTime;
		// A later parseTime shows the ad expired after its 2 s and a new one was fetched.
		waitFor("a new ad after the alive time", () -> AdXmlReader.getInstance().parseTime > parsed, 10000);

		choose("Skip");
		// Skip from the ad leads to T0 first, and only T0's Skip returns to M0.
		waitForShown(null, "Submit", "Skip");
		assertEquals("T0", node().getId());
		choose("Skip");
		waitForNode("M0");
		choose("High Scores");
		waitForNode("advertisement");
		Object midlet = midlet();
		choose("Fly with us");
		waitFor("the exit", () -> MIDletBridge.getCurrentMIDlet() != midlet, 5000);
		// Only the ad's link was opened; the fetches of the ad answers do not count as requests.
		assertEquals(Arrays.asList("http://games.example/ad"), requests);
	}
}
