package com.rennolix.jbf.gadget;

import static com.rennolix.jbf.Emulator.*;
import static com.rennolix.jbf.gadget.ScoreCheckerThread.*;
import static com.rennolix.jbf.gadget.VersionCheckTest.*;
import static org.junit.Assert.*;

import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.JBRecordStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/** T0's Submit and Skip against the vendor stand-in. */
public class HighScoreTest {

	@AfterClass
	public static void stop() {
		stopVendors();
	}

	/**
	 * Presses the phone's soft button as its keypad does: Emulator.key goes to the Form's
	 * items and fires no command.
	 */
	private static void softButton(String name) {
		// Each soft button with this name is pressed and then released; '\0' passes no character.
		J2SEInputMethod keypad = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
		for (Object b : DeviceFactory.getDevice().getButtons()) {
			if (b instanceof SoftButton && ((SoftButton) b).getName().equals(name)) {
				keypad.buttonPressed((J2SEButton) b, '\0');
				keypad.buttonReleased((J2SEButton) b, '\0');
			}
		}
	}

	@Test
	public void submitAsksTheNameOnceAndShowsScoreTopAndList() throws Exception {
		// Kept for the second half; the first half goes to a server that never answers.
		int vendor = startVendor();
		start();
		passIntro(SOFT_RIGHT);
		JBRecordStore settings = JBManager.getInstance().gameSettings;
		// Submit sends score:mylast as score and score:mytop as top.
		settings.putAndSave("score:mylast", "700"); // what a game over stores
		settings.putAndSave("score:mytop", "2000");
		choose("High Scores");
		waitForShown("HIGH SCORES", "Submit", "Skip");

		String request;
		// Port 0 picks a free port; the 10 s timeout keeps accept from blocking forever if no
		// request comes.
		try (ServerSocket gate = new ServerSocket(0)) { // takes the request and never answers
			gate.setSoTimeout(10000);
			proxy(gate.getLocalPort());
			choose("Submit");
			waitFor("the name form", () -> current() instanceof Form, 5000);
			softButton("SOFT1"); // Cancel
			waitForNode("T0");
			// Cancel stores no name.
			assertNull(settings.get("score:myname"));
			choose("Submit");
			waitFor("the name form again", () -> current() instanceof Form, 5000);
			((TextField) ((Form) current()).get(0)).setString("Ann");
			softButton("SOFT2"); // Submit
			// accept takes the first connection; had Cancel sent a request, it would be this one
			// and the check for Ann would fail.
			try (Socket held = gate.accept()) {
				// the first request is this one: Cancel sent nothing
				request = new BufferedReader(new InputStreamReader(held.getInputStream())).readLine();
				// While the connection is held unanswered, T0 shows the start title.
				waitForShown(TITLE_SCORE_START, "Skip");
			}
		} // then the server goes away
		// Closing the server breaks the pending request, which gives the error title.
		waitForShown(TITLE_SCORE_ERROR, "Skip");
		assertTrue(request, request.contains("name=Ann&score=700&top=2000"));
		assertEquals("Ann", settings.get("score:myname"));

		proxy(vendor);
		// proxy sets JVM-wide properties, so these URLs from the test itself also reach the vendor
		// server.
		for (int i = 1; i <= 6; i++) { // six other players, all better than 700
			new URL("http://games.example/score?id=captainskull&name=P" + i + "&score=100" + i + "&top=0&max=9")
					.openStream().close();
		}
		choose("Skip");
		waitForNode("M0");
		settings.putAndSave("score:mylast", "800"); // the next game over
		choose("High Scores");
		waitForShown(null, "Submit", "Skip"); // the title still holds the last answer
		choose("Submit"); // no name asked this time
		waitFor("the scores", () -> node().getTitle().startsWith(TITLE_YOUR_SCORE), 10000);
		assertSame(menu(), current());
		String[] lines = node().getTitle().split(";");
		assertEquals(TITLE_YOUR_SCORE + " 800", lines[0]);
		assertTrue(lines[1], lines[1].startsWith(TITLE_YOUR_TOP_SCORE + " 2000"));
		assertEquals(TITLE_TOP_SCORES, lines[2]);
		// Only five are listed: Ann's top 2000, then P6 to P3 (1006 to 1003); P2 and P1 (1002 and
		// 1001) fall off.
		assertEquals("5", topScoreCount); // the menu data's max_top
		assertEquals(Arrays.asList("1. Ann 2000", "2. P6 1006", "3. P5 1005", "4. P4 1004", "5. P3 1003"),
				Arrays.asList(lines).subList(3, lines.length));
	}
}
