/*
 * Builds the menu's bet-selection dialog: a dimmed backdrop and a dialog showing the wallet
 * amount, four stake chips and close and start buttons. initChip asks getBetMoneyAvailable for
 * four stakes and sets PlayingData.betMoney to the lowest. It then lays the chips in a row, each
 * chip's action moving the outline ring onto that chip and storing its stake in
 * PlayingData.betMoney. The start button's action calls the MenuScreen's fireStartGame, and the
 * close button's action calls hide. show and hide animate like the other dialogs, and
 * updateLabelWallet refreshes the wallet text with a short pulse.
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
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupChoosingBetMoney extends Group {
    public Group groupWallet;
    public Group choosingBoardModal;
    public Image circleSelected;
    public Label labelWallet;

    public Vector2 posCenter;
    public ActorBackgroundOpacity backgroundOpacity;
    public final float WIDTH = 1280;
    public final float HEIGHT = 720;

    public MenuScreen screen;

    public GroupChoosingBetMoney(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0,0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        choosingBoardModal = new Group();

        Image background = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);
        Image labelChooseMoney = GUI.createImage(Assets.texts.findRegion("chooseBetMoney"), 552, 100);
        groupWallet = new Group();
        labelWallet = GUI.createLabel(Assets.font, String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet.doubleValue())), Config.COLOR_YELLOW);
        Group btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion("close"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 104, 53);
        Group btnStartGame = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("startGame"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 152, 55);

        choosingBoardModal.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        background.setPosition(0, 0, Align.center);
        labelChooseMoney.setPosition(0, 225, Align.center);
        groupWallet.setPosition(0, 147, Align.center);
        labelWallet.setPosition(0,0, Align.center);
        labelWallet.setFontScale(0.6f);
        btnClose.setPosition(-150, -225,Align.center);
        btnStartGame.setPosition(150, -225,Align.center);

        addActor(backgroundOpacity);
        addActor(choosingBoardModal);
        choosingBoardModal.addActor(background);
        choosingBoardModal.addActor(labelChooseMoney);
        choosingBoardModal.addActor(groupWallet);
        choosingBoardModal.addActor(btnClose);
        choosingBoardModal.addActor(btnStartGame);
        groupWallet.addActor(labelWallet);

        // Chips are added after the background and buttons, so they draw above the dialog
        // background.
        initChip();

        backgroundOpacity.addAction(Actions.alpha(0));
        choosingBoardModal.addAction(Actions.alpha(0));
        setVisible(false);


        Tweens.touch(btnClose, new RunnableAction() {
            public void run() {
                hide();
            }
        });

        Tweens.touch(btnStartGame, new RunnableAction() {
            public void run() {
                screen.fireStartGame();
            }
        });
    }

    public void initChip() {
        // The 240-unit ring is added before any 200-unit chip, so it draws underneath and shows as
        // a rim around the selected chip.
        circleSelected = GUI.createImage(Assets.chip.findRegion("outline"), 240, 240);
        choosingBoardModal.addActor(circleSelected);

        double[] chipValue = getBetMoneyAvailable();

        // The default stake is always the lowest of the four offered values.
        PlayingData.betMoney = chipValue[0];
        boolean hasChipSelected = false;


        for(int i = 0; i < chipValue.length; i++) {
            Group chip = new Group();
            final double betMoney = chipValue[i];
            // Colour follows the slot index, not the value: slot 0 green, 1 blue, 2 purple, any
            // later slot red.
            String color = i == 0? "green": i == 1? "blue": i == 2? "purple": "red";
            Image chipImg = GUI.createImage(Assets.chip.findRegion(color), 200, 200);
            Label chipLabel = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(betMoney), Color.WHITE);
            // Slots 0 to 3 land at x = -375, -125, 125 and 375, all 25 units below the dialog
            // centre.
            float x = (i - 1.5f) * 250;
            chip.setPosition(x, -25, Align.center);

            chipImg.setPosition(0, 0, Align.center);
            chipLabel.setAlignment(Align.center);
            chipLabel.setFontScale(0.6f);
            chipLabel.setPosition(0,0,Align.center);

            chip.addActor(chipImg);
            chip.addActor(chipLabel);
            choosingBoardModal.addActor(chip);


            // Since betMoney was just set to chipValue[0], this matches only chips equal to the
            // first value, and only when the wallet covers that stake.
            if(PlayingData.betMoney == chipValue[i] && GameData.getInstance().userData.wallet >= betMoney) {
                circleSelected.setPosition(x, -25, Align.center);
                hasChipSelected = true;
            }


            Tweens.touch(chip, new RunnableAction() {
                @Override
                public void run() {
                    // The ring is centred on the chip's current centre, read from the chip itself.
                    circleSelected.setPosition(chip.getX(Align.center), chip.getY(Align.center), Align.center);
                    // The chosen stake goes into the shared PlayingData.betMoney, the same field
                    // GroupBackToMenu reads for its cost label.
                    PlayingData.betMoney = betMoney;
                }
            });
        }



        if(!hasChipSelected) {
            // -375 is slot 0's x, so whether or not the first chip matched above, the ring ends on
            // the lowest chip.
            circleSelected.setPosition(-375, -25, Align.center);
        }
    }

    public double[] getBetMoneyAvailable() {
        // Config.BET_MONEY is read as an ordered list, and the result is always a run of four
        // consecutive entries from it.
        double[] BET_MONEY = Config.BET_MONEY;
        double[] betMoneyAvailable = new double[4];
        double wallet = GameData.getInstance().userData.wallet;


       // Pick the four highest consecutive stakes whose top value the wallet covers, falling back to the lowest four
       for(int i = BET_MONEY.length - 1; i >= 3; i--) {
           // Example: with six stakes where the wallet is below entry 5 but at least entry 4, the
           // loop skips i = 5, stops at i = 4 and returns entries 1 to 4. If no entry from index 3
           // upward is covered, the i == 3 case returns the first four. With fewer than four
           // entries the loop never runs and all four values stay 0.
           if(wallet >= BET_MONEY[i] || i == 3) {
               betMoneyAvailable[0] = BET_MONEY[i - 3];
               betMoneyAvailable[1] = BET_MONEY[i - 2];
               betMoneyAvailable[2] = BET_MONEY[i - 1];
               betMoneyAvailable[3] = BET_MONEY[i];
               break;
           }
       }


        return betMoneyAvailable;
    }

    public void updateLabelWallet() {
        labelWallet.setText(String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet.doubleValue())));
        // The pulse scales the wallet group to 1.2 and back to 1 over 0.2 seconds in total.
        groupWallet.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
    }

    public void show() {
        // show does not refresh the wallet text; that happens only through updateLabelWallet. The
        // offered chips were fixed in init from the wallet at that time.
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center,0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.sequence(Actions.alpha(0f, 0.3f, Interpolation.sine), new RunnableAction() {
            public void run() {
                setVisible(false);
            }
        }));
    }
}
