/*
 * Builds the shop overlay where the player browses a grid of table boards, switches between owned
 * boards and buys the next one in order. The constructor first works out highestBoardIndex from
 * the last entry of the owned-table list. It then builds the dimmed backdrop, the sliding modal,
 * one tile per board and a hidden purchase dialog. A tile tap goes to chooseBoard, which either
 * calls useBoard directly or opens the dialog, whose Yes handler calls buyBoard and then useBoard.
 * A board is identified by one shared index into Config.ARR_BOARDS, ARR_BOARDS_PRICE and
 * groupBoards, while GameData holds the owned list, the current table and the wallet.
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

import java.util.ArrayList;

public class GroupShop extends Group {
    public MenuScreen screen;

    public final float WIDTH = 1300f, HEIGHT = 920f;
    public Vector2 posCenter;

    public ActorBackgroundOpacity backgroundOpacity;
    public Group shopModal;
    public Image background, labelTitle;
    public Group btnClose;

    public ArrayList<Group> groupBoards;

    public Image currentTableFlag;

    public Group buyingConfirmModal;
    public Group btnNo, btnYes;

    /**
     * Index in Config.ARR_BOARDS of the most recently owned board; only the board right after it
     * can be bought, and buyBoard moves it forward.
     */
    public Integer highestBoardIndex = 0;

    public GroupShop(MenuScreen screen) {
        this.screen = screen;
        // Runs before init because chooseBoard relies on highestBoardIndex as soon as tiles can be
        // tapped.
        calculateHighestIndexCollectedBoard();
        init();
    }

    public void init() {
        //init
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        shopModal = new Group();
        background = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);
        labelTitle = GUI.createImage(Assets.texts.findRegion("shop"), 196, 94);
        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion("close"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 104, 53);

        //setPosition
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        // The modal starts 300 units above center; show slides it down to center and hide slides
        // it back up.
        shopModal.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        labelTitle.setPosition(0, 350, Align.center);
        background.setPosition(0, 0, Align.center);
        btnClose.setPosition(0, -350, Align.center);

        //add actor
        addActor(backgroundOpacity);
        addActor(shopModal);
        shopModal.addActor(background);
        shopModal.addActor(labelTitle);
        shopModal.addActor(btnClose);

        initGroupBoards();
        // Called after shopModal is added, so the purchase dialog is the last child and is drawn
        // over the shop and its tiles.
        initBuyingConfirmModal();

        //action
        setVisible(false);
        // The group starts hidden until show is called; the close button runs hide.
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    public void initGroupBoards() {
        Group groupBoard = new Group();
        groupBoards = new ArrayList<>();

        // A single shared flag image; useBoard detaches it and attaches it to whichever board
        // becomes current.
        currentTableFlag = GUI.createImage(Assets.shop.findRegion("currentTable"), 40, 30);

        for (int i = 0; i < Config.TOTAL_BOARDS; i++) {
            Group pos = new Group();
            Group mainGroup = new Group();
            Image boardImage = GUI.createImage(Assets.shop.findRegion(Config.ARR_BOARDS[i]), 267, 150);

            // Lays out boards three per row, with x at -350, 0 or 350 and each row 300 units
            // lower; for i = 4, x = (1 - 1) * 350 = 0 and y = -(1 - 0.5) * 300 = -150.
            pos.setPosition((i % 3 - 1) * 350, -(i / 3 - 0.5f) * 300, Align.center);
            mainGroup.setPosition(0, 0, Align.center);
            boardImage.setPosition(0, 0, Align.center);

            //main group = board image + overlay/currentTable(if current table) + price(if not collected)
            mainGroup.addActor(boardImage);
            // Unowned boards get a dimming overlay and a short price label above the board image,
            // which stays child 0 so buyBoard can later bring it to the front.
            if (GameData.getInstance().userData.collectedTable.indexOf(Config.ARR_BOARDS[i]) == -1) {
                Image overlay = GUI.createImage(Assets.shop.findRegion("overlay"), 267, 150);
                Label price = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(Config.ARR_BOARDS_PRICE[i]), Color.WHITE);
                overlay.setPosition(0, 0, Align.center);
                price.setPosition(0, -35, Align.center);
                price.setFontScale(0.5f);
                mainGroup.addActor(overlay);
                mainGroup.addActor(price);
            } else {
                if (GameData.getInstance().userData.currentTable.equals(Config.ARR_BOARDS[i])) {
                    currentTableFlag.setPosition(100, -35, Align.center);
                    mainGroup.addActor(currentTableFlag);
                }
            }

            //action
            final int index = i;
            // Each tile captures its own copy of the loop index, so its handler reports that
            // board's position.
            Tweens.touch(mainGroup, new RunnableAction() {
                @Override
                public void run() {
                    chooseBoard(index);
                }
            });

            groupBoard.addActor(pos);
            pos.addActor(mainGroup);
            // groupBoards stores the inner tile, not the positioned wrapper, so entries line up
            // with Config.ARR_BOARDS indices and can take the flag.
            groupBoards.add(mainGroup);
        }

        groupBoard.setPosition(0, 0, Align.center);
        shopModal.addActor(groupBoard);
    }

    public void initBuyingConfirmModal() {
        buyingConfirmModal = new Group();

        Image background = GUI.createImage(Assets.dialog, 800, 400);
        Image labelTitle = GUI.createImage(Assets.texts.findRegion("confirmBuy"), 754, 74);
        btnNo = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion("no"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 127, 51);
        btnYes = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("yes"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 52, 52);

        buyingConfirmModal.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        background.setPosition(0, 0, Align.center);
        labelTitle.setPosition(0, 100, Align.center);
        btnNo.setPosition(-150, -100, Align.center);
        btnYes.setPosition(150, -100, Align.center);

        addActor(buyingConfirmModal);
        buyingConfirmModal.addActor(background);
        buyingConfirmModal.addActor(labelTitle);
        buyingConfirmModal.addActor(btnNo);
        buyingConfirmModal.addActor(btnYes);

        buyingConfirmModal.setVisible(false);
        // Starts at zero scale so the first showBuyingConfirmModal grows it from nothing.
        buyingConfirmModal.addAction(Actions.scaleTo(0, 0));

        Tweens.touch(btnNo, new RunnableAction() {
            @Override
            public void run() {
                // No closes the dialog without buying: it shrinks and fades together over 0.2 s,
                // then the sequence hides it; actor here is buyingConfirmModal, the actor the
                // action runs on.
                buyingConfirmModal.addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.sine));
                buyingConfirmModal.addAction(Actions.sequence(
                        Actions.alpha(0, 0.2f, Interpolation.sine),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                actor.setVisible(false);
                            }
                        }
                ));
            }
        });
    }

    /**
     * Tapping an owned board other than the current one switches to it at once, and tapping the
     * current board does nothing. An unowned board opens the dialog only if it is next in order
     * and affordable: with highestBoardIndex 2 only index 3 qualifies, and only when wallet is at
     * least ARR_BOARDS_PRICE[3].
     */
    public void chooseBoard(int index) {
        if (GameData.getInstance().userData.collectedTable.indexOf(Config.ARR_BOARDS[index]) != -1) {
            //collected
            if (!GameData.getInstance().userData.currentTable.equals(Config.ARR_BOARDS[index])) {
                //not current table
                useBoard(index);
            }
        } else {
            //not collected
            //need to collect exactly in order
            if (index != highestBoardIndex + 1) return;
            //if user has enough money
            if (GameData.getInstance().userData.wallet < Config.ARR_BOARDS_PRICE[index]) return;

            showBuyingConfirmModal(index);
        }
    }

    /**
     * Rebinds Yes to the chosen index, clearing its listeners first so an earlier opening cannot
     * buy a different board, then fades and scales the dialog in over 0.2 s.
     */
    public void showBuyingConfirmModal(int index) {
        //set listener for btnYes
        btnYes.clearListeners();
        Tweens.touch(btnYes, new RunnableAction() {
            @Override
            public void run() {
                // Checked again at tap time: after a purchase highestBoardIndex equals index, so a
                // second tap on Yes returns without buying again.
                if (index != highestBoardIndex + 1) return;
                buyBoard(index);

                buyingConfirmModal.addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.sine));
                buyingConfirmModal.addAction(Actions.sequence(
                        Actions.alpha(0, 0.2f, Interpolation.sine),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                actor.setVisible(false);
                            }
                        }
                ));
            }
        });

        //show
        buyingConfirmModal.setVisible(true);
        buyingConfirmModal.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.sine));
        buyingConfirmModal.addAction(Actions.alpha(1, 0.2f, Interpolation.sine));
    }

    /**
     * Passes the balance after the purchase to updateWallet, e.g. 5000 - 2000 = 3000, then
     * animates the user panel's wallet label from the old value to whatever wallet now holds.
     */
    public void buyBoard(int index) {
        double old = GameData.getInstance().userData.wallet;
        double value = (GameData.getInstance().userData.wallet - Config.ARR_BOARDS_PRICE[index]);

        GameData.getInstance().userData.updateWallet(value);

        //number animation
        Util.increaseNumberAnimation(screen.groupUser.labelWallet, old, GameData.getInstance().userData.wallet, 0.2f);

        // Child 0 of the tile is the board image; bringing it to the front draws it over the
        // overlay and price, so the tile now looks owned.
        groupBoards.get(index).getChild(0).toFront();

        GameData.getInstance().userData.addNewTable(Config.ARR_BOARDS[index]);
        highestBoardIndex = index;

        // A newly bought board becomes the current table straight away.
        useBoard(index);
    }

    public void useBoard(int index) {
        // Removing the flag first detaches it from the previous current tile before it is added to
        // the new one.
        GameData.getInstance().userData.changeTable(Config.ARR_BOARDS[index]);
        currentTableFlag.remove();
        groupBoards.get(index).addActor(currentTableFlag);
    }

    /**
     * Treats the last entry of the owned list as the newest board and looks up its index. The list
     * must hold at least one entry, and an entry not found in Config.ARR_BOARDS leaves the index
     * at 0.
     */
    public void calculateHighestIndexCollectedBoard() {
        highestBoardIndex = 0;
        String lastCollectedTable = GameData.getInstance().userData.collectedTable.get(GameData.getInstance().userData.collectedTable.size() - 1);
        for (int i = 0; i < Config.ARR_BOARDS.length; i++) {
            if (Config.ARR_BOARDS[i].equals(lastCollectedTable)) {
                highestBoardIndex = i;
                break;
            }
        }
    }


    //show & hide
    public void show() {
        setVisible(true);
        // Fades the backdrop in and slides and fades the modal to center over 0.3 s.
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        shopModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        shopModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        shopModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f, Interpolation.sine));
        // Visibility is turned off only after the fade ends, so the slide-up can be seen.
        shopModal.addAction(Actions.sequence(
                Actions.alpha(0, 0.3f, Interpolation.sine),
                new RunnableAction() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                }));
    }
}
