/*
 * Creates one large, bouncing play-now button on the menu. A tap calls show on the menu screen's
 * groupChoosingBetMoney.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.scene.MenuScreen;

import core.GUI;

/**
 * The menu's play-now button, which opens the stake dialog.
 */
public class GroupPlayingNow extends Group {
    // ============= ATTRIBUTES ===========
    public MenuScreen screen;


//  =========== METHODS ===========
    public GroupPlayingNow(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        Group btnPlayNow = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("playNow"), 400, 150, 260, 70);
        // Centred 560 units right of and 100 units below the screen centre.
        btnPlayNow.setPosition(Config.CENTER_X + 560, Config.CENTER_Y - 100, Align.center);
        addActor(btnPlayNow);
        Tweens.bounce2(btnPlayNow);
        Tweens.touch(btnPlayNow, new RunnableAction() {
            @Override
            public void run() {
                // groupChoosingBetMoney is looked up only when the button is tapped, so MenuScreen
                // must have built it by the first tap.
                screen.groupChoosingBetMoney.show();
            }
        });
    }
}
