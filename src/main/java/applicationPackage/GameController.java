/*
 * Central singleton that owns the enemy, bonus and bullet lists, with one LayerManager per list,
 * and loads and drops the sprite images. Spawn methods build a unit, add it to its list, append
 * its sprite to the matching manager and then place it, so each list and its manager change
 * together. The three fire generators turn each unit's raised ammo flag into bullets in
 * EnemyFireList. actEnemyLifeCycle steps every list once per call and removes objects that left
 * the bounds. Counters for spawn timing, bullet lifetime and the boss volley cycle persist between
 * calls.
 */
package applicationPackage;

import domainPackage.BonusList;
import domainPackage.BossPlane;
import domainPackage.BossPlaneList;
import domainPackage.EnemyPlane;
import domainPackage.EnemyPlaneList;
import domainPackage.Fire;
import domainPackage.FireList;
import domainPackage.GroundUnit;
import domainPackage.GroundUnitList;
import domainPackage.Location;
import domainPackage.UserPlane;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Every list, manager and counter belongs to the one instance, so all callers of getInstance share
 * them; no method here synchronises access to that state.
 */
public class GameController {
	/**
	 * Initialization-on-demand holder: the JVM initialises this nested class only when getInstance
	 * first reads it, and class initialisation runs once, so exactly one controller is built,
	 * lazily and without explicit locking.
	 */
	private static class GameControllerHolder {
		private static final GameController instance = new GameController();
	}

	/**
	 * The first call runs the private constructor, which creates empty lists and managers but
	 * loads no images; later calls return that same object.
	 */
	public static GameController getInstance() {
		return GameControllerHolder.instance;
	}

	/**
	 * Nothing in this class adds player bullets; actEnemyLifeCycle moves them and drops those past
	 * the bounds, together with their sprites in managerUserFire.
	 */
	public FireList UserFireList; // pocisk uzytkownika
	/**
	 * Bullets from enemy planes, ground units and bosses all go here, built by the three
	 * generate*Fire methods; their sprites are appended to managerEnemyFire in the same step.
	 */
	public FireList EnemyFireList; // pocisk przeciwnika
	/**
	 * Wherever a unit is added to or deleted from one of these lists here, its sprite is appended
	 * to or removed from the matching LayerManager at the same point.
	 */
	public EnemyPlaneList enemyPlaneList;
	public GroundUnitList groundUnitList;
	public BossPlaneList bossPlaneList;
	public BonusList bonusList;

	/**
	 * One manager per category, so each kind of sprite can be painted or cleared on its own.
	 * LayerManager.append puts a layer at the highest index, which is drawn beneath lower indices,
	 * so sprites appended later appear under earlier ones of the same kind.
	 */
	public LayerManager managerEnemyFire;
	public LayerManager managerUserFire;
	public LayerManager managerEnemyPlane;
	public LayerManager managerGroundPlane;
	public LayerManager managerBossPlane;
	public LayerManager managerBonusPlane;

	/**
	 * Grows by one on each generateEnemyPlanes call and drops back to 0 only when a plane is
	 * actually spawned. If the cap blocks a spawn, it keeps counting until the next multiple of
	 * the wave's period.
	 */
	private int enemySpawnTicks; // Spawn enemy base tick counter
	/**
	 * Advanced once per actEnemyLifeCycle call, after the enemy bullet loop, so every enemy bullet
	 * handled in one pass sees the same value.
	 */
	private int fireTicks; // Fire base tick counter 
	/**
	 * A single counter shared by all bosses and all boss types, starting at 1. Each volley
	 * advances it, and each boss type wraps it back to 1 at its own limit, so a boss continues
	 * from the value the previous volley left.
	 */
	private int bossFirePhase; // current step of the boss firing cycle

	/**
	 * Scratch references reused by generateEnemyPlanes; each spawn overwrites them, and they hold
	 * the last spawned plane and its location until the next spawn.
	 */
	private EnemyPlane spawnedEnemyPlane; // enemy plane object
	private Location spawnLocation; // enemy plane spawn location
	/**
	 * Holds the fire point read from the firing unit after it has been shifted for the current
	 * bullet; it is overwritten before each bullet is placed.
	 */
	private Location fireLocation; 

	/**
	 * These images are public, null after construction, filled by createDomainImages and set back
	 * to null by clearDomainImages.
	 */
	public Image enemyfire1; // Sprite images
	public Image enemyfire2;
	public Image enemyfire3;
	public Image enemyfire4;
	public Image enemyfire5;
	public Image enemyfire6;
	public Image enemyfire7;
	public Image userFire1;
	public Image userFire2;
	public Image userFire3;
	public Image userFire4;
	public Image enemyPlane1;
	public Image enemyPlane2;
	public Image enemyPlane3;
	public Image enemyPlane4;
	public Image enemyPlane5;
	public Image enemyPlane6;
	public Image enemyPlane7;
	public Image enemyPlane8;
	public Image enemyPlane9;
	public Image groundUnit1;
	public Image groundUnit2;
	public Image groundUnit3;
	public Image groundUnit4;
	public Image groundUnit5;
	public Image groundUnit6;
	public Image groundUnit7;
	public Image bossUnit1;
	public Image bossUnit2;
	public Image bossUnit3;
	public Image bossUnit4;
	public Image bonusImage1;
	public Image bonusImage2;

	public Image bulletExplosion;
	public Image planeExplosion;
	public Image bossExplosion;

	public Image barImage1;
	public Image barImage2;
	public Image menuImage;
	

	/**
	 * Creates empty lists and managers and sets the counters. bossFirePhase starts at 1 because
	 * the boss switches have cases from 1 upward; at 0, type 1, 2 and 4 bosses would fall to
	 * default, fire nothing and never advance the counter. clearDomainImages leaves every image
	 * null, so createDomainImages has to run before anything reads an image.
	 */
	private GameController() {
		UserFireList = new FireList();
		EnemyFireList = new FireList();
		enemyPlaneList = new EnemyPlaneList();
		groundUnitList = new GroundUnitList();
		bossPlaneList = new BossPlaneList();
		bonusList = new BonusList();
		managerEnemyFire = new LayerManager();
		managerUserFire = new LayerManager();
		managerEnemyPlane = new LayerManager();
		managerGroundPlane = new LayerManager();
		managerBossPlane = new LayerManager();
		managerBonusPlane = new LayerManager();
		enemySpawnTicks = 0;
		fireTicks = 0;
		bossFirePhase = 1;
		clearDomainImages();
	}

