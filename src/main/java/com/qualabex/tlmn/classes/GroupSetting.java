/*
 * Modal settings dialog with two sound toggles. It is built hidden, shown by show and dismissed by
 * hide. A darkened full-screen backdrop sits under choosingBoardModal, which holds the panel,
 * labels, toggles and close button laid out around the modal's own origin. Each toggle is a pair
 * of On and Off images at the same spot. Only the image matching the saved GameData setting is
 * attached, and a tap swaps the pair, flips the setting and saves it right away. The close button
 * calls hide, which slides the modal 300 units up and fades it before making the group invisible.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.data.SettingsData;

import core.ActorBackgroundOpacity;
import core.GUI;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GroupSetting extends Group {
    // ============= ATTRIBUTES ===========
    public final float WIDTH = 1000, HEIGHT = 500;
    final public Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);

    public Vector2 posCenter;
    public ActorBackgroundOpacity backgroundOpacity;
    public Group choosingBoardModal;
    public Image btnEffectSoundOff, btnBackgroundSoundOff;
    public Image btnEffectSoundOn, btnBackgroundSoundOn;
    public Image txtEffectSound, txtBackgroundSound;
    public ScreenAdapter screen;

    //  =========== METHODS ===========
    public GroupSetting(ScreenAdapter screen) {
        this.screen = screen;
        initDialog();
    }

    public void initDialog() {
        // Children are placed relative to choosingBoardModal's origin. A new Group has zero size,
        // so centring it puts that origin on the centre point, which makes (0,0) the middle of the
        // dialog.
        posCenter = new Vector2(0, 0);

        // Instance
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        choosingBoardModal = new Group();
        Image dialog = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);
        txtBackgroundSound = GUI.createImage(Assets.texts.findRegion("backgroundSound"), 254f, 69f);
        txtEffectSound = GUI.createImage(Assets.texts.findRegion("effectSound"), 263f, 68f);

        // Sound Btn Initiation
        btnBackgroundSoundOn = GUI.createImage(Assets.buttons.findRegion("btnBackgroundSoundOn"), BTN_SIZE.x, BTN_SIZE.y);
        btnBackgroundSoundOff = GUI.createImage(Assets.buttons.findRegion("btnBackgroundSoundOff"), BTN_SIZE.x, BTN_SIZE.y);
        btnEffectSoundOn = GUI.createImage(Assets.buttons.findRegion("btnEffectSoundOn"), BTN_SIZE.x, BTN_SIZE.y);
        btnEffectSoundOff = GUI.createImage(Assets.buttons.findRegion("btnEffectSoundOff"), BTN_SIZE.x, BTN_SIZE.y);

        // Button Close
        Group btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion("close"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 104f, 53f);

        // Position
        choosingBoardModal.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        // The backdrop is screen-sized and centred, so it covers the whole view behind the modal.
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        dialog.setPosition(0, 0, Align.center);
        // Layout in numbers: labels sit 130 left of centre, toggles 200 right, and the background
        // row is 150 above the effect row.
        txtBackgroundSound.setPosition(posCenter.x - 130, posCenter.y + 150, Align.center);
        txtEffectSound.setPosition(posCenter.x - 130, posCenter.y, Align.center);
        btnBackgroundSoundOn.setPosition(posCenter.x + 200, posCenter.y + 150, Align.center);
        // On and Off share one spot, so swapping them looks like a single button changing state.
        btnBackgroundSoundOff.setPosition(posCenter.x + 200, posCenter.y + 150, Align.center);
        btnEffectSoundOn.setPosition(posCenter.x + 200, posCenter.y, Align.center);
        btnEffectSoundOff.setPosition(posCenter.x + 200, posCenter.y, Align.center);
        // Close sits 150 below the dialog centre, under both toggle rows.
        btnClose.setPosition(0, -150, Align.center);

        // Actions for Background Sound
        Tweens.touch(btnBackgroundSoundOn, new RunnableAction() {
            @Override
            public void run() {
                // The visible image shows the current state, so tapping On switches the sound off
                // and tapping Off switches it on.
                turnOffBackgroundSound();
            }
        });
        Tweens.touch(btnBackgroundSoundOff, new RunnableAction() {
            @Override
            public void run() {
                turnOnBackgroundSound();
            }
        });

        // Actions for Effect Sound
        Tweens.touch(btnEffectSoundOn, new RunnableAction() {
            @Override
            public void run() {
                turnOffEffectSound();
            }
        });
        Tweens.touch(btnEffectSoundOff, new RunnableAction() {
            @Override
            public void run() {
                turnOnEffectSound();
            }
        });

        //  ADD ACTOR
        addActor(backgroundOpacity);
        addActor(choosingBoardModal);
        choosingBoardModal.addActor(dialog);
        choosingBoardModal.addActor(txtBackgroundSound);
        choosingBoardModal.addActor(txtEffectSound);

        // Load Sound Buttons
        if (GameData.getInstance().settingsData.isBackgroundSoundOn) {
            choosingBoardModal.addActor(btnBackgroundSoundOn);
        } else {
            choosingBoardModal.addActor(btnBackgroundSoundOff);
        }
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            choosingBoardModal.addActor(btnEffectSoundOn);
        } else {
            choosingBoardModal.addActor(btnEffectSoundOff);
        }

        choosingBoardModal.addActor(btnClose);
        // Starts invisible. show is the only method here that makes it visible.
        setVisible(false);
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });

    }

    public void turnOffBackgroundSound() {
        // Music stops at once. The flag is then written out right away so the saved setting
        // matches what the player hears.
        Assets.backgroundSound.stop();
        GameData.getInstance().settingsData.isBackgroundSoundOn = false;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        // Detach the old image before adding its partner, so only one of the pair is ever on the
        // modal.
        btnBackgroundSoundOn.remove();
        choosingBoardModal.addActor(btnBackgroundSoundOff);
    }

    public void turnOnBackgroundSound() {
        Assets.backgroundSound.play();
        GameData.getInstance().settingsData.isBackgroundSoundOn = true;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnBackgroundSoundOff.remove();
        choosingBoardModal.addActor(btnBackgroundSoundOn);
    }

    /**
     * No sound object is touched here. Only the stored effect flag and the visible image change.
     */
    public void turnOffEffectSound() {
        GameData.getInstance().settingsData.isEffectSoundOn = false;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnEffectSoundOn.remove();
        choosingBoardModal.addActor(btnEffectSoundOff);
    }

    public void turnOnEffectSound() {
        GameData.getInstance().settingsData.isEffectSoundOn = true;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnEffectSoundOff.remove();
        choosingBoardModal.addActor(btnEffectSoundOn);
    }

    /**
     * The group is made visible first so the 0.3s fade and slide can be seen. The modal moves from
     * where hide left it, 300 units above centre, down to the centre.
     */
    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(alpha(1, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(alpha(0, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f, Interpolation.sine));
        // The move and the fade run together for 0.3s. setVisible(false) is chained after the
        // fade, because hiding at once would cut the animation short.
        choosingBoardModal.addAction(sequence(alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }
}
