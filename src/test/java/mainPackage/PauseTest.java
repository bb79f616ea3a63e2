/*
 * Drives one running game through the pause menu P0: the class setup starts a game once and moves
 * it to screen 2, and the four tests then share that game, the singletons and the static
 * MainCanvas flags. NAME_ASCENDING fixes their order a to d, which they need: b restarts the game
 * a left, c replaces its canvas, and d ends the MIDlet, so nothing can run after it.
 */
package mainPackage;

import static com.rennolix.jbf.Emulator.*;
import static org.junit.Assert.*;

import applicationPackage.*;
import com.rennolix.jbf.util.MusicPlayer;
import domainPackage.UserPlane;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The pause menu P0 (key 9 or the right soft key): Resume, Options, Restart, Main menu, Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest {

	@BeforeClass
	public static void playAGame() throws Exception {
		start();
		passIntro(SOFT_RIGHT);
		choose("Start");
		NewGameTest.enterGame(SOFT_RIGHT);
		EnviromentGenerator.getInstance().setCurrentScreen(2);
	}

	@Test
	public void a_resumeContinuesTheGameWithTheOptionsOfM3() throws Exception {
		MainCanvas game = CaptainSkull.mainCanvas;
		CollisionHandler.getInstance().scorePoint = 120;
		assertFalse(MainCanvas.autoFireTime);
		assertFalse("NO to the game's sound dialog closed the music", MusicPlayer.getInstance().isPlaying());
		key(57);
		waitForNode("P0");
		// Read once P0 is up; it must not change until Resume, showing that the field stands still
		// in the pause.
		int ground = EnviromentGenerator.groundLayerIndex;
		choose("Options");
		waitForNode("M3");
		// Each choose steps one setting; the MEDIUM volume is checked after Resume as the field
		// value 66.
		choose("Volume"); // HIGH -> MEDIUM
		choose("Autofire"); // OFF -> ON
		choose("Back");
		waitForNode("P0");
		assertEquals("the field stands still in the pause", ground, EnviromentGenerator.groundLayerIndex);
		choose("Resume");

		waitFor("the same game", () -> current() == game && !CaptainSkull.pauseApp, 5000);
		assertEquals(120, CollisionHandler.getInstance().scorePoint);
		assertTrue(MainCanvas.autoFireTime);
		Field volume = MusicPlayer.class.getDeclaredField("volume");
		volume.setAccessible(true);
		assertEquals(66, volume.getInt(MusicPlayer.getInstance()));
		assertTrue("M3's music ON plays it", MusicPlayer.getInstance().isPlaying());
		waitFor("the field to scroll on", () -> EnviromentGenerator.groundLayerIndex != ground, 2000);
		waitFor("autofire", () -> GameController.getInstance().UserFireList.getNoItems() > 0, 2000);
	}

	@Test
	public void b_restartStartsOverWithScore0AndFullDefenceAndLives() {
		UserPlane player = UserPlane.getInstance();
		// Low health and defence and a high score are set so that the asserts after Restart show
		// each one reset, to 3 lives, 100 defence and score 0.
		player.setHealth(1);
		player.setDefense(40);
		CollisionHandler.getInstance().scorePoint = 700;
		key(SOFT_RIGHT);
		waitForNode("P0");
		choose("Restart");
		NewGameTest.enterGame(SOFT_RIGHT);
		assertEquals(0, CollisionHandler.getInstance().scorePoint);
		assertEquals(3, player.getHealth());
		assertEquals(100, player.getDefence());
		assertEquals(3, CollisionHandler.getInstance().getHealthBar().getValue());
		assertTrue(EnviromentGenerator.getInstance().getCurrentScreen() < 2);
	}

	@Test
	public void c_mainMenuEndsTheGameAndANewOneStarts() {
		MainCanvas old = CaptainSkull.mainCanvas;
		key(57);
		waitForNode("P0");
		choose("Main Menu");
		waitForNode("M0");
		// The old canvas stops running and the MIDlet drops its game canvas before a new game is
		// started.
		waitFor("the game to end", () -> !old.running && midlet().getJbGameCanvas() == null, 2000);
		choose("Start");
		NewGameTest.enterGame(SOFT_RIGHT);
		assertNotSame(old, CaptainSkull.mainCanvas);
		// a_ turned autofire ON in M3, yet the fresh game starts with it OFF.
		assertFalse("a new game takes M2's autofire (OFF), not M3's", MainCanvas.autoFireTime);
	}

	@Test
	public void d_exitLeavesTheMidlet() {
		Object midlet = midlet();
		key(57);
		waitForNode("P0");
		choose("Exit");
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet, 5000);
	}
}
