/*
 * Central store of game constants and screen layout values: money amounts, integer codes for game,
 * player and card states, hand rules and comparisons, and sizes on a 1920x1080 virtual screen. The
 * non-final layout fields start from the default size when the class loads. updateSizeBaseOnScreen
 * reads Gdx.graphics, so it can only run once libGDX has started. It stretches one axis to the
 * device aspect and recomputes every derived position, so code should read positions after that
 * call rather than caching them earlier.
 */
package com.qualabex.tlmn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Config {
    public final static int PLAYER_CARD = 13;
    public final static double DAILY_REWARD_BASE_MONEY = 500_000;
    public final static double ONLINE_REWARD_BASE_MONEY = 100_000;
    public final static double MIN_WALLET_TO_GIVE_MONEY = 5000;
    public final static double MONEY_GIVEN = 100_000;
    public final static double MONEY_FOR_ADS = 100_000;
    public final static int MAX_ONLINE_REWARD_COUNTER = 5;
    /**
     * 20 * 60 * 1000 = 1,200,000 milliseconds, i.e. twenty minutes.
     */
    public final static long ONLINE_REWARD_COUNTDOWN = 20 * 60 * 1000;
    public final static String STORE_URL = "https://play.google.com/store/apps/details?id=game.tienlenmiennam";

    /**
     * Not final, because updateSizeBaseOnScreen replaces HEIGHT or WIDTH to match the device
     * aspect ratio.
     */
    public static float HEIGHT = 1080;
    public static float WIDTH = 1920;
    /**
     * Set once from the default size when the class loads; these stay stale until
     * updateSizeBaseOnScreen assigns them again.
     */
    public static float CENTER_X = WIDTH / 2;
    public static float CENTER_Y = HEIGHT / 2;
    /**
     * Bet tiers in ascending order; they are stored as doubles, so the largest tiers fit without
     * int overflow.
     */
    static final public double[] BET_MONEY = new double[]{5_000, 20_000, 100_000, 200_000, 500_000, 1_000_000, 2_000_000, 5_000_000, 10_000_000, 20_000_000, 50_000_000, 100_000_000, 200_000_000, 500_000_000, 1_000_000_000};
    static final public float PLAYER_CARD_SCALE = 1f;
    static final public float SMALL_CARD_SCALE = 0.5f;
    static final public float AVATAR_SIZE = 100;
    /*************************
     * Message
     ************************/
    static final public int MONEY_PLUS = 1;
    static final public int MONEY_MINUS = -1;
    /*************************
     * Game status
     ************************/
    static final public int GAME_NONE = -1;
    static final public int GAME_INIT = 0;
    static final public int GAME_DISTRIBUTE = 1;
    static final public int GAME_PLAYING = 2;
    static final public int GAME_COMPLETE = 3;
    /*************************
     * Player status
     ************************/
    static final public int PLAYER_INIT = 0;
    static final public int PLAYER_DISTRIBUTE = 1;// => has distribute 13 cards
    static final public int PLAYER_WAITING_TO_PLAY = 2;
    static final public int PLAYER_PLAYING = 3;// => has to play 1 round
    static final public int PLAYER_COMPLETE = 4;
    /*************************
     * Card status
     ************************/
    static final public int CARD_INIT = 0;
    static final public int CARD_DISTRIBUTE = 1;
    static final public int CARD_DISTRIBUTE_COMPLETE = 2;
    static final public int CARD_LEVELS = 4;// => 4 levels for every layout
    static final public int CARD_VALUES = 13;// => 13 cards for every layout
    static final public int CARD_PLAYING = 5;
    static final public int CARD_SELECTED = 6;
    static final public int CARD_HITTED = 7;
    static final public int CARD_REMOVED = 8;
    static final public int CARD_SHOW_ON_COMPLETE = 9;
    static final public int CARD_HEO = 13;
    /*************************
     * Type Card
     ************************/
    static final public int TYPE_THUONG = 0;
    static final public int TYPE_BAI_LON = 1;
    static final public int TYPE_CHAT_BAI = 2;
    static final public int TYPE_HEO = 3;
    static final public int TYPE_DOI_HEO = 4;
    /************************
     *  Complete Status
     ***********************/
    static final public int COMPLETE_FIRST = 0;
    static final public int COMPLETE_SECOND = 1;
    static final public int COMPLETE_THIRD = 2;
    static final public int COMPLETE_FOURTH = 3;
    static final public int COMPLETE_ANTRANG = 4;
    static final public int COMPLETE_CHAY = 5;
    static final public int COMPLETE_HITTED_ALL = 6;
    static final public int COMPLETE_GAME_SCORE = 1;
    static final public int COMPLETE_FIRST_SCORE = 2;
    static final public int COMPLETE_SECOND_SCORE = 1;
    /*************************
     * Type Sort Card
     ************************/
    static final public int SORT_ASC = 0;
    static final public int SORT_DOI = 1;
    static final public int SORT_SANH = 2;
    /*************************
     * Str Name Rules
     ************************/
    static final public int RULE_NONE = 0;
    static final public int RULE_COC = 1;
    static final public int RULE_DOI = 2;
    static final public int RULE_BACON = 3;
    static final public int RULE_TUQUY = 4;
    static final public int RULE_BADOITHONG = 5;
    static final public int RULE_BONDOITHONG = 6;
    static final public int RULE_NAMDOITHONG = 7;
    static final public int RULE_SANH = 8;
    /*************************
     * Compare Card
     ************************/
    static final public int COMPARE_NHOHON = -1;
    static final public int COMPARE_NONE = 0;
    static final public int COMPARE_LONHON = 1;
    /*************************
     * Button status
     ************************/
    static final public int BTN_STATUS_HIDE = -1;
    static final public int BTN_STATUS_SHOW = 0;
    static final public int BTN_STATUS_ACTIVE = 1;
    /**
     * Gap between the screen edges and the player boxes, used in every seat position below.
     */
    public static final float PADDING_X = 60, PADDING_Y = 40;
    static final public Vector2 PLAYER_BOX_SIZE = new Vector2(170, 200);
    static final public float PLAYER_BOX_WIDTH = 130;
    static final public float PLAYER_BOX_HEIGHT = 130;
    static final public float PLAYER_MAIN_BOX_SIZE = 180;
    static final public float BTN_WIDTH = 250;
    static final public float BTN_HEIGHT = 105;
    static final public float BADGE_WIDTH = 180;
    static final public float BADGE_SHORT_WIDTH = 135;
    static final public float BADGE_HEIGHT = 45;
    static final public float BACKGROUND_MARGIN = 20;
    static final public float BTN_ICON_SIZE = 80;
    /**
     * 13 * 4 = 52 cards in the deck.
     */
    static final public int TOTAL_CARD = (PLAYER_CARD * CARD_LEVELS);
    /**
     * Matches the six entries in each of ARR_BOARDS, ARR_BOARDS_PRICE and ARR_BOARDS_MULTIPLE,
     * which are parallel arrays indexed by board.
     */
    static final public int TOTAL_BOARDS = 6;

    /**
     * With the defaults this is {170/2 + 60, 200/2 + 40} = {145, 140}, bottom left. The other
     * seats are {1775, 594} on the right, {960, 940} at top centre and {145, 594} on the left.
     */
    static public float[] PLAYER0_POS = {PLAYER_BOX_SIZE.x / 2 + PADDING_X, PLAYER_BOX_SIZE.y / 2 + PADDING_Y};
    static public float[] PLAYER1_POS = {WIDTH - PLAYER_BOX_SIZE.x / 2 - PADDING_X, HEIGHT * 0.55f};
    static public float[] PLAYER2_POS = {WIDTH / 2, HEIGHT - PLAYER_BOX_SIZE.y / 2 - PADDING_Y};
    static public float[] PLAYER3_POS = {PLAYER_BOX_SIZE.x / 2 + PADDING_X, HEIGHT * 0.55f};
    /**
     * Indexed by seat 0 to 3. updateSizeBaseOnScreen builds new arrays instead of writing into
     * these, so a reference kept from before that call still holds the old coordinates.
     */
    static public float[][] PLAYER_POS = {PLAYER0_POS, PLAYER1_POS, PLAYER2_POS, PLAYER3_POS};

    static final public Vector2 CARD_SIZE = new Vector2(180, 255);
    /**
     * Half size, 180 * 0.5 = 90 by 255 * 0.5 = 127.5.
     */
    static final public Vector2 CARD_SIZE_SMALL = new Vector2(CARD_SIZE.x * SMALL_CARD_SCALE, CARD_SIZE.y * SMALL_CARD_SCALE);
    static final public float CARD_WIDTH_SM = 150;
    static final public float CARD_HEIGHT_SM = 200;
    public static final int AVATAR_MIN_ID = 1;
    public static final int AVATAR_MAX_ID = 20;
    public static final int USER_AVATAR_DEFAULT = 3;

    /**
     * 255 + 40 + 105 = 400 up from the bottom edge; it depends only on constants, so resizing
     * leaves it unchanged.
     */
    static public float BTN_HIT_POSITION_Y = CARD_SIZE.y + PADDING_Y + BTN_HEIGHT;
    /**
     * 320 either side of centre, which is 1280 for hit and 640 for skip at the default width.
     */
    static public float BTN_HIT_POSITION_X = CENTER_X + 320;
    static public float BTN_SKIP_POSITION_X = CENTER_X - 320;
    static public float CARD_HITTED_POS_X = CENTER_X;
    /**
     * 540 + 50 = 590 at the default height.
     */
    static public float CARD_HITTED_POS_Y = CENTER_Y + 50;
    /**
     * 255 + 40 = 295, just above the height of a full-size card.
     */
    static public float BTN_NEW_GAME_POS_Y = CARD_SIZE.y + PADDING_Y;
    public static final String[] ARR_BOARDS = new String[]{
            "T01",
            "T02",
            "T03",
            "T04",
            "T05",
            "T06"
    };
    /**
     * Price of each board at the same index as ARR_BOARDS; index 0 costs nothing.
     */
    public static final double[] ARR_BOARDS_PRICE = new double[]{
            0,
            10_000_000,
            20_000_000,
            50_000_000,
            100_000_000,
            200_000_000,
    };
    /**
     * Multiplier for each board at the same index as ARR_BOARDS; index 0 holds 0.
     */
    public static final int[] ARR_BOARDS_MULTIPLE = new int[]{
            0,
            3,
            4,
            5,
            6,
            7
    };

    /**
     * libGDX reads the int as RGBA8888, so the last byte is alpha.
     */
    public final static Color COLOR_YELLOW = new Color(0xFCCD1FFF);
    public final static Color COLOR_LABEL_NAME = new Color(0x90180BFF);

    public static void updateSizeBaseOnScreen() {
        // Height divided by width. A 2400x1080 landscape screen gives 0.45, and a portrait screen
        // of the same size gives about 2.22.
        float screenSize = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        // Taller than wide: HEIGHT stays and WIDTH grows, e.g. 1080 * 2.22 = about 2400. Otherwise
        // WIDTH stays at 1920 and HEIGHT follows it, e.g. 1920 * 0.45 = 864; a square screen makes
        // both 1920. Calling again on the same screen gives the same result, because only the axis
        // that was not changed is recomputed.
        if (screenSize > 1)
            WIDTH = HEIGHT * screenSize;
        else
            HEIGHT = WIDTH * screenSize;
        // The centres must be updated before the positions below, which read them.
        CENTER_X = WIDTH / 2;
        CENTER_Y = HEIGHT / 2;

        // The seat positions are rebuilt from the new WIDTH and HEIGHT, and PLAYER_POS is then
        // pointed at the new arrays.
        PLAYER0_POS = new float[]{PLAYER_BOX_SIZE.x / 2 + PADDING_X, PLAYER_BOX_SIZE.y / 2 + PADDING_Y};
        PLAYER1_POS = new float[]{WIDTH - PLAYER_BOX_SIZE.x / 2 - PADDING_X, HEIGHT * 0.55f};
        PLAYER2_POS = new float[]{WIDTH / 2, HEIGHT - PLAYER_BOX_SIZE.y / 2 - PADDING_Y};
        PLAYER3_POS = new float[]{PLAYER_BOX_SIZE.x / 2 + PADDING_X, HEIGHT * 0.55f};
        PLAYER_POS = new float[][]{PLAYER0_POS, PLAYER1_POS, PLAYER2_POS, PLAYER3_POS};

        // Only the X values and CARD_HITTED_POS_Y depend on the new centre; the others are
        // reassigned the same constant sums.
        BTN_HIT_POSITION_Y = CARD_SIZE.y + PADDING_Y + BTN_HEIGHT;
        BTN_HIT_POSITION_X = CENTER_X + 320;
        BTN_SKIP_POSITION_X = CENTER_X - 320;
        CARD_HITTED_POS_X = CENTER_X;
        CARD_HITTED_POS_Y = CENTER_Y + 50;
        BTN_NEW_GAME_POS_Y = CARD_SIZE.y + PADDING_Y;

    }

}
