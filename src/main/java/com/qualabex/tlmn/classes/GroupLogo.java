/*
 * Shows the game logo on the left of the menu with a light overlay that blinks forever, half a
 * second visible and half a second hidden.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.scene.MenuScreen;

import core.GUI;

public class GroupLogo extends Group {
    public Image logo;
    public Image logoLight;
    public MenuScreen screen;

    public GroupLogo(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        logo = GUI.createImage(Assets.logo, 450, 300);
        logoLight = GUI.createImage(Assets.logoLight, 445, 291);

        logo.setPosition(285, Config.CENTER_Y + 150, Align.center);
        // The slightly smaller light image is shifted 3 left of the logo's centre and 3.5 above
        // it.
        logoLight.setPosition(282, Config.CENTER_Y + 150 + 3.5f, Align.center);

        this.addActor(logo);
        this.addActor(logoLight);

        // Alpha jumps rather than fades, because these alpha actions have no duration.
        logoLight.addAction(Actions.forever(Actions.sequence(Actions.alpha(1), Actions.delay(0.5f), Actions.alpha(0), Actions.delay(0.5f))));
    }
}