	/**
	 * Loads every image from a resource path inside one try block, in this order.
	 * Image.createImage throws IOException when a resource is missing or cannot be decoded. The
	 * catch only prints the stack trace, so the image that failed and every one listed after it
	 * keep their previous value, which is null after construction or after clearDomainImages.
	 */
	public void createDomainImages() {
		try {
			enemyfire1 = Image.createImage("/images/fire/burnerEnemy1.png");
			enemyfire2 = Image.createImage("/images/fire/burnerEnemy2.png");
			enemyfire3 = Image.createImage("/images/fire/burnerEnemy3.png");
			enemyfire4 = Image.createImage("/images/fire/burnerEnemy4.png");
			enemyfire5 = Image.createImage("/images/fire/burnerEnemy5.png");
			enemyfire6 = Image.createImage("/images/fire/burnerEnemy6.png");
			enemyfire7 = Image.createImage("/images/fire/burnerEnemy7.png");
			enemyPlane1 = Image.createImage("/images/enemy/enemy1.png");
			enemyPlane2 = Image.createImage("/images/enemy/enemy2.png");
			enemyPlane3 = Image.createImage("/images/enemy/enemy3.png");
			enemyPlane4 = Image.createImage("/images/enemy/enemy4.png");
			enemyPlane5 = Image.createImage("/images/enemy/enemy5.png");
			enemyPlane6 = Image.createImage("/images/enemy/enemy6.png");
			enemyPlane7 = Image.createImage("/images/enemy/enemy7.png");
			enemyPlane8 = Image.createImage("/images/enemy/enemy8.png");
			enemyPlane9 = Image.createImage("/images/enemy/enemy9.png");
			groundUnit1 = Image.createImage("/images/enemy/ground1.png");
			groundUnit2 = Image.createImage("/images/enemy/ground2.png");
			groundUnit3 = Image.createImage("/images/enemy/ground3.png");
			groundUnit4 = Image.createImage("/images/enemy/ground4.png");
			groundUnit5 = Image.createImage("/images/enemy/ground5.png");
			groundUnit6 = Image.createImage("/images/enemy/ground6.png");
			groundUnit7 = Image.createImage("/images/enemy/ground7.png");
			bossUnit1 = Image.createImage("/images/enemy/boss1.png");
			bossUnit2 = Image.createImage("/images/enemy/boss2.png");
			bossUnit3 = Image.createImage("/images/enemy/boss3.png");
			bossUnit4 = Image.createImage("/images/enemy/boss4.png");
			planeExplosion = Image.createImage("/images/animations/planeExplosion.png");
			bulletExplosion = Image.createImage("/images/animations/bulletExplosion.png");
			bossExplosion = Image.createImage("/images/animations/bossExplosion.png");
			bonusImage1 = Image.createImage("/images/bonus/bonus1.png");
			bonusImage2 = Image.createImage("/images/bonus/bonus2.png");
			barImage1 = Image.createImage("/images/background/bar1.png");
			barImage2 = Image.createImage("/images/background/bar2.png");
			menuImage = Image.createImage("/images/background/menu.png");
			userFire1 = Image.createImage("/images/fire/burnerUser1.png");
			userFire2 = Image.createImage("/images/fire/burnerUser2.png");
			userFire3 = Image.createImage("/images/fire/burnerUser3.png");
			userFire4 = Image.createImage("/images/fire/burnerUser4.png");
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	/**
	 * Sets to null every image field that createDomainImages loads. Until createDomainImages runs
	 * again, code reading these fields gets null. Sprites that already hold one of these images
	 * keep their own reference, because assigning null to a field does not change other
	 * references.
	 */
	public void clearDomainImages() {
		enemyfire1 = null;
		enemyfire2 = null;
		enemyfire3 = null;
		enemyfire4 = null;
		enemyfire5 = null;
		enemyfire6 = null;
		enemyfire7 = null;
		enemyPlane1 = null;
		enemyPlane2 = null;
		enemyPlane3 = null;
		enemyPlane4 = null;
		enemyPlane5 = null;
		enemyPlane6 = null;
		enemyPlane7 = null;
		enemyPlane8 = null;
		enemyPlane9 = null;
		groundUnit1 = null;
		groundUnit2 = null;
		groundUnit3 = null;
		groundUnit4 = null;
		groundUnit5 = null;
		groundUnit6 = null;
		groundUnit7 = null;
		bossUnit1 = null;
		bossUnit2 = null;
		bossUnit3 = null;
		bossUnit4 = null;
		planeExplosion = null;
		bulletExplosion = null;
		bossExplosion = null;
		bonusImage1 = null;
		bonusImage2 = null;
		barImage1 = null;
		barImage2 = null;
		menuImage = null;
		userFire1 = null;
		userFire2 = null;
		userFire3 = null;
		userFire4 = null;
	}

	// ========================================================================================================================= USER LOGIC
	public void setPlayerIdle() {
		// The state and the shown frame are both reset, so the sprite displays its first frame
		// while idle, whatever animation frame it was on before.
		UserPlane.getInstance().setUserState(Constants.idle);
		UserPlane.getInstance().getUnitSprite().setFrame(0);
	}

	// ======================================================================================================== ENEMY PLANE GENERATION

	public void generateEnemyPlaneSpecified(int tileX, int tileY, int ePType) {

		// Takes the column, the row and the plane type, in that order.
		Location newLocation;
		EnemyPlane enemyPlane;

		// Spawns only when EnviromentGenerator.calculateTile accepts the row; the column is not
		// checked and is only converted to a pixel x by getTileX.
		if (EnviromentGenerator.getInstance().calculateTile(tileY)) {

			// The type number goes straight to the EnemyPlane constructor. The plane is added to
			// the list and its sprite appended before it is placed, so the list and
			// managerEnemyPlane both hold it even before the location is set.
			enemyPlane = new EnemyPlane(ePType);

			enemyPlaneList.addEnemyPlane(enemyPlane);
			managerEnemyPlane.append(enemyPlane.getUnitSprite());

			// x comes from the column, y is fixed at 20, and the box takes the sprite's own width
			// and height, so the Location matches the sprite that setLocation positions.
			newLocation = new Location(EnviromentGenerator.getInstance()
					.getTileX(tileX), 20, enemyPlane.getUnitSprite().getWidth(), enemyPlane
					.getUnitSprite().getHeight());

			enemyPlane.setLocation(newLocation, enemyPlane.getUnitSprite());
		}
	}

	public void generateGroundSpecified(int tileX, int tileY, int gUType) {

		Location newLocation;
		GroundUnit groundUnit;

		// Same row gate as for planes, but here the column and the row are both converted to
		// pixels, so the ground unit sits on the tile itself rather than at a fixed height.
		if (EnviromentGenerator.getInstance().calculateTile(tileY)) {

			groundUnit = new GroundUnit(gUType);
			groundUnitList.addGroundUnit(groundUnit);
			managerGroundPlane.append(groundUnit.getUnitSprite());

			// The Location is sized to the ground unit's sprite, so the bounds tests in
			// actEnemyLifeCycle use that sprite's width and height as margins.
			newLocation = new Location(EnviromentGenerator.getInstance()
					.getTileX(tileX), EnviromentGenerator.getInstance()
					.getTileY(tileY), groundUnit.getUnitSprite().getWidth(), groundUnit
					.getUnitSprite().getHeight());

			groundUnit.setLocation(newLocation, groundUnit.getUnitSprite());
		}
	}

	/**
	 * Takes the row first and the column second, the reverse of the two methods above, so
	 * generateBossPlanePattern's call (3, 2, 1) means row 3, column 2, type 1. The row again
	 * decides through calculateTile whether anything spawns.
	 */
	public void generateBossPlaneSpecified(int tileY, int tileX, int bPType) {

		Location newLocation;
		BossPlane bossPlane;

		if (EnviromentGenerator.getInstance().calculateTile(tileY)) {

			bossPlane = new BossPlane(bPType);

			bossPlaneList.addBossUnit(bossPlane);
			managerBossPlane.append(bossPlane.getUnitSprite());
			// Each boss spawn refills the shared boss hit-point bar to 100 and makes it visible. A
			// second boss spawned while another is alive resets the same bar.
			CollisionHandler.getInstance().bossHitPointBar.setValue(100);
			CollisionHandler.getInstance().bossHitPointBar.setVisible(true);

			// The boss is placed 5 pixels right of the column's x and at y 20. Unlike planes and
			// ground units, bosses are not held to any count cap here.
			newLocation = new Location(EnviromentGenerator.getInstance()
					.getTileX(tileX) + 5, 20,
					bossPlane.getUnitSprite().getWidth(), bossPlane.getUnitSprite()
							.getHeight());

			bossPlane.setLocation(newLocation, bossPlane.getUnitSprite());

		}
	}

	/**
	 * Spawns a fixed formation only while the plane list is below Constants.MAX_NO_ENEMYPLANE. The
	 * cap is checked once, before the formation, so pattern 1's two type-8 planes at columns 1 and
	 * 5 can leave the list one above the cap. Any pattern number other than 1 does nothing.
	 */
	public void generateEnemyPlanePattern(int whichPattern) {
		if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {

			if (whichPattern == 1) {
				generateEnemyPlaneSpecified(1, 3, 8);
				generateEnemyPlaneSpecified(5, 3, 8);
			}
		}
	}

	/**
	 * Spawns one of 56 fixed ground layouts, each a list of (column, row, type) calls to
	 * generateGroundSpecified. The cap is tested once at entry, so a layout of up to five units
	 * can push groundUnitList past Constants.MAX_NO_GROUNDUNIT. Because calculateTile is asked per
	 * unit, only some units of a layout may appear. Numbers outside 1 to 56 spawn nothing.
	 */
	public void generateGroundPattern(int whichPattern) {
		if (!(groundUnitList.getNoItems() >= Constants.MAX_NO_GROUNDUNIT)) {

			// Example: pattern 1 places a type-2 unit at column 3, row 1 and a type-1 unit at
			// column 3, row 3; each call passes its own row to calculateTile.
			if (whichPattern == 1) {
				generateGroundSpecified(3, 1, 2);
				generateGroundSpecified(3, 3, 1);

			} else if (whichPattern == 2) {
				generateGroundSpecified(2, 4, 4);
				generateGroundSpecified(4, 4, 4);

			} else if (whichPattern == 3) {
				generateGroundSpecified(4, 3, 4);
			} else if (whichPattern == 4) {
				generateGroundSpecified(1, 4, 1);

				generateGroundSpecified(5, 4, 1);

				generateGroundSpecified(3, 5, 2);
			} else if (whichPattern == 5) {
				generateGroundSpecified(2, 1, 3);

				generateGroundSpecified(1, 5, 7);

				generateGroundSpecified(5, 5, 6);

			} else if (whichPattern == 6) {
				generateGroundSpecified(2, 4, 1);

			} else if (whichPattern == 7) {
				generateGroundSpecified(5, 3, 6);
				generateGroundSpecified(5, 5, 6);

			} else if (whichPattern == 8) {
				generateGroundSpecified(5, 2, 6);
				generateGroundSpecified(1, 3, 7);

			} else if (whichPattern == 9) {
				generateGroundSpecified(4, 5, 3);
			} else if (whichPattern == 10) {
				generateGroundSpecified(1, 2, 2);
				generateGroundSpecified(3, 3, 2);
			} else if (whichPattern == 11) {
				generateGroundSpecified(3, 2, 4);
				generateGroundSpecified(1, 4, 1);
				generateGroundSpecified(4, 5, 1);
			} else if (whichPattern == 12) {
				generateGroundSpecified(2, 2, 4);
				generateGroundSpecified(4, 2, 4);
			} else if (whichPattern == 13) {
				generateGroundSpecified(1, 1, 7);
				generateGroundSpecified(5, 1, 6);
				generateGroundSpecified(3, 4, 3);
			} else if (whichPattern == 14) {
				generateGroundSpecified(1, 3, 7);
				generateGroundSpecified(5, 3, 6);
			} else if (whichPattern == 15) {
				generateGroundSpecified(4, 3, 1);
				generateGroundSpecified(3, 4, 2);
			} else if (whichPattern == 16) {
				generateGroundSpecified(3, 1, 1);
				generateGroundSpecified(3, 3, 3);
				generateGroundSpecified(1, 5, 7);
				generateGroundSpecified(5, 5, 6);
			} else if (whichPattern == 17) {
				generateGroundSpecified(1, 1, 7);
				generateGroundSpecified(5, 1, 6);
				generateGroundSpecified(1, 4, 1);
				generateGroundSpecified(5, 4, 1);
			} else if (whichPattern == 18) {
				generateGroundSpecified(3, 4, 3);
			} else if (whichPattern == 19) {
				generateGroundSpecified(5, 2, 1);
				generateGroundSpecified(2, 4, 2);
				generateGroundSpecified(4, 5, 2);
			} else if (whichPattern == 20) {
				generateGroundSpecified(2, 1, 1);
				generateGroundSpecified(4, 1, 1);
			} else if (whichPattern == 21) {
				generateGroundSpecified(5, 1, 6);
				generateGroundSpecified(3, 2, 1);
				generateGroundSpecified(3, 4, 3);
			} else if (whichPattern == 22) {
				generateGroundSpecified(2, 3, 5);
				generateGroundSpecified(5, 4, 6);
			} else if (whichPattern == 23) {
				generateGroundSpecified(1, 1, 2);
				generateGroundSpecified(5, 1, 2);
				generateGroundSpecified(3, 3, 2);
				generateGroundSpecified(1, 5, 7);
				generateGroundSpecified(5, 5, 6);
			} else if (whichPattern == 24) {
				generateGroundSpecified(3, 3, 3);
				generateGroundSpecified(1, 4, 7);
				generateGroundSpecified(5, 4, 6);
			} else if (whichPattern == 25) {
				generateGroundSpecified(2, 2, 1);
				generateGroundSpecified(4, 2, 1);
				generateGroundSpecified(3, 4, 5);
			} else if (whichPattern == 26) {
				generateGroundSpecified(4, 1, 2);
				generateGroundSpecified(3, 5, 2);
			} else if (whichPattern == 27) {
				generateGroundSpecified(3, 4, 5);
			} else if (whichPattern == 28) {
				generateGroundSpecified(5, 2, 6);
				generateGroundSpecified(2, 3, 1);
			} else if (whichPattern == 29) {
				generateGroundSpecified(1, 1, 7);
				generateGroundSpecified(3, 1, 2);
				generateGroundSpecified(4, 4, 2);
				generateGroundSpecified(3, 5, 1);
				generateGroundSpecified(5, 5, 6);
			} else if (whichPattern == 30) {
				generateGroundSpecified(2, 2, 5);
				generateGroundSpecified(1, 4, 3);
				generateGroundSpecified(4, 5, 3);
			} else if (whichPattern == 31) {
				generateGroundSpecified(1, 1, 7);
				generateGroundSpecified(5, 1, 6);
				generateGroundSpecified(3, 2, 4);
			} else if (whichPattern == 32) {
				generateGroundSpecified(5, 1, 3);
				generateGroundSpecified(1, 4, 3);
			} else if (whichPattern == 33) {
				generateGroundSpecified(2, 2, 2);
				generateGroundSpecified(5, 2, 2);
				generateGroundSpecified(2, 4, 1);
				generateGroundSpecified(5, 4, 1);
			} else if (whichPattern == 34) {
				generateGroundSpecified(5, 3, 6);
				generateGroundSpecified(5, 4, 6);
				generateGroundSpecified(3, 5, 5);
			} else if (whichPattern == 35) {
				generateGroundSpecified(1, 1, 7);
				generateGroundSpecified(3, 1, 2);
			} else if (whichPattern == 36) {
				generateGroundSpecified(1, 2, 7);
				generateGroundSpecified(5, 3, 6);
				generateGroundSpecified(2, 4, 2);
			} else if (whichPattern == 37) {
				generateGroundSpecified(1, 1, 7);
				generateGroundSpecified(4, 4, 2);
				generateGroundSpecified(3, 5, 3);
			} else if (whichPattern == 38) {
				generateGroundSpecified(2, 2, 2);
				generateGroundSpecified(4, 5, 2);
			} else if (whichPattern == 39) {
				generateGroundSpecified(3, 1, 5);
				generateGroundSpecified(1, 2, 7);
				generateGroundSpecified(5, 2, 6);
				generateGroundSpecified(3, 4, 4);
			} else if (whichPattern == 40) {
				generateGroundSpecified(1, 1, 7);
				generateGroundSpecified(5, 1, 6);
				generateGroundSpecified(1, 3, 2);
				generateGroundSpecified(5, 3, 2);
				generateGroundSpecified(3, 5, 2);
			} else if (whichPattern == 41) {
				generateGroundSpecified(3, 2, 4);
				generateGroundSpecified(1, 3, 2);
				generateGroundSpecified(5, 3, 2);
				generateGroundSpecified(3, 4, 3);
			} else if (whichPattern == 42) {
				generateGroundSpecified(3, 1, 2);
			} else if (whichPattern == 43) {
				generateGroundSpecified(1, 1, 2);
				generateGroundSpecified(5, 2, 6);
				generateGroundSpecified(1, 4, 1);
				generateGroundSpecified(5, 4, 1);
			} else if (whichPattern == 44) {
				generateGroundSpecified(5, 1, 2);
				generateGroundSpecified(2, 2, 2);
				generateGroundSpecified(3, 4, 3);
				generateGroundSpecified(5, 5, 6);
			} else if (whichPattern == 45) {
				generateGroundSpecified(3, 1, 4);
				generateGroundSpecified(5, 2, 4);
			} else if (whichPattern == 46) {
				generateGroundSpecified(2, 1, 2);
				generateGroundSpecified(4, 1, 2);
				generateGroundSpecified(5, 4, 1);
				generateGroundSpecified(1, 5, 1);
			} else if (whichPattern == 47) {
				generateGroundSpecified(1, 1, 7);
				generateGroundSpecified(5, 1, 6);
				generateGroundSpecified(1, 3, 7);
				generateGroundSpecified(5, 3, 6);
				generateGroundSpecified(3, 4, 5);
			} else if (whichPattern == 48) {
				generateGroundSpecified(5, 1, 6);
				generateGroundSpecified(2, 3, 1);
				generateGroundSpecified(5, 3, 6);
				generateGroundSpecified(1, 5, 3);
				generateGroundSpecified(5, 5, 3);
			} else if (whichPattern == 49) {
				generateGroundSpecified(1, 3, 4);
				generateGroundSpecified(5, 3, 4);
				generateGroundSpecified(2, 4, 4);
				generateGroundSpecified(4, 4, 4);
			} else if (whichPattern == 50) {
				generateGroundSpecified(1, 1, 7);
				generateGroundSpecified(5, 1, 6);
				generateGroundSpecified(1, 3, 7);
				generateGroundSpecified(5, 3, 6);
				generateGroundSpecified(3, 4, 3);
			} else if (whichPattern == 51) {
				generateGroundSpecified(5, 1, 6);
			} else if (whichPattern == 52) {
				generateGroundSpecified(5, 2, 6);
				generateGroundSpecified(5, 4, 6);
			} else if (whichPattern == 53) {
				generateGroundSpecified(3, 2, 1);
				generateGroundSpecified(4, 3, 4);
				generateGroundSpecified(5, 3, 6);
				generateGroundSpecified(1, 4, 5);
			} else if (whichPattern == 54) {
				generateGroundSpecified(3, 1, 3);
				generateGroundSpecified(4, 3, 1);
				generateGroundSpecified(3, 4, 1);
				generateGroundSpecified(1, 5, 2);
			} else if (whichPattern == 55) {
				generateGroundSpecified(4, 1, 4);
				generateGroundSpecified(1, 2, 3);
				generateGroundSpecified(5, 3, 6);
				generateGroundSpecified(5, 4, 6);
			} else if (whichPattern == 56) {
				generateGroundSpecified(1, 1, 3);
				generateGroundSpecified(3, 2, 3);
				generateGroundSpecified(4, 3, 2);
				generateGroundSpecified(5, 5, 2);
			}

		}
	}

	/**
	 * Maps patterns 1 to 4 onto one boss each, of types 1 to 4, all in column 2; bosses 1 and 2
	 * use row 3, bosses 3 and 4 use row 2. The tests are separate ifs, but a number matches at
	 * most one of them; any other number spawns nothing.
	 */
	public void generateBossPlanePattern(int whichPattern) {
		if (whichPattern == 1) {
			generateBossPlaneSpecified(3, 2, 1);
		}

		if (whichPattern == 2) {
			generateBossPlaneSpecified(3, 2, 2);
		}

		if (whichPattern == 3) {
			generateBossPlaneSpecified(2, 2, 3);
		}

		if (whichPattern == 4) {
			generateBossPlaneSpecified(2, 2, 4);
		}

	}

	/**
	 * Turns each ground unit's raised ammo flag into a volley in EnemyFireList. Each bullet is
	 * centred on the fire point by subtracting half its sprite width, then shifted by fixed
	 * offsets for the unit type. Example: fire point x 100, bullet width 8 and offset -5 give 100
	 * - 4 - 5 = 91. Integer division rounds down, so a width of 7 subtracts 3.
	 */
	public void generateGroundFire() {

		for (int i = 0; i < groundUnitList
				.getNoItems(); i++) {
			// The flag is cleared before the volley is built, so one raised flag produces exactly
			// one volley from this method.
			if (groundUnitList.retrieveGroundUnit(i)
					.isAmmoTime()) { 
				groundUnitList.retrieveGroundUnit(i)
						.setAmmoTime(false); 
				// Each type has its own if and only the matching one adds bullets. Type 1 fires
				// two Fire(2) bullets, 5 pixels either side of centre and 15 pixels higher than
				// the fire point, since y grows downward.
				if (groundUnitList.retrieveGroundUnit(i)
						.getEnemyType() == 1) {
					Fire footFire;
					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					// The fire point is fetched again for every bullet, then shifted by that
					// bullet's own offsets before setLocation places the sprite.
					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 5);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 5);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}

				// Type 2 fires four bullets of four fire types in two rows, 25 and 45 pixels up.
				// Each row is split 5 pixels left and right of centre.
				if (groundUnitList.retrieveGroundUnit(i)
						.getEnemyType() == 2) {
					Fire footFire;
					footFire = new Fire(6);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 5);
					fireLocation.setY(fireLocation.getY() - 25);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(7);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 5);
					fireLocation.setY(fireLocation.getY() - 25);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(9);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 5);
					fireLocation.setY(fireLocation.getY() - 45);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(10);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 5);
					fireLocation.setY(fireLocation.getY() - 45);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}

				// Type 3 fires a centre bullet 15 up, between two side bullets that are 10 pixels
				// out and 25 up.
				if (groundUnitList.retrieveGroundUnit(i)
						.getEnemyType() == 3) {
					Fire footFire;
					footFire = new Fire(4);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 10);
					fireLocation.setY(fireLocation.getY() - 25);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(17);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(5);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 10);
					fireLocation.setY(fireLocation.getY() - 25);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}

				// Types 4, 6 and 7 each fire a single centred bullet 20 pixels up; types 6 and 7
				// both use Fire(12).
				if (groundUnitList.retrieveGroundUnit(i)
						.getEnemyType() == 4) {
					Fire footFire;
					footFire = new Fire(16);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2);
					fireLocation.setY(fireLocation.getY() - 20);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}

				// Type 5 fires three bullets in one row, 20 pixels up: two Fire(2) bullets 15
				// pixels either side, and a Fire(11) at centre.
				if (groundUnitList.retrieveGroundUnit(i)
						.getEnemyType() == 5) {
					Fire footFire;
					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 15);
					fireLocation.setY(fireLocation.getY() - 20);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(11);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2);
					fireLocation.setY(fireLocation.getY() - 20);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 15);
					fireLocation.setY(fireLocation.getY() - 20);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}

				if (groundUnitList.retrieveGroundUnit(i)
						.getEnemyType() == 6) {
					Fire footFire;
					footFire = new Fire(12);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2);
					fireLocation.setY(fireLocation.getY() - 20);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}

				if (groundUnitList.retrieveGroundUnit(i)
						.getEnemyType() == 7) {
					Fire footFire;
					footFire = new Fire(12);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = groundUnitList
							.retrieveGroundUnit(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2);
					fireLocation.setY(fireLocation.getY() - 20);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}

			}
		}

	}

	/**
	 * Builds boss volleys from bossFirePhase, one counter shared by every boss. Types 1 and 2 wrap
	 * it to 1 once it reaches 4, cycling through phases 1, 2, 3. Type 3 wraps only at exactly 5,
	 * cycling 1 to 4, and type 4 wraps at 3, cycling 1 and 2. The wrap is tested before the
	 * switch, so a value left by another boss type is folded back first.
	 */
	public void generateBossFire() {
		for (int i = 0; i < bossPlaneList.getNoItems(); i++) {
			if (bossPlaneList.retrieveBossUnit(i).isAmmoTime()) {
				bossPlaneList.retrieveBossUnit(i).setAmmoTime(false);

				if (bossPlaneList.retrieveBossUnit(i).getEnemyType() == 1) {

					// Trace for type 1: phases 1, 2 and 3 each fire and increment, leaving 4. The
					// next volley sees 4, resets the counter to 1 and fires phase 1 again.
					if (bossFirePhase >= 4) {
						bossFirePhase = 1;
					}

					switch (bossFirePhase) {
					// Phase 1 fires two Fire(11) bullets 55 pixels up, one 13 left and one 8 right
					// of centre.
					case 1: {
						Fire footFire;
						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 13);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 8);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;

					}
						break;

					// Phase 2 fires a single Fire(18) 85 up and 3 left of centre. Phase 3 fires a
					// wider Fire(8) pair 55 up, 28 left and 23 right.
					case 2: {
						Fire footFire;
						footFire = new Fire(18);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 3);
						fireLocation.setY(fireLocation.getY() - 85);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;

					}
						break;

					case 3: {
						Fire footFire;
						footFire = new Fire(8);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 28);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(8);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 23);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;

					}
						break;

					default:
						break;

					}
				}

				// Type 2, phase 1, fires a three-bullet Fire(8) spread: the outer two sit 55 up
				// and the middle one only 15 up. Phases 2 and 3 fire Fire(11) pairs 25 and 20 up.
				if (bossPlaneList.retrieveBossUnit(i).getEnemyType() == 2) {

					if (bossFirePhase >= 4) {
						bossFirePhase = 1;
					}

					switch (bossFirePhase) {
					case 1: {
						Fire footFire;
						footFire = new Fire(8);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 13);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(8);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 3);
						fireLocation.setY(fireLocation.getY() - 15);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(8);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 8);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;

					}
						break;

					case 2: {
						Fire footFire;
						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 13);
						fireLocation.setY(fireLocation.getY() - 25);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 8);
						fireLocation.setY(fireLocation.getY() - 25);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;

					}
						break;

					case 3: {
						Fire footFire;
						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 18);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 13);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;
					}
						break;

					default:
						break;

					}
				}

				// Type 3 tests == 5, not >= 4, so its cycle has four phases. No larger value can
				// reach it, because bossFirePhase changes only in this method, and every other
				// type resets at 4 or 3 before incrementing.
				if (bossPlaneList.retrieveBossUnit(i).getEnemyType() == 3) {

					if (bossFirePhase == 5) {
						bossFirePhase = 1;
					}

					switch (bossFirePhase) {
					// Phase 1 fires four Fire(11) bullets in a box: columns 13 left and 8 right of
					// centre, rows 55 and 40 up.
					case 1: {
						Fire footFire;
						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 13);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 13);
						fireLocation.setY(fireLocation.getY() - 40);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 8);
						fireLocation.setY(fireLocation.getY() - 40);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 8);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;

					}
						break;

					// Phase 2 fires the same four-type pattern as ground type 2, shifted higher,
					// with rows at 55 and 75 up.
					case 2: {
						Fire footFire;
						footFire = new Fire(6);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 5);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(7);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 5);
						fireLocation.setY(fireLocation.getY() - 55);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(9);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 5);
						fireLocation.setY(fireLocation.getY() - 75);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(10);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 5);
						fireLocation.setY(fireLocation.getY() - 75);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;

					}
						break;

					// Phase 3 fires four bullets 20 up in two pairs, 28 and 33 pixels out on each
					// side. Phase 4 fires a Fire(8) pair 95 up, 15 out.
					case 3: {
						Fire footFire;
						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 28);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 33);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 28);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 33);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;
					}
						break;

					case 4: {
						Fire footFire;
						footFire = new Fire(8);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 15);
						fireLocation.setY(fireLocation.getY() - 95);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(8);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 15);
						fireLocation.setY(fireLocation.getY() - 95);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;

					}
						break;

					default:
						break;

					}
				}

				if (bossPlaneList.retrieveBossUnit(i)
						.getEnemyType() == 4) {
					// Type 4 wraps at 3, so it alternates a row of four Fire(11) bullets 20 up
					// with a Fire(8) pair 95 up.
					if (bossFirePhase >= 3) {
						bossFirePhase = 1;
					}
					switch (bossFirePhase) {
					case 1: {
						Fire footFire;
						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 18);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 13);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 8);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(11);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 13);
						fireLocation.setY(fireLocation.getY() - 20);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;
					}
						break;

					case 2: {
						Fire footFire;
						footFire = new Fire(8);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 - 15);
						fireLocation.setY(fireLocation.getY() - 95);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						footFire = new Fire(8);
						EnemyFireList.addFire(footFire);
						managerEnemyFire.append(footFire.getUnitSprite());

						fireLocation = bossPlaneList
								.retrieveBossUnit(i)
								.getEnemyFireLocation();
						fireLocation.setX(fireLocation.getX()
								- footFire.getUnitSprite().getWidth() / 2 + 15);
						fireLocation.setY(fireLocation.getY() - 95);
						footFire.setLocation(fireLocation, footFire.getUnitSprite());

						bossFirePhase++;

					}
						break;

					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Works like the ground version but with an else-if chain on plane types 1 to 8. A plane of
	 * any other type, such as 9, has its flag cleared and fires nothing.
	 */
	public void generateEnemyFire() {
		for (int i = 0; i < enemyPlaneList.getNoItems(); i++) {
			if (enemyPlaneList.retrieveEnemyPlane(i)
					.isAmmoTime()) { 
				enemyPlaneList.retrieveEnemyPlane(i)
						.setAmmoTime(false); 

				// Type 1 fires one centred Fire(1) 15 up. Types 2 and 3 fire Fire(2) pairs 15 up,
				// 8 and 20 pixels out respectively.
				if (enemyPlaneList.retrieveEnemyPlane(i)
						.getEnemyType() == 1) {
					Fire footFire;
					footFire = new Fire(1);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

				} else if (enemyPlaneList.retrieveEnemyPlane(i)
						.getEnemyType() == 2) {
					Fire footFire;
					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 8);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 8);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				} else if (enemyPlaneList.retrieveEnemyPlane(i)
						.getEnemyType() == 3) {
					Fire footFire;

					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 20);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 20);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				} else if (enemyPlaneList.retrieveEnemyPlane(i)
						.getEnemyType() == 4) {
					// Types 4 and 5 add a centre Fire(3), 20 or 25 pixels up, between two side
					// bullets 20 out and 15 up.
					Fire footFire;

					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 20);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(3);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2);
					fireLocation.setY(fireLocation.getY() - 20);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 20);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				} else if (enemyPlaneList.retrieveEnemyPlane(i)
						.getEnemyType() == 5) {
					Fire footFire;
					footFire = new Fire(4);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 20);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(3);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2);
					fireLocation.setY(fireLocation.getY() - 25);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(5);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 20);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				} else if (enemyPlaneList.retrieveEnemyPlane(i)
						.getEnemyType() == 6) {
					// Type 6 fires a Fire(6) and Fire(7) pair, 15 pixels either side of centre and
					// 15 up.
					Fire footFire;
					footFire = new Fire(6);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 15);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(7);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 15);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}else if (enemyPlaneList.retrieveEnemyPlane(i)
						.getEnemyType() == 7) {
					// Type 7 fires four bullets in one row 15 up, at -15, -5, +5 and +15 from
					// centre. Type 8 fires one Fire(8) 10 left of centre and 30 up.
					Fire footFire;
					footFire = new Fire(6);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 15);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());

					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 5);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
					
					footFire = new Fire(2);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 5);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
					
					footFire = new Fire(7);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 + 15);
					fireLocation.setY(fireLocation.getY() - 15);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}else if (enemyPlaneList.retrieveEnemyPlane(i)
						.getEnemyType() == 8) {
					Fire footFire;
					footFire = new Fire(8);
					EnemyFireList.addFire(footFire);
					managerEnemyFire.append(footFire.getUnitSprite());

					fireLocation = enemyPlaneList
							.retrieveEnemyPlane(i)
							.getEnemyFireLocation();
					fireLocation.setX(fireLocation.getX()
							- footFire.getUnitSprite().getWidth() / 2 - 10);
					fireLocation.setY(fireLocation.getY() - 30);
					footFire.setLocation(fireLocation, footFire.getUnitSprite());
				}
				
			}
		}
	}

	/**
	 * Runs the three generators in a fixed order: boss, ground, then plane bullets. Each appends
	 * to EnemyFireList and managerEnemyFire, so within one call boss bullets get lower indices
	 * than the ground and plane bullets added after them, and LayerManager draws lower indices on
	 * top.
	 */
	public void generateFireAll() {

		generateBossFire();
		generateGroundFire();
		generateEnemyFire();

	}

	/**
	 * Each call advances enemySpawnTicks and spawns when it reaches the wave's period (25 and 100,
	 * 100, 100, 60, 100, 100, 75, 75, 30 for waves 0 to 8) while the list is below
	 * Constants.MAX_NO_ENEMYPLANE. Waves outside 0 to 8 only advance the counter.
	 */
	public void generateEnemyPlanes(int wave) {

		enemySpawnTicks++;

		Random randomNum = new Random();

		// Wave 0 has two periods sharing one counter. When the 25-tick spawn succeeds, it resets
		// the counter to 0, and since 0 % 100 is 0, the 100-tick branch also spawns a random type
		// from 1 to 9 in the same call, if the cap allows. Trace: ticks 1 to 24 do nothing, tick
		// 25 spawns a type-9 plane, the counter becomes 0, and a second plane follows at once.
		if (wave == 0) {
			if (enemySpawnTicks % 25 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					spawnedEnemyPlane = new EnemyPlane(9);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					// Each spawn builds a Location at (0, 0), sized to the sprite, then overwrites
					// only x, so new planes enter at y 0.
					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					// Random.nextInt(n) returns 0 to n - 1, so x is at most X_HIGH_BOUND - width -
					// 1 and the sprite's right edge stays inside the bound. nextInt throws
					// IllegalArgumentException when n is not positive, so the bound must exceed
					// every plane's width.
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					// The counter is reset only after a successful spawn. When the cap blocks, it
					// keeps rising and the next attempt comes at the next multiple of the period,
					// for example at 50 after a blocked 25.
					enemySpawnTicks = 0;
				}
			}

			if (enemySpawnTicks % 100 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					spawnedEnemyPlane = new EnemyPlane(randomNum.nextInt(9) + 1);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					enemySpawnTicks = 0;
				}
			}
		} else if (wave == 1) {
			// Wave 1 spawns a pair of type-2 planes 100 pixels apart. leftX is at most
			// X_HIGH_BOUND - width - 101, so the partner at leftX + 100 is at most X_HIGH_BOUND -
			// width - 1, measured with the first plane's width. The nextInt argument must stay
			// positive. The cap is checked once for both planes, so the list can end one above it.
			if (enemySpawnTicks % 100 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					spawnedEnemyPlane = new EnemyPlane(2);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					int leftX = randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()-100);
					spawnLocation.setX(leftX);
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					spawnedEnemyPlane = new EnemyPlane(2);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(leftX+100);
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					enemySpawnTicks = 0;
				}
			}
		} else if (wave == 2) {
			// nextInt(2) + 4 picks type 4 or 5. Wave 3 below uses nextInt(2) + 1, which picks type
			// 1 or 2, with a shorter 60-tick period.
			if (enemySpawnTicks % 100 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					spawnedEnemyPlane = new EnemyPlane(
							randomNum.nextInt(2) + 4);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					enemySpawnTicks = 0;
				}
			}
		} else if (wave == 3) {
			if (enemySpawnTicks % 60 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					spawnedEnemyPlane = new EnemyPlane(
							randomNum.nextInt(2) + 1);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					enemySpawnTicks = 0;
				}
			}
		} else if (wave == 4) {
			if (enemySpawnTicks % 100 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					// Wave 4 spawns only type-8 planes, every 100 ticks, at a random x.
					spawnedEnemyPlane = new EnemyPlane(8);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					enemySpawnTicks = 0;
				}
			}
		}else if (wave == 5) {
			// Wave 5 adds a type-6 and a type-9 plane at independent random x values under a
			// single cap check, so, like wave 1, it can leave the list one above the cap.
			if (enemySpawnTicks % 100 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					spawnedEnemyPlane = new EnemyPlane(6);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());
					
					spawnedEnemyPlane = new EnemyPlane(9);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					enemySpawnTicks = 0;
					enemySpawnTicks = 0;
				}
			}
		}
		else if (wave == 6) {
			// Wave 6 picks type 6 or 7 every 75 ticks. Wave 7 picks any type from 1 to 9 at the
			// same period, and wave 8 spawns only type 9, but every 30 ticks.
			if (enemySpawnTicks % 75 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					spawnedEnemyPlane = new EnemyPlane(
							randomNum.nextInt(2) + 6);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					enemySpawnTicks = 0;
				}
			}
		}
		else if (wave == 7) {
			if (enemySpawnTicks % 75 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					spawnedEnemyPlane = new EnemyPlane(randomNum.nextInt(9)+1);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					enemySpawnTicks = 0;
				}
			}
		}
		else if (wave == 8) {
			if (enemySpawnTicks % 30 == 0) {
				if (!(enemyPlaneList.getNoItems() >= Constants.MAX_NO_ENEMYPLANE)) {
					spawnedEnemyPlane = new EnemyPlane(9);
					enemyPlaneList.addEnemyPlane(spawnedEnemyPlane);
					managerEnemyPlane.append(spawnedEnemyPlane.getUnitSprite());

					spawnLocation = new Location(0, 0,
							spawnedEnemyPlane.getUnitSprite().getWidth(),
							spawnedEnemyPlane.getUnitSprite().getHeight());
					spawnLocation.setX(randomNum.nextInt(Constants.X_HIGH_BOUND
							- spawnedEnemyPlane.getUnitSprite().getWidth()));
					spawnedEnemyPlane.setLocation(spawnLocation,
							spawnedEnemyPlane.getUnitSprite());

					enemySpawnTicks = 0;
				}
			}
		}
	}

	/**
	 * Steps every moving object once per call. Each list is walked from its last index down, so
	 * deleting entry i shifts only entries already visited and none is skipped. An object outside
	 * the bounds, widened by its own size, is removed from its manager and its list; otherwise
	 * act() moves it. Bosses are handled last and this method never removes them.
	 */
	public void actEnemyLifeCycle() {

		for (int i = enemyPlaneList.getNoItems() - 1; i >= 0; i--) {
			// Planes use a vertical margin 20 pixels smaller than the other lists. Example with
			// Y_LOW_BOUND 0 and a plane 30 high: the plane is removed once y < -10, while a bonus
			// of the same height stays until y < -30.
			if (enemyPlaneList.retrieveEnemyPlane(i).getLocation().getX() > Constants.X_HIGH_BOUND
					+ enemyPlaneList.retrieveEnemyPlane(i).getLocation()
							.getWidth()
					|| enemyPlaneList.retrieveEnemyPlane(i).getLocation()
							.getX() < Constants.X_LOW_BOUND
							- enemyPlaneList.retrieveEnemyPlane(i)
									.getLocation().getWidth()
					|| enemyPlaneList.retrieveEnemyPlane(i).getLocation()
							.getY() > Constants.Y_HIGH_BOUND
							+ enemyPlaneList.retrieveEnemyPlane(i)
									.getLocation().getHeight() - 20
					|| enemyPlaneList.retrieveEnemyPlane(i).getLocation()
							.getY() < Constants.Y_LOW_BOUND
							- enemyPlaneList.retrieveEnemyPlane(i)
									.getLocation().getHeight() + 20) {

				// The timer is cancelled and the sprite removed while index i still refers to this
				// plane, and only then is the entry deleted. Deleting first would point both
				// lookups at another plane, or past the end of the list.
				GameController.getInstance().enemyPlaneList
						.retrieveEnemyPlane(i).getTimer().cancel();
				managerEnemyPlane.remove(enemyPlaneList
						.retrieveEnemyPlane(i).getUnitSprite());
				enemyPlaneList.deleteEnemyPlaneByIndex(i);
			}

			else {
				enemyPlaneList.retrieveEnemyPlane(i).act();
			}

		}

		// Ground units use the plain margin of their own width and height on every side. Their
		// timer and sprite are released in the same order before deletion.
		for (int i = groundUnitList.getNoItems() - 1; i >= 0; i--) {
			if (groundUnitList.retrieveGroundUnit(i).getLocation().getX() > Constants.X_HIGH_BOUND
					+ groundUnitList.retrieveGroundUnit(i).getLocation()
							.getWidth()
					|| groundUnitList.retrieveGroundUnit(i).getLocation()
							.getX() < Constants.X_LOW_BOUND
							- groundUnitList.retrieveGroundUnit(i)
									.getLocation().getWidth()
					|| groundUnitList.retrieveGroundUnit(i).getLocation()
							.getY() > Constants.Y_HIGH_BOUND
							+ groundUnitList.retrieveGroundUnit(i)
									.getLocation().getHeight()
					|| groundUnitList.retrieveGroundUnit(i).getLocation()
							.getY() < Constants.Y_LOW_BOUND
							- groundUnitList.retrieveGroundUnit(i)
									.getLocation().getHeight()) {

				GameController.getInstance().groundUnitList
						.retrieveGroundUnit(i).getTimer().cancel();
				managerGroundPlane.remove(groundUnitList
						.retrieveGroundUnit(i).getUnitSprite());
				groundUnitList.deleteGroundUnitIndex(i);
			}

			else {
				groundUnitList.retrieveGroundUnit(i).act();
			}

		}

		// Bonuses, enemy bullets and player bullets use a negated bounds test: they act while
		// inside, and otherwise the sprite and the entry are removed. Bonuses have no timer
		// cancelled here.
		for (int i = bonusList.getNoItems() - 1; i >= 0; i--) {
			if (!(bonusList.retrieveBonus(i).getLocation().getX() > Constants.X_HIGH_BOUND
					+ bonusList.retrieveBonus(i).getLocation().getWidth()
					|| bonusList.retrieveBonus(i).getLocation().getX() < Constants.X_LOW_BOUND
							- bonusList.retrieveBonus(i).getLocation()
									.getWidth()
					|| bonusList.retrieveBonus(i).getLocation().getY() > Constants.Y_HIGH_BOUND
							+ bonusList.retrieveBonus(i).getLocation()
									.getHeight()
					|| bonusList.retrieveBonus(i).getLocation().getY() < Constants.Y_LOW_BOUND
							- bonusList.retrieveBonus(i).getLocation()
									.getHeight())) {

				bonusList.retrieveBonus(i).act();

			}

			else {
				managerBonusPlane.remove(bonusList.retrieveBonus(i)
						.getUnitSprite());
				bonusList.deleteBonusByIndex(i);
			}
		}

		// Enemy bullets of fire type 1 take the first branch wherever they are, so leaving the
		// bounds never removes them; their only exit is the tick test inside that branch.
		for (int i = EnemyFireList.getNoItems() - 1; i >= 0; i--) {
			if (!(EnemyFireList.retrieveFire(i).getLocation().getX() > Constants.X_HIGH_BOUND
					+ EnemyFireList.retrieveFire(i).getLocation().getWidth()
					|| EnemyFireList.retrieveFire(i).getLocation().getX() < Constants.X_LOW_BOUND
							- EnemyFireList.retrieveFire(i).getLocation()
									.getWidth()
					|| EnemyFireList.retrieveFire(i).getLocation().getY() > Constants.Y_HIGH_BOUND
							+ EnemyFireList.retrieveFire(i).getLocation()
									.getHeight()
					|| EnemyFireList.retrieveFire(i).getLocation().getY() < Constants.Y_LOW_BOUND
							- EnemyFireList.retrieveFire(i).getLocation()
									.getHeight())
					|| EnemyFireList.retrieveFire(i).getFireType() == 1) {

				// fire type 1 is removed only on every tenth tick
				if (EnemyFireList.retrieveFire(i).getFireType() == 1
						&& fireTicks % 10 == 0) {
					// fireTicks is fixed for the whole loop and advanced afterwards, so all live
					// type-1 bullets are removed in the same call. A type-1 bullet first seen at
					// fireTicks 13 acts at 13 to 19 and is removed at 20. One first seen at 20 is
					// removed before it ever acts.
					managerEnemyFire.remove(EnemyFireList.retrieveFire(i)
							.getUnitSprite());
					EnemyFireList.deleteFireIndex(i);
				}

				else {
					// All other in-bounds enemy bullets move one step, and so do type-1 bullets
					// between multiples of 10.
					EnemyFireList.retrieveFire(i).act();
				}

			}

			else {
				managerEnemyFire.remove(EnemyFireList.retrieveFire(i)
						.getUnitSprite());
				EnemyFireList.deleteFireIndex(i);
			}
		}

		// Incremented between the enemy and player bullet loops; the player bullet loop does not
		// read it.
		fireTicks++;

		// Player bullets use the same negated bounds test and have no tick-based lifetime, so only
		// leaving the bounds removes them here.
		for (int i = UserFireList.getNoItems() - 1; i >= 0; i--) {
			if (!(UserFireList.retrieveFire(i).getLocation().getX() > Constants.X_HIGH_BOUND
					+ UserFireList.retrieveFire(i).getLocation().getWidth()
					|| UserFireList.retrieveFire(i).getLocation().getX() < Constants.X_LOW_BOUND
							- UserFireList.retrieveFire(i).getLocation()
									.getWidth()
					|| UserFireList.retrieveFire(i).getLocation().getY() > Constants.Y_HIGH_BOUND
							+ UserFireList.retrieveFire(i).getLocation()
									.getHeight()
					|| UserFireList.retrieveFire(i).getLocation().getY() < Constants.Y_LOW_BOUND
							- UserFireList.retrieveFire(i).getLocation()
									.getHeight())) {

				UserFireList.retrieveFire(i).act();
			}

			else {
				managerUserFire.remove(UserFireList.retrieveFire(i)
						.getUnitSprite());
				UserFireList.deleteFireIndex(i);
			}
		}

		// Bosses act only while ExplosionBossTimer reports that the explosion has neither started
		// nor finished; otherwise they are not moved. They are walked forwards because nothing is
		// deleted in this loop.
		if (!ExplosionBossTimer.explosionFinished
				&& !ExplosionBossTimer.explosionStarted) {
			for (int i = 0; i < bossPlaneList.getNoItems(); i++) {
				bossPlaneList.retrieveBossUnit(i).act();
			}
		}
	}
}
