/*
 * Holds the game's shared numeric codes, resource paths and screen limits as static final fields,
 * with no behaviour of its own. Numeric type codes restart at 1 in each group, so the same number
 * means different things in different groups and only has meaning alongside its group. The string
 * fields are absolute resource paths, such as the bonus icon path that BonusBar passes to
 * Image.createImage.
 */
package applicationPackage;

public class Constants {
    //Fire Type Specification
    public static final int fire1 = 1;
    /**
     * Fire types are numbered 1 to 20 with no gaps, and each value equals the number in its name.
     */
    public static final int fire2 = 2;
    public static final int fire3 = 3;
    public static final int fire4 = 4;
    public static final int fire5 = 5;
    public static final int fire6 = 6;
    public static final int fire7 = 7;
    public static final int fire8 = 8;
    public static final int fire9 = 9;
    public static final int fire10 = 10;
    public static final int fire11 = 11;
    public static final int fire12 = 12;
    public static final int fire13 = 13;
    public static final int fire14 = 14;
    public static final int fire15 = 15;
    public static final int fire16 = 16;
    public static final int fire17 = 17;
    public static final int fire18 = 18;
    public static final int fire19 = 19;
    public static final int fire20 = 20;

    //GroundUnit Type Specification
    public static final int groundUnit1 = 1;
    /**
     * Seven ground unit types, the same count as groundString1 to groundString7 below.
     */
    public static final int groundUnit2 = 2;
    public static final int groundUnit3 = 3;
    public static final int groundUnit4 = 4;
    public static final int groundUnit5 = 5;
    public static final int groundUnit6 = 6;
    public static final int groundUnit7 = 7;

    //EnemyPlane Type Specification
    public static final int enemyPlane1 = 1;
    /**
     * Nine enemy plane types, in parallel with enemyString1 to enemyString9.
     */
    public static final int enemyPlane2 = 2;
    public static final int enemyPlane3 = 3;
    public static final int enemyPlane4 = 4;
    public static final int enemyPlane5 = 5;
    public static final int enemyPlane6 = 6;
    public static final int enemyPlane7 = 7;
    public static final int enemyPlane8 = 8;
    public static final int enemyPlane9 = 9;

    //Boss Type Specification
    public static final int bossPlane1 = 1;
    /**
     * Four boss types, in parallel with bossString1 to bossString4.
     */
    public static final int bossPlane2 = 2;
    public static final int bossPlane3 = 3;
    public static final int bossPlane4 = 4;

    //playerPlane Type Specification
    public static final int playerType1 = 1;

    //Weapon Type -0 Specification
    public static final int weapon0 = 0;

    //Weapon Type Specification 1-5
    public static final int weapon1 = 1;
    /**
     * Weapon codes 1 to 5 follow weapon0 directly, giving six consecutive values from 0 to 5.
     */
    public static final int weapon2 = 2;
    public static final int weapon3 = 3;
    public static final int weapon4 = 4;
    public static final int weapon5 = 5;

    //Bonus Type Specification
    public static final int bonus1 = 1;
    /**
     * Bonus types run from 1 to 4.
     */
    public static final int bonus2 = 2;
    public static final int bonus3 = 3;
    public static final int bonus4 = 4;

    //Auto Fire Rate
    public static final int autoFireRate = 6;

    //Last Level
    public static final int lastLevel = 8;

    //Maximum Number and Type of Object
    public static final int MAX_NO_ENEMYPLANE = 2;
    /**
     * Maximum counts as named by the heading comment: 2 enemy planes and 3 ground units.
     */
    public static final int MAX_NO_GROUNDUNIT = 3;

