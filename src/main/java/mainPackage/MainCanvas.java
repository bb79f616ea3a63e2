/*
 * Runs the in-game screen of a vertical shooter as a Runnable game canvas. run() moves through the
 * levels. For each level it starts executeGame(), a fixed-step loop that reads key states, moves
 * the player plane, lets the shared controllers spawn, fire and resolve collisions, and then
 * paints. paintAll() draws into the off-screen buffer in back-to-front order, and flushGraphics()
 * shows it. Public static flags such as bossDead, restartGame and playerLock are shared state that
 * the loops test each frame. clearLayers() and createLayers() tear down and rebuild the layer
 * managers and unit lists between levels.
 */
package mainPackage;

import applicationPackage.CollisionHandler;
import applicationPackage.Constants;
import applicationPackage.EnviromentGenerator;
import applicationPackage.GameController;
import applicationPackage.LevelCreator;
import com.rennolix.jbf.util.MusicPlayer;

import com.rennolix.jbf.JBAction;
import com.rennolix.jbf.JBGameCanvas;
import com.rennolix.jbf.JBManager;
import com.rennolix.jbf.ad.GameModeHandler;
import com.rennolix.jbf.util.KeyCodeAdapter;

import domainPackage.Bonus;
import domainPackage.Fire;
import domainPackage.Location;
import domainPackage.UserPlane;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The game loop runs on whatever thread calls run(), while keyPressed arrives on the UI thread, so
 * both touch the same controller lists and counters.
 */
public class MainCanvas extends JBGameCanvas implements Runnable
{
    /**
     * Set to true just before the sound check screen is shown for level 0.
     */
    public static boolean startScreen;
    /**
     * Ends executeGame() once it turns true. On the last level, run() then treats the game as
     * finished.
     */
    public static boolean bossDead;
    /**
     * Only cleared in the constructor within this class.
     */
    public static boolean sameLevel;
    /**
     * Any true value ends the current executeGame() loop at its next check.
     */
    public static boolean restartGame;
    /**
     * Starts true. While it stays true and playerLockCounter is 0, checkKeys spawns one lock
     * bonus. It is cleared every frame once the current screen index exceeds 1.
     */
    public static boolean playerLock;

    /**
     * Reset to 0 by the constructor.
     */
    public static int planeState;
    /**
     * Milliseconds spent in the most recent clearLayers() call.
     */
    public static long clearLayersTime;
    /**
     * Milliseconds spent in the most recent createLayers() call.
     */
    public static long createLayersTime;
    /**
     * Shared level generator; executeGame() calls generateLevel() on it every unpaused frame.
     */
    public static LevelCreator levelCreator = new LevelCreator();

    public LevelCompleteCanvas levelPass;
    public SoundCheckScreen soundCheck;
    public Sprite backGroundSprite;

    /**
     * Static so that run() and the key handler can reach the pause menu and the main menu through
     * it.
     */
    public static CaptainSkull mainMidlet;
    /**
     * Taken from the "M2-autofire" setting. When true, executeGame() injects a fire key press
     * every Constants.autoFireRate frames.
     */
    public static boolean autoFireTime;
    /**
     * Ten glyph images, indexed by the digit they show, so digitImages[7] draws the character "7".
     */
    private final Image[] digitImages;
    /**
     * Level index that run() hands to LevelCreator before each executeGame(). It is reset to 0 for
     * the sound check and incremented after each level is passed.
     */
    private int levelNumber;
    /**
     * Counts every key press, including pause and non-fire keys. Its parity decides whether a fire
     * key shoots.
     */
    private int keyPressCount;

    /**
     * Counts frames in which the plane still has defence. Auto-fire uses it, so auto-fire stops
     * while the plane has none.
     */
    private int frameCounter;
    /**
     * Becomes 1 after the lock bonus is spawned, which blocks a second spawn until something
     * resets it to 0.
     */
    public static int playerLockCounter;
    /**
     * Graphics of the GameCanvas off-screen buffer; drawing through it becomes visible only after
     * flushGraphics().
     */
    private Graphics canvasGraphics;
    /**
     * Layers most recently built by createLayers(); clearManagers() drops them.
     */
    private TiledLayer backGroundLayer;
    private TiledLayer starLayer;
    private TiledLayer groundLayer;

    /**
     * Scratch reference to the most recently created user shot. It is reassigned for each shot in
     * a volley.
     */
    private Fire userFire;
    private Location planeLocation;
    private Location fireLocation;
    /**
     * Start position the plane is moved back to by clearLayers().
     */
    private Location resetLocation;
    /**
     * Snapshot of the collision handler's bonus count, taken on each key press. It selects how
     * many shots a volley has.
     */
    private int bonusCount;



