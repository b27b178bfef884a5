package core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Builders for the images, buttons and labels every group is made of.
 */
public class GUI {

    /**
     * A width or height of -1 keeps the region's own size on that axis.
     */
    public static Image createImage(TextureRegion region, float width, float height) {
        Image image = new Image(region);
        // With -1 the size comes from the region: a 64x32 region with (-1, 20) gives 64x20.
        image.setSize(width == -1 ? region.getRegionWidth() : width, height == -1 ? region.getRegionHeight() : height);
        // The centre origin makes scale and rotation actions work about the middle.
        image.setOrigin(Align.center);
        return image;
    }

    public static Image createImage(Texture texture, float width, float height) {
        return createImage(new TextureRegion(texture), width, height);
    }

    /**
     * The text image sits centred on the background; the group has the background's size and
     * scales about its centre.
     */
    public static Group createButton(TextureRegion background, TextureRegion text, float width, float height, float textWidth, float textHeight) {
        Group button = new Group();
        Image backgroundImage = createImage(background, width, height);
        Image textImage = createImage(text, textWidth, textHeight);
        // The position is in the button's own coordinates: the centre of a 200x80 button is
        // 100,40.
        textImage.setPosition(width / 2, height / 2, Align.center);
        button.addActor(backgroundImage);
        button.addActor(textImage);
        // A Group takes no size from its children. Without this line, the centre origin would fall
        // at 0,0.
        button.setSize(width, height);
        button.setOrigin(Align.center);
        return button;
    }

    public static Label createLabel(BitmapFont font, String text, Color color) {
        return new Label(text, new Label.LabelStyle(font, color));
    }
}
