/*
 * Builds the menu's player panel: an avatar with a frame, the player's name in a box, and the
 * wallet amount beside a coin, all read from GameData when built. Tapping the avatar asks the
 * screen to open avatar selection. The update methods read GameData again to refresh the avatar,
 * name or wallet after changes elsewhere, and other classes also animate labelWallet directly.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.MenuScreen;

import core.GUI;
import core.Util;
import core.sdk.LeaderboardService;

public class GroupUser extends Group {
    public MenuScreen screen;

    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);
    public final float WIDTH = 450, HEIGHT = 700;
    public Vector2 posCenter;

    public Group groupAvatar, groupBoxWallet, groupWallet, groupName;
    public Image avatar, borderAvatar, boxAvatar, boxWallet, coin;
    public Image avatarBorder, boxLabelName;
    public Label labelWallet, labelName;

    public GroupUser(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        //init
        groupAvatar = new Group();
        // The avatar region is looked up by the numeric avatarID converted to a string.
        avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)), 200, 200);
        boxAvatar = GUI.createImage(Assets.playerbox.findRegion("boxAvatar"), 220, 220);
        borderAvatar = GUI.createImage(Assets.playerbox.findRegion("borderAvatar"), 360, 250);

        groupName = new Group();
        labelName = GUI.createLabel(Assets.fontVN, GameData.getInstance().userData.name, Config.COLOR_LABEL_NAME);
        boxLabelName = GUI.createImage(Assets.playerbox.findRegion("boxLabelName"), 300, 100);

        groupBoxWallet = new Group();
        boxWallet = GUI.createImage(Assets.playerbox.findRegion("boxMoney"), 450, 80);
        coin = GUI.createImage(Assets.prime.findRegion("coin"), 45, 45);

        groupWallet = new Group();
        labelWallet = GUI.createLabel(Assets.font, Util.convertMoneyToString(GameData.getInstance().userData.wallet), Config.COLOR_YELLOW);

        //setPosition
        groupAvatar.setPosition(Config.CENTER_X - 375, 150, Align.center);
        avatar.setPosition(0, 0, Align.center);
        boxAvatar.setPosition(0, 0, Align.center);
        borderAvatar.setPosition(0, 50, Align.center);

        groupName.setPosition(Config.CENTER_X - 375, 40, Align.center);
        boxLabelName.setPosition(0, 0, Align.center);
        labelName.setPosition(0, 10, Align.center);
        labelName.setFontScale(0.8f);

        groupBoxWallet.setPosition(Config.CENTER_X + 50, 60, Align.center);
        coin.setPosition(-180, 0, Align.center);
        boxWallet.setPosition(0, 0, Align.center);

        // The wallet label sits in its own zero-size group centered on the label, so the pulse in
        // updateLabelWallet scales the number about its center without scaling the box or the
        // coin.
        groupWallet.setPosition(Config.CENTER_X + 70, 60, Align.center);
        labelWallet.setPosition(0, 0, Align.center);
        labelWallet.setFontScale(0.5f);

        //add actor
        addActor(groupAvatar);
        addActor(groupName);
        addActor(groupBoxWallet);
        addActor(groupWallet);

        // Children are added back to front (frame, box, then avatar), so the avatar is drawn on
        // top and receives the tap.
        groupAvatar.addActor(borderAvatar);
        groupAvatar.addActor(boxAvatar);
        groupAvatar.addActor(avatar);

        groupName.addActor(boxLabelName);
        groupName.addActor(labelName);

        groupBoxWallet.addActor(boxWallet);
        groupBoxWallet.addActor(coin);
        groupWallet.addActor(labelWallet);

        //action
        Tweens.touch(avatar, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenChoosingAvatarModalEvent();
            }
        });
    }

    /**
     * Builds a fresh drawable from the region of the current avatarID; call it after GameData's
     * avatarID has changed.
     */
    public void updateUserAvatar() {
        avatar.setDrawable(new SpriteDrawable(new Sprite(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)))));
    }

    public void updateUserName() {
        labelName.setText(GameData.getInstance().userData.name);
    }

    public void updateLabelWallet() {
        // Besides updating the label, each call also sends the current wallet as the user's
        // leaderboard score.
        LeaderboardService.getInstance().updateCurrentUserScore(GameData.getInstance().userData.wallet);
        labelWallet.setText(Util.convertMoneyToString(GameData.getInstance().userData.wallet));
        // Pulses the wallet number to 1.2x and back, taking 0.2 s in total.
        groupWallet.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.scaleTo(1, 1, 0.1f)
        ));
    }
}
