package core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A filled rectangle of one colour. Its alpha follows the actor's own alpha, so dialogs fade it in
 * and out with alpha actions; being touchable, it keeps taps from the actors behind it.
 */
public class ActorBackgroundOpacity extends Actor {
    private static Texture pixel;
    private final Color fillColor;

    public ActorBackgroundOpacity(float x, float y, float width, float height, Color color) {
        fillColor = new Color(color);
        setBounds(x, y, width, height);
        // All instances share one white 1x1 texture. It is made on the first construction, which
        // needs the GL context.
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            pixel = new Texture(pixmap);
            pixmap.dispose();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch's colour is copied first, because setColor changes the object getColor
        // returns.
        Color old = batch.getColor().cpy();
        // The white pixel takes the fill colour. Its alpha multiplies the fill's, the actor's and
        // the parent's: 0.6 at half fade gives 0.3.
        batch.setColor(fillColor.r, fillColor.g, fillColor.b, fillColor.a * getColor().a * parentAlpha);
        batch.draw(pixel, getX(), getY(), getWidth(), getHeight());
        // Restoring the colour keeps the actors drawn afterwards from being tinted.
        batch.setColor(old);
    }
}