    //Animation
    public static final String bossString1 = "/images/enemy/boss1.png";
    /**
     * These paths begin with a slash, so Image.createImage resolves them from the root of the
     * application's resources rather than from this class's package. A file moved inside the
     * images folder needs its constant changed here.
     */
    public static final String bossString2 = "/images/enemy/boss2.png";
    public static final String bossString3 = "/images/enemy/boss3.png";
    public static final String bossString4 = "/images/enemy/boss4.png";
    public static final String enemyString1 = "/images/enemy/enemy1.png";
    public static final String enemyString2 = "/images/enemy/enemy2.png";
    public static final String enemyString3 = "/images/enemy/enemy3.png";
    public static final String enemyString4 = "/images/enemy/enemy4.png";
    public static final String enemyString5 = "/images/enemy/enemy5.png";
    public static final String enemyString6 = "/images/enemy/enemy6.png";
    public static final String enemyString7 = "/images/enemy/enemy7.png";
    public static final String enemyString8 = "/images/enemy/enemy8.png";
    public static final String enemyString9 = "/images/enemy/enemy9.png";
    public static final String enemyfireString1 = "/images/fire/burnerEnemy1.png";
    public static final String enemyfireString2 = "/images/fire/burnerEnemy2.png";
    public static final String enemyfireString3 = "/images/fire/burnerEnemy3.png";
    public static final String enemyfireString4 = "/images/fire/burnerEnemy4.png";
    public static final String enemyfireString5 = "/images/fire/burnerEnemy5.png";
    public static final String enemyfireString6 = "/images/fire/burnerEnemy6.png";
    public static final String enemyfireString7 = "/images/fire/burnerEnemy7.png";
    public static final String userfireString1 = "/images/fire/burnerUser1.png";
    public static final String userfireString2 = "/images/fire/burnerUser2.png";
    public static final String userfireString3 = "/images/fire/burnerUser3.png";
    public static final String userfireString4 = "/images/fire/burnerUser4.png";
    public static final String groundString1 = "/images/enemy/ground1.png";
    public static final String groundString2 = "/images/enemy/ground2.png";
    public static final String groundString3 = "/images/enemy/ground3.png";
    public static final String groundString4 = "/images/enemy/ground4.png";
    public static final String groundString5 = "/images/enemy/ground5.png";
    public static final String groundString6 = "/images/enemy/ground6.png";
    public static final String groundString7 = "/images/enemy/ground7.png";
    public static final String playerString1 = "/images/animations/player1.png";
    public static final String planeExplosion = "/images/animations/planeExplosion.png";
    public static final String bulletExplosion = "/images/animations/bulletExplosion.png";
    public static final String bossExplosion = "/images/animations/bossExplosion.png";
    public static final String backgroundBoardString = "/images/background/backgroundBoard.png";
    public static final String starBoardString = "/images/background/starBoard.png";
    public static final String groundUnitBoardString = "/images/background/groundUnitBoard.png";
    public static final String screenBar1 = "/images/background/bar1.png";
    public static final String screenBar2 = "/images/background/bar2.png";
    public static final String nextLevelScreen = "/images/background/nextLevel.png";
    public static final String gameOverScreen = "/images/background/gameOver.png";
    public static final String gameStartScreen = "/images/background/enemyApproach.png";
    public static final String bonusString1 = "/images/bonus/bonus1.png";
    public static final String bonusString2 = "/images/bonus/bonus2.png";

    //Indicator String
    public static final String healthBar = "/images/background/health.png";
    /**
     * Indicator images. bonusBar is the icon that BonusBar repeats once per unit of its value.
     */
    public static final String bonusBar = "/images/background/bonus.png";
    public static final String menuBar = "/images/background/menu.png";

    //Playfield borders.
    public static final int X_LOW_BOUND = 0;
    /**
     * Horizontal limits run from 0 to 176 for a 176-pixel-wide field, with 240 as the right edge
     * for a 240-pixel-wide one.
     */
    public static final int X_HIGH_BOUND = 176;
    public static final int X_HIGH_BOUND_240 = 240;

    public static final int Y_LOW_BOUND = 0;
    public static final int Y_HIGH_BOUND = 220;

    /**
     * Paired with X_HIGH_BOUND_240, this gives a 240 by 320 field, against the 176 by 220 field of
     * the plain bounds.
     */
    public static final int Y_HIGH_BOUND_320 = 320;

    //Screen nav bar height.
    public static final int screenBarHeight = 20;

    //Units states.
    public static final int IDLE = 0;
    /**
     * Unit states are eleven distinct codes from 0 to 10, so each can be told apart by simple
     * equality or a switch.
     */
    public static final int FORWARD = 1;
    public static final int BACKWARD = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int F_LEFT = 5;
    public static final int F_RIGHT = 6;
    public static final int B_LEFT = 7;
    public static final int B_RIGHT = 8;
    public static final int T_USER = 9;
    public static final int D_USER = 10;

//stars
    public static final int DEFAULT_COLOR1 = 0xffff00;
    /**
     * Colors are packed 0xRRGGBB values as taken by Graphics.setColor. The first has full red and
     * green with no blue, and the second has full red only.
     */
    public static final int DEFAULT_COLOR2 = 0xff0000;

    //Keypad
    public static final int LEFT_PRESSED = 4;
    /**
     * Values 4 and 32 are single bits (1 << 2 and 1 << 5), so several can be set in one int and
     * each is tested with a bitwise AND rather than with equality.
     */
    public static final int RIGHT_PRESSED = 32;

    //Plane Status
    public static final int idle = 0;
    /**
     * Plane status codes reuse numbers from the unit states with other meanings. For example, left
     * is 2 here while 2 is BACKWARD above, so a value must be compared only against constants of
     * its own set.
     */
    public static final int forward = 1;
    public static final int left = 2;
    public static final int right = 3;
    public static final int forward_left = 4;
    public static final int forward_right = 5;
}
