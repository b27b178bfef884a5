/*
 * Builds the end-of-round results overlay: an opaque black backdrop plus a content group centred
 * on the screen, into which the medal, wallet and rank rows, bet chips and three buttons are
 * placed as offsets from that centre. The medal comes from the local player's completion type. The
 * wallet and rank rows count from the old values to the new ones on libGDX timers. The chip row
 * writes the chosen stake into PlayingData.betMoney for the next game. The buttons hand control
 * back to the PlayingScreen.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.PlayingData;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.PlayingScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GroupCompleteGame extends Group {

    /**
     * Source of the round result: players[0] is read as the local player, and its fire*Clicked
     * methods handle the three buttons.
     */
    PlayingScreen screen;
    ActorBackgroundOpacity backgroundOpacity;
    Group groupContent;
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_WIDTH, Config.BTN_HEIGHT);
    /**
     * Screen centre used to place groupContent; every child offset in this class is measured from
     * it.
     */
    public final Vector2 posCenter = new Vector2(Config.CENTER_X, Config.CENTER_Y);

    public GroupCompleteGame(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // Fully opaque black layer covering the whole screen, so the table behind is hidden while
        // the results show.
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0f, 0f, 0f, 1f));

        groupContent = new Group();
        // A new Group has zero size, so aligning its centre here puts its origin exactly on the
        // screen centre.
        groupContent.setPosition(posCenter.x, posCenter.y, Align.center);

        // Added before groupContent so it is drawn underneath it.
        addActor(backgroundOpacity);
        addActor(groupContent);

        initMedal();
        initChangingAttributes();
        initChip();
        initButtons();
    }

    public void initMedal() {

        // Fallback region name, used when completeType matches none of the listed cases.
        String medalName = "bet";
        // Chooses the entrance animation: true for first place and the antrang case, which pop in
        // from large size; the others slide down.
        boolean isSize = false;

        int completeType = screen.handler.players[0].completeType;

        switch (completeType) {
            case Config.COMPLETE_FIRST:
                medalName = "nhat";
                isSize = true;
                break;
            case Config.COMPLETE_SECOND:
                medalName = "nhi";
                break;
            case Config.COMPLETE_THIRD:
                medalName = "ba";
                break;
            case Config.COMPLETE_ANTRANG:
                medalName = "antrang2";
                isSize = true;
                break;
            case Config.COMPLETE_CHAY:
                medalName = "chay";
                break;
        }

        TextureRegion medalRegion = Assets.medal.findRegion(medalName);

        Image medal = GUI.createImage(medalRegion, 330, 300);
        medal.setPosition(0, 350, Align.center);
        groupContent.addActor(medal);

        Assets.playEffectSound("skipSound", 0, 1f);

        // The pop variant starts at scale 3 and shrinks to 1 in 0.2 s on a slow-to-fast curve. The
        // other variant snaps 50 px up to y = 400 and eases back down to its resting y = 350.
        if (isSize) {
            medal.addAction(
                    sequence(
                            Actions.scaleTo(3, 3),
                            scaleTo(1, 1, 0.2f, Interpolation.slowFast)
                    )
            );
        } else {
            medal.addAction(
                    Actions.sequence(
                            moveToAligned(0, 400, Align.center),
                            moveToAligned(0, 350, Align.center, 0.2f, Interpolation.sine)
                    )
            );
        }
    }

    public void initChangingAttributes() {
        // The old rank has to be captured before GameData.updateUserRank is called, since that
        // call returns the recalculated rank; read afterwards, both sides could show the new rank.
        int oldRank = GameData.getInstance().userData.rank;
        int newRank = GameData.updateUserRank();

        // The wallet before the round comes from the player record and the wallet after comes from
        // the saved user data, so the user data must already hold the round's result when this
        // overlay is built.
        double oldWallet = screen.handler.players[0].oldWallet;
        double newWallet = GameData.getInstance().userData.wallet;

        Image coin = GUI.createImage(Assets.prime.findRegion("coin"), 60, 60);
        // Green arrow when the wallet grew, red otherwise, including when it stayed the same.
        Image walletArrow = GUI.createImage(Assets.prime.findRegion((oldWallet < newWallet) ? "arrowRightGreen" : "arrowRightRed"), 40, 40);
        Label walletLabel = GUI.createLabel(Assets.font, Util.convertMoneyToString(oldWallet), Color.WHITE);
        // Both labels start at the old value. The left one stays fixed, while the right one is
        // counted to the new value by increaseWalletAnimation, which reads its current text back
        // on every tick.
        Label walletLabel2 = GUI.createLabel(Assets.font, Util.convertMoneyToString(oldWallet), Color.WHITE);


        Image rank = GUI.createImage(Assets.prime.findRegion("ranking"), 80, 60);
        // The rank colours are the other way round: red when the rank number went up, green when
        // it went down or stayed equal.
        Image rankArrow = GUI.createImage(Assets.prime.findRegion((oldRank < newRank) ? "arrowRightRed" : "arrowRightGreen"), 40, 40);
        Label rankLabel = GUI.createLabel(Assets.font, String.valueOf(oldRank), Color.WHITE);
        Label rankLabel2 = GUI.createLabel(Assets.font, String.valueOf(oldRank), Color.WHITE);

        // Each row runs left to right: icon at -500, old value at -250, arrow at 0 and new value
        // at 250, with the wallet row at y = 130 and the rank row at y = 0.
        coin.setPosition(-500, 130, Align.center);
        walletArrow.setPosition(0, 130, Align.center);
        walletLabel.setPosition(-250, 130, Align.center);
        walletLabel2.setPosition(250, 130, Align.center);
        walletLabel.setFontScale(0.6f);
        walletLabel2.setFontScale(0.6f);

        rank.setPosition(-500, 0, Align.center);
        rankArrow.setPosition(0, 0, Align.center);
        rankLabel.setPosition(-250, 0, Align.center);
        rankLabel2.setPosition(250, 0, Align.center);
        rankLabel.setFontScale(0.6f);
        rankLabel2.setFontScale(0.6f);

        groupContent.addActor(coin);
        groupContent.addActor(walletArrow);
        groupContent.addActor(walletLabel);
        groupContent.addActor(walletLabel2);

        groupContent.addActor(rank);
        groupContent.addActor(rankArrow);
        groupContent.addActor(rankLabel);
        groupContent.addActor(rankLabel2);

        Tweens.fadeIn(coin, Tweens.RIGHT, 0.3f);
        Tweens.fadeIn(walletLabel, Tweens.RIGHT, 0.35f);
        Tweens.fadeIn(walletArrow, Tweens.RIGHT, 0.4f);
        Tweens.fadeIn(walletLabel2, Tweens.RIGHT, 0.45f);

        Tweens.fadeIn(rank, Tweens.RIGHT, 0.3f);
        Tweens.fadeIn(rankLabel, Tweens.RIGHT, 0.35f);
        Tweens.fadeIn(rankArrow, Tweens.RIGHT, 0.4f);
        Tweens.fadeIn(rankLabel2, Tweens.RIGHT, 0.45f);

        // Counting starts 0.6 s after this call and lasts about 0.9 s, matching the spin sound at
        // 0.6 s and the stop sound at 1.5 s (0.6 + 0.9).
        increaseWalletAnimation(walletLabel2, oldWallet, newWallet, 0.9f, 0.6f);
        increaseRankAnimation(rankLabel2, oldRank, newRank, 0.9f, 0.6f);

        Assets.playEffectSound("spinSound", 0.6f, 1f);
        Assets.playEffectSound("spinStopSound", 1.5f, 1f);

    }

    public void initButtons() {
        Group groupBtn = new Group();

        Group btnExit = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("exit"), BTN_SIZE.x, BTN_SIZE.y, 116, 53);
        Group btnNewGame = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("newGame"), BTN_SIZE.x, BTN_SIZE.y, 171, 52);
        Group btnContinue = GUI.createButton(Assets.buttons.findRegion("btnBlue"), Assets.texts.findRegion("continuePlay"), BTN_SIZE.x, BTN_SIZE.y, 160, 52);

        // The three buttons share the row y = -400, spaced 300 px apart around the centre.
        btnExit.setPosition(-300, -400, Align.center);
        btnNewGame.setPosition(0, -400, Align.center);
        btnContinue.setPosition(300, -400, Align.center);

        groupBtn.addActor(btnExit);
        groupBtn.addActor(btnNewGame);
        groupBtn.addActor(btnContinue);

        groupContent.addActor(groupBtn);

        // Each handler only forwards to the screen; the overlay does not remove itself here.
        Tweens.touch(btnExit, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnHomeClicked();
            }
        });

        Tweens.touch(btnNewGame, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnNewGameClicked();
            }
        });

        Tweens.touch(btnContinue, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnContinueClicked();
            }
        });

        Tweens.bounce2(btnContinue);

        Tweens.fadeIn(groupBtn, Tweens.LEFT, 1f);
    }

    public void initChip() {

        Group chipGroup = new Group();

        // A single outline image is shared by all chips and moved under whichever chip is
        // selected, so only one chip ever looks selected.
        final Image outline = GUI.createImage(Assets.chip.findRegion("outline"), 180, 180);
        chipGroup.addActor(outline);

        // Stays true unless some shown chip equals the current stake and the wallet still covers
        // it.
        boolean isMin = true;
        final double[] betMoneyAvailable = getBetMoneyAvailable();

        for (int i = 0; i < betMoneyAvailable.length; i++) {
            Group chip = new Group();

            String chipRegionTag = "";

            // There are always exactly four chips, because getBetMoneyAvailable returns a
            // four-element array, so each index gets one of these colours.
            switch (i) {
                case 0:
                    chipRegionTag = "green";
                    break;
                case 1:
                    chipRegionTag = "blue";
                    break;
                case 2:
                    chipRegionTag = "purple";
                    break;
                case 3:
                    chipRegionTag = "red";
                    break;
            }

            Image chipBG = GUI.createImage(Assets.chip.findRegion(chipRegionTag), 150, 150);
            Label numLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(betMoneyAvailable[i]), Color.WHITE);

            // Spaces the chips 180 px apart around x = 0: i = 0, 1, 2, 3 give -270, -90, 90 and
            // 270.
            float chipGroupX = (i - 1.5f) * 180;

            chip.setPosition(chipGroupX, -200, Align.center);
            chipBG.setPosition(0, 0, Align.center);
            numLabel.setAlignment(Align.center);
            numLabel.setFontScale(0.45f);
            numLabel.setPosition(0, 0, Align.center);

            chip.addActor(chipBG);
            chip.addActor(numLabel);

            chipGroup.addActor(chip);

            // Copied into a final local so the touch handler below captures this chip's value.
            final double betMoney = betMoneyAvailable[i];

            if (PlayingData.betMoney == betMoney && GameData.getInstance().userData.wallet >= betMoney) {
                outline.setPosition(chipGroupX, -200, Align.center);
                isMin = false;
            }

            Tweens.touch(chip, new RunnableAction() {
                @Override
                public void run() {
                    // Moves the shared outline to the touched chip's centre and makes that chip's
                    // value the stake.
                    outline.setPosition(chip.getX(Align.center), chip.getY(Align.center), Align.center);
                    PlayingData.betMoney = betMoney;
                }
            });

        }

        // no affordable chip matched the current bet: fall back to the lowest one
        if (isMin) {
            // -270 is the x of chip index 0, so the outline sits on the lowest chip, matching the
            // stake written next.
            outline.setPosition(-270, -200, Align.center);
            PlayingData.betMoney = betMoneyAvailable[0];
        }

        groupContent.addActor(chipGroup);
        Tweens.fadeIn(chipGroup, Tweens.RIGHT, 1f);
    }

    // four consecutive bet levels ending at the highest one the wallet can afford
    public double[] getBetMoneyAvailable() {
        // With fewer than four levels in Config.BET_MONEY the loop never runs, and all four
        // entries stay 0.
        double[] betCoinArr = new double[4];
        double[] betMoneyArr = Config.BET_MONEY;
        double myWallet = GameData.getInstance().userData.wallet;

        // The scan goes from the top level down and stops at the first level the wallet covers. If
        // none is found it stops at i == 3, so the four lowest levels are shown. Example: levels
        // 1,2,5,10,20,50 and a wallet of 15 stop at i = 3 (10), so it shows 1,2,5,10.
        for (int i = betMoneyArr.length - 1; i >= 3; i--) {
            if (myWallet >= betMoneyArr[i] || i == 3) {
                betCoinArr[0] = betMoneyArr[i - 3];
                betCoinArr[1] = betMoneyArr[i - 2];
                betCoinArr[2] = betMoneyArr[i - 1];
                betCoinArr[3] = betMoneyArr[i - 0];
                break;
            }
        }

        return betCoinArr;
    }

    public static void increaseWalletAnimation(final Label label, double current, final double end, float aniDuration, float delay) {
        // The step is the distance divided by 100, rounded up, so the count takes at most about
        // 100 ticks. From 1,000 to 1,250 the step is ceil(2.5) = 3, and the 84th tick would reach
        // 1,252, so it writes 1,250 and stops.
        double stepDouble = Math.ceil(Math.abs((float) (end - current) / 100f));
        // Tick interval chosen so that 100 ticks span aniDuration: 0.9 s gives 0.009 s per tick.
        float timeStep = aniDuration / 100f;
        // A negative step counts down. When the values are equal the step is 0, which the first
        // tick treats as already reached, so it writes end at once.
        final double step = (current > end) ? -stepDouble : stepDouble;

        // Each call gets its own Timer, so the wallet and rank counters run and stop
        // independently.
        final Timer timer = new Timer();

        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                //update line
                double current = Double.parseDouble(label.getText().replace(".", "").toString());
                double nextValue = current + step;

                // Overshooting in either direction ends the count on the exact end value rather
                // than on the last stepped value.
                if ((step >= 0 && nextValue >= end) ||
                        (step < 0 && nextValue <= end)) {
                    if (end < 0) label.setText(Util.convertMoneyToString(0));
                    label.setText(Util.convertMoneyToString(end));
                    // stop and clear end the repeating task, so no further ticks change the label.
                    timer.stop();
                    timer.clear();
                } else {
                    label.setText(Util.convertMoneyToString(nextValue));
                }
            }
        }, delay, timeStep);
    }

    public static void increaseRankAnimation(final Label label, int current, final int end, float aniDuration, float delay) {
        // Same counting as increaseWalletAnimation but on ints. (end - current) / 100f is float
        // division, so a change of 250 gives a step of 3, and the label text must parse with
        // Integer.parseInt.
        int stepSize = (int) Math.ceil(Math.abs((end - current) / 100f));
        final int step = (current > end) ? -stepSize : stepSize;
        float timeStep = aniDuration / 100f;

        final Timer timer = new Timer();

        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                //update line
                int current = Integer.parseInt(label.getText().toString());

                int nextValue = current + step;

                if ((step >= 0 && nextValue >= end) ||
                        (step < 0 && nextValue <= end)) {
                    if (end < 0) label.setText(String.valueOf(0));
                    label.setText(String.valueOf(end));
                    timer.stop();
                    timer.clear();
                } else {
                    label.setText(String.valueOf(nextValue));
                }
            }
        }, delay, timeStep);
    }
}
