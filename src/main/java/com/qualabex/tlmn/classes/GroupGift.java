/*
 * Builds the online-reward gift badge in the bottom-right corner, which either counts down to the
 * next reward or offers it for collection. The constructor decides the starting state from the
 * time elapsed since lastTimeToGetReward, and init picks the matching builder; each builder
 * rebuilds groupContainer from scratch. In the countdown state a repeating timer recomputes the
 * remaining time every second and switches to the collectable state once it runs out. In that
 * state a touch on the badge hands off to the menu screen's fireGiftBoxClicked.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.MenuScreen;

import core.GUI;
import core.ParticleEffectActor;
import core.Util;

public class GroupGift extends Group {
    public Group groupContainer;
    public Image giftBox;
    public Label labelMoney;
    public Label labelWaiting;
    public Label labelTimeRemaining;
    public MenuScreen screen;
    public Image coin;
    public Image getMoney;
    /**
     * Set by the constructor before init runs, because init reads it to choose the view; switching
     * to the collectable view does not change it.
     */
    public boolean onCountdown = false;

    public final Vector2 GIFT_SIZE = new Vector2(250, 100);
    public Vector2 posCenter;
    /**
     * The reward grows linearly with the number of rewards already taken, e.g. a counter of 2
     * gives three times ONLINE_REWARD_BASE_MONEY; it is computed once per instance.
     */
    public Double getMoneyDaily = Config.ONLINE_REWARD_BASE_MONEY * (GameData.getInstance().onlineRewardData.getRewardCounter + 1);

    public GroupGift(MenuScreen screen) {
        this.screen = screen;
        // True while fewer than ONLINE_REWARD_COUNTDOWN milliseconds have passed since the last
        // reward was claimed.
        this.onCountdown = System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward < Config.ONLINE_REWARD_COUNTDOWN;
        init();
    }

    public void init() {
        // Once the counter exceeds MAX_ONLINE_REWARD_COUNTER nothing is built, posCenter stays
        // null and the group stays empty.
        if (GameData.getInstance().onlineRewardData.getRewardCounter <= Config.MAX_ONLINE_REWARD_COUNTER) {
            posCenter = new Vector2(Config.WIDTH - 60 - 90, 60);

            if (onCountdown) {
                initGiftRemaining();
            } else {
                initGiftAvailable();
            }
        }
    }

    public void initGiftRemaining() {
        // Removing the previous container first keeps only one badge state on screen when the view
        // is rebuilt.
        if (groupContainer != null)
            groupContainer.remove();

        groupContainer = new Group();
        // Milliseconds left before the reward unlocks: the countdown length minus the time elapsed
        // since the last claim.
        long distance = Config.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);

        giftBox = GUI.createImage(Assets.prime.findRegion("gift"), GIFT_SIZE.x, GIFT_SIZE.y);
        labelMoney = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(getMoneyDaily)), Config.COLOR_YELLOW);
        labelWaiting = GUI.createLabel(Assets.fontVN, "Nhận sau:", Color.WHITE);
        labelTimeRemaining = GUI.createLabel(Assets.fontVN, Util.convertMillisToMinuteAndSecond(distance), Color.WHITE);


        // groupContainer has no size, so centre alignment puts its origin on posCenter, and the
        // children below are laid out around that point with the box centred on it.
        groupContainer.setPosition(posCenter.x, posCenter.y, Align.center);

        giftBox.setPosition(0, 0, Align.center);
        labelWaiting.setFontScale(0.6f);
        labelWaiting.setAlignment(Align.left);
        labelWaiting.setPosition(-GIFT_SIZE.x / 2 + 15, -20, Align.left);

        labelTimeRemaining.setFontScale(0.7f);
        labelTimeRemaining.setAlignment(Align.right);
        labelTimeRemaining.setPosition(GIFT_SIZE.x / 2 - 15, -20, Align.right);


        labelMoney.setFontScale(0.4f);
        labelMoney.setAlignment(Align.right);
        labelMoney.setPosition(GIFT_SIZE.x / 2 - 15, 20, Align.right);

        groupContainer.addActor(giftBox);
        groupContainer.addActor(labelMoney);
        groupContainer.addActor(labelWaiting);
        groupContainer.addActor(labelTimeRemaining);

        addActor(groupContainer);
        startTimeCountdown();
    }


    public void initGiftAvailable() {
        if (groupContainer != null)
            groupContainer.remove();
        groupContainer = new Group();
        giftBox = GUI.createImage(Assets.prime.findRegion("gift"), GIFT_SIZE.x, GIFT_SIZE.y);
        coin = GUI.createImage(Assets.prime.findRegion("coin"), 40, 40);
        labelMoney = GUI.createLabel(Assets.font, String.format("+%s", Util.convertMoneyToString(getMoneyDaily)), Config.COLOR_YELLOW);
        getMoney = GUI.createImage(Assets.texts.findRegion("getMoney"), 127, 30);
        ParticleEffectActor flickerEffect = new ParticleEffectActor(Assets.flicker, true);

        groupContainer.setPosition(posCenter.x, posCenter.y, Align.center);

        giftBox.setPosition(0, 0, Align.center);
        coin.setPosition(-85, 0, Align.center);
        getMoney.setPosition(GIFT_SIZE.x / 2 - 15, -20, Align.right);


        labelMoney.setFontScale(0.4f);
        labelMoney.setAlignment(Align.right);
        labelMoney.setPosition(GIFT_SIZE.x / 2 - 15, 20, Align.right);

        flickerEffect.setPosition(0, -25, Align.center);

        groupContainer.addActor(giftBox);
        groupContainer.addActor(flickerEffect);
        groupContainer.addActor(coin);
        groupContainer.addActor(getMoney);
        groupContainer.addActor(labelMoney);

        addActor(groupContainer);

        // Starts the coin's bounce tween and registers the touch handler on the whole container,
        // so a tap anywhere on the badge triggers the claim.
        Tweens.bounce2(coin);
        Tweens.touch(groupContainer, new RunnableAction() {
            @Override
            public void run() {
                screen.fireGiftBoxClicked();
            }
        });
    }

    public void startTimeCountdown() {
        // The task runs immediately and then every second; each call creates its own Timer, which
        // the task stops after switching views.
        Timer timer = new Timer();

        timer.scheduleTask(new Timer.Task() {

            @Override
            public void run() {
                // Recomputed from the clock on every tick rather than decremented, so late or
                // missed ticks do not make the display drift.
                long distance = Config.ONLINE_REWARD_COUNTDOWN - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);
                // If the count down is finished, so we update the View
                if (distance < 0) {
                    initGiftAvailable();
                    timer.stop();
                }
                updateTimeRemaining(distance);

            }
        }, 0, 1);
    }

    public void updateTimeRemaining(long distance) {
        // Formats the remaining milliseconds through Util.convertMillisToMinuteAndSecond;
        // labelTimeRemaining must already exist, which initGiftRemaining arranges before starting
        // the timer.
        labelTimeRemaining.setText(Util.convertMillisToMinuteAndSecond(distance));
    }

}
