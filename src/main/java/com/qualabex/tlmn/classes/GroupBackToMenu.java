/*
 * Builds a confirmation overlay for leaving a game in progress: a dimmed full-screen backdrop plus
 * a dialog group holding a notice image, a cost label and two buttons. Everything is built once in
 * init and starts hidden and transparent. show and hide animate the backdrop's alpha and the
 * dialog's position and alpha together over 0.3 seconds. The continue button's action calls hide,
 * while the quit button's action hands control to the owning PlayingScreen through fireQuitGame.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.PlayingData;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.scene.PlayingScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupBackToMenu extends Group {
    public Group backToMenuModal;
    public ActorBackgroundOpacity backgroundOpacity;
    public Group btnQuit, btnContinuePlay;
    public Vector2 posCenter;
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);
    public final float WIDTH = 1000;
    public final float HEIGHT = 500;
    public PlayingScreen screen;

    public GroupBackToMenu(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // The backdrop spans Config.WIDTH by Config.HEIGHT in black at 0.8 alpha and is centred on
        // the screen below, so it dims everything behind the dialog.
        backgroundOpacity = new ActorBackgroundOpacity(0,0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        backToMenuModal = new Group();

        Image background = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);
        Image labelNotify = GUI.createImage(Assets.texts.findRegion("quitAlert"), 639, 70);
        // The cost text is formatted once, here, from the current PlayingData.betMoney doubled and
        // prefixed with a minus sign; nothing refreshes it, so it shows the stake as it was when
        // this group was constructed.
        Label labelCostMatch = GUI.createLabel(Assets.font, String.format("-%s", Util.convertMoneyToString(PlayingData.betMoney * 2)), Config.COLOR_YELLOW);

        btnContinuePlay = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("continue"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 154, 52);
        btnQuit = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion("exit"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 116, 53);

        // The dialog starts 300 units above centre; show slides it down to centre and hide slides
        // it back to this spot.
        backToMenuModal.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        // Children of the dialog are placed relative to the dialog's origin, which the aligned
        // call above puts at the screen centre, so 0,0 is the middle of the dialog.
        background.setPosition(0, 0, Align.center);
        labelNotify.setPosition(0, 150, Align.center);
        labelCostMatch.setPosition(0, 0, Align.center);
        labelCostMatch.setAlignment(Align.center);
        labelCostMatch.setFontScale(0.8f);
        btnContinuePlay.setPosition(150, -150, Align.center);
        btnQuit.setPosition(-150, -150, Align.center);

        addActor(backgroundOpacity);
        addActor(backToMenuModal);
        backToMenuModal.addActor(background);
        backToMenuModal.addActor(labelNotify);
        backToMenuModal.addActor(labelCostMatch);
        backToMenuModal.addActor(btnContinuePlay);
        backToMenuModal.addActor(btnQuit);

        // Zero-duration alpha actions make both parts fully transparent on their first update, so
        // show always fades in from zero.
        backgroundOpacity.addAction(Actions.alpha(0));
        backToMenuModal.addAction(Actions.alpha(0));
        setVisible(false);


        Tweens.touch(btnContinuePlay, new RunnableAction() {
            public void run() {
                hide();
            }
        });

        Tweens.touch(btnQuit, new RunnableAction() {
            public void run() {
                // Quitting is left entirely to PlayingScreen; this path does not hide the overlay.
                screen.fireQuitGame();
            }
        });
    }

    public void show() {
        // Visibility is switched on before the fades start; otherwise the fade-in would play while
        // nothing is drawn.
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center,0.3f, Interpolation.sine));
        // Visibility is switched off only after the fade finishes, through the sequence, so the
        // slide-out stays visible; the backdrop fade runs alongside it with the same duration.
        backToMenuModal.addAction(Actions.sequence(Actions.alpha(0f, 0.3f, Interpolation.sine), new RunnableAction() {
            public void run() {
                setVisible(false);
            }
        }));
    }
}
