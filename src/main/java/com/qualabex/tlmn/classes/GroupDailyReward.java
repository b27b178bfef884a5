/*
 * Shows a modal that grants a daily reward. The modal is built hidden and transparent; show fades
 * it in while sliding it down from 300 px above the centre. Touching the gift box runs hide, which
 * fades the modal out, removes the group from its parent and only then pays the reward. The amount
 * is fixed when the group is built, as the user's level times Config.DAILY_REWARD_BASE_MONEY, so a
 * level change afterwards does not alter what is paid.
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
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GroupDailyReward extends Group {
    public MenuScreen screen;
    public Group dailyRewardModal,groupGiftBox, groupGiftBoxOpen;
    public Image dialog;
    public final float WIDTH = 1000, HEIGHT = 500;
    public ActorBackgroundOpacity backgroundOpacity;
    public Vector2 posCenter;
    /**
     * Computed once in initGroupGiftBox; the same value is shown on the label and paid in hide.
     */
    public Double rewardMoney;

    public GroupDailyReward(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init(){
        // 80% black layer that dims the menu behind the modal.
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0f,0f,0f,0.8f));

        dailyRewardModal = new Group();
        dialog = GUI.createImage(Assets.dialog,WIDTH,HEIGHT);

        // Starts 300 px above its final spot; show slides it to the screen centre and hide slides
        // it back.
        dailyRewardModal.setPosition(Config.CENTER_X,Config.CENTER_Y + 300,Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X,Config.CENTER_Y,Align.center);
        dialog.setPosition(0,0,Align.center);

        addActor(backgroundOpacity);
        addActor(dailyRewardModal);
        dailyRewardModal.addActor(dialog);

        // Both start fully transparent and the group starts hidden, so show has something to fade
        // in from.
        backgroundOpacity.addAction(alpha(0));
        dailyRewardModal.addAction(alpha(0));
        this.setVisible(false);

        initGroupGiftBox();
    }

    public void initGroupGiftBox(){
        groupGiftBox = new Group();
        // Example: level 3 gives three times the base amount.
        double money = GameData.getInstance().userData.level * Config.DAILY_REWARD_BASE_MONEY;
        rewardMoney = money;

        Image textDailyReward = GUI.createImage(Assets.texts.findRegion("dailyReward"), 710, 80);

        Image boxImage = GUI.createImage(Assets.prime.findRegion("dailyBox"), 160, 150);
        Image shineImage = GUI.createImage(Assets.prime.findRegion("sunshine"), 256, 256);
        Label moneyLabel = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(money)), Config.COLOR_YELLOW);

        groupGiftBox.setPosition(0, 0, Align.center);
        textDailyReward.setPosition(0, 150, Align.center);
        shineImage.setPosition(0, 0, Align.center);
        boxImage.setPosition(0, 0, Align.center);
        moneyLabel.setPosition(0, -150, Align.center);
        moneyLabel.setFontScale(0.7f);

        dailyRewardModal.addActor(groupGiftBox);
        groupGiftBox.addActor(textDailyReward);
        groupGiftBox.addActor(shineImage);
        groupGiftBox.addActor(boxImage);
        groupGiftBox.addActor(moneyLabel);

        shineImage.setOrigin(Align.center);
        // 10 degrees every 0.1 s is a steady turn of 100 degrees per second around the image
        // centre.
        shineImage.addAction(forever(Actions.rotateBy(10, 0.1f)));

        // The bottom origin keeps the box's base in place while it squashes to 1.2 wide by 0.8
        // tall and back, 0.7 s each way.
        boxImage.setOrigin(Align.bottom);
        boxImage.addAction(forever(sequence(
                scaleTo(1.2f, 0.8f, 0.7f),
                scaleTo(1, 1, 0.7f))));

        Tweens.touch(boxImage, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    public void show(){
        this.setVisible(true);
        Assets.playEffectSound("dailyGiftSound",0,1f);
        backgroundOpacity.addAction(alpha(1,0.3f, Interpolation.sine));
        dailyRewardModal.addAction(moveToAligned(Config.CENTER_X,Config.CENTER_Y,Align.center,0.3f, Interpolation.sine));
        dailyRewardModal.addAction(alpha(1,0.3f, Interpolation.sine));
    }

    public void hide(){
        backgroundOpacity.addAction(alpha(0,0.3f, Interpolation.sine));
        dailyRewardModal.addAction(moveToAligned(Config.CENTER_X,Config.CENTER_Y + 300,Align.center,0.3f, Interpolation.sine));
        dailyRewardModal.addAction(
                sequence(
                        alpha(0, 0.3f, Interpolation.sine),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                setVisible(false);
                                remove();

                                //nhan thuong
                                GameData.getInstance().dailyRewardData.getReward();
                                GameData.getInstance().userData.changeWallet(rewardMoney);
                                screen.fireUpdateUserWalletEvent();
                            }
                        })
        );
    }

}
