package applicationPackage;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The scrolling play field: background, stars and ground, each a TiledLayer two screens high
 * whose second screen repeats the first, moved down and wrapped every screen (180 px).
 */
public class EnviromentGenerator
{
	/**
	 * The holder class is loaded only on the first getInstance call, and the JVM runs its
	 * initialiser once, so every caller gets the same instance.
	 */
	private static class EnviromentGeneratorHolder
	{
		private static final EnviromentGenerator instance = new EnviromentGenerator();
	}

	public static EnviromentGenerator getInstance()
	{
		return EnviromentGeneratorHolder.instance;
	}

	private static final int SCREEN_HEIGHT = 180; // play field y 20..200
	private static final int TILE_COLUMNS = 5;
	private static final int TILE_ROWS = 5;
	private static final int TILE_WIDTH = Constants.X_HIGH_BOUND / TILE_COLUMNS;
	/**
	 * 180 / 5 = 36 px a row, so row 3 of a screen starts at y 72.
	 */
	private static final int TILE_HEIGHT = SCREEN_HEIGHT / TILE_ROWS;
	private static final int GROUND_SPEED = 2; // as GroundUnit moves down
	private static final int BACKGROUND_SPEED = 1;
	private static final int STAR_SPEED = 1;
	private static final int STAR_SIZE = 4;
	private static final int STAR_CHANCE = 40; // one cell in STAR_CHANCE holds a star
	private static final int GROUND_CHANCE = 4; // one tile in GROUND_CHANCE holds ground

	public LayerManager managerBackGround;
	public LayerManager managerStarParticle;
	public LayerManager managerGroundParticle;

	/**
	 * Static and public, so other classes read it; clearEnviromentIndexes resets it to 0 with the
	 * other indexes.
	 */
	public static int groundLayerIndex; // ground scroll offset inside the current screen

	private Image backgroundBoard;
	private Image starBoard;
	private Image groundUnitBoard;

	private int backGroundIndex;
	private int starIndex;
	private int currentScreen;
	private Random random;

	private EnviromentGenerator()
	{
		random = new Random();
		managerBackGround = null;
		managerStarParticle = null;
		managerGroundParticle = null;
		clearEnviromentIndexes();
	}

	public void createBackGroundManagers()
	{
		managerBackGround = new LayerManager();
		managerStarParticle = new LayerManager();
		managerGroundParticle = new LayerManager();
	}

	private Image loadImage(String path)
	{
		// On IOException the trace is printed and null is returned, so the board field stays null.
		Image image = null;
		try
		{
			image = Image.createImage(path);
		}
		catch (IOException ioException)
		{
			ioException.printStackTrace();
		}
		return image;
	}

	public void createBackGroundBoards()
	{
		backgroundBoard = loadImage(Constants.backgroundBoardString);
	}

	public void createStarBoards()
	{
		starBoard = loadImage(Constants.starBoardString);
	}

	public void createGroundUnitBoards()
	{
		groundUnitBoard = loadImage(Constants.groundUnitBoardString);
	}

	public void clearBackGrounds()
	{
		backgroundBoard = null;
		starBoard = null;
		groundUnitBoard = null;
	}

	public void clearStarBoards()
	{
		starBoard = null;
	}

	public void clearGroundUnitBoards()
	{
		groundUnitBoard = null;
	}

	/**
	 * The background image as one tile, twice: a screen and its wrap.
	 */
	public TiledLayer createBackGroundBoard()
	{
		// Needs createBackGroundBoards first. The wrap in placeLayer jumps by SCREEN_HEIGHT, so
		// the seam is hidden only when the image is 180 px high.
		TiledLayer layer = new TiledLayer(1, 2, backgroundBoard, backgroundBoard.getWidth(), backgroundBoard.getHeight());
		layer.setCell(0, 0, 1);
		layer.setCell(0, 1, 1);
		return layer;
	}

	/**
	 * Scattered star tiles over two screens, the second a copy of the first.
	 */
	public TiledLayer createStarBoard()
	{
		int columns = Constants.X_HIGH_BOUND / STAR_SIZE;
		// 180 / 4 = 45 rows a screen, so the layer has 90 rows.
		int screenRows = SCREEN_HEIGHT / STAR_SIZE;
		TiledLayer layer = new TiledLayer(columns, 2 * screenRows, starBoard, STAR_SIZE, STAR_SIZE);
		for (int row = 0; row < screenRows; row++)
		{
			for (int column = 0; column < columns; column++)
			{
				// The shared unseeded Random gives a new scatter on every call, about one cell in
				// 40.
				if (random.nextInt(STAR_CHANCE) == 0)
				{
					layer.setCell(column, row, 1);
					layer.setCell(column, row + screenRows, 1);
				}
			}
		}
		return layer;
	}

