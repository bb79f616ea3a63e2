/*
 * Calls the game's rules directly on its singletons: the game controller, the collision handler,
 * the level creator and the play field. No game loop runs. Units, lists and static flags persist
 * from one test to the next. For that reason every test empties the unit lists first and sets the
 * statics it depends on.
 */
package applicationPackage;

import static org.junit.Assert.*;

import com.rennolix.jbf.Emulator;
import domainPackage.*;
import mainPackage.MainCanvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the game runs on, called directly (the MIDlet supplies the device; no game runs). */
public class GameRulesTest {

	private static GameController game;
	private static CollisionHandler collisions;

	/**
	 * The started MIDlet provides the device the images are created on. bossDead is static, so it
	 * is reset once before any test.
	 */
	@BeforeClass
	public static void device() throws Exception {
		Emulator.start();
		game = GameController.getInstance();
		collisions = CollisionHandler.getInstance();
		game.createDomainImages();
		MainCanvas.bossDead = false;
	}

	/**
	 * The count assertions assume the field holds only what the test itself added.
	 */
	@Before
	public void emptyField() {
		while (game.enemyPlaneList.getNoItems() > 0) game.enemyPlaneList.deleteEnemyPlaneByIndex(0);
		while (game.groundUnitList.getNoItems() > 0) game.groundUnitList.deleteGroundUnitIndex(0);
		while (game.bonusList.getNoItems() > 0) game.bonusList.deleteBonusByIndex(0);
	}

	/**
	 * The location takes its size from the sprite, so the collision box matches what is drawn.
	 */
	private static void place(MovingUnit unit, int x, int y) {
		unit.setLocation(new Location(x, y, unit.getUnitSprite().getWidth(), unit.getUnitSprite().getHeight()), unit.getUnitSprite());
	}

	private static void shoot(int x, int y) {
		Fire fire = new Fire(15);
		game.UserFireList.addFire(fire);
		place(fire, x, y);
	}

	@Test
	public void aUnitScoresItsPointsWhenAShotTakesItsLastDefence() {
		collisions.scorePoint = 0;
		EnemyPlane plane = new EnemyPlane(1); // defence 2, 60 points
		game.enemyPlaneList.addEnemyPlane(plane);
		place(plane, 20, 40);
		// The shot's point (25, 45) is 5 px inside the plane placed at (20, 40), so the two
		// overlap.
		shoot(25, 45);
		collisions.collideEnemyPlaneUserFire();
		assertEquals("the shot is used up", 0, game.UserFireList.getNoItems());
		// The first hit takes one of the plane's two defence points, and nothing is scored yet.
		assertEquals(0, collisions.scorePoint);
		shoot(25, 45);
		collisions.collideEnemyPlaneUserFire();
		assertEquals(60, collisions.scorePoint);
		assertEquals(0, game.enemyPlaneList.getNoItems());

		GroundUnit unit = new GroundUnit(2); // defence 3, 100 points
		game.groundUnitList.addGroundUnit(unit);
		place(unit, 100, 40);
		for (int shot = 0; shot < 3; shot++) {
			shoot(105, 45);
			collisions.collideGroundUnitUserFire();
		}
		// The total adds up as 60 from the plane plus 100 from the ground unit.
		assertEquals(160, collisions.scorePoint);
		assertEquals(0, game.groundUnitList.getNoItems());
	}

	@Test
	public void pickUpsRaiseDefenceUpTo100AndEverySixthRaisesTheWeapon() {
		UserPlane player = UserPlane.getInstance();
		place(player, 120, 150);
		player.setDefense(50);
		pickUp(1);
		// A type 1 pick-up adds 5. From 97 it stops at 100.
		assertEquals(55, player.getDefence());
		player.setDefense(97);
		pickUp(1);
		assertEquals(100, player.getDefence());

		collisions.setBonusCount(0);
		collisions.getBonusBar().setValue(0);
		for (int i = 0; i < 5; i++) {
			pickUp(2);
		}
		// Each type 2 pick-up raises the bar by one. The sixth empties the bar and raises the
		// weapon count to 1.
		assertEquals(5, collisions.getBonusBar().getValue());
		assertEquals(0, collisions.getBonusCount());
		pickUp(2);
		assertEquals(1, collisions.getBonusCount());
		assertEquals(0, collisions.getBonusBar().getValue());
	}

