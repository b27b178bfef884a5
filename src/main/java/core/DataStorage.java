package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Keeps each data object as JSON in the game's preferences, under its class name.
 */
public class DataStorage {
    public static final String PREFERENCES_NAME = "TienLenMienNam";

    private static Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFERENCES_NAME);
    }

    public static <T> boolean saveData(T data, Class<T> clazz) {
        try {
            Preferences preferences = getPreferences();
            // The key is the full class name. A renamed or moved data class no longer finds what
            // was saved under its old name.
            preferences.putString(clazz.getName(), Util.getJsonConfig().toJson(data, clazz));
            preferences.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static <T> T loadData(Class<T> clazz) {
        // When nothing is stored, "{}" yields an object from the no-arg constructor with its
        // default fields.
        return Util.getJsonConfig().fromJson(clazz, loadFile(clazz.getName()));
    }

    /**
     * "{}" when nothing is stored under that name.
     */
    public static String loadFile(String name) {
        return getPreferences().getString(name, "{}");
    }
}