	/**
	 * Ground tiles of a screen of a level (the same for the same screen and level), over two
	 * screens, the second a copy of the first: TILE_COLUMNS x 2*TILE_ROWS cells, row by row.
	 */
	public int[] createGroundParticleMap(int screen, int level)
	{
		// The same level and screen always give the same map. Different pairs can share a seed,
		// e.g. level 0, screen 31 and level 1, screen 0 both give 31.
		Random mapRandom = new Random(level * 31 + screen);
		int screenCells = TILE_COLUMNS * TILE_ROWS;
		int[] map = new int[2 * screenCells];
		for (int i = 0; i < screenCells; i++)
		{
			if (mapRandom.nextInt(GROUND_CHANCE) == 0)
			{
				map[i] = 1;
			}
			// Cell i of the first screen is copied to cell i + 25, so both screens hold the same
			// ground.
			map[i + screenCells] = map[i];
		}
		return map;
	}

	public TiledLayer createGroundParticleBoard(int[] map)
	{
		TiledLayer layer = new TiledLayer(TILE_COLUMNS, 2 * TILE_ROWS, groundUnitBoard, TILE_WIDTH, TILE_HEIGHT);
		for (int i = 0; i < map.length; i++)
		{
			// Row-major order: i = 27 goes to column 2, row 5, the first row of the copy. The map
			// must not hold more than 50 cells.
			layer.setCell(i % TILE_COLUMNS, i / TILE_COLUMNS, map[i]);
		}
		return layer;
	}

	/**
	 * Puts the first layer of the manager at offset - SCREEN_HEIGHT, so that it comes down and wraps.
	 */
	private void placeLayer(LayerManager manager, int offset)
	{
		// Does nothing before createBackGroundManagers, or while the manager holds no layer.
		if (manager != null && manager.getSize() > 0)
		{
			// At offset 0 the first screen lies above the field and the copy covers y 0..179. As
			// the offset grows, both move down.
			manager.getLayerAt(0).setPosition(0, offset - SCREEN_HEIGHT);
		}
	}

	public void moveBackGroundBoard()
	{
		// The index stays in 0..179. Going from 179 to 0 moves the layer back up one screen, onto
		// identical content.
		backGroundIndex = (backGroundIndex + BACKGROUND_SPEED) % SCREEN_HEIGHT;
		placeLayer(managerBackGround, backGroundIndex);
	}

	public void moveStarBoard()
	{
		starIndex = (starIndex + STAR_SPEED) % SCREEN_HEIGHT;
		placeLayer(managerStarParticle, starIndex);
	}

	/**
	 * Moves the ground GROUND_SPEED down; each full screen it passes counts as a screen.
	 */
	public void moveGroundParticleBoard()
	{
		groundLayerIndex += GROUND_SPEED;
		// Subtracting keeps any remainder. Since 180 is a multiple of 2, the index lands exactly
		// on 0, after 90 frames a screen.
		if (groundLayerIndex >= SCREEN_HEIGHT)
		{
			groundLayerIndex -= SCREEN_HEIGHT;
			currentScreen++;
		}
		placeLayer(managerGroundParticle, groundLayerIndex);
	}

	public int getCurrentScreen()
	{
		return currentScreen;
	}

	public void setCurrentScreen(int currentScreen)
	{
		this.currentScreen = currentScreen;
	}

	public void clearEnviromentIndexes()
	{
		currentScreen = 0;
		groundLayerIndex = 0;
		backGroundIndex = 0;
		starIndex = 0;
	}

	/**
	 * True in the one frame in which the ground scroll passes the top of the given tile row
	 * (1..TILE_ROWS) of the current screen.
	 */
	public boolean calculateTile(int row)
	{
		int rowTop = (row - 1) * TILE_HEIGHT;
		// The window is (index - 2, index], as wide as one step, so each row is hit in exactly one
		// frame. For row 3 (top 72) that is index 74; row 1 is hit at index 2, not 0.
		return groundLayerIndex - GROUND_SPEED <= rowTop && rowTop < groundLayerIndex;
	}

	public int getTileX(int column)
	{
		// Columns and rows count from 1: column 3 is two tile widths in.
		return (column - 1) * TILE_WIDTH;
	}

	public int getTileY(int row)
	{
		return (row - 1) * TILE_HEIGHT;
	}
}
