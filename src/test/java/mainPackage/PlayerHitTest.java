package mainPackage;

import static com.rennolix.jbf.Emulator.*;
import static org.junit.Assert.*;

import applicationPackage.*;
import domainPackage.*;

import org.junit.Test;

/**
 * Enemy planes hit the player while it climbs (UP shows the strip's frame 1), one
 * after the other, through the host's corrected Sprite (its pixel-level check of frame 1 threw).
 */
public class PlayerHitTest {

	@Test
	public void hitsWhileFlyingLowerTheDefenceEachTimeAndTheGameGoesOn() throws Exception {
		start();
		passIntro(SOFT_RIGHT);
		choose("Start");
		NewGameTest.enterGame(SOFT_RIGHT);
		EnviromentGenerator.getInstance().setCurrentScreen(2); // the keys move the plane from here on
		UserPlane player = UserPlane.getInstance();
		assertEquals(100, player.getDefence());
		// A second hit shows that the game still takes hits after the first: defence goes from 100
		// to at most 75, then to at most 50.
		hitWhileClimbing(player);
		hitWhileClimbing(player);
		int ground = EnviromentGenerator.groundLayerIndex;
		waitFor("the field to scroll on", () -> EnviromentGenerator.groundLayerIndex != ground, 3000);
	}

	/** Waits for the plane's hit (25) to lower the defence (its shots may take some more). */
	private static void hitWhileClimbing(UserPlane player) throws InterruptedException {
		// The wait uses at most this value, since enemy shots may take more than the 25.
		int defence = player.getDefence() - 25;
		Location at = player.getLocation();
		player.setLocation(new Location(at.getX(), 176, at.getWidth(), at.getHeight()), player.getUnitSprite());
		// hold blocks, so it runs on its own thread and UP is still held while the enemy plane is
		// placed.
		Thread up = new Thread(() -> hold(UP, 800));
		up.start();
		// This lets the climb begin before the enemy plane appears.
		pause(200);
		GameOverTest.enemyPlaneOn(player);
		waitFor("the hit to leave defence " + defence, () -> player.getDefence() <= defence, 3000);
		// Joining keeps the next call's hold from overlapping this one.
		up.join();
	}
}
