/*
 * Holds one seat's table state and builds its on-screen box: avatar, name, wallet label, skip
 * badge, cards-left counter, thinking dots and a countdown label. The constructor sets the fields,
 * then computes layout offsets, then builds actors on screen.playerLayer, because init() reads
 * those offsets. Polling update() moves the seat from dealing, to waiting, to playing as its cards
 * reach each state. A play goes through hitSelectedCards, which hands the selection to
 * screen.handler, removes it from the hand, lays the hand out again and then tells the handler.
 * The seat index picks the layout: 0 is the main player, and 1, 2 and other values are the right,
 * top and left seats.
 */
package com.qualabex.tlmn;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.qualabex.tlmn.scene.PlayingScreen;

import core.GUI;
import core.Util;

import java.util.ArrayList;
import java.util.List;

public class Player {
    /**
     * index is the seat number that every layout branch tests; state holds a Config.PLAYER_* value
     * read by update(); completeType picks the medal and whether cards show face up at the end.
     */
    public int index, state, avatarID, completeType;
    public String ID, name;
    /**
     * oldWallet starts equal to wallet and walletChange at 0; only wallet is read in this class,
     * when the wallet label is built or refreshed.
     */
    public double wallet, oldWallet, walletChange;
    public float x, y; //vị trí tĩnh xác định
    /**
     * avatarPos, namePos, walletPos and skipPos are offsets inside playerBox, while cardPos and
     * medalPos are in playerLayer coordinates, because they are derived from x and y.
     */
    public Vector2 avatarPos, namePos, walletPos, skipPos, cardPos, medalPos;
    public CardSet cardSet;
    public Group playerBox, thinkingDots, groupWallet, groupCardRemain;
    public Image skipTurnBadge;
    public Label labelWallet, labelThinkingTimeCountdown, labelCardRemain;
    public Timer timerThinkingTimeCountdown;
    /**
     * Seconds shown by the countdown label; showAlertTimeout resets it to 5 and each tick counts
     * it down.
     */
    public int timeToAlert = 5;
    public PlayingScreen screen;

    public Player() {
    }

    /**
     * The order matters: initPlayerBoxContentsPos reads index, x and y, and init reads the offsets
     * and calls getRemain(), so cardSet must exist first.
     */
    public Player(PlayingScreen screen, String ID, String name, int avatarID, double wallet, float x, float y, int index) {
        this.screen = screen;
        this.ID = ID;
        this.name = name;
        this.avatarID = avatarID;
        this.wallet = wallet;
        this.oldWallet = wallet;
        this.walletChange = 0;
        this.x = x;
        this.y = y;
        this.index = index;
        state = Config.PLAYER_INIT;
        cardSet = new CardSet(this, new ArrayList<Card>());
        initPlayerBoxContentsPos();
        init();
    }

    public void initPlayerBoxContentsPos() {
        float cardWidth = Config.CARD_SIZE.x;

        avatarPos = new Vector2(0, 0);
        namePos = new Vector2(0, -75);
        walletPos = new Vector2(0, 75);
        skipPos = new Vector2(0, 0);
        // Seat 1 puts its cards to the left of its box and every other seat to the right, 0.7 box
        // widths plus a quarter card width from the centre; for example, a box 200 wide with cards
        // 100 wide gives 140 + 25 = 165.
        cardPos = new Vector2((index == 1 ?
                x - Config.PLAYER_BOX_SIZE.x * 0.7f - cardWidth * 0.5f / 2 :
                x + Config.PLAYER_BOX_SIZE.x * 0.7f + cardWidth * 0.5f / 2
        ), y);
        // medalPos is copied before the seat 0 override below, so the main player's medal stays
        // beside the box while its cards move to the screen centre.
        medalPos = new Vector2(cardPos.x, cardPos.y);
        if (index == 0) cardPos.x = Config.CENTER_X;


    }

