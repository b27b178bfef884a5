/*
 * Places a single 514x850 character image on the menu screen, with the group centred at (1000,
 * 425).
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.scene.MenuScreen;

import core.GUI;

public class GroupModel extends Group {
    public Image girl;
    public Vector2 posCenter;
    public MenuScreen screen;

    public GroupModel(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        posCenter = new Vector2(1000, 425);
        girl = GUI.createImage(Assets.model.findRegion("girl"), 514, 850);

        // The group has no size, so centring it puts its origin at posCenter; the image is then
        // centred 100 units above that point.
        this.setPosition(posCenter.x, posCenter.y, Align.center);
        girl.setPosition(0, 100, Align.center);
        this.addActor(girl);
    }
}