    /**
     * Constructor of MainCanvas class
     */
    public MainCanvas(CaptainSkull mainMidlet)
    {
        // Full screen so the fixed pixel layout below (bars at y 0 and y 200, HUD text at y 205)
        // has the whole display.
        setFullScreenMode(true);
        MainCanvas.bossDead = false;
        MainCanvas.sameLevel = false;
        MainCanvas.startScreen = false;
        MainCanvas.restartGame = false;
        MainCanvas.playerLock = true;
        levelNumber = 0;
        planeState = 0;
        frameCounter = 0;
        playerLockCounter = 0;
        canvasGraphics = getGraphics();
        MainCanvas.mainMidlet = mainMidlet;
        // Setting values are compared with equals, so the "M2-volume", "M2-music" and
        // "M2-autofire" entries must be present. Any volume other than LOW or MEDIUM gives full
        // volume.
        String volume = JBManager.getInstance().menuSettings.get("M2-volume");
        if (volume.equals("LOW"))
            MusicPlayer.getInstance().setVolume(33);
        else if (volume.equals("MEDIUM"))
            MusicPlayer.getInstance().setVolume(66);
        else
            MusicPlayer.getInstance().setVolume(100);
        // With music off the player is closed rather than only muted, so a later open() is needed
        // to play again.
        if (JBManager.getInstance().menuSettings.get("M2-music").equals("ON"))
        {
            MusicPlayer.getInstance().open();
            MusicPlayer.getInstance().playMusic();
        }
        else
        {
            MusicPlayer.getInstance().close();
        }
        if (JBManager.getInstance().menuSettings.get("M2-autofire").equals("ON"))
        {
            autoFireTime = true;
        }
        else
        {
            autoFireTime = false;
        }
        this.digitImages = new Image[10];
        // Fills all ten slots, 9 down to 0, by rendering each digit string in the "font-oyun" font
        // once, so the HUD does not render text per frame.
        for (int i = 9; i >= 0; i--)
        {
            this.digitImages[i] = JBManager.getInstance().getTextImage(Integer.toString(i), "font-oyun");
        }
        // Registers this canvas with the key adapter before keyPressed starts translating raw key
        // codes through it.
        KeyCodeAdapter.getInstance().setCanvas(this);
    }


