/*
 * Places the back and settings icons at the top-left of the playing screen and sends their taps to
 * PlayingScreen. init computes posCenter and lays out both icons from it, with the settings icon
 * one and a half icon widths to the right of back.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.scene.PlayingScreen;

import core.GUI;

public class GroupPlayingFeatureButtons extends Group {
    // ============== CONSTANTS ================
    final public Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);

    // ============= ATTRIBUTEs ===============
    public Image btnBack, btnSetting;
    public Image btnEffectSoundOff, btnBackgroundSoundOff;
    public Image btnEffectSoundOn, btnBackgroundSoundOn;
    public Vector2 posCenter;
    public PlayingScreen screen;

    //  ============== METHODs ================
    public GroupPlayingFeatureButtons(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // Icon centre worked out as 60 units plus half an icon in from the left, and 25 units plus
        // half an icon down from the top.
        posCenter = new Vector2(60f + BTN_SIZE.x / 2f, Config.HEIGHT - BTN_SIZE.y / 2f - 25);
        btnBack = GUI.createImage(Assets.buttons.findRegion("btnBack"), BTN_SIZE.x, BTN_SIZE.y);
        btnSetting = GUI.createImage(Assets.buttons.findRegion("btnSetting"), BTN_SIZE.x, BTN_SIZE.y);
        btnBack.setPosition(posCenter.x, posCenter.y, Align.center);
        // An offset of 1.5 widths leaves a gap of half an icon between the two icons.
        btnSetting.setPosition(posCenter.x + BTN_SIZE.x * 1.5f, posCenter.y, Align.center);

        Tweens.touch(btnBack, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBackToMenu();
            }
        });

        Tweens.touch(btnSetting, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenPlayingSettingDialog();
            }
        });

        addActor(btnBack);
        addActor(btnSetting);
    }

    @Override
    public void setPosition(float x, float y) {
        // Overrides Group.setPosition so the group itself does not move. Only posCenter is
        // replaced, and the icons keep the positions init gave them.
        posCenter = new Vector2(x, y);
    }
}
