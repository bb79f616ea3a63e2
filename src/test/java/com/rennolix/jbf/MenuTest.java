/*
 * Drives the running MIDlet's main menu through the emulator helpers, after startMidlet has
 * started it once and passed the intro with the left soft key. The tests run in name order and
 * share that one MIDlet: a ends back on M0, b puts itself on M0, d leaves the key adapter without
 * a canvas, e pauses and resumes, and f stops the menu and starts the MIDlet over. Settings are
 * checked both in JBManager's menuSettings and by reading the MENU_SETTINGS record store afresh
 * through saved.
 */
package com.rennolix.jbf;

import static com.rennolix.jbf.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rennolix.jbf.menu.JBElement;
import com.rennolix.jbf.menu.JBMainMenuCanvas;
import com.rennolix.jbf.util.KeyCodeAdapter;
import com.rennolix.jbf.util.MusicPlayer;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Name order is needed because each test starts from the node and state the previous one left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
		passIntro(SOFT_LEFT);
	}

	/**
	 * A new JBRecordStore on each call, so the value comes from what was written to the store and
	 * not from JBManager's map in memory.
	 */
	private static String saved(String key) {
		return new JBRecordStore("MENU_SETTINGS").get(key);
	}

	/**
	 * Reads the selected option of the given node's first element, which the tests check against
	 * the saved "-volume" setting.
	 */
	private static String volumeOn(String nodeId) {
		return ((JBElement) JBManager.getInstance().getMenuNode(nodeId).getElements().elementAt(0)).getSelectedOption();
	}

	/** Keys: UP/DOWN wrap, FIRE opens M2, an option changes and is saved at once, comes back on reload, Back. */
	@Test
	public void a_keysMoveOpenChangeSaveAndGoBack() {
		// M0 has six elements (index 0 to 5), so UP from 0 wraps to 5, and the two DOWNs go 5 to 0
		// to 1, the Options entry that FIRE opens as M2.
		key(UP);
		assertEquals("UP from the first wraps to Exit", 5, node().getSelectedElementIndex());
		key(DOWN);
		key(DOWN);
		assertEquals(1, node().getSelectedElementIndex());
		key(FIRE);
		waitForNode("M2");
		assertEquals("HIGH", volumeOn("M2"));
		// After LEFT turns HIGH into LOW, and again after RIGHT and FIRE leave MEDIUM, both the
		// map in memory and a fresh read of the store already hold the new value.
		key(LEFT);
		assertEquals("LOW", JBManager.getInstance().menuSettings.get("M2-volume"));
		assertEquals("LOW", saved("M2-volume"));
		key(RIGHT);
		key(FIRE);
		assertEquals("MEDIUM", JBManager.getInstance().menuSettings.get("M2-volume"));
		assertEquals("saved in RMS at once", "MEDIUM", saved("M2-volume"));
		assertEquals("M3 untouched", "HIGH", saved("M3-volume"));

		// Replaying load_menu_xml rebuilds the menu nodes, so the selected option must now come
		// from the saved setting.
		JBManager.getInstance().handleEvent(new JBAction(this, "load_menu_xml"));
		assertEquals("the next start selects the saved option", "MEDIUM", volumeOn("M2"));

		choose("Back");
		waitForNode("M0");
	}

	/** Pointer: a vertical drag selects next/prev (wrapping), a horizontal drag changes an option, a tap fires. */
	@Test
	public void b_pointerDragsAndTaps() {
		// b puts itself on M0 rather than relying on where a ended.
		menu().setCurrentNode(JBManager.getInstance().getMenuNode("M0"), null);
		// A press at y 60 released at y 130 is a downward drag that moves the selection to 1; a
		// press and release at one point is a tap, which fires Options.
		pointer(88, 60, 88, 130);
		assertEquals(1, node().getSelectedElementIndex());
		pointer(88, 100, 88, 100);
		waitForNode("M2");
		String before = volumeOn("M2");
		pointer(40, 100, 110, 100);
		String after = volumeOn("M2");
		assertNotEquals("a horizontal drag changes the option", before, after);
		assertEquals("and saves it", after, saved("M2-volume"));
		pointer(110, 100, 40, 100);
		assertEquals("the other way changes it back", before, volumeOn("M2"));
		// On M2 an upward drag from the first element wraps to index 3, Back, which the tap then
		// fires to return to M0.
		pointer(88, 130, 88, 60);
		assertEquals("an upward drag from the first wraps to Back", 3, node().getSelectedElementIndex());
		pointer(88, 100, 88, 100);
		waitForNode("M0");
	}

	/** JBRecordStore on RMS: put+saveRecords, putAndSave and remove outlive the instance. */
	@Test
	public void c_recordStoreKeepsValuesAcrossInstances() {
		// put only changes this instance's map, so a fresh instance sees nothing until
		// saveRecords; putAndSave and remove reach the store at once, as the last fresh instance
		// shows.
		JBRecordStore store = new JBRecordStore("TEST_STORE");
		store.put("a", "1");
		store.put("b", "2");
		assertNull("put alone does not write", new JBRecordStore("TEST_STORE").get("a"));
		store.saveRecords();
		store.putAndSave("b", "3");
		store.putAndSave("c", "x y");
		store.remove("a");
		JBRecordStore again = new JBRecordStore("TEST_STORE");
		assertNull(again.get("a"));
		assertEquals("3", again.get("b"));
		assertEquals("x y", again.get("c"));
	}

	/** KeyCodeAdapter: soft keys, digits, FIRE game action of a real canvas; other codes pass through. */
	@Test
	public void d_keyCodesAreAdopted() {
		// Soft keys become -201 and -202, a digit becomes 200 plus its value (for example '5'
		// gives 205), and FIRE becomes 225 only while a canvas is set; the finally leaves the
		// shared adapter without a canvas.
		KeyCodeAdapter adapter = KeyCodeAdapter.getInstance();
		adapter.setCanvas(menu());
		try {
			assertEquals(-201, adapter.adoptKeyCode(SOFT_LEFT));
			assertEquals(-202, adapter.adoptKeyCode(SOFT_RIGHT));
			assertEquals(200, adapter.adoptKeyCode('0'));
			assertEquals(205, adapter.adoptKeyCode('5'));
			assertEquals(209, adapter.adoptKeyCode('9'));
			assertEquals(225, adapter.adoptKeyCode(FIRE));
			assertEquals(UP, adapter.adoptKeyCode(UP));
			adapter.setCanvas(null);
			assertEquals("no canvas: no FIRE", FIRE, adapter.adoptKeyCode(FIRE));
		} finally {
			adapter.setCanvas(null);
		}
	}

	/** The phone pauses the MIDlet and resumes it (startApp again): the same menu, node and music go on. */
	@Test
	public void e_resumeKeepsTheMenu() throws Exception {
		// pauseApp stops the music; the second startApp must show the same menu again at M0
		// instead of building a new one.
		JBMainMenuCanvas before = menu();
		MIDletBridge.getMIDletAccess(midlet()).pauseApp();
		assertFalse(MusicPlayer.getInstance().isPlaying());
		MIDletBridge.getMIDletAccess(midlet()).startApp();
		assertSame("no new menu, no intro again", before, menu());
		assertSame(before, current());
		assertEquals("M0", node().getId());
		assertTrue("the music plays again", MusicPlayer.getInstance().isPlaying());
	}

	/** With no intro image the start goes on to the sound dialog and a menu that answers keys. */
	@Test
	public void f_noIntroImageStillLeadsToAWorkingMenu() throws Exception {
		// Replaces the intro entry in JBManager's private resources table (group "si") with an
		// image of a missing file, then clears mainMenu so that startApp acts as a first start;
		// the finally puts the original image back for later tests.
		Field resources = JBManager.class.getDeclaredField("resources");
		resources.setAccessible(true);
		Hashtable images = (Hashtable) ((Hashtable) resources.get(JBManager.getInstance())).get("si");
		Object intro = images.put("/res/intro.png", new JBImage("/res/none.png"));
		try {
			menu().stopProcessing();
			midlet().mainMenu = null;
			MIDletBridge.getMIDletAccess(midlet()).startApp(); // a first start
			passIntro(SOFT_LEFT);
			int selected = node().getSelectedElementIndex();
			key(DOWN);
			// DOWN moves to the next index modulo 6, so 5 becomes 0.
			assertEquals((selected + 1) % 6, node().getSelectedElementIndex());
		} finally {
			images.put("/res/intro.png", intro);
		}
	}
}
