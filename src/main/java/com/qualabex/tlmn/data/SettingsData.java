/*
 * Stores two sound switches, both on by default, saved through GameData. load reads the saved
 * copy. If anything is thrown, it installs the defaults and saves them.
 */
package com.qualabex.tlmn.data;

public class SettingsData {
    public Boolean isBackgroundSoundOn;
    public Boolean isEffectSoundOn;

    public SettingsData() {
        isBackgroundSoundOn = true;
        isEffectSoundOn = true;
    }

    public static void loadDefault() {
        GameData.getInstance().settingsData = new SettingsData();
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
    }

    public static void load() {
        try {
            GameData.loadData(SettingsData.class);
            System.out.println(GameData.getInstance().settingsData.isBackgroundSoundOn);
            if (GameData.getInstance().settingsData == null) {
                loadDefault();
            }
        } catch (Throwable t) {
            loadDefault();
            System.out.println("Saved Default SettingsData To File");
        }
    }
}
