package com.rennolix.jbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennolix.jbf.menu.JBElement;
import com.rennolix.jbf.util.MusicPlayer;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	/**
	 * The menu thread is found by a JBMainMenuCanvas.run frame on any stack, whatever the thread's
	 * name.
	 */
	private static boolean menuThreadAlive() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals("com.rennolix.jbf.menu.JBMainMenuCanvas") && frame.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}

	/** EG: destroys the MIDlet: the menu thread ends, music is closed, the emulator leaves CaptainSkull. */
	@Test
	public void exitDestroysTheMidlet() throws Exception {
		Emulator.start();
		// SOFT_LEFT answers the sound dialog; the music is expected to start after it.
		Emulator.passIntro(Emulator.SOFT_LEFT);
		JBMIDlet midlet = Emulator.midlet();
		assertTrue(menuThreadAlive());
		Emulator.waitFor("the music YES started", () -> MusicPlayer.getInstance().isPlaying(), 3000);
		// One UP from the first element wraps to the last, Exit.
		for (int i = 0; i < 1; i++) {
			Emulator.key(Emulator.UP);
		}
		assertEquals("Exit", ((JBElement) Emulator.node().getVisibleElements().elementAt(Emulator.node().getSelectedElementIndex())).getTitle());
		// FIRE by hand: the MIDlet ends on the press, so Emulator.key's release would find no display
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(Emulator.FIRE);
		// Compared with the MIDlet taken before the press, since the bridge moves on after
		// destroy.
		Emulator.waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet, 5000);
		Emulator.waitFor("the menu thread to end", () -> !menuThreadAlive(), 5000);
		assertFalse(MusicPlayer.getInstance().isPlaying());
	}
}
