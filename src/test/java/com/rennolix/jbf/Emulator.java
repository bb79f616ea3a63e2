package com.rennolix.jbf;

import static org.junit.Assert.fail;

import com.rennolix.jbf.menu.JBMainMenuCanvas;
import com.rennolix.jbf.menu.JBMenuNode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host, in this JVM (each test class
 * has a JVM of its own), and drives it with the device's key codes.
 */
public final class Emulator {

	/**
	 * The emulated device's key codes for arrows, fire and soft keys, as given to keyPressed.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/** The URLs the MIDlet asked the device to open (platformRequest). */
	public static final List<String> requests = new Vector<String>();

	private Emulator() {
	}

	/**
	 * Starts CaptainSkull with a JAD holding the given extra lines ("mode: full" when none
	 * names a mode) and waits until the menu data is loaded.
	 */
	public static void start(String... jadLines) throws IOException {
		File jad = File.createTempFile("CaptainSkull", ".jad");
		// The JAD file is removed when this JVM exits.
		jad.deleteOnExit();
		try (FileWriter out = new FileWriter(jad)) {
			out.write("MIDlet-1: Captain Skull,,mainPackage.CaptainSkull\nMIDlet-Name: Captain Skull\n"
					+ "MIDlet-Vendor: Rennolix\nMIDlet-Version: 1.0.0\np: 1001\nu: 42\n");
			boolean mode = false;
			for (String line : jadLines) {
				out.write(line + "\n");
				// Any line naming a mode stops the default one below from being written.
				mode |= line.startsWith("mode:");
			}
			if (!mode) {
				out.write("mode: full\n");
			}
		}
		// The emulator reports platformRequest as a message; only the URL after the prefix is
		// kept.
		Message.addListener((level, title, text, error) -> {
			String prefix = "MIDlet requests that the device handle the following URL: ";
			if (text != null && text.startsWith(prefix)) {
				requests.add(text.substring(prefix.length()));
			}
		});
		// The system class loader makes the MIDlet's classes and statics the same ones the tests
		// read.
		Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.getPath(), "mainPackage.CaptainSkull"});
		// Headless.main may return before the menu is loaded, so this polls for it.
		waitFor("the menu data", () -> JBManager.getInstance().isMenuLoaded(), 10000);
	}

	public static JBMIDlet midlet() {
		return JBManager.getInstance().getjBMIDlet();
	}

	public static JBMainMenuCanvas menu() {
		return midlet().mainMenu;
	}

	public static JBMenuNode node() {
		return menu().getCurrentNode();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
	}

	/** Presses and releases a key, as the phone's keypad does. */
	public static void key(int keyCode) {
		DisplayAccess display = display();
		display.keyPressed(keyCode);
		// The pauses give the MIDlet's threads time to handle the press and the release.
		pause(60);
		display.keyReleased(keyCode);
		pause(120);
	}

	/** Presses a key and holds it for the given time (for the game's key states). */
	public static void hold(int keyCode, long millis) {
		display().keyPressed(keyCode);
		pause(millis);
		display().keyReleased(keyCode);
	}

	public static void pointer(int x, int y, int toX, int toY) {
		display().pointerPressed(x, y);
		display().pointerDragged(toX, toY);
		display().pointerReleased(toX, toY);
		pause(120);
	}

	/** Selects the visible element with the title on the current node and fires it. */
	public static void choose(String title) {
		JBMenuNode node = node();
		for (int i = 0; i < node.getVisibleElements().size(); i++) {
			if (((com.rennolix.jbf.menu.JBElement) node.getVisibleElements().elementAt(i)).getTitle().equals(title)) {
				while (node.getSelectedElementIndex() != i) {
					key(DOWN);
				}
				key(FIRE);
				return;
			}
		}
		fail("no element '" + title + "' on node " + node.getId());
	}

	public static void waitForNode(String id) {
		// The menu must also be on the display, not only hold the node.
		waitFor("menu node " + id, () -> current() == menu() && node() != null && node().getId().equals(id), 15000);
	}

	/** Waits for the intro and answers the start's sound dialog with the given key. */
	public static void passIntro(int soundKey) {
		waitFor("the sound dialog", () -> current() instanceof com.rennolix.jbf.util.SoundConfigScreen, 10000);
		key(soundKey);
		waitForNode("M0");
	}

	public static void waitFor(String what, BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		// Polls every 50 ms; fail throws and ends the loop.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			pause(50);
		}
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt becomes unchecked, so the test fails.
			throw new RuntimeException(e);
		}
	}
}