    /**
     * Draw the User Plane
     */
    public void paintPlayer(Graphics g)
    {
        // IOException from the sprite lookup is printed and swallowed, so one failed draw does not
        // stop the frame.
        try
        {
            renderPlayer(g);
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Draw Enemy
     */
    public void paintEnemy(Graphics g)
    {
        try
        {
            renderEnemy(g);
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Draw Icon and Bar
     */
    public void paintScreen(Graphics g)
    {
        // Any non-zero mode always draws the top and bottom bars, the HUD values and the menu
        // image.
        if (GameModeHandler.getInstance().getMode() != 0)
        {
            try
            {
                g.drawImage(GameController.getInstance().barImage1, 0, 0, 0);
                g.drawImage(GameController.getInstance().barImage2, 0, 200, 0);
                this.renderGamePlayBars();
                g.drawImage(GameController.getInstance().menuImage, 150, 205, 0);
            }
            catch (IOException exception)
            {
                exception.printStackTrace();
            }
        }

        // In mode 0 the same HUD is drawn only while time remains, with the remaining time painted
        // at the top-left on top of it. With no time left, nothing is drawn here.
        if (GameModeHandler.getInstance().getMode() == 0 && (GameModeHandler.getInstance().getTimeLeft() > 0))
        {
            try
            {
                g.drawImage(GameController.getInstance().barImage1, 0, 0, 0);
                g.drawImage(GameController.getInstance().barImage2, 0, 200, 0);
                this.renderGamePlayBars();
                g.drawImage(GameController.getInstance().menuImage, 150, 205, 0);
            }
            catch (IOException exception)
            {
                exception.printStackTrace();
            }
            GameModeHandler.getInstance().paintTimeLeft(g, 0, 0);
        }
    }

    /**
     * Paint all
     */
    public void paintAll()
    {
        // Order sets the stacking: background, then enemies, then player, then shots and
        // explosions, then the HUD. Each later call paints over the earlier ones.
        this.renderBackGround(this.canvasGraphics);
        this.paintEnemy(this.canvasGraphics);
        this.paintPlayer(this.canvasGraphics);
        this.renderFire(this.canvasGraphics);
        this.paintScreen(this.canvasGraphics);
    }

    /**
     * Draw the game play bars, the score and the level number
     */
    public void renderGamePlayBars() throws IOException
    {
        // The four bars paint themselves straight onto the off-screen buffer, ignoring the
        // Graphics passed to paintScreen.
        CollisionHandler.getInstance().getHitPointBar().paint(this.canvasGraphics);
        CollisionHandler.getInstance().getHealthBar().paint(this.canvasGraphics);
        CollisionHandler.getInstance().getBonusBar().paint(this.canvasGraphics);
        CollisionHandler.getInstance().getBossHitPointBar().paint(this.canvasGraphics);

        Image tempDigit;
        String levelNo;
        String currentScore;
        int positionX_Level;
        int positionX_Score;

        int y = 205;

        // Both values are turned into decimal strings and drawn one glyph at a time. Every
        // character must be a digit 0 to 9 for the parseInt and the array index to work, so the
        // score is expected to be non-negative.
        currentScore = Integer.toString(CollisionHandler.getInstance().scorePoint);
        // The level is stored zero-based and shown one-based, so level index 0 appears as "1".
        levelNo = Integer.toString(LevelCreator.getCurrentLevel() + 1);

        Image scr = JBManager.getInstance().getTextImage("Scr ", "font-oyun");
        Image lvl = JBManager.getInstance().getTextImage("Lvl ", "font-oyun");

        this.canvasGraphics.drawImage(scr, 7, y, Graphics.TOP | Graphics.LEFT);
        this.canvasGraphics.drawImage(lvl, 110, y, Graphics.TOP | Graphics.LEFT);

        // Digits start right after each label's rendered width. The level digits begin three
        // pixels left of where the label is drawn (107 against 110).
        positionX_Score = 7 + scr.getWidth();
        positionX_Level = 107 + lvl.getWidth();
        // Example: a score of 305 draws glyphs 3, 0 and 5 left to right. x starts at 7 plus the
        // width of "Scr " and advances by each glyph's own width, so narrow digits pack tightly.
        for (int i = 0; i < currentScore.length(); i ++ )
        {
            int digit = Integer.parseInt(currentScore.substring(i, i + 1));
            tempDigit = this.digitImages[digit];
            this.canvasGraphics.drawImage(this.digitImages[digit], positionX_Score, y, Graphics.TOP | Graphics.LEFT);
            positionX_Score += tempDigit.getWidth();
        }

        for (int i = 0; i < levelNo.length(); i ++ )
        {
            int digit = Integer.parseInt(levelNo.substring(i, i + 1));
            tempDigit = this.digitImages[digit];
            this.canvasGraphics.drawImage(this.digitImages[digit], positionX_Level, y, Graphics.TOP | Graphics.LEFT);
            positionX_Level += tempDigit.getWidth();
        }
    }

    /**
     * Draw all Backgrounds
     */
    public void renderBackGround(Graphics g)
    {
        // All three environment managers are painted with their origin 20 pixels down, below the
        // top bar, and the other layer managers use the same offset. This needs the managers to
        // exist, which executeGame() ensures before each paint.
        EnviromentGenerator.getInstance().managerBackGround.paint(g, 0, 20);
        EnviromentGenerator.getInstance().managerStarParticle.paint(g, 0, 20);
        EnviromentGenerator.getInstance().managerGroundParticle.paint(g, 0, 20);
    }

    /**
     * Draw User Plane
     */
    public void renderPlayer(Graphics g) throws IOException
    {
        // Draws only when a user plane instance exists.
        if (UserPlane.getInstance() != null)
            UserPlane.getInstance().getUnitSprite().paint(g);
    }

    /**
     * Draw Fire
     */
    public void renderFire(Graphics g)
    {
        // Enemy shots are painted before user shots, so user shots appear on top. The three
        // explosion sprites are optional and drawn only when present.
        GameController.getInstance().managerEnemyFire.paint(g, 0, 20);
        GameController.getInstance().managerUserFire.paint(g, 0, 20);
        if (CollisionHandler.getExplosionSprite() != null)
        {
            CollisionHandler.getExplosionSprite().paint(g);
        }
        if (CollisionHandler.getExplosionBossSprite() != null)
        {
            CollisionHandler.getExplosionBossSprite().paint(g);
        }
        if (CollisionHandler.getExplosionUserSprite() != null)
        {
            CollisionHandler.getExplosionUserSprite().paint(g);
        }
    }

    /**
     * Draw Enemy
     */
    public void renderEnemy(Graphics g) throws IOException
    {
        // Ground units are painted first, so boss, enemy and bonus sprites cover them.
        GameController.getInstance().managerGroundPlane.paint(g, 0, 20);
        GameController.getInstance().managerBossPlane.paint(g, 0, 20);
        GameController.getInstance().managerEnemyPlane.paint(g, 0, 20);
        GameController.getInstance().managerBonusPlane.paint(g, 0, 20);
    }

    /**
     * Set plane movies and speeds
     */

    public void checkKeys(int i)
    {
        // Moves the plane from the current key states. Nothing moves until the current screen
        // index is above 1. The top bound is y > 20 and the bottom bound is Y_HIGH_BOUND minus the
        // plane height minus 20. Horizontal bounds are 0 and X_HIGH_BOUND minus the plane width.
        this.planeLocation = UserPlane.getInstance().getLocation();//Location of user plane

        // Key states are read once into kpress for the direction tests. The non-zero test below
        // reads them a second time.
        int kpress = getKeyStates();

        if (EnviromentGenerator.getInstance().getCurrentScreen() > 1)
        {
            if (getKeyStates() != 0)
            {
                this.planeLocation = UserPlane.getInstance().getLocation(); //Refreshing of plane Location

                // UP takes precedence over DOWN, DOWN over LEFT, and LEFT over RIGHT through the
                // else-if chain. LEFT and RIGHT held without a vertical key therefore move left.
                if ((kpress & GameCanvas.UP_PRESSED) != 0)
                {     // UP key
                    if ((kpress & GameCanvas.UP_PRESSED) != 0 && this.planeLocation.getY() > 20)
                    {

                        UserPlane.getInstance().setUserState(Constants.forward);
                        UserPlane.getInstance().getUnitSprite().setFrame(1);
                        UserPlane.getInstance().setDirection(1);
                        UserPlane.getInstance().setSpeed(5);
                        UserPlane.getInstance().move();
                    }
                    // The diagonal checks are separate ifs after the straight move. With UP and
                    // RIGHT held, the plane moves twice in one frame, first straight at speed 5
                    // and then with direction 6 at speed 3, and ends with state forward_right and
                    // frame 5.
                    if ((kpress & GameCanvas.UP_PRESSED) != 0 && (kpress & GameCanvas.RIGHT_PRESSED) != 0 && this.planeLocation.getY() > 20 && this.planeLocation.getX() < Constants.X_HIGH_BOUND - this.planeLocation.getWidth())
                    {

                        UserPlane.getInstance().setUserState(Constants.forward_right);
                        UserPlane.getInstance().getUnitSprite().setFrame(5);
                        UserPlane.getInstance().setDirection(6);
                        UserPlane.getInstance().setSpeed(3);
                        UserPlane.getInstance().move();
                    }

                    if ((kpress & GameCanvas.UP_PRESSED) != 0 && (kpress & GameCanvas.LEFT_PRESSED) != 0 && this.planeLocation.getY() > 20 && this.planeLocation.getX() > 0)
                    {

                        UserPlane.getInstance().setUserState(Constants.forward_left);
                        UserPlane.getInstance().getUnitSprite().setFrame(4);
                        UserPlane.getInstance().setDirection(5);
                        UserPlane.getInstance().setSpeed(3);
                        UserPlane.getInstance().move();
                    }
                }

                else if ((kpress & GameCanvas.DOWN_PRESSED) != 0)
                {    //DOWN key
                    // DOWN sets the idle state and frame 11, then nextFrame() advances the sprite
                    // one step along its frame sequence after the move.
                    if (this.planeLocation.getY() < Constants.Y_HIGH_BOUND - this.planeLocation.getHeight() - 20)
                    {

                        UserPlane.getInstance().setUserState(Constants.idle);
                        UserPlane.getInstance().getUnitSprite().setFrame(11);
                        UserPlane.getInstance().setDirection(2);
                        UserPlane.getInstance().setSpeed(5);
                        UserPlane.getInstance().move();
                        UserPlane.getInstance().getUnitSprite().nextFrame();
                    }

                    // Diagonal down-moves stack on the straight down move in the same way as the
                    // UP diagonals, at speed 3.
                    if ((kpress & GameCanvas.DOWN_PRESSED) != 0 && (kpress & GameCanvas.RIGHT_PRESSED) != 0 && this.planeLocation.getY() < Constants.Y_HIGH_BOUND - this.planeLocation.getHeight() - 20 &&
                            this.planeLocation.getX() < Constants.X_HIGH_BOUND - this.planeLocation.getWidth())
                    {

                        UserPlane.getInstance().setUserState(Constants.right);
                        UserPlane.getInstance().getUnitSprite().setFrame(3);
                        UserPlane.getInstance().setDirection(8);
                        UserPlane.getInstance().setSpeed(3);
                        UserPlane.getInstance().move();
                    }

                    if ((kpress & GameCanvas.DOWN_PRESSED) != 0 && (kpress & GameCanvas.LEFT_PRESSED) != 0 && this.planeLocation.getY() < Constants.Y_HIGH_BOUND - this.planeLocation.getHeight() - 20 && this.planeLocation.getX() > 0)
                    {

                        UserPlane.getInstance().setUserState(Constants.left);
                        UserPlane.getInstance().getUnitSprite().setFrame(2);
                        UserPlane.getInstance().setDirection(7);
                        UserPlane.getInstance().setSpeed(3);
                        UserPlane.getInstance().move();
                    }
                }

                else if ((kpress & GameCanvas.LEFT_PRESSED) != 0)
                {   //LEFT key
                    // The left move only happens while x is still above 0, so the plane can stop
                    // just past the edge by at most one step.
                    if (this.planeLocation.getX() > 0)
                    {

                        UserPlane.getInstance().setUserState(Constants.left);
                        UserPlane.getInstance().getUnitSprite().setFrame(2);
                        UserPlane.getInstance().setDirection(3);
                        UserPlane.getInstance().setSpeed(5);
                        UserPlane.getInstance().move();
                    }
                }

                else if ((kpress & GameCanvas.RIGHT_PRESSED) != 0 && this.planeLocation.getX() < Constants.X_HIGH_BOUND - this.planeLocation.getWidth())
                {    //RIGHT KEY action

                    UserPlane.getInstance().setUserState(Constants.right);
                    UserPlane.getInstance().getUnitSprite().setFrame(3);
                    UserPlane.getInstance().setDirection(4);
                    UserPlane.getInstance().setSpeed(5);
                    UserPlane.getInstance().move();
                }

                try
                {
                    // Draws the plane straight into the off-screen buffer after moving. paintAll()
                    // paints it again later in the same frame.
                    this.renderPlayer(this.getGraphics());
                }
                catch (IOException exception)
                {
                    exception.printStackTrace();
                }
            }
            else if ((this.planeLocation.getY() <= Constants.Y_HIGH_BOUND - this.planeLocation.getHeight() - 20))
            {//Stopped with no key
                UserPlane.getInstance().getUnitSprite().setFrame(0);
                UserPlane.getInstance().setDirection(2);
                UserPlane.getInstance().setSpeed(1);
                UserPlane.getInstance().move();
            }
            // Cleared on every frame that passes the screen check, so the lock bonus below can
            // only be spawned on frames where the screen index is still 1 or less.
            playerLock = false;
        }

        // Spawns a single Bonus of kind 4. It is registered both in the bonus list and in the
        // bonus layer manager so it is updated and drawn. It is centred horizontally on x = 88,
        // three plane-heights above Y_HIGH_BOUND.
        if ((MainCanvas.playerLockCounter == 0) && playerLock)
        {
            Bonus lock = new Bonus(4);
            GameController.getInstance().bonusList.addBonus(lock);
            GameController.getInstance().managerBonusPlane.append(lock.getUnitSprite());
            lock.setLocation(new Location(88 - lock.getUnitSprite().getWidth() / 2,
                    Constants.Y_HIGH_BOUND - 3 * UserPlane.getInstance().getLocation().getHeight(), lock.getUnitSprite().getWidth(), lock.getUnitSprite().getHeight()), lock.getUnitSprite());
            playerLock = false;
            playerLockCounter = 1;
        }

    }

    /**
     * Generate Fire when a key pressed
     */
    @Override
    protected void keyPressed(int keyCode)
    {
        // Raw device codes are first translated by the key adapter; the switch below compares only
        // the translated codes.
        int key = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        bonusCount = CollisionHandler.getInstance().getBonusCount();
        // Counted before the switch, so pause presses and unhandled keys also flip the parity that
        // the fire case tests.
        keyPressCount++;
        switch (key)
        {
            // Either pause code triggers a garbage collection before opening the pause menu and
            // returns without firing.
            case -202:
            case 209:
                Runtime.getRuntime().gc();
                mainMidlet.openPauseMenu();
                return;

            // Example: a fresh canvas gets a fire press (count 1, odd, no shot) and then another
            // (count 2, even, shoots). A pause press between them would shift which presses shoot.
            case 205:
            case 225:
                // only every second fire key press shoots
                if (EnviromentGenerator.getInstance().getCurrentScreen() > 1 && this.keyPressCount % 2 == 0)
                {
                    // Volley size follows the bonus count: 0 gives one shot, 1 gives two, 2 gives
                    // three, and any other value, including 3 and above, gives the four-shot
                    // default. Each shot is added to UserFireList and its sprite to
                    // managerUserFire, and clearLayers() empties both.
                    switch (this.bonusCount)
                    {
                        case 0: {

                            // Single shot placed 1 pixel left and 15 pixels above the plane's fire
                            // location, using that location's width and height.
                            this.userFire = new Fire(15);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(
                                    UserPlane.getInstance().getFireLocation().getX() - 1,
                                    UserPlane.getInstance().getFireLocation().getY() - 15, UserPlane.getInstance().getFireLocation().getWidth(),
                                    UserPlane.getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());
                            break;
                        }

                        case 1: {  //2 Fire yapar

                            // The pair is offset 12 pixels left and 8 pixels right of the fire
                            // location, both 15 pixels up. The gap is 20 pixels.
                            this.userFire = new Fire(15);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(
                                    UserPlane.getInstance().getFireLocation().getX() - 12,
                                    UserPlane.getInstance().getFireLocation().getY() - 15, UserPlane.getInstance().getFireLocation().getWidth(), UserPlane
                                    .getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());

                            this.userFire = new Fire(15);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(UserPlane.getInstance().getFireLocation().getX() + 8, UserPlane.getInstance().getFireLocation().getY() - 15,
                                    UserPlane.getInstance().getFireLocation().getWidth(), UserPlane.getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());
                            break;
                        }

                        case 2: {

                            // The side shots are Fire(13) at offsets -20 and +18. The centre shot
                            // is Fire(19) at -2 and starts 25 pixels up instead of 15, so it leads
                            // the volley by 10 pixels.
                            this.userFire = new Fire(13);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(
                                    UserPlane.getInstance().getFireLocation().getX() - 20,
                                    UserPlane.getInstance().getFireLocation().getY() - 15, UserPlane.getInstance().getFireLocation().getWidth(),
                                    UserPlane.getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());

                            this.userFire = new Fire(19);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(
                                    UserPlane.getInstance().getFireLocation().getX() - 2,
                                    UserPlane.getInstance().getFireLocation().getY() - 25,
                                    UserPlane.getInstance().getFireLocation().getWidth(), UserPlane.getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());

                            this.userFire = new Fire(13);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(UserPlane.getInstance().getFireLocation().getX() + 18,
                                    UserPlane.getInstance().getFireLocation().getY() - 15, UserPlane.getInstance().getFireLocation().getWidth(), UserPlane
                                    .getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());
                            break;
                        }

                        default: {
                            // Four shots across the plane at x offsets -20, -11, +9 and +18, all
                            // 15 pixels up. The outer two use different Fire kinds (14 and 20)
                            // from the inner pair (15).
                            this.userFire = new Fire(14);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(
                                    UserPlane.getInstance().getFireLocation().getX() - 20,
                                    UserPlane.getInstance().getFireLocation().getY() - 15, UserPlane.getInstance().getFireLocation().getWidth(), UserPlane
                                    .getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());

                            this.userFire = new Fire(15);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(
                                    UserPlane.getInstance().getFireLocation().getX() - 11,
                                    UserPlane.getInstance().getFireLocation().getY() - 15, UserPlane.getInstance().getFireLocation().getWidth(),
                                    UserPlane.getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());

                            this.userFire = new Fire(15);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(UserPlane.getInstance().getFireLocation().getX() + 9,
                                    UserPlane.getInstance().getFireLocation().getY() - 15,
                                    UserPlane.getInstance().getFireLocation().getWidth(), UserPlane.getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());

                            this.userFire = new Fire(20);
                            GameController.getInstance().UserFireList.addFire(this.userFire);
                            GameController.getInstance().managerUserFire.append(this.userFire.getUnitSprite());
                            this.fireLocation = new Location(UserPlane.getInstance().getFireLocation().getX() + 18,
                                    UserPlane.getInstance().getFireLocation().getY() - 15, UserPlane.getInstance().getFireLocation().getWidth(), UserPlane
                                    .getInstance().getFireLocation().getHeight());
                            this.userFire.setLocation(this.fireLocation, this.userFire.getUnitSprite());
                            break;
                        }
                    }
                }
        }


    }


    /**
     * Resets the controller's idle state before applying this frame's keys, so movement set up in
     * checkKeys replaces it. checkKeys reads key states itself.
     */
    public void playerAct(int key)
    {
        GameController.getInstance().setPlayerIdle();
        this.checkKeys(key);
    }


    /**
     * Rebuilds the three environment layers for the current level. The ground particle map is made
     * from LevelCreator.getCurrentLevel(), so the level must be set before this runs.
     */
    public void createLayers()
    {
        long startTime = System.currentTimeMillis();
        this.backGroundLayer = EnviromentGenerator.getInstance().createBackGroundBoard();
        this.starLayer = EnviromentGenerator.getInstance().createStarBoard();

        this.groundLayer = EnviromentGenerator.getInstance().createGroundParticleBoard(
                EnviromentGenerator.getInstance().createGroundParticleMap(0, LevelCreator.getCurrentLevel()));


        // Managers are created only when all three are null, as they are after clearManagers().
        // Otherwise the new layers are appended to the existing managers.
        if (EnviromentGenerator.getInstance().managerBackGround == null
                && EnviromentGenerator.getInstance().managerStarParticle == null && EnviromentGenerator.getInstance().managerGroundParticle == null)
            EnviromentGenerator.getInstance().createBackGroundManagers();

        EnviromentGenerator.getInstance().managerBackGround.append(this.backGroundLayer);
        EnviromentGenerator.getInstance().managerStarParticle.append(this.starLayer);
        EnviromentGenerator.getInstance().managerGroundParticle.append(this.groundLayer);

        // Bars are adjusted after the layers are in place; the elapsed time is recorded in
        // createLayersTime.
        CollisionHandler.getInstance().adjustGamePlayBars();
        MainCanvas.createLayersTime = System.currentTimeMillis() - startTime;
    }

    /**
     * Drops the three environment managers and this canvas's layers. The next createLayers() or
     * executeGame() frame then builds fresh managers instead of appending to the old ones.
     */
    public void clearManagers()
    {
        EnviromentGenerator.getInstance().managerBackGround = null;
        EnviromentGenerator.getInstance().managerStarParticle = null;
        EnviromentGenerator.getInstance().managerGroundParticle = null;
        this.backGroundLayer = null;
        this.starLayer = null;
        this.groundLayer = null;
    }

    /**
     * Empties every layer manager and unit list and restores the player to its start state,
     * recording the elapsed time in clearLayersTime. Environment managers are cleared only when
     * all three exist. The controller managers are cleared unconditionally.
     */
    public void clearLayers()
    {
        long startTime = System.currentTimeMillis();
        int i;
        if (EnviromentGenerator.getInstance().managerBackGround != null && EnviromentGenerator.getInstance().managerStarParticle != null
                && EnviromentGenerator.getInstance().managerGroundParticle != null)
        {
            // Each loop walks from the last index down to 0. Removing the top entry each time
            // leaves the indices still to visit unchanged.
            for (i = EnviromentGenerator.getInstance().managerBackGround.getSize() - 1; i >= 0; i--)
            {
                EnviromentGenerator.getInstance().managerBackGround.remove(EnviromentGenerator.getInstance().managerBackGround.getLayerAt(i));
            }
            for (i = EnviromentGenerator.getInstance().managerStarParticle.getSize() - 1; i >= 0; i--)
            {
                EnviromentGenerator.getInstance().managerStarParticle.remove(EnviromentGenerator.getInstance().managerStarParticle.getLayerAt(i));
            }
            for (i = EnviromentGenerator.getInstance().managerGroundParticle.getSize() - 1; i >= 0; i--)
            {
                EnviromentGenerator.getInstance().managerGroundParticle.remove(EnviromentGenerator.getInstance().managerGroundParticle.getLayerAt(i));
            }
        }

        for (i = GameController.getInstance().managerBossPlane.getSize() - 1; i >= 0; i--)
        {
            GameController.getInstance().managerBossPlane.remove(GameController.getInstance().managerBossPlane.getLayerAt(i));
        }

        for (i = GameController.getInstance().managerEnemyPlane.getSize() - 1; i >= 0; i--)
        {
            GameController.getInstance().managerEnemyPlane.remove(GameController.getInstance().managerEnemyPlane.getLayerAt(i));
        }

        for (i = GameController.getInstance().managerGroundPlane.getSize() - 1; i >= 0; i--)
        {
            GameController.getInstance().managerGroundPlane.remove(GameController.getInstance().managerGroundPlane.getLayerAt(i));
        }

        for (i = GameController.getInstance().managerBonusPlane.getSize() - 1; i >= 0; i--)
        {
            GameController.getInstance().managerBonusPlane.remove(GameController.getInstance().managerBonusPlane.getLayerAt(i));
        }

        for (i = GameController.getInstance().managerEnemyFire.getSize() - 1; i >= 0; i--)
        {
            GameController.getInstance().managerEnemyFire.remove(GameController.getInstance().managerEnemyFire.getLayerAt(i));
        }

        for (i = GameController.getInstance().managerUserFire.getSize() - 1; i >= 0; i--)
        {
            GameController.getInstance().managerUserFire.remove(GameController.getInstance().managerUserFire.getLayerAt(i));
        }

        // The timer of each enemy, ground unit and boss is cancelled before the entry is deleted
        // from its list. Bonuses and shots are deleted without any timer call.
        for (i = GameController.getInstance().enemyPlaneList.getNoItems() - 1; i >= 0; i--)
        {
            GameController.getInstance().enemyPlaneList.retrieveEnemyPlane(i).getTimer().cancel();
            GameController.getInstance().enemyPlaneList.deleteEnemyPlaneByIndex(i);
        }

        for (i = GameController.getInstance().groundUnitList.getNoItems() - 1; i >= 0; i--)
        {
            GameController.getInstance().groundUnitList.retrieveGroundUnit(i).getTimer().cancel();
            GameController.getInstance().groundUnitList.deleteGroundUnitIndex(i);
        }

        for (i = GameController.getInstance().bossPlaneList.getNoItems() - 1; i >= 0; i--)
        {
            GameController.getInstance().bossPlaneList.retrieveBossUnit(i).getTimer().cancel();
            GameController.getInstance().bossPlaneList.deleteBossIndex(i);
        }

        for (i = GameController.getInstance().bonusList.getNoItems() - 1; i >= 0; i--)
        {
            GameController.getInstance().bonusList.deleteBonusByIndex(i);
        }

        for (i = GameController.getInstance().UserFireList.getNoItems() - 1; i >= 0; i--)
        {
            GameController.getInstance().UserFireList.deleteFireIndex(i);
        }

        for (i = GameController.getInstance().EnemyFireList.getNoItems() - 1; i >= 0; i--)
        {
            GameController.getInstance().EnemyFireList.deleteFireIndex(i);
        }

        // The ground layer index is set back to 0 and all pending collision timer tasks are
        // deleted, again from the end of the list.
        EnviromentGenerator.groundLayerIndex = 0;
        for (i = CollisionHandler.getInstance().timerTaskList.getNoItems() - 1; i >= 0; i--)
        {
            CollisionHandler.getInstance().timerTaskList.deleteTimerTaskByIndex(i);
        }
        // Defence is restored to 100 while health keeps its current value. The bars are set to
        // match, and the bonus count goes to 0, so the next volley is a single shot.
        UserPlane.getInstance().setDefense(100);
        UserPlane.getInstance().setHealth(UserPlane.getInstance().getHealth());
        CollisionHandler.getInstance().getHitPointBar().setValue(100);
        CollisionHandler.getInstance().getHealthBar().setValue(UserPlane.getInstance().getHealth());
        CollisionHandler.getInstance().getBonusBar().setValue(0);
        CollisionHandler.getInstance().setBonusCount(0);
        // The start position is centred near x = 88 (plus one pixel), on the same bottom bound
        // that checkKeys stops at: Y_HIGH_BOUND minus the plane height minus 20.
        this.resetLocation = new Location(
                88 - UserPlane.getInstance().getUnitSprite().getWidth() / 2 + 1,
                Constants.Y_HIGH_BOUND - UserPlane.getInstance().getUnitSprite().getHeight() - 20,
                UserPlane.getInstance().getUnitSprite().getWidth(), UserPlane.getInstance().getUnitSprite().getHeight());
        UserPlane.getInstance().setLocation(this.resetLocation, UserPlane.getInstance().getUnitSprite());
        MainCanvas.clearLayersTime = System.currentTimeMillis() - startTime;
    }

    /**
     * Keeps the boss hit-point bar attached to the boss at list index 0, so at least one boss must
     * be in the list. The bar is centred on the boss, shifted 38 pixels right and placed 13 pixels
     * below the boss's y. Example: a boss at x 40 with width 60 and a bar width of 30 gives 40 +
     * 30 - 15 + 38 = 93.
     */
    public void bossHealthBarMove()
    {
        CollisionHandler.getInstance().getBossHitPointBar().setLocation(
                GameController.getInstance().bossPlaneList.retrieveBossUnit(0).getLocation().getX() +
                        GameController.getInstance().bossPlaneList.retrieveBossUnit(0).getLocation().getWidth() / 2
                        - CollisionHandler.getInstance().getBossHitPointBar().getWidth() / 2.0 + 38.0,
                GameController.getInstance().bossPlaneList.retrieveBossUnit(0).getLocation().getY() + 13.0);
    }

    /**
     * Repaint screen to animate again.
     */
    public void executeGame() throws IOException
    {
        // Runs one level. It stops when the canvas is no longer running, the boss dies, the user
        // dies or a restart is requested, and run() decides what follows.
        while (running && !MainCanvas.bossDead &&
                !CollisionHandler.getInstance().isUserDead() && !MainCanvas.restartGame)
        {
            long startTime = System.currentTimeMillis();

            // While the app is paused, no state is updated or painted, but the loop still sleeps,
            // so it keeps polling about every 40 ms.
            if (!CaptainSkull.pauseApp)
            {
                int kpress = getKeyStates();

                // Managers are recreated if all three were cleared, so painting never meets null
                // environment managers after clearManagers().
                if (EnviromentGenerator.getInstance().managerBackGround == null && EnviromentGenerator.getInstance().managerStarParticle == null
                        && EnviromentGenerator.getInstance().managerGroundParticle == null)
                    EnviromentGenerator.getInstance().createBackGroundManagers();

                MainCanvas.levelCreator.generateLevel();

                // While the plane has defence, the order is: auto-fire, boss bar, player input,
                // enemy fire, enemy updates, then collisions. Collisions therefore see this
                // frame's positions. With no defence, only the enemies keep acting.
                if (UserPlane.getInstance().getDefence() > 0)
                {
                    // The injected key goes through keyPressed like a real press. It raises
                    // keyPressCount and so also obeys the every-second-press parity rule.
                    if ((this.frameCounter % Constants.autoFireRate) == 0 && MainCanvas.autoFireTime)
                        this.keyPressed(Canvas.KEY_NUM5);

                    if (CollisionHandler.getInstance().bossHitPointBar.getVisible())
                        this.bossHealthBarMove();
                    this.playerAct(kpress);
                    GameController.getInstance().generateFireAll();
                    GameController.getInstance().actEnemyLifeCycle();
                    CollisionHandler.getInstance().collideCheck();
                    this.frameCounter++;
                }
                else
                {
                    GameController.getInstance().actEnemyLifeCycle();
                }
                // Everything is drawn into the off-screen buffer first, and flushGraphics() then
                // shows the whole frame at once.
                this.paintAll();

                this.flushGraphics();
            }

            long totalTime = System.currentTimeMillis() - startTime;

            // Capping the work time at 40 keeps the sleep argument non-negative. Example: a 15 ms
            // frame sleeps 25 ms, so frames start about every 40 ms (about 25 per second). A 60 ms
            // frame sleeps 0.
            if (totalTime > 40)  //changable for the execution speed.
                totalTime = 40;
            try
            {
                Thread.sleep(40 - totalTime);
            }
            catch (InterruptedException ie)
            {
                ie.printStackTrace();
            }
        }

    }

    /**
     * Drives the whole game session level by level until it ends or the app stops. Each pass
     * either finishes the game, shows the sound check for level 0, runs a level, or shows the
     * level-complete screen.
     */
    public void run()
    {

        while (running && MainCanvas.mainMidlet.startApp)
        {

            // The game ends on the user's death or on a boss death in Constants.lastLevel. The
            // last score is saved, and the saved level and score entries are removed.
            if (CollisionHandler.getInstance().isUserDead() || (MainCanvas.bossDead && LevelCreator.getCurrentLevel() == Constants.lastLevel))
            {
                JBManager.getInstance().gameSettings.putAndSave("score:mylast",
                        Integer.toString(CollisionHandler.getInstance().scorePoint));

                try
                {
                    // A missing or non-numeric stored top score makes parseInt throw. The catch
                    // then stores the current score as the new top score.
                    if (Integer.parseInt(JBManager.getInstance().gameSettings.get("score:mytop")) <
                            CollisionHandler.getInstance().scorePoint)
                    {
                        JBManager.getInstance().gameSettings.putAndSave("score:mytop",
                                Integer.toString(CollisionHandler.getInstance().scorePoint));
                    }
                }
                catch (Exception e)
                {
                    JBManager.getInstance().gameSettings.putAndSave("score:mytop",
                            Integer.toString(CollisionHandler.getInstance().scorePoint));
                }
                JBManager.getInstance().gameSettings.remove("lastLevel");
                JBManager.getInstance().gameSettings.remove("lastScore");
                // After the score screen action is queued, the thread returns, which ends the
                // session loop.
                MainCanvas.mainMidlet.openPauseMenu();
                JBManager.getInstance().addAction(new JBAction(this, "TOP:T0"));
                MainCanvas.mainMidlet.onMainMenu();
                return;
            }

            // For level 0 with the user alive, the sound check screen is shown and this thread
            // blocks in joinThread() until it ends. levelNumber is reset so the game starts at the
            // first level.
            if (LevelCreator.getCurrentLevel() == 0 && !CollisionHandler.getInstance().isUserDead())
            {
                this.soundCheck = null;
                this.levelNumber = 0;

                MainCanvas.startScreen = true;
                try
                {
                    this.soundCheck = new SoundCheckScreen(MainCanvas.mainMidlet);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                this.soundCheck.show();

                this.soundCheck.joinThread();
            }
            // The chosen level is set before executeGame(), whose generateLevel() and any
            // createLayers() calls read it.
            LevelCreator.setCurrentLevel(this.levelNumber);

            try
            {
                this.executeGame();
            }
            catch (IOException exception)
            {
                exception.printStackTrace();
            }

            // After a boss death short of the last level, the level-complete screen is shown and
            // the thread blocks on it. levelNumber is advanced, so the next pass skips the sound
            // check and starts the following level.
            if (MainCanvas.bossDead && LevelCreator.getCurrentLevel() != Constants.lastLevel)
            {
                this.levelPass = null;

                try
                {
                    this.levelPass = new LevelCompleteCanvas(MainCanvas.mainMidlet, true);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                Display.getDisplay(MainCanvas.mainMidlet).setCurrent(this.levelPass);
                this.levelNumber++;
                this.levelPass.joinThread();
            }
        }
    }
    /**
     * Reports the canvas as shown while either of its own overlay screens, the level-complete or
     * the sound check screen, is on display, not just while the canvas itself is current.
     */
    @Override
    public boolean isShown()
    {
        boolean shownValue = super.isShown();
        if (this.levelPass != null)
            shownValue = shownValue || this.levelPass.isShown();

        if (this.soundCheck != null)
            shownValue = shownValue || this.soundCheck.isShown();
        return shownValue;
    }
}
