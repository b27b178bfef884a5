/*
 * Builds the leaderboard panel: a title, a scrolling list of ranked rows and, when the player is
 * in the list, a copy of the player's row pinned beneath it. getTopBossHighestWallet merges the
 * stored bots with a snapshot of the player, sorts everyone by wallet, assigns ranks, stores the
 * player's rank back into userData and cuts the result to MAX_USERS_LEADERBOARD entries.
 * createLeaderboardRow turns one entry into a 1000-wide row with a medal for the top three ranks
 * or a numeric rank otherwise.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.data.BotData;
import com.qualabex.tlmn.data.GameData;

import core.GUI;
import core.Util;
import core.sdk.LeaderboardService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupLeaderBoard extends Table {
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);
    public List<BotData> topBots;

    public Table leaderBoard;

    public Image labelTitle;
    public Image labelHover;

    public ScrollPane scrollPaneLeaderboard;
    public ScreenAdapter screen;

    public Vector2 posCenter;

    public final float WIDTH = 450;
    public final float HEIGHT = 700;
    public final int MAX_USERS_LEADERBOARD = 50;

    public GroupLeaderBoard(ScreenAdapter screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        posCenter = new Vector2(960, 700);
        labelTitle = GUI.createImage(Assets.leaderboard.findRegion("leaderboardLabel"), 737, 160);
        labelHover = GUI.createImage(Assets.leaderboard.findRegion("leaderboardLabelHover"), 401, 48);
        leaderBoard = new Table();


        labelTitle.setPosition(posCenter.x, posCenter.y + 250, Align.center);
        labelHover.setPosition(posCenter.x, posCenter.y + 150, Align.center);


        this.addActor(labelHover);
        this.addActor(labelTitle);

        // While adding rows, remembers the entry flagged isUser and its index so the pinned copy
        // below is built from the same data.
        topBots = getTopBossHighestWallet();
        BotData user = null;
        int rowUser = -1;

        for (int i = 0; i < topBots.size(); i++) {
            Group row = createLeaderboardRow(topBots.get(i), i);
            leaderBoard.add(row);
            leaderBoard.row();

            if (topBots.get(i).isUser) {
                user = topBots.get(i);
                rowUser = i;
            }
        }


        scrollPaneLeaderboard = new ScrollPane(leaderBoard);
        // Vertical scrolling is forced and may overscroll; horizontal is neither.
        scrollPaneLeaderboard.setForceScroll(false, true);
        scrollPaneLeaderboard.setFlickScroll(true);
        scrollPaneLeaderboard.setOverscroll(false, true);

        Table scrollTable = new Table();
        scrollTable.add(scrollPaneLeaderboard).row();
        scrollTable.setSize(1000, 630);
        scrollTable.setPosition(posCenter.x, posCenter.y - 150, Align.center);

        this.addActor(scrollTable);

        // The user's own row is pinned below the scroll pane
        if (user != null) {
            Group row = createLeaderboardRow(user, rowUser);
            // Placed 500 below posCenter, under the scroll area, which is centred 150 below it.
            row.setPosition(posCenter.x, posCenter.y - 500, Align.center);

            this.addActor(row);
        }
    }

    public List<BotData> getTopBossHighestWallet() {
        LeaderboardService.getInstance().getCurrentLeaderBoard();
        List<BotData> ranking = new ArrayList<>(GameData.getInstance().arrBotData.arrBotData);

        // Snapshot of the player's current profile, flagged isUser so rows and the pinned copy can
        // pick it out; inserting it at index 0 before the stable sort means the player ranks above
        // any bot with an equal wallet.
        BotData user = new BotData() {{
            name = GameData.getInstance().userData.name;
            ID = GameData.getInstance().userData.ID;
            wallet = GameData.getInstance().userData.wallet;
            avatarID = GameData.getInstance().userData.avatarID;
            rank = GameData.getInstance().userData.rank;
            isUser = true;

        }};

        ranking.add(0, user);

        // Sorts descending by wallet; ties return 0 and keep their prior order.
        Collections.sort(ranking, (lhs, rhs) -> {
            if (rhs.wallet < lhs.wallet) {
                return -1;
            } else if (rhs.wallet > lhs.wallet) {
                return 1;
            }
            return 0;
        });

        int rankUser = -1;

        // Ranks are assigned 1-based in sorted order; the loop runs at least until the player is
        // found and, when the player is in the top 50, continues to index 49 so every shown row
        // has a rank.
        for (int i = 0; i < ranking.size(); i++) {
            ranking.get(i).rank = i + 1;

            if (ranking.get(i).ID.equals(user.ID)) {
                GameData.getInstance().userData.updateRank(i + 1);
                rankUser = ranking.get(i).rank;
            }

            // A player found at rank 50 or lower stops the loop at once, since no later rank is
            // shown.
            if (rankUser >= MAX_USERS_LEADERBOARD) {
                break;
            }

            if (rankUser != -1 && i >= (MAX_USERS_LEADERBOARD - 1)) {
                break;
            }
        }
        List<BotData> finalLeaderboard;

        // Example: a player at sorted index 59 gets rank 60, so the list becomes the top 49
        // entries followed by the player's entry, which still shows rank 60; a player within the
        // top 50 keeps the first 50 entries as they are.
        if (user.rank > MAX_USERS_LEADERBOARD) {
            finalLeaderboard = ranking.subList(0, MAX_USERS_LEADERBOARD - 1);
            finalLeaderboard.add(user);
        } else {
            finalLeaderboard = ranking.subList(0, MAX_USERS_LEADERBOARD);
        }

        return finalLeaderboard;
    }

    public Group createLeaderboardRow(BotData data, int rowID) {
        Group row = new Group();

        Image rowBg = GUI.createImage(Assets.leaderboard.findRegion("leaderboardRow"), 1000, 80);
        Label labelName = GUI.createLabel(Assets.fontVN, data.name, Color.WHITE);
        Label labelPoint = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(data.wallet), Color.WHITE);


        // Rows step 100 units down per index, starting from rowID 1; the row's size is only set to
        // 1000x84 at the end, after its children are placed.
        row.setPosition(0, (1 - rowID) * 100, Align.center);
        rowBg.setPosition(0, 0, Align.left);
        labelName.setPosition(150, 0, Align.left);
        labelName.setFontScale(0.5f);
        labelName.setAlignment(Align.left);
        // Names are confined to a 220-wide box, with the ellipsis applied to text that overflows
        // it.
        labelName.setWrap(true);
        labelName.setWidth(220);
        labelName.setEllipsis("...");


        labelPoint.setPosition(800, 0, Align.left);
        labelPoint.setFontScale(0.5f);
        labelPoint.setAlignment(Align.left);


        row.addActor(rowBg);
        row.addActor(labelName);
        row.addActor(labelPoint);


        // Ranks 1 to 3 pick the medal region by appending the rank to "leaderboardMedalTop";
        // higher ranks print the number instead.
        if (data.rank <= 3) {
            Image medal = GUI.createImage(Assets.leaderboard.findRegion("leaderboardMedalTop" + data.rank), 105, 57);

            medal.setPosition(10, 0, Align.left);

            row.addActor(medal);
        } else {
            Label labelRank = GUI.createLabel(Assets.font, String.valueOf(data.rank), Color.WHITE);
            labelRank.setPosition(20, 0, Align.left);
            labelRank.setFontScale(0.5f);
            labelRank.setAlignment(Align.left);
            row.addActor(labelRank);
        }

        row.setSize(1000, 84);

        return row;
    }
}
