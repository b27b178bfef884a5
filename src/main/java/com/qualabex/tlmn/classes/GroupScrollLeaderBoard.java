/*
 * Menu-screen group for a leaderboard panel sized 500 by 700, tied to MenuScreen. Its init only
 * anchors posCenter at (350, 580).
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.data.BotData;
import com.qualabex.tlmn.scene.MenuScreen;

import java.util.ArrayList;
import java.util.List;

public class GroupScrollLeaderBoard extends Group {
    // ============= ATTRIBUTES ===========
    final public Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);
    public MenuScreen screen;

    public Vector2 posCenter;
    public List<BotData> top50Bots;
    /**
     * Fixed panel size in world units, separate from the Actor width and height of the group.
     */
    public final float WIDTH = 500, HEIGHT = 700;
    // assets
    public Image labelTitle;
    public Group leaderBoard;
    public Table tableTop50Bots;


    //  =========== METHODS ===========
    public GroupScrollLeaderBoard(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        posCenter = new Vector2(350, 580);
    }

    /**
     * Each call returns a new ArrayList, so a caller can change it without affecting later calls.
     */
    public List<BotData> getTop50BotsHighestWallet() {
        List<BotData> result = new ArrayList<>();
        return result;
    }

    public void initBotRow(Group row, BotData bot, int idx) {

    }
}
