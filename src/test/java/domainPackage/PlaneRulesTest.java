/*
 * Checks the plane rules without the game loop: how Plane turns defence damage into lost lives,
 * how a life lost by the player also clears the weapon level kept in CollisionHandler, and how
 * MovingUnit.move shifts its Location and its Sprite together. The player and the collision
 * handler are singletons, so the second test sets every value it reads first.
 */
package domainPackage;

import static org.junit.Assert.*;

import applicationPackage.CollisionHandler;
import com.rennolix.jbf.Emulator;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/** Defence, lives and moves (sprites and the player's images need the emulator's device). */
public class PlaneRulesTest {

	@BeforeClass
	public static void device() throws Exception {
		Emulator.start();
	}

	@Test
	public void eachEmptiedBarCostsALifeAndTheLastLifesBarEndsThePlane() {
		Plane plane = new Plane();
		plane.setHealth(3);
		plane.setDefense(100);
		// Two rounds take the plane from 3 lives to 1; each leaves 25 of the bar, then a hit
		// larger than that costs exactly one life and refills the bar to 100.
		for (int lives = 3; lives > 1; lives--) {
			plane.decreaseDefence(75);
			assertEquals(25, plane.getDefence());
			assertEquals(lives, plane.getHealth());
			plane.decreaseDefence(60); // more than is left: one life only, the bar refills
			assertEquals(100, plane.getDefence());
			assertEquals(lives - 1, plane.getHealth());
		}
		// On the last life the bar is not refilled: 100 - 90 leaves 10 and returns true, then 10 -
		// 25 gives -15 and returns false while health stays 1.
		assertTrue(plane.decreaseDefence(90));
		assertFalse(plane.isDead());
		assertFalse("dead", plane.decreaseDefence(25));
		assertEquals(-15, plane.getDefence());
		assertEquals(1, plane.getHealth());
	}

	@Test
	public void thePlayerLosesTheWeaponLevelWithALife() {
		UserPlane player = UserPlane.getInstance();
		CollisionHandler collisions = CollisionHandler.getInstance();
		player.setHealth(3);
		player.setDefense(100);
		collisions.setBonusCount(2);
		collisions.getBonusBar().setValue(4);
		// 60 of 100 leaves 40 and keeps the weapon level; the next 40 empties the bar exactly, so
		// reaching 0 already costs a life and resets the bonus count and bar to 0.
		player.decreaseDefence(60);
		assertEquals(2, collisions.getBonusCount());
		assertEquals(4, collisions.getBonusBar().getValue());
		player.decreaseDefence(40);
		assertEquals(2, player.getHealth());
		assertEquals(0, collisions.getBonusCount());
		assertEquals(0, collisions.getBonusBar().getValue());
	}

	@Test
	public void moveGoesSpeedPixelsInItsDirectionWithTheSprite() {
		MovingUnit unit = new MovingUnit();
		Sprite sprite = new Sprite(Image.createImage(4, 4));
		unit.setUnitSprite(sprite);
		unit.setSpeed(3);
		// 0 stays, 1 up, 2 down, 3 left, 4 right, 5 up-left, 6 up-right, 7 down-left, 8 down-right
		int[][] steps = { { 0, 0 }, { 0, -3 }, { 0, 3 }, { -3, 0 }, { 3, 0 }, { -3, -3 }, { 3, -3 }, { -3, 3 }, { 3, 3 } };
		for (int direction = 0; direction < steps.length; direction++) {
			// Reset on each pass so every direction is measured from (50, 60), not from the last
			// move.
			unit.setLocation(new Location(50, 60, 4, 4), sprite);
			unit.setDirection(direction);
			unit.move();
			String where = "direction " + direction;
			assertEquals(where, 50 + steps[direction][0], unit.getLocation().getX(), 0);
			assertEquals(where, 60 + steps[direction][1], unit.getLocation().getY(), 0);
			assertEquals(where, 50 + steps[direction][0], sprite.getX());
			assertEquals(where, 60 + steps[direction][1], sprite.getY());
		}
	}
}
