/*
 * Shows a modal offering a money reward for watching a video. show and hide slide and fade the
 * modal in and out. updateRewardValueAndCallback must be called before the player taps View Video,
 * because it sets the shown amount and binds the button. On Android the reward is paid when the
 * ads controller runs the given Runnable, and on Desktop it is paid at once. In both cases the
 * wallet is credited only after the hide animation ends, while the caller's callback runs right
 * away.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.Gdx;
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
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.platform.PlatformProxy;
import com.qualabex.tlmn.scene.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupWatchAds extends Group {
    public MenuScreen screen;

    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);
    public final float WIDTH = 1000, HEIGHT = 500;
    public Vector2 posCenter;

    public ActorBackgroundOpacity backgroundOpacity;
    public Group watchAdsModal;
    public Label labelMoney;
    public Group btnClose, btnViewVideo;

    public GroupWatchAds(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        //init
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        watchAdsModal = new Group();
        Image background = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);
        Image labelTitle = GUI.createImage(Assets.texts.findRegion("viewVideoToGetReward"), 720, 71);
        labelMoney = GUI.createLabel(Assets.font, "", Config.COLOR_YELLOW);
        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion("close"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 104, 53);
        btnViewVideo = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("viewVideo"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 200, 52);

        //setPosition
        watchAdsModal.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        background.setPosition(0, 0, Align.center);
        labelTitle.setPosition(0, 150, Align.center);   // y = HEIGHT/2 - 100
        labelMoney.setPosition(0, 0, Align.center);
        labelMoney.setAlignment(Align.center);
        btnClose.setPosition(-150, -150, Align.center);      //y = -HEIGHT/2 + 100
        btnViewVideo.setPosition(150, -150, Align.center);    //y = -HEIGHT/2 + 100

        //add actor
        addActor(backgroundOpacity);
        addActor(watchAdsModal);
        watchAdsModal.addActor(background);
        watchAdsModal.addActor(labelTitle);
        watchAdsModal.addActor(labelMoney);
        watchAdsModal.addActor(btnClose);
        watchAdsModal.addActor(btnViewVideo);

        //action
        backgroundOpacity.addAction(Actions.alpha(0));
        // The backdrop and the modal both start fully transparent, so the first show fades them in
        // from zero.
        watchAdsModal.addAction(Actions.alpha(0));
        setVisible(false);
        // Close passes an empty action to hide, so closing credits nothing.
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide(new RunnableAction() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * Becomes visible first so the 0.3 s fade and slide to center can be seen.
     */
    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        watchAdsModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        watchAdsModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    /**
     * The given action runs last in the sequence, after the fade and setVisible(false); this is
     * how a reward waits until the modal is gone.
     */
    public void hide(RunnableAction action) {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        watchAdsModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f, Interpolation.sine));
        watchAdsModal.addAction(Actions.sequence(
                Actions.alpha(0, 0.3f, Interpolation.sine),
                new RunnableAction() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                },
                action
        ));
    }

    /**
     * Clearing listeners before binding again keeps a single handler on the button, so older calls
     * do not each credit the reward.
     */
    public void updateRewardValueAndCallback(final double money, final RunnableAction callback) {
        labelMoney.setText(Util.convertMoneyToString(money));
        btnViewVideo.clearListeners();
        Tweens.touch(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                // Only Android and Desktop are handled; on any other application type the tap does
                // nothing.
                switch (Gdx.app.getType()) {
                    case Android: {
                        PlatformProxy.getInstance().adsController.showRewardedVideo(new Runnable() {
                            @Override
                            public void run() {
                                // Inside the ad's Runnable the modal closes, and changeWallet
                                // credits the money, followed by the screen's wallet update event,
                                // only when that hide sequence finishes; callback runs
                                // immediately, before the credit.
                                hide(new RunnableAction() {
                                    @Override
                                    public void run() {
                                        // get money
                                        GameData.getInstance().userData.changeWallet(money);
                                        screen.fireUpdateUserWalletEvent();
                                    }
                                });
                                callback.run();
                            }
                        });
                        break;
                    }
                    // Desktop skips the video but keeps the same order of close, delayed credit
                    // and immediate callback.
                    case Desktop: {
                        // no ads on desktop, grant the reward directly
                        hide(new RunnableAction() {
                            @Override
                            public void run() {
                                // get money
                                GameData.getInstance().userData.changeWallet(money);
                                screen.fireUpdateUserWalletEvent();
                            }
                        });
                        callback.run();
                        break;
                    }
                }
            }
        });
    }
}
