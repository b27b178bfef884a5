/*
 * Places the menu's four icon buttons at fixed screen spots and routes each touch to the menu
 * screen. Shop and settings fire screen events, more-games shows the screen's
 * GroupDialogFunctionEvolving, and rating opens the store page. Button positions come from Config
 * screen sizes, not from this group's position.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.scene.MenuScreen;

import core.GUI;

public class GroupFeatureButtons extends Group {
    public MenuScreen screen;
    /**
     * Used only to compute posCenter; the buttons themselves are created at a fixed 75 by 75.
     */
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);
    public Vector2 posCenter;
    public Image btnRating, btnMoreGame, btnShop, btnSetting;

    public GroupFeatureButtons(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init(){

        // A point half an icon plus 60 px from the left and half an icon plus 25 px below the top;
        // nothing in this class reads it afterwards.
        posCenter = new Vector2(BTN_SIZE.x/2 + 60, Config.HEIGHT - BTN_SIZE.y/2 - 25);
        btnShop = GUI.createImage(Assets.buttons.findRegion("btnShop"), 75,75);
        btnRating = GUI.createImage(Assets.buttons.findRegion("btnRating"), 75,75);
        btnSetting = GUI.createImage(Assets.buttons.findRegion("btnSetting"), 75,75);
        btnMoreGame = GUI.createImage(Assets.buttons.findRegion("btnMoreGame"), 75,75);

        // Shop and rating sit 60 px above the bottom, 390 and 520 px right of centre.
        btnShop.setPosition(Config.CENTER_X + 390, 60, Align.center);
        btnRating.setPosition(Config.CENTER_X + 520, 60, Align.center);
        // Subtracting 37, about half the 75 px icon, keeps the settings icon's right edge about 60
        // px from the screen edge and its top edge 40 px below the top; more-games sits 100 px
        // further left.
        btnSetting.setPosition(Config.WIDTH - 60 - 37, Config.HEIGHT - 40 - 37, Align.center);
        btnMoreGame.setPosition(Config.WIDTH - 160 - 37, Config.HEIGHT - 40 - 37, Align.center);

        Tweens.touch(btnShop, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenShopDialog();
            }
        });

        Tweens.touch(btnSetting, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenSettingDialog();
            }
        });


        Tweens.touch(btnMoreGame, new RunnableAction() {
            @Override
            public void run() {
                screen.groupDialogFunctionEvolving.show();
            }
        });

        Tweens.touch(btnRating, new RunnableAction() {
            @Override
            public void run() {
                rateMyFuckingGame();
            }
        });

        addActor(btnShop);
        addActor(btnRating);
        addActor(btnSetting);
        addActor(btnMoreGame);
    }

    public void rateMyFuckingGame(){
        // Any exception from opening the store address is caught and printed, so a failed open
        // does not crash the menu.
        try {
            Gdx.net.openURI(Config.STORE_URL);
        } catch (Exception e) {
            System.out.println("Can not open store");
        }
    }

    // only remembers the position; the buttons keep their own placement
    @Override
    public void setPosition(float x, float y) {
        posCenter = new Vector2(x, y);
    }
}
