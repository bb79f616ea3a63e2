package com.rennolix.jbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.rennolix.jbf.menu.JBElement;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MoreGamesTest {

	/** MG: asks the device to open the more-games URL built from the config, then the game exits. */
	@Test
	public void moreGamesOpensTheUrlAndExits() throws Exception {
		Emulator.start();
		Emulator.passIntro('3'); // NO to the sound dialog
		assertFalse(JBManager.getInstance().isSoundEnabled());
		JBMIDlet midlet = Emulator.midlet();
		// Selection starts at Start (index 0) and UP wraps, so two presses pass Exit (5) and land
		// on More Games (4).
		for (int i = 0; i < 2; i++) {
			Emulator.key(Emulator.UP);
		}
		assertEquals("More Games", ((JBElement) Emulator.node().getVisibleElements().elementAt(Emulator.node().getSelectedElementIndex())).getTitle());
		// FIRE by hand: the MIDlet ends on the press, so Emulator.key's release would find no display
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(Emulator.FIRE);
		Emulator.waitFor("the more-games request", () -> !Emulator.requests.isEmpty(), 5000);
		assertEquals("http://games.example/?linksource=moregames"
				+ "&vj=2.0&vc=1.0&vg=1.0.0&id=captainskull&p=1001&u=42&producer=rennolix", Emulator.requests.get(0));
		Emulator.waitFor("the MIDlet to exit", () -> MIDletBridge.getCurrentMIDlet() != midlet, 5000);
		// The URL is opened exactly once before the MIDlet exits.
		assertEquals(1, Emulator.requests.size());
	}
}
