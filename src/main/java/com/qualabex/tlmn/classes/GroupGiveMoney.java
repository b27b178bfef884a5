/*
 * Modal that gives the player free money, either a fixed amount straight away or a larger amount
 * after a rewarded video. init builds a dimmed full-screen backdrop and a dialog group, starts
 * both fully transparent, parks the dialog 300 units above centre and hides the whole group. show
 * slides and fades it in, and hide reverses that. Every button credits the wallet only in the
 * callback run after hide's fade finishes, then asks the menu screen to refresh the wallet
 * display.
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

public class GroupGiveMoney extends Group {
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);

    public ActorBackgroundOpacity backgroundOpacity;
    public Group watchAdsModal;
    public Label labelMoney;
    public Group btnFree;
    public Group btnViewVideo;

    public MenuScreen screen;

    public Vector2 posCenter;
    public final float WIDTH = 1000;
    public final float HEIGHT = 500;

    public GroupGiveMoney(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // Full-screen black at 80% opacity drawn behind the dialog.
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        watchAdsModal = new Group();

        Image dialogImage = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);
        Image titleImage = GUI.createImage(Assets.texts.findRegion("youAreGiven"), 375, 71);
        labelMoney = GUI.createLabel(Assets.font, Util.convertMoneyToString(Config.MONEY_GIVEN), Config.COLOR_YELLOW);
        btnFree = GUI.createButton(Assets.buttons.findRegion("btnGreen"),
                Assets.texts.findRegion("free"),
                Config.BTN_WIDTH, Config.BTN_HEIGHT, 170, 52);

        btnViewVideo = GUI.createButton(Assets.buttons.findRegion("btnBlue"),
                Assets.texts.findRegion("viewVideoX5"),
                Config.BTN_WIDTH, Config.BTN_HEIGHT, 221, 45);


        // Starts 300 above centre so that show can slide the dialog down into place.
        watchAdsModal.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        dialogImage.setPosition(0, 0, Align.center);
        titleImage.setPosition(0, 150, Align.center);
        labelMoney.setPosition(0, 0, Align.center);
        labelMoney.setAlignment(Align.center);
        labelMoney.setFontScale(0.8f);


        btnFree.setPosition(-150, -150, Align.center);
        btnViewVideo.setPosition(150, -150, Align.center);

        this.addActor(backgroundOpacity);
        this.addActor(watchAdsModal);

        watchAdsModal.addActor(dialogImage);
        watchAdsModal.addActor(titleImage);
        watchAdsModal.addActor(labelMoney);
        watchAdsModal.addActor(btnFree);
        watchAdsModal.addActor(btnViewVideo);

        // Instant alpha actions, so the first show fades in from fully transparent.
        backgroundOpacity.addAction(Actions.alpha(0));
        watchAdsModal.addAction(Actions.alpha(0));

        this.setVisible(false);

        Tweens.touch(btnFree, new RunnableAction() {
            @Override
            public void run() {
                hide(new RunnableAction() {
                    @Override
                    public void run() {
                        // Runs after the hide animation, so the wallet changes only once the
                        // dialog is gone; the amount is Config.MONEY_GIVEN, the same value the
                        // label shows.
                        GameData.getInstance().userData.updateWallet(Config.MONEY_GIVEN);
                        screen.fireUpdateUserWalletEvent();
                    }
                });
            }
        });

        Tweens.touch(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                // On Android, 500,000 is credited only when the ads controller calls back from the
                // rewarded video; on Desktop the ad is skipped and the amount is credited
                // directly; any other application type leaves the button with no effect.
                switch (Gdx.app.getType()) {
                    case Android:
                        PlatformProxy.getInstance().adsController.showRewardedVideo(new Runnable() {
                            @Override
                            public void run() {
                                hide(new RunnableAction() {
                                    @Override
                                    public void run() {
                                        GameData.getInstance().userData.updateWallet(500_000d);
                                        screen.fireUpdateUserWalletEvent();
                                    }
                                });
                            }
                        });
                        break;
                    case Desktop:
                        hide(new RunnableAction() {
                            @Override
                            public void run() {
                                GameData.getInstance().userData.updateWallet(500_000d);
                                screen.fireUpdateUserWalletEvent();
                            }
                        });
                        break;
                }
            }
        });
    }

    //region animation
    public void show() {
        this.setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        // The slide and the fade both last 0.3 seconds with sine easing, matching hide.
        watchAdsModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        watchAdsModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }


    public void hide(RunnableAction onEnd) {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        watchAdsModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f, Interpolation.sine));
        // The sequence waits for the fade, then hides the group, then runs onEnd; the slide runs
        // alongside it with the same 0.3-second duration.
        watchAdsModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }, onEnd));
    }
    //endregion
}