    public void init() {
        playerBox = new Group();
        // The Group has no size, so aligning its centre puts its origin at (x, y), and children
        // centred on offset (0, 0) are centred on the seat point.
        playerBox.setPosition(x, y, Align.center);
        playerBox.setZIndex(100);
        screen.playerLayer.addActor(playerBox);

        // Each box slides in from the screen edge beside its seat.
        if (index == 0) Tweens.fadeIn(playerBox, Tweens.BOTTOM);
        else if (index == 1) Tweens.fadeIn(playerBox, Tweens.RIGHT);
        else if (index == 2) Tweens.fadeIn(playerBox, Tweens.TOP);
        else Tweens.fadeIn(playerBox, Tweens.LEFT);

        //init background by box size
        Image bg = GUI.createImage(Assets.playerbox.findRegion("box"), Config.PLAYER_BOX_SIZE.x, Config.PLAYER_BOX_SIZE.y);
        bg.setPosition(0, 0, Align.center);
        playerBox.addActor(bg);

        // init avatar box
        Image avatarBg = GUI.createImage(Assets.playerbox.findRegion("boxAvatar"), 110, 110);
        avatarBg.setPosition(0, 0, Align.center);
        playerBox.addActor(avatarBg);

        Image avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(avatarID)), Config.AVATAR_SIZE, Config.AVATAR_SIZE);
        avatar.setPosition(avatarPos.x, avatarPos.y, Align.center);
        playerBox.addActor(avatar);

        Label lbName = GUI.createLabel(Assets.fontVN, name, Color.WHITE);
        lbName.setPosition(namePos.x, namePos.y, Align.center);
        lbName.setFontScale(0.6f);
        playerBox.addActor(lbName);

        groupWallet = new Group();
        labelWallet = GUI.createLabel(Assets.font,
                String.format("$%s", Util.convertMoneyToShortString(wallet)),
                Config.COLOR_YELLOW);
        groupWallet.setPosition(walletPos.x, walletPos.y, Align.center);
        labelWallet.setPosition(0, 0, Align.center);
        labelWallet.setFontScale(0.4f);

        groupWallet.addActor(labelWallet);
        playerBox.addActor(groupWallet);

        // The badge is built but not attached; updatePlaying adds or removes it, and hasParent()
        // acts as its shown flag.
        skipTurnBadge = GUI.createImage(Assets.playerbox.findRegion("skipBadge"), Config.BADGE_SHORT_WIDTH, Config.BADGE_HEIGHT);
        skipTurnBadge.setPosition(skipPos.x, skipPos.y, Align.center);

        groupCardRemain = new Group();
        Image bgRemain = GUI.createImage(Assets.bgCardRemain, 55, 55);
        // The counter text is fixed at this moment; updateLabelCardRemain must be called to
        // refresh it.
        labelCardRemain = GUI.createLabel(Assets.font, String.valueOf(getRemain()), Color.BLACK);

        groupCardRemain.setPosition(cardPos.x, cardPos.y, Align.center);
        bgRemain.setPosition(0, 0, Align.center);
        labelCardRemain.setPosition(0, 0, Align.center);
        labelCardRemain.setFontScale(0.4f);

        groupCardRemain.addActor(bgRemain);
        groupCardRemain.addActor(labelCardRemain);
        // Only other seats get the counter, and it goes on playerLayer because cardPos is in layer
        // coordinates. It stays hidden until showGroupCardRemain; for seat 0 it is never attached.
        if (index != 0) {
            screen.playerLayer.addActor(groupCardRemain);
            groupCardRemain.setVisible(false);
        }

        initThinkingDots();
        initThinkingTimeCountdown();
    }

    /**
     * The dots start transparent. Each loop of dot1's sequence takes 1.5 s: dot1 appears at 0,
     * dot2 is lit from 0.5 s to 1.5 s, and dot3 from 1.0 s to 1.5 s. Alpha changes with no
     * duration are instant, and dot1 is never faded by this sequence.
     */
    public void initThinkingDots() {
        thinkingDots = new Group();
        final Label dot1 = GUI.createLabel(Assets.font, ".", Color.WHITE);
        final Label dot2 = GUI.createLabel(Assets.font, ".", Color.WHITE);
        final Label dot3 = GUI.createLabel(Assets.font, ".", Color.WHITE);

        thinkingDots.setPosition(avatarPos.x, avatarPos.y, Align.center);
        dot1.setPosition(-15, 0, Align.center);
        dot2.setPosition(0, 0, Align.center);
        dot3.setPosition(15, 0, Align.center);

        dot1.setFontScale(0.8f);
        dot2.setFontScale(0.8f);
        dot3.setFontScale(0.8f);
        dot1.addAction(Actions.alpha(0));
        dot2.addAction(Actions.alpha(0));
        dot3.addAction(Actions.alpha(0));

        thinkingDots.addActor(dot1);
        thinkingDots.addActor(dot2);
        thinkingDots.addActor(dot3);
        playerBox.addActor(thinkingDots);
        // Show and hide only toggle the group's visibility, so the dot animation keeps running
        // while it is hidden.
        hideThinkingDots();

        dot1.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(1), Actions.delay(0.5f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        dot2.addAction(Actions.sequence(Actions.alpha(1), Actions.delay(1), Actions.alpha(0)));
                    }
                },
                Actions.delay(0.5f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        dot3.addAction(Actions.sequence(Actions.alpha(1), Actions.delay(0.5f), Actions.alpha(0)));
                    }
                },
                Actions.delay(0.5f)
        )));

    }

    public void initThinkingTimeCountdown() {
        labelThinkingTimeCountdown = GUI.createLabel(Assets.font, String.valueOf(timeToAlert), Color.WHITE);
        labelThinkingTimeCountdown.setPosition(avatarPos.x, avatarPos.y, Align.center);

        playerBox.addActor(labelThinkingTimeCountdown);
        labelThinkingTimeCountdown.setVisible(false);
        // A Timer is created here so that hideAlertTimeout can stop it even if showAlertTimeout
        // never ran, as happens through hideObjectsOfPlayer.
        timerThinkingTimeCountdown = new Timer();
    }

    /**
     * update at playerBox level
     */
    public void update() {
        // Each call moves the seat at most one state. Nothing in this class sets
        // PLAYER_DISTRIBUTE, so state leaves PLAYER_INIT only when the public field is assigned
        // elsewhere.
        switch (state) {
            case Config.PLAYER_INIT:
                break;
            case Config.PLAYER_DISTRIBUTE:
                updateDistribute();
                break;
            case Config.PLAYER_WAITING_TO_PLAY:
                updateWaitingToPlay();
                break;
            case Config.PLAYER_PLAYING:
                updatePlaying();
                break;
        }
    }

    public void updateDistribute() {
        float x = cardPos.x;
        float y = cardPos.y;
        // Checking the size first makes the indexed loop below safe, and it keeps sorting from
        // starting while cards are still arriving.
        if (cardSet.cards.size() == Config.PLAYER_CARD) {
            //wait for all 13 card in distribute state prepare to sort
            boolean prepareSorting = true;
            for (int i = 0; i < Config.PLAYER_CARD; i++) {
                if (cardSet.cards.get(i).state != Config.CARD_DISTRIBUTE_COMPLETE) {
                    prepareSorting = false;
                    break;
                }
            }
            if (prepareSorting) {
                cardSet.sortCards(Config.SORT_ASC);
                int i;
                if (index == 0) {
                    for (i = 0; i < cardSet.cards.size(); i++) {
                        // Fan layout with each card half a width apart, centred on cardPos.x. For
                        // 13 cards, card 0 is at x − 6·w/2, card 6 at x, and card 12 at x + 6·w/2.
                        cardSet.cards.get(i).animationSortCardsOfPlayerMainAfterDistribute(x + (-(cardSet.cards.size() / 2.0f - i - 0.5f)) * Config.CARD_SIZE.x / 2, y, 0);
                    }
                } else {
                    for (i = 0; i < cardSet.cards.size(); i++) {
                        Card card = cardSet.cards.get(i);
                        // Other seats stack every card at the same point, cardPos.
                        card.animationSortCardAfterDistribute(x, y);
                    }
                }
                // The state moves on when the animations start, not when they end;
                // updateWaitingToPlay then waits until every card reports CARD_PLAYING.
                state = Config.PLAYER_WAITING_TO_PLAY;
            }
        }
    }

    public void updateWaitingToPlay() {
        boolean canStartPlaying = true;
        for (Card card : cardSet.cards) {
            if (card.state != Config.CARD_PLAYING) { //if some card is in another state
                canStartPlaying = false;
                break;
            }
        }
        // An empty hand passes the check at once.
        if (canStartPlaying) state = Config.PLAYER_PLAYING;
    }

    public void updatePlaying() {
        //update the player have been skipped this round
        if (screen.handler.playersPassThisRound.indexOf(index) != -1) {
            //if this player have been passed
            if (!skipTurnBadge.hasParent()) {
                // The hasParent() guard makes the pop animation run once per pass, not on every
                // update.
                skipTurnBadge.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
                playerBox.addActor(skipTurnBadge);
            }
        } else {
            //if this player havent been passed
            if (skipTurnBadge.hasParent()) {
                // Clearing the actions before removal lets the next pass start its pop from normal
                // scale.
                skipTurnBadge.clearActions();
                skipTurnBadge.remove();
            }
        }
    }

    public int getRemain() {
        return cardSet.getSize();
    }

    /**
     * The card with value 1 and level 1 is the same one that canHitSelectedCard and hitBaBich test
     * for.
     */
    public boolean hasBaBich() {
        for (Card card : cardSet.cards) {
            if (card.value == 1 && card.level == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isAnTrang() {
        boolean res = CardSetCheckRule.isAnTrang(cardSet);
        CardSetSort.sortCards(cardSet, cardSet.sortType); //checking the rule may reorder the cards, so restore the current sort order
        return res;
    }

    public boolean isHittedAll() {
        return (cardSet.getSize() == 0);
    }

    public boolean hasBonDoiThong() {
        return CardSetCheckRule.hasBonDoiThong(cardSet);
    }

    public boolean hasBaDoiThong() {
        return CardSetCheckRule.hasBaDoiThong(cardSet);
    }

    public boolean hasTuQuy() {
        return CardSetCheckRule.hasTuQuy(cardSet);
    }

    /**
     * The turn test compares playerTurn with 0 whatever this seat's index is. On an empty table
     * the selection must form a recognised rule, and on the first turn with
     * PlayingData.isHitBaBichFirst it must also contain the value 1, level 1 card. Otherwise it
     * must rank COMPARE_LONHON against the latest play.
     */
    public boolean canHitSelectedCard() {
        if (cardSet.selectedCards.size() == 0) return false;
        if (screen.handler.playerTurn != 0) return false;
        if (screen.handler.cardsLastestHit.size() == 0) {
            // checkRule writes its result into the temporary set's rule field, which is read on
            // the next line.
            CardSet selectedCardSet = new CardSet(cardSet.selectedCards);
            CardSetCheckRule.checkRule(selectedCardSet);
            if (selectedCardSet.rule == Config.RULE_NONE) {
                return false;
            }
            if (screen.handler.isFirstTurn && PlayingData.isHitBaBichFirst) {
                for (Card card : cardSet.selectedCards) {
                    if (card.value == 1 && card.level == 1) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } else {
            return CardSetCompareRule.compareRule(new CardSet(cardSet.selectedCards),new CardSet(screen.handler.cardsLastestHit)) == Config.COMPARE_LONHON;
        }
    }

    /**
     * onClickCard toggles selection, so the first loop clears any other picks and the second
     * selects only the required card before playing it.
     */
    public void hitBaBich() {
        for (Card card : cardSet.cards) { //unselect other cards
            if (card.state == Config.CARD_SELECTED) {
                card.onClickCard();
            }
        }
        for (Card card : cardSet.cards) {
            if (card.value == 1 && card.level == 1) {
                card.onClickCard(); //select ba bich
            }
        }
        hitSelectedCards();
    }

    /**
     * Plays the card at position 0 in the current sort order. PlayerMain overrides unSelectCards
     * with an empty method, so on that subclass any earlier selection is played too.
     */
    public void hitFirstCard() {
        unSelectCards();
        cardSet.getCard(0).onClickCard();
        hitSelectedCards();
    }

    /**
     * findRuleCanHit is expected to leave the chosen cards in cardSet.selectedCards, which
     * hitSelectedCards then plays; it returns false when nothing can beat listCard.
     */
    public boolean hitCards(List<Card> listCard) {
        CardSet cardsComingSet = new CardSet(listCard);
        if (CardSetFindRule.findRuleCanHit(cardsComingSet, cardSet)) { //found cards that can beat the incoming set
            CardSetSort.sortCardsASC(new CardSet(cardSet.selectedCards));
            hitSelectedCards();
            return true;
        }
        return false;
    }

    /**
     * The handler receives the selection before it leaves the hand. A new list replaces
     * selectedCards instead of clearing the old one, so this method leaves the list just passed to
     * setNewCardsLastestHit unchanged. The counter and layout are refreshed and the first-turn
     * flag is dropped before handleAfterPlayerHitCards runs, so the handler sees the updated hand.
     */
    public void hitSelectedCards() {
        screen.handler.setNewCardsLastestHit(cardSet.selectedCards);
        for (Card card : cardSet.selectedCards) {
            cardSet.removeCard(card);
        }
        cardSet.selectedCards = new ArrayList<>();
        updateLabelCardRemain();
        sortCardsImage();
        if (screen.handler.isFirstTurn) screen.handler.isFirstTurn = false;
        screen.handler.handleAfterPlayerHitCards();
    }

    public void sortCards() {
        unSelectCards();
        // sortType steps through every int from its current value up to SORT_SANH, then wraps to
        // SORT_ASC.
        cardSet.sortType++;
        if (cardSet.sortType > Config.SORT_SANH) cardSet.sortType = Config.SORT_ASC;
        cardSet.sortCards(cardSet.sortType);
        sortCardsImage();
    }

    public void sortCardsImage() {
        float x = cardPos.x;
        float y = cardPos.y;

        // Same half-width fan as after dealing for the main seat; other seats stack their card
        // backs at cardPos.
        if (index == 0) { //this own human player
            for (int i = 0; i < cardSet.cards.size(); i++) {
                cardSet.cards.get(i).animationSortCardFrontOfPlayerMain(x + (-(cardSet.cards.size() / 2.0f - i - 0.5f)) * Config.CARD_SIZE.x / 2, y, 0);
            }
        } else {
            for (int i = 0; i < cardSet.cards.size(); i++) {
                Card card = cardSet.cards.get(i);
                card.animationSortCardBackOfBots(x, y);
            }
        }
    }

    public void unSelectCards() {
        for (Card card : cardSet.cards) {
            if (card.state == Config.CARD_SELECTED) {
                card.onClickCard();
            }
        }
    }

    public void showCardsOnComplete() {
        float x, y;
        // Seat 1 rows end 60 px from the right edge and seat 3 rows start 60 px from the left.
        // Seats other than 0 sit below the box: y − boxH/2 − smallH/2 − 10 puts the top of the
        // cards 10 px under the box's bottom edge.
        if (index == 0) { //this own human player
            x = Config.CENTER_X;
            y = this.y;
        } else if (index == 1) {
            x = Config.WIDTH - 60 - Config.CARD_SIZE_SMALL.x / 2;
            y = this.y - Config.PLAYER_BOX_SIZE.y / 2 - Config.CARD_SIZE_SMALL.y / 2 - 10;
        } else if (index == 2) {
            x = Config.CENTER_X;
            y = this.y - Config.PLAYER_BOX_SIZE.y / 2 - Config.CARD_SIZE_SMALL.y / 2 - 10;
        } else {
            x = Config.CARD_SIZE_SMALL.x / 2 + 60;
            y = this.y - Config.PLAYER_BOX_SIZE.y / 2 - Config.CARD_SIZE_SMALL.y / 2 - 10;
        }
        // Hands that end the game with COMPLETE_ANTRANG or COMPLETE_FIRST are shown face down; all
        // other outcomes are shown face up.
        boolean front = (completeType != Config.COMPLETE_ANTRANG && completeType != Config.COMPLETE_FIRST);
        // Cards overlap at 0.35 of a small card width; seats 0 and 2 centre the row, and seat 3
        // grows rightward from x.
        if (index == 0 ||
                index == 2 ||
                index == 3) {
            for (int i = 0; i < cardSet.cards.size(); i++) {
                Card card = cardSet.cards.get(i);
                if (index == 0 ||
                        index == 2) {
                    //horizontal, centered
                    card.animationShowCardOnComplete(
                            x + (-(cardSet.cards.size() / 2.0f - i - 0.5f)) * Config.CARD_SIZE_SMALL.x * 0.35f,
                            y,
                            front);
                } else {
                    //horizontal, starting from the left edge
                    card.animationShowCardOnComplete(
                            x + i * Config.CARD_SIZE_SMALL.x * 0.35f,
                            y,
                            front);
                }

            }
        }
        if (index == 1) {
            // For seat 1, x decreases with i, so card 0 sits at the right edge. Card i gets zIndex
            // n − 1 − i, so with 13 cards card 12 is drawn lowest at x − 12·0.35w.
            for (int i = cardSet.cards.size() - 1; i >= 0; i--) {
                Card card = cardSet.cards.get(i);
                card.zIndex = (cardSet.cards.size() - 1) - i;
                card.animationShowCardOnComplete(
                        x - i * Config.CARD_SIZE_SMALL.x * 0.35f, //starting from the right edge
                        y,
                        front);
            }
        }
    }

    public void showMedalWhenCompleteGame() {
        Vector2 medalSize = new Vector2(132, 120);
        Image img;
        // Placed finishes get a 132×120 medal at medalPos; COMPLETE_ANTRANG gets a large rotating
        // image at the screen centre; COMPLETE_CHAY and any other value get a zoom-out badge.
        switch (completeType) {
            case Config.COMPLETE_FIRST:
                img = GUI.createImage(Assets.medal.findRegion("nhat"), medalSize.x, medalSize.y);
                img.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(img);
                Tweens.fakeModelFadeout(img, 0);

                break;
            case Config.COMPLETE_SECOND:
                img = GUI.createImage(Assets.medal.findRegion("nhi"), medalSize.x, medalSize.y);
                img.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(img);
                Tweens.fakeModelFadeout(img, 0);
                break;
            case Config.COMPLETE_THIRD:
                img = GUI.createImage(Assets.medal.findRegion("ba"), medalSize.x, medalSize.y);
                img.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(img);
                Tweens.fakeModelFadeout(img, 0);

                break;
            case Config.COMPLETE_ANTRANG:
                img = GUI.createImage(Assets.medal.findRegion("antrang1"), 690, 500);
                img.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
                screen.playerLayer.addActor(img);
                Tweens.lightRotating(img);
                break;
            case Config.COMPLETE_CHAY:
                img = GUI.createImage(Assets.medal.findRegion("chay"), medalSize.x, medalSize.y);
                img.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(img);
                Tweens.zoomOut(img);
                break;
            default:
                img = GUI.createImage(Assets.medal.findRegion("bet"), medalSize.x, medalSize.y);
                img.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(img);
                Tweens.zoomOut(img);
        }
    }

    /**
     * The badge shows m2 − m1, with a light badge and yellow text for MONEY_PLUS and a dark badge
     * and white text otherwise. It appears after timeRunToUp seconds, rises 45 px over 0.5 s and
     * holds for 0.5 s. The final refresh reads the wallet field, not m2, so wallet must already
     * hold the new amount.
     */
    public void modifyMoneyAnimation(final double m1, final double m2, int backgroundType, float timeRunToUp) {
        final Player player = this;
        String backgroundName = "darkBadge";
        String moneyShortString = Util.convertMoneyToShortString(m2 - m1);
        if (backgroundType == Config.MONEY_PLUS) {
            backgroundName = "lightBadge";
        }
        Group group = new Group();
        Image imgBackground = GUI.createImage(Assets.prime.findRegion(backgroundName), Config.BADGE_WIDTH, Config.BADGE_HEIGHT);
        Label labelMoneyShort = GUI.createLabel(Assets.font, moneyShortString, backgroundType == Config.MONEY_PLUS ? Color.YELLOW : Color.WHITE);

        // The badge lives on playerLayer, not in playerBox, so the wallet offset is added to the
        // seat point.
        group.setPosition(x + walletPos.x, y + walletPos.y, Align.center);
        imgBackground.setPosition(0, 0, Align.center);
        labelMoneyShort.setFontScale(0.4f);
        labelMoneyShort.setPosition(0, 0, Align.center);
        group.addActor(imgBackground);
        group.addActor(labelMoneyShort);

        group.addAction(Actions.alpha(0));
        screen.playerLayer.addActor(group);
        group.addAction(Actions.sequence(
                Actions.delay(timeRunToUp),
                Actions.alpha(1),
                Actions.moveToAligned(x + walletPos.x, y + walletPos.y + 45, Align.center, 0.5f),
                Actions.delay(0.5f),
                new RunnableAction() {
                    public void run() {
                        if (index == 0) { //player main
                            // The main seat's badge slides back to the wallet for 0.2 s while a
                            // separate sequence scales it up, wobbles it ±5°, shrinks it and
                            // removes it. actor is the badge group that the action runs on.
                            actor.addAction(Actions.moveToAligned(
                                    player.x + walletPos.x, player.y + walletPos.y, Align.center,
                                    0.2f, Interpolation.sine)
                            );
                            actor.addAction(Actions.sequence(
                                    Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                                    Actions.rotateTo(-5, 0.1f, Interpolation.sine),
                                    Actions.rotateTo(5, 0.1f, Interpolation.sine),
                                    Actions.rotateTo(-5, 0.1f, Interpolation.sine),
                                    Actions.rotateTo(0, 0.1f, Interpolation.sine),
                                    Actions.scaleTo(0, 0, 0.1f, Interpolation.sine),
                                    new RunnableAction() {
                                        public void run() {
                                            actor.remove();
                                            player.updateLabelWallet();
                                        }
                                    }));
                        } else {
                            // Other seats skip the slide and wobble and shrink the badge in 0.1 s
                            // before refreshing the label.
                            actor.addAction(Actions.sequence(
                                    Actions.scaleTo(0, 0, 0.1f, Interpolation.sine),
                                    new RunnableAction() {
                                        public void run() {
                                            actor.remove();
                                            player.updateLabelWallet();
                                        }
                                    }));
                        }
                    }
                }
        ));
    }

    public void showThinkingDots() {
        thinkingDots.setVisible(true);
    }

    public void hideThinkingDots() {
        thinkingDots.setVisible(false);
    }

    public void showAlertTimeout() {
        labelThinkingTimeCountdown.setVisible(true);
        timeToAlert = 5;
        timerThinkingTimeCountdown = new Timer();
        // The task runs at once and then every second, so the label shows 5, 4, 3, 2, 1; on the
        // sixth run, at 5 s, timeToAlert is 0 and the countdown hides itself.
        timerThinkingTimeCountdown.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                if (timeToAlert <= 0) {
                    hideAlertTimeout();
                } else {
                    updateLabelThinkingTimeCountdown();
                }
            }
        }, 0, 1);
    }

    public void updateLabelThinkingTimeCountdown() {
        labelThinkingTimeCountdown.setText(String.valueOf(timeToAlert));
        timeToAlert--;
    }

    /**
     * stop() halts the timer and clear() drops its task. This is callable at any time because
     * initThinkingTimeCountdown always creates a timer.
     */
    public void hideAlertTimeout() {
        labelThinkingTimeCountdown.setVisible(false);
        labelThinkingTimeCountdown.clearActions();
        timerThinkingTimeCountdown.stop();
        timerThinkingTimeCountdown.clear();
    }

    public void animationWhenHaveTurn() {
        playerBox.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.1f), Actions.scaleTo(1,1,0.1f)));
        showThinkingDots();
    }

    /**
     * Only the main seat plays the sound; the text is rebuilt from the current wallet and then
     * popped to 1.2× scale.
     */
    public void updateLabelWallet() {
        if (index == 0) {
            Assets.playEffectSound("spinStopSound", 0, 1);
        }
        labelWallet.setText(String.format("$%s", Util.convertMoneyToShortString(wallet)));
        groupWallet.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.1f), Actions.scaleTo(1,1,0.1f)));
    }

    /**
     * The text is refreshed before the counter is shown, since it is not updated while hidden
     * except through hitSelectedCards.
     */
    public void showGroupCardRemain() {
        if (index != 0) {
            updateLabelCardRemain();
            groupCardRemain.setVisible(true);
        }
    }

    public void hideGroupCardRemain() {
        groupCardRemain.setVisible(false);
    }

    public void updateLabelCardRemain() {
        labelCardRemain.setText(String.valueOf(getRemain()));
    }

    /**
     * The card actors leave the stage, but the cards stay in cardSet.
     */
    public  void hideCards() {
        for (Card card : cardSet.cards) {
            card.front.remove();
            card.back.remove();
        }
    }

    public  void hideSkipTurnBadge() {
        skipTurnBadge.remove();
    }

    /**
     * hideAlertTimeout here relies on the timer made in initThinkingTimeCountdown; only seat 0
     * also hides the playing buttons.
     */
    public void hideObjectsOfPlayer() {
        hideCards();
        hideSkipTurnBadge();
        hideThinkingDots();
        hideAlertTimeout();
        hideGroupCardRemain();
        if (index == 0) {
            screen.fireHidePlayingButtonsEvent();
        }
    }
}