	private void pickUp(int type) {
		Bonus bonus = new Bonus(type);
		game.bonusList.addBonus(bonus);
		place(bonus, 125, 155);
		collisions.collideUserPlaneBonus();
		assertEquals("the pick-up is taken", 0, game.bonusList.getNoItems());
	}

	@Test
	public void theBossesDeathAdvancesTheLevelUpToTheLast() {
		LevelCreator creator = new LevelCreator();
		// Screen 11 with bossTime set is the state in which generateLevel is expected to end the
		// boss, go to level 1 and start again at screen 0.
		EnviromentGenerator.getInstance().setCurrentScreen(11);
		LevelCreator.bossTime = true;
		creator.generateLevel();
		assertTrue(MainCanvas.bossDead);
		assertEquals(1, LevelCreator.getCurrentLevel());
		assertEquals(0, EnviromentGenerator.getInstance().getCurrentScreen());

		LevelCreator.setCurrentLevel(8); // after the last boss (MainCanvas ends the game)
		LevelCreator.bossTime = true;
		creator.generateLevel();
		assertEquals(8, LevelCreator.getCurrentLevel());

		MainCanvas.bossDead = false;
		LevelCreator.setCurrentLevel(3);
		LevelCreator.bossTime = true;
		collisions.setUserDead(true); // no level change while the player is dead
		creator.generateLevel();
		// The player is revived before the asserts, so a failing assert cannot leave later tests
		// with a dead player.
		collisions.setUserDead(false);
		assertFalse(MainCanvas.bossDead);
		assertEquals(3, LevelCreator.getCurrentLevel());
	}

	@Test
	public void aBossFiresAtEachAmmoTimeWhateverStepTheBossBeforeItLeft() {
		for (int type = 3; type <= 4; type++) { // a type 3 boss has four steps, a type 4 boss two
			BossPlane boss = new BossPlane(type);
			// Stopping the boss's own timer means only the test sets ammo time.
			boss.getTimer().cancel();
			game.bossPlaneList.addBossUnit(boss);
			// Four shots pass through each step of a type 3 boss once and each step of a type 4
			// boss twice.
			for (int shot = 0; shot < 4; shot++) {
				int fires = game.EnemyFireList.getNoItems();
				boss.setAmmoTime(true);
				game.generateBossFire();
				assertTrue("boss " + type + ", shot " + shot, game.EnemyFireList.getNoItems() > fires);
			}
			// The boss list is not emptied before each test, so the boss is removed here to leave
			// the next type alone on the field.
			game.bossPlaneList.deleteBossIndex(0);
		}
	}

	@Test
	public void aScreenReachesEachTileRowOnceAndSpawnsItsPatternThere() {
		LevelCreator creator = new LevelCreator(); // first level
		EnviromentGenerator field = EnviromentGenerator.getInstance();
		// Clearing the indexes starts the ground scroll at 0. Ninety frames of 2 px then cover
		// exactly one 180 px screen, which ends it at screen 3.
		field.clearEnviromentIndexes();
		field.setCurrentScreen(2);
		int[] reached = new int[6];
		for (int frame = 0; frame < 90; frame++) { // 180 px at 2 px a frame
			assertEquals(2, field.getCurrentScreen());
			creator.generateLevel();
			for (int row = 1; row <= 5; row++) {
				// Row tops are 0, 36, 72, 108 and 144. For example, row 1 fires in the frame that
				// moves the index from 0 to 2. Slot 0 of the array stays unused.
				reached[row] += field.calculateTile(row) ? 1 : 0;
			}
		}
		assertEquals(3, field.getCurrentScreen());
		assertArrayEquals(new int[] { 0, 1, 1, 1, 1, 1 }, reached);
		// screen 2's pattern: a type 2 unit at column 3, row 1 and a type 1 unit at column 3, row 3
		assertEquals(2, game.groundUnitList.getNoItems());
		// Each entry is the unit type, x and y. The y values match getTileY: row 1 gives 0 and row
		// 3 gives (3 - 1) * 36 = 72.
		int[][] expected = { { 2, 70, 0 }, { 1, 70, 72 } };
		for (int i = 0; i < 2; i++) {
			GroundUnit unit = game.groundUnitList.retrieveGroundUnit(i);
			assertEquals(expected[i][0], unit.getEnemyType());
			// A delta of 0 requires the coordinate to match exactly.
			assertEquals(expected[i][1], unit.getLocation().getX(), 0);
			assertEquals(expected[i][2], unit.getLocation().getY(), 0);
		}
	}
}
