/*
 * Shows the current table's bet amount as a dollar-prefixed label centred on a 250x70 box near the
 * top-right corner of the screen. The text is read from PlayingData.betMoney once, when the
 * constructor runs init, so a later change to the bet needs a fresh instance or a new label.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.PlayingData;
import com.qualabex.tlmn.scene.PlayingScreen;

import core.GUI;
import core.Util;

public class GroupGameInformation extends Group {
    public PlayingScreen screen;
    /**
     * Sits 185 left of the right edge and 75 below the top edge; the box and the label both centre
     * on this point.
     */
    public final Vector2 posCenter = new Vector2(Config.WIDTH - 185, Config.HEIGHT - 75);


    public GroupGameInformation(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        Image image = GUI.createImage(Assets.playerbox.findRegion("box"), 250, 70);
        Label label = GUI.createLabel(Assets.font, String.format("$%s", Util.convertMoneyToString(PlayingData.betMoney)), Color.WHITE);

        image.setPosition(posCenter.x, posCenter.y, Align.center);
        label.setPosition(posCenter.x, posCenter.y, Align.center);
        label.setFontScale(0.4f);
        label.setAlignment(Align.center);

        addActor(image);
        addActor(label);
    }
}
