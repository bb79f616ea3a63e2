package mainPackage;

import static com.rennolix.jbf.Emulator.*;
import static org.junit.Assert.*;

import applicationPackage.*;
import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.JBRecordStore;
import domainPackage.*;

import org.junit.Test;

/** Losing the last life stores the scores and opens the top-score node T0. */
public class GameOverTest {

	@Test
	public void losingTheLastLifeStoresTheScoresAndOpensT0() throws Exception {
		start();
		passIntro(SOFT_RIGHT);
		JBRecordStore settings = JBManager.getInstance().gameSettings;
		// A stored top of 300 lies below this game's 500, so the game over raises it.
		settings.putAndSave("score:mytop", "300");
		loseLastLife(500);
		assertEquals("500", settings.get("score:mylast"));
		assertEquals("500", settings.get("score:mytop"));

		// from T0 a new game starts with full lives; a lower score leaves the top score
		choose("Skip");
		waitForNode("M0");
		loseLastLife(200);
		assertEquals("200", settings.get("score:mylast"));
		// score:mylast is always written; 200 below the top of 500 leaves score:mytop as it was.
		assertEquals("500", settings.get("score:mytop"));
	}

	private static void loseLastLife(int score) {
		choose("Start");
		NewGameTest.enterGame(SOFT_RIGHT);
		UserPlane player = UserPlane.getInstance();
		// Each new game starts with 3 lives and no score, also after a previous game over.
		assertEquals(3, player.getHealth());
		assertEquals(0, CollisionHandler.getInstance().scorePoint);

		// shortcut: the last defence bar nearly empty, the score set, an enemy plane on the player
		EnviromentGenerator.getInstance().setCurrentScreen(2);
		player.setHealth(1); // the last life
		// With 10 left on the last bar, one collision ends the plane.
		player.setDefense(10);
		CollisionHandler.getInstance().scorePoint = score;
		enemyPlaneOn(player);

		// The player's sprite is hidden once the hit lands.
		waitFor("the hit", () -> !player.getUnitSprite().isVisible(), 3000);
		assertTrue(player.getDefence() <= 0);
		assertFalse("the explosion runs 5 s first", CollisionHandler.getInstance().isUserDead());
		waitForNode("T0");
	}

	/** Puts an enemy plane over the player, as the game's own planes fly into it. */
	static void enemyPlaneOn(UserPlane player) {
		EnemyPlane enemy = new EnemyPlane(1);
		Location at = player.getLocation();
		// Offset 2 px into the player, so the two sprites overlap.
		enemy.setLocation(new Location(at.getX() + 2, at.getY() + 2, 20, 20), enemy.getUnitSprite());
		GameController.getInstance().enemyPlaneList.addEnemyPlane(enemy);
		// Registered in the game's plane list and its layer manager, like the game's own planes.
		GameController.getInstance().managerEnemyPlane.append(enemy.getUnitSprite());
	}
}
