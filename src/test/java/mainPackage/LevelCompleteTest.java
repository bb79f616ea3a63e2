package mainPackage;

import static com.rennolix.jbf.Emulator.*;
import static org.junit.Assert.*;

import applicationPackage.*;
import com.rennolix.jbf.JBManager;
import domainPackage.BossPlane;

import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** Shots kill the boss, "Mission 1 accomplished" shows, a key starts the next level's wave. */
public class LevelCompleteTest {

	@Test
	public void killingTheBossCompletesTheLevel() throws Exception {
		start();
		passIntro(SOFT_RIGHT);
		choose("Start");
		NewGameTest.enterGame(SOFT_RIGHT);

		// shortcut: jump to the boss's screen before its tile row; two hits kill the boss
		EnviromentGenerator field = EnviromentGenerator.getInstance();
		GameController game = GameController.getInstance();
		// An array, so the anonymous class can count into it.
		int[] gaugePaints = {0}; // the boss's gauge is drawn while it is visible
		Gauge gauge = new Gauge() {
			public void paint(Graphics g) {
				// Only paints while visible count, so a positive count shows the boss made the
				// gauge visible.
				gaugePaints[0] += getVisible() ? 1 : 0;
				super.paint(g);
			}
		};
		gauge.setVisible(false); // as adjustGamePlayBars leaves it
		CollisionHandler.getInstance().setBossHitPointBar(gauge);
		// The jump is made near the start of a screen, before the tile row that brings the boss.
		waitFor("the start of a screen", () -> EnviromentGenerator.groundLayerIndex < 40, 5000);
		field.setCurrentScreen(10);
		waitFor("the boss", () -> game.bossPlaneList.getNoItems() == 1, 8000);
		waitFor("the boss's gauge", () -> gaugePaints[0] > 0, 3000);
		BossPlane boss = game.bossPlaneList.retrieveBossUnit(0);
		// Two hits take a defence of 2 to 0.
		boss.setDefense(2);
		int score = CollisionHandler.getInstance().scorePoint;
		// The loop stops at 60 presses, so a miss fails at the assertion instead of hanging.
		for (int i = 0; i < 60 && boss.getDefence() > 0; i++) {
			key(53); // the plane stands under the boss
		}
		assertEquals(0, boss.getDefence());
		assertFalse(CollisionHandler.getInstance().getBossHitPointBar().getVisible());
		// At least the boss's points, since other hits may add to the score as well.
		assertTrue(CollisionHandler.getInstance().scorePoint >= score + boss.getPoints());

		waitFor("the level complete screen", () -> current() instanceof LevelCompleteCanvas, 15000);
		assertFalse(MainCanvas.startScreen);
		assertEquals(1, LevelCreator.getCurrentLevel());
		Hashtable<?, ?> texts = textImages();
		// Cache keys are the text followed by the font's name, as in "Mission 1 accomplished" +
		// "font-oyun".
		assertTrue(texts.containsKey("Mission 1 accomplishedfont-oyun"));
		assertTrue(texts.containsKey("Total Score: " + CollisionHandler.getInstance().scorePoint + " point.font-oyun"));

		TimerTaskList explosions = CollisionHandler.getInstance().timerTaskList;
		// Pending explosion tasks, to show that the level change drops them.
		for (int i = 0; i < 3; i++) {
			explosions.addTimerTask(new ExplosionEnemyTimer());
		}
		key(FIRE);
		// bossDead false shows the next level has started.
		waitFor("the next wave", () -> current() == CaptainSkull.mainCanvas && !MainCanvas.bossDead, 8000);
		assertEquals("the level's explosion tasks are all dropped", 0, explosions.getNoItems());
		// The screen counter starts again on the new level.
		assertTrue(field.getCurrentScreen() < 2);
		// the second level's screen 2 brings a type 7 ground unit (the first level has none)
		waitFor("the start of a screen", () -> EnviromentGenerator.groundLayerIndex < 100, 5000);
		field.setCurrentScreen(2);
		waitFor("the second level's ground units", () -> {
			for (int i = 0; i < game.groundUnitList.getNoItems(); i++) {
				if (game.groundUnitList.retrieveGroundUnit(i).getEnemyType() == 7) {
					return true;
				}
			}
			return false;
		}, 5000);
	}

	/** The texts the screens have drawn, by text and font (JBManager's cache). */
	private static Hashtable<?, ?> textImages() throws Exception {
		// setAccessible lets the test read the field whatever its declared access.
		Field resources = JBManager.class.getDeclaredField("resources");
		resources.setAccessible(true);
		// "ti" is the table of drawn text images within resources.
		return (Hashtable<?, ?>) ((Hashtable<?, ?>) resources.get(JBManager.getInstance())).get("ti");
	}
}
