package mainPackage;

import static com.rennolix.jbf.Emulator.*;
import static org.junit.Assert.*;

import applicationPackage.CollisionHandler;
import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;
import applicationPackage.LevelCreator;
import com.rennolix.jbf.JBManager;
import domainPackage.BossPlane;
import domainPackage.GroundUnitList;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.Test;

/** Job 2: the player's shots kill the boss, "Mission 1 accomplished" shows, a key starts level 2. */
public class LevelCompleteTest {

	@Test
	public void killingTheBossCompletesTheLevel() throws Exception {
		start();
		passIntro(SOFT_RIGHT);
		choose("Start");
		waitFor("ENABLE SOUNDS?", () -> current() instanceof SoundCheckScreen, 10000);
		key(SOFT_RIGHT);
		waitFor("the story", () -> current() instanceof LevelCompleteCanvas, 5000);
		key(FIRE);
		waitFor("the game", () -> current() == CaptainSkull.mainCanvas, 8000);

		// shortcut: jump to the boss's screen (before its tile row), and two hits kill it
		EnviromentGenerator field = EnviromentGenerator.getInstance();
		GameController game = GameController.getInstance();
		waitFor("the start of a screen", () -> EnviromentGenerator.groundLayerIndex < 40, 5000);
		field.setCurrentScreen(10);
		waitFor("the boss", () -> game.bossPlaneList.getNoItems() == 1, 8000);
		BossPlane boss = game.bossPlaneList.retrieveBossUnit(0);
		boss.setDefense(2);
		int score = CollisionHandler.getInstance().scorePoint;
		for (int i = 0; i < 60 && boss.getDefence() > 0; i++) {
			key(53); // the plane stands under the boss
		}
		assertEquals(0, boss.getDefence());
		assertTrue(CollisionHandler.getInstance().scorePoint >= score + boss.getPoints());

		waitFor("the level complete screen", () -> current() instanceof LevelCompleteCanvas, 15000);
		assertFalse(MainCanvas.startScreen);
		assertEquals(1, LevelCreator.getCurrentLevel());
		Hashtable<?, ?> texts = textImages();
		assertTrue(texts.containsKey("Mission 1 accomplishedfont-oyun"));
		assertTrue(texts.containsKey("Total Score: " + CollisionHandler.getInstance().scorePoint + " point.font-oyun"));

		key(FIRE);
		waitFor("the next wave", () -> current() == CaptainSkull.mainCanvas, 8000);
		assertFalse(MainCanvas.bossDead);
		assertEquals(1, LevelCreator.getCurrentLevel());
		assertTrue(field.getCurrentScreen() < 2);
		// level 2's screen 2 brings ground units of types 7 and 6 (level 1 has none of them)
		waitFor("the start of a screen", () -> EnviromentGenerator.groundLayerIndex < 100, 5000);
		field.setCurrentScreen(2);
		GroundUnitList units = game.groundUnitList;
		waitFor("level 2's ground units", () -> {
			for (int i = 0; i < units.getNoItems(); i++) {
				if (units.retrieveGroundUnit(i).getEnemyType() == 7) {
					return true;
				}
			}
			return false;
		}, 5000);
	}

	/** The texts the screens have drawn, by text and font (JBManager's cache). */
	private static Hashtable<?, ?> textImages() throws Exception {
		Field resources = JBManager.class.getDeclaredField("resources");
		resources.setAccessible(true);
		return (Hashtable<?, ?>) ((Hashtable<?, ?>) resources.get(JBManager.getInstance())).get("ti");
	}
}
