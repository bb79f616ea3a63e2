/*
 * Follows a full-mode start from the intro to the main menu: the menu canvas first shows the intro
 * image, the sound dialog follows after its pause, YES turns sound and music on, and M0 then lists
 * its six entries with the first one selected.
 */
package com.rennolix.jbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rennolix.jbf.menu.JBElement;
import com.rennolix.jbf.util.MusicPlayer;
import com.rennolix.jbf.util.SoundConfigScreen;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

	/** Full mode: the intro image (on screen for its pause), then the sound dialog, YES, then M0. */
	@Test
	public void introThenSoundDialogYesThenMainMenu() throws Exception {
		Emulator.start();
		// The clock starts only after the intro image has loaded, so the check asks for 1000 ms of
		// a pause that the message puts at about 1.5 s.
		long loaded = System.currentTimeMillis();
		Image intro = JBManager.getInstance().getImage("si:/res/intro.png");
		assertNotNull("intro image loaded", intro);
		assertSame("the menu canvas shows the intro first", Emulator.menu(), Emulator.current());
		Emulator.waitFor("the sound dialog", () -> Emulator.current() instanceof SoundConfigScreen, 10000);
		assertTrue("the intro stays about 1.5 s before the dialog", System.currentTimeMillis() - loaded >= 1000);
		assertFalse(JBManager.getInstance().isSoundEnabled());

		// The left soft key answers YES; sound was still off before it.
		Emulator.passIntro(Emulator.SOFT_LEFT);
		assertTrue("YES enables sound", JBManager.getInstance().isSoundEnabled());
		Emulator.waitFor("YES to play the music", () -> MusicPlayer.getInstance().isPlaying(), 3000);
		assertEquals("CAPTAIN SKULL", Emulator.node().getTitle());
		String titles = "";
		for (Object e : Emulator.node().getVisibleElements()) {
			titles += ((JBElement) e).getTitle() + ",";
		}
		assertEquals("Start,Options,High Scores,Check Version,More Games,Exit,", titles);
		assertEquals(0, Emulator.node().getSelectedElementIndex());
	}
}
