/*
 * Starts the game on the desktop through libGDX's LWJGL3 backend: one TienLenMienNam instance runs
 * in a window titled with the game's name, opening at 1280 by 720 pixels.
 */
package com.qualabex.tlmn;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the same game in a window.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tiến lên miền nam");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new TienLenMienNam(), config);
    }
}
