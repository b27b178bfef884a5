package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.qualabex.tlmn.data.ArrBotData;
import com.qualabex.tlmn.data.BotData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Util {
    public static I18NBundle locale;
    /**
     * The Json is built once on first use and shared by every save and load.
     */
    private static Json json;

    /**
     * Loads the texts of the app (assets/i18n/locale*.properties).
     */
    public static void init() {
        // The bundle picks the file that matches the default locale.
        locale = I18NBundle.createBundle(Gdx.files.internal("i18n/locale"));
    }

    /**
     * Both ends are included.
     */
    public static int getRandomNumberInRange(int min, int max) {
        // For example, (1, 3) can give 1, 2 or 3.
        return MathUtils.random(min, max);
    }

    /**
     * Whole units with thousands grouped by dots: 1500000 gives "1.500.000".
     */
    public static String convertMoneyToString(double money) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        // There are no decimals, and rounding is half-even: 2.5 gives "2".
        symbols.setGroupingSeparator('.');
        return new DecimalFormat("#,##0", symbols).format(money);
    }

    /**
     * Short form with K, M and B: 5000 gives "5K", 1500000 gives "1.5M", -20000 gives "-20K".
     */
    public static String convertMoneyToShortString(double money) {
        // The sign is removed here and put back once at the end.
        double value = Math.abs(money);
        String unit = "";
        // The unit is picked before rounding, so 999999 gives "1000K".
        if (value >= 1e9) {
            value /= 1e9;
            unit = "B";
        } else if (value >= 1e6) {
            value /= 1e6;
            unit = "M";
        } else if (value >= 1e3) {
            value /= 1e3;
            unit = "K";
        }
        return (money < 0 ? "-" : "") + new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(value) + unit;
    }

    /**
     * "mm:ss", e.g. 900000 gives "15:00".
     */
    public static String convertMillisToMinuteAndSecond(long millis) {
        // Leftover milliseconds are dropped. Minutes do not wrap: 3600000 gives "60:00".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Counts the label's money text from one value to another over the given seconds.
     */
    public static void increaseNumberAnimation(final Label label, final double from, final double to, float seconds) {
        label.addAction(new TemporalAction(seconds) {
            @Override
            protected void update(float percent) {
                // Values in between are rounded to whole units by convertMoneyToString.
                label.setText(convertMoneyToString(from + (to - from) * percent));
            }
        });
    }

    public static void setAlpha(Actor actor, float alpha) {
        Color color = actor.getColor();
        // Only alpha changes; the actor's tint is kept.
        actor.setColor(color.r, color.g, color.b, alpha);
    }

    public static ParticleEffect getParticleFromInternal(String effectFile, String imagesDir) {
        ParticleEffect effect = new ParticleEffect();
        // The images the effect names are looked up in imagesDir.
        effect.load(Gdx.files.internal(effectFile), Gdx.files.internal(imagesDir));
        return effect;
    }

    public static String getCurrentTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * A new random ID; UserData stores the first one it is given, so the device keeps it.
     */
    public static String getDeviceID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The stored JSON carries no class names: the bots, made as anonymous BotData subclasses, read
     * back as BotData.
     */
    public static Json getJsonConfig() {
        if (json == null) {
            json = new Json(JsonWriter.OutputType.json);
            // No class tags are written.
            json.setTypeName(null);
            // Stored fields the classes no longer have are skipped instead of failing the load.
            json.setIgnoreUnknownFields(true);
            // Every field is written, even when it holds its default value.
            json.setUsePrototypes(false);
            // The elements of the arrBotData field are read as BotData.
            json.setElementType(ArrBotData.class, "arrBotData", BotData.class);
        }
        return json;
    }

    /**
     * "ArrBotData" gives "arrBotData".
     */
    public static String convertClassNameToFieldName(String className) {
        // An empty name throws, because there is no first character.
        return Character.toLowerCase(className.charAt(0)) + className.substring(1);
    }
}
