package mainPackage;

import static com.rennolix.jbf.Emulator.*;
import static org.junit.Assert.*;

import applicationPackage.CollisionHandler;
import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;
import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.JBRecordStore;
import domainPackage.EnemyPlane;
import domainPackage.Location;
import domainPackage.UserPlane;

import org.junit.Test;

/** Job 3: an enemy plane takes the player's last life: the scores are stored and T0 opens. */
public class GameOverTest {

	@Test
	public void losingTheLastLifeStoresTheScoreAndOpensTopScores() throws Exception {
		start();
		passIntro(SOFT_RIGHT);
		JBRecordStore settings = JBManager.getInstance().gameSettings;
		settings.putAndSave("score:mytop", "300");
		choose("Start");
		waitFor("ENABLE SOUNDS?", () -> current() instanceof SoundCheckScreen, 10000);
		key(SOFT_RIGHT);
		waitFor("the story", () -> current() instanceof LevelCompleteCanvas, 5000);
		key(FIRE);
		waitFor("the game", () -> current() == CaptainSkull.mainCanvas, 8000);
		EnviromentGenerator.getInstance().setCurrentScreen(2);

		// shortcut: the last defence bar nearly gone, a score of 500, an enemy plane on the player
		UserPlane player = UserPlane.getInstance();
		player.setHealth(0);
		player.setDefense(10);
		CollisionHandler.getInstance().scorePoint = 500;
		GameController game = GameController.getInstance();
		EnemyPlane enemy = new EnemyPlane(1);
		Location at = player.getLocation();
		enemy.setLocation(new Location(at.getX() + 2, at.getY() + 2, 20, 20), enemy.getUnitSprite());
		game.enemyPlaneList.addEnemyPlane(enemy);
		game.managerEnemyPlane.append(enemy.getUnitSprite());

		waitFor("the hit", () -> player.getDefence() <= 0, 3000);
		assertFalse(player.getUnitSprite().isVisible());
		assertFalse(CollisionHandler.getInstance().isUserDead()); // the explosion runs 5 s first
		waitForNode("T0");
		assertEquals("500", settings.get("score:mylast"));
		assertEquals("500", settings.get("score:mytop"));
	}
}
