package com.qualabex.tlmn.classes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.qualabex.tlmn.scene.MenuScreen;

/**
 * Holds only a reference to the menu screen; init adds no actors.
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

    }
}
