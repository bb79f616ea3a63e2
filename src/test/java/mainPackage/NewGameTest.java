package mainPackage;

import static com.rennolix.jbf.Emulator.*;
import static org.junit.Assert.*;

import applicationPackage.*;
import domainPackage.*;

import com.rennolix.jbf.util.MusicPlayer;

import org.junit.Test;

/** Start on M0, the sound and story screens, then the game played with keys. */
public class NewGameTest {

	private int shots;

	@Test
	public void startsScrollsMovesAndFires() throws Exception {
		start();
		passIntro(SOFT_RIGHT);
		choose("Start");
		enterGame(SOFT_LEFT); // YES
		assertTrue("YES plays the music", MusicPlayer.getInstance().isPlaying());

		GameController game = GameController.getInstance();
		game.UserFireList = new FireList() { // counts the shots (still empty: none before screen 2)
			public void addFire(Fire fire) {
				shots++;
				super.addFire(fire);
			}
		};
		EnviromentGenerator field = EnviromentGenerator.getInstance();
		Location plane = UserPlane.getInstance().getLocation();
		double startX = plane.getX();
		hold(LEFT, 300);
		key(53);
		key(53);
		// An exact match, delta 0, proves that neither LEFT nor the two key presses moved the
		// plane before screen 2.
		assertEquals("locked before screen 2", startX, plane.getX(), 0);
		assertEquals(0, shots);

		waitFor("the ground to scroll a screen", () -> field.getCurrentScreen() >= 1, 6000);
		// Jumps straight to screen 2 once scrolling has begun, so the test need not wait for the
		// scroll to reach it.
		field.setCurrentScreen(2);
		hold(LEFT, 300);
		assertTrue(plane.getX() < startX);
		hold(RIGHT, 2000);
		// The right bound is 176 minus the width, so a 24-wide plane stops at x 152.
		assertEquals("stops at the right edge", 176 - plane.getWidth(), plane.getX(), 0);
		double y = plane.getY();
		hold(UP, 300);
		assertTrue(plane.getY() < y);

		// every second fire key press shoots, more shots per weapon level
		for (int level = 0; level <= 3; level++) {
			// Weapon level n gives n + 1 shots per two presses, so level 3 gives 4.
			CollisionHandler.getInstance().setBonusCount(level);
			// Resetting the count each round makes each assert count only that level's shots.
			shots = 0;
			key(53);
			key(53);
			assertEquals("shots at weapon level " + level, level + 1, shots);
		}
		CollisionHandler.getInstance().setBonusCount(0);
		shots = 0;
		key(FIRE);
		key(FIRE);
		assertEquals(1, shots);

		waitFor("enemy planes and ground units firing back", () -> game.enemyPlaneList.getNoItems() > 0
				&& game.groundUnitList.getNoItems() > 0 && game.EnemyFireList.getNoItems() > 0, 5000);
	}

	/** Answers "ENABLE SOUNDS?" with the key, passes the story and waits for the game canvas. */
	static void enterGame(int soundKey) {
		waitFor("ENABLE SOUNDS?", () -> current() instanceof SoundCheckScreen, 10000);
		key(soundKey);
		// Both checks are needed, since a LevelCompleteCanvas without startScreen is not the
		// story.
		waitFor("the story", () -> current() instanceof LevelCompleteCanvas && MainCanvas.startScreen, 5000);
		key(FIRE);
		waitFor("the game", () -> current() == CaptainSkull.mainCanvas, 8000);
	}
}
