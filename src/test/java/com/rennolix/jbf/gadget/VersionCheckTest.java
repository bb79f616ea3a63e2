package com.rennolix.jbf.gadget;

import static com.rennolix.jbf.Emulator.*;
import static com.rennolix.jbf.gadget.VersionCheckerThread.*;
import static org.junit.Assert.assertEquals;

import com.rennolix.jbf.menu.JBElement;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** CHECK: against the vendor stand-in; also the stand-in helpers of the vendor tests. */
public class VersionCheckTest {

	private static final List<Process> VENDORS = new ArrayList<>();
	private static int newer, same;

	/** Starts stubs/VendorServer.java with the arguments after its port; returns the port once it listens. */
	public static int startVendor(String... args) throws IOException {
		int port;
		// The socket only finds a free port and is closed at once so the server process can bind
		// it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The java launcher of the running JRE starts the single source file directly.
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"stubs/VendorServer.java", "" + port));
		cmd.addAll(Arrays.asList(args));
		// Output is appended, so several servers and runs share one log.
		VENDORS.add(new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/VendorServer.log"))).start());
		// Connecting succeeds only once the server listens; 20 s covers compiling the source and
		// starting it.
		waitFor("the stand-in on port " + port, () -> {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		}, 20000);
		return port;
	}

	@AfterClass
	public static void stopVendors() {
		// Destroys every server started by any class through startVendor, as the list is shared.
		VENDORS.forEach(Process::destroy);
	}

	/** Sends the MIDlet's HTTP through the server on this port, as the README's start does. */
	public static void proxy(int port) {
		// System properties act for the whole JVM, and the last call wins for every later
		// connection.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	public static List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (Object e : node().getVisibleElements()) {
			titles.add(((JBElement) e).getTitle());
		}
		return titles;
	}

	/** Waits until the current node shows the title (null: any) and exactly these elements. */
	public static void waitForShown(String title, String... elements) {
		// The element list must match exactly, in order and count.
		waitFor("'" + title + "' with " + Arrays.toString(elements),
				() -> (title == null || node().getTitle().equals(title)) && titles().equals(Arrays.asList(elements)), 10000);
	}

	@BeforeClass
	public static void startAll() throws IOException {
		newer = startVendor("2.0.0");
		// The argument is the version the server reports: equal means no update, newer offers
		// Download.
		same = startVendor("1.0.0"); // the JAD's MIDlet-Version
		start();
		passIntro(SOFT_RIGHT);
	}

	@Test
	public void checkShowsStartErrorNoneNewerAndDownloadOpensTheUpdate() throws Exception {
		// Port 0 picks a free port; the 10 s timeout keeps accept from waiting forever.
		try (ServerSocket gate = new ServerSocket(0)) { // takes the request and never answers
			gate.setSoTimeout(10000);
			proxy(gate.getLocalPort());
			choose("Check Version");
			try (Socket held = gate.accept()) {
				// The start title shows only while the request is held open.
				waitForShown(TITLE_CHECK_START, "Related Games", "Back");
			}
		} // then the server goes away
		waitForShown(TITLE_CHECK_ERROR, "Related Games", "Back");

		proxy(same);
		// Back to M0 before each check, so every check sends a new request.
		choose("Back");
		waitForNode("M0");
		choose("Check Version");
		waitForShown(TITLE_CHECK_SUCCESS_A + ";" + TITLE_CHECK_SUCCESS_N, "Related Games", "Back");

		proxy(newer);
		choose("Back");
		waitForNode("M0");
		choose("Check Version");
		waitForShown(TITLE_CHECK_SUCCESS_A + ";" + TITLE_CHECK_SUCCESS_Y, "Download", "Related Games", "Back");
		Object midlet = midlet();
		choose("Download");
		waitFor("the exit", () -> MIDletBridge.getCurrentMIDlet() != midlet, 5000);
		// Download opens only the update URL, then the MIDlet exits.
		assertEquals(Arrays.asList(UPDATED_VERSION_URL), requests);
	}
}
