/*
 * libGDX entry point. create builds the shared SpriteBatch and loads data, assets and screen-based
 * sizes, and only then opens the menu screen; dispose frees the batch after the base Game hides
 * the current screen.
 */
package com.qualabex.tlmn;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.MenuScreen;

import core.Util;

public class TienLenMienNam extends Game {
	public SpriteBatch batcher;

    @Override
	public void create () {
        batcher = new SpriteBatch();
        GameData.load();
        Assets.load();
        Util.init();
        Config.updateSizeBaseOnScreen();
        setScreen(new MenuScreen(this));
	}

	@Override
    public void render () {
        super.render();
    }

	@Override
	public void dispose () {
		super.dispose();
		batcher.dispose();
	}

}
