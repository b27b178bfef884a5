package com.qualabex.tlmn;

import com.qualabex.tlmn.data.BotData;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.data.UserData;
import com.qualabex.tlmn.scene.PlayingScreen;

import core.sdk.LeaderboardService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class PlayingHandler {

    public PlayingScreen screen;

    public final int PLAYER_MAIN_INDEX = 0;
    public final int PLAYER_NUM = 4;

    public Player[] players;
    public List<Card> cards;
    public List<Card> cardsLastestHit;
    public List<Card> cardsLastestHit2;

    public List<Integer> firstCardsLevelOnChatHeoRound;
    public List<Integer> playersAvailableToPlay;
    public List<Integer> playersCompleteGame;
    public List<Integer> playersIDOnChatHeoRound;
    public List<Integer> playersPassThisRound;

    public static double moneyBaDoiThong;
    public static double moneyBonDoiThong;
    public static double moneyChay;
    public static double moneyHeoDen;
    public static double moneyHeoDo;
    public static double moneyTuQuy;
    public static double moneyWin1;
    public static double moneyWin2;
    public static double moneyWin3;
    public static double moneyWin4;

    public int state = Config.GAME_INIT;
    public int currentPlayerToDistribute = 0;

    public boolean checkAnTrang = false;
    public boolean isAnTrang = false;
    public boolean newRound = true;
    public boolean isFirstTurn = true;
    public boolean showAlertTimeout = false;

    public int playerTurn = 0;
    public int playerTurnCapture = 0;
    public int numOfPlayerInRound = PLAYER_NUM;
    public int chatHeoRound = 0;

    public long distributeTimePrevious = System.currentTimeMillis();
    public long timeDelayOnCompleteGame = System.currentTimeMillis();

    // thời gian get card default
    public long maxCountdownTimeOfPlayer = 20000L;  // 20s
    public long maxCountdownTimeOfPlayerInFirstTurn = 25000L;  // 25s
    public long remainToShowAlertTimeout = 5000L;  // 5s
    public long maxCountdownTimeOfBossToHitCard = 2000L;  // 2s
    public long minCountdownTimeOfBossToHitCard = 1000L;  // 1s
    public long maxCountdownTimeOfBossToHitCardWithoutPlayerMain = 1500L;  // 1.5s
    public long startingCountdown = System.currentTimeMillis();
    public long delayTimeToShowGameCompleteLayer = System.currentTimeMillis();

    public float delayTimeToRemoveCardFromBoard = 0f;

    /**
     * Todo: Contructor
     *
     * @param screen
     */
    public PlayingHandler(PlayingScreen screen) {
        this.screen = screen;

        init();
    }

    /**
     * Todo: Init
     */
    public void init() {
        // Todo: init arrays
        players = new Player[PLAYER_NUM];
        playersCompleteGame = new ArrayList<>();
        playersPassThisRound = new ArrayList<>();
        playersAvailableToPlay = new ArrayList<>(
                Arrays.asList(0, 1, 2, 3));
        cards = new ArrayList<>();
        cardsLastestHit = new ArrayList<>();
        cardsLastestHit2 = new ArrayList<>();
        firstCardsLevelOnChatHeoRound = new ArrayList<>();
        playersIDOnChatHeoRound = new ArrayList<>();

        moneyWin1 = PlayingData.betMoney * 2;
        moneyWin2 = PlayingData.betMoney * 1;
        moneyWin3 = PlayingData.betMoney * 1;
        moneyWin4 = PlayingData.betMoney * 2;

        moneyHeoDen = PlayingData.betMoney * 1;
        moneyHeoDo = PlayingData.betMoney * 2;
        moneyBaDoiThong = PlayingData.betMoney * 3;
        moneyBonDoiThong = PlayingData.betMoney * 5;
        moneyTuQuy = PlayingData.betMoney * 4;
        moneyChay = PlayingData.betMoney * 3;

        CardSetFindRule.init(this);

        initPlayers();
        // Builds the full 52-card deck in order: 13 values times 4 types. Dealing later picks a
        // random card from it, so the order here does not matter.
        initCards();
    }

    /**
     * Todo: Init players
     */
    public void initPlayers() {
        List<BotData> arrBotData = PlayingData.getThreeBossToPlay();
        UserData user = GameData.getInstance().userData;

        // Todo: init player 0
        players[PLAYER_MAIN_INDEX] = new Player(
                screen, user.ID, user.name,
                user.avatarID, user.wallet,
                Config.PLAYER0_POS[0], Config.PLAYER0_POS[1],
                PLAYER_MAIN_INDEX);

        // Todo: init other players
        int i = 0;
        while (i < arrBotData.size()) {
            players[i + 1] = new Player(
                    screen, arrBotData.get(i).ID, arrBotData.get(i).name,
                    arrBotData.get(i).avatarID, arrBotData.get(i).wallet,
                    Config.PLAYER_POS[i + 1][0], Config.PLAYER_POS[i + 1][1],
                    (i + 1));
            ++i;
        }
    }

    /**
     * Todo: Init card set
     */
    public void initCards() {
        for (int value = 1; value <= Config.CARD_VALUES; value++) {
            for (int type = 1; type <= Config.CARD_LEVELS; type++) {
                Card card = new Card(screen, value, type);
                this.cards.add(card);
            }
        }
    }

    /**
     * Todo: Change state
     * Todo: 3 states: (1, 2, 3)
     * Todo: 1 -> start distribute cards
     * Todo: 2 -> start playing
     * Todo: 3 -> complete game, show calculate money
     *
     * @param state
     */
    public void changeState(int state) {
        this.state = state;
        switch (state) {
            case Config.GAME_DISTRIBUTE: {  // Todo: start distribute cards
                Assets.playEffectSound("distributeSound", 0f, 1f);
                for (Player player : this.players) {
                    player.state = Config.PLAYER_DISTRIBUTE;
                }
                break;
            }
            case Config.GAME_PLAYING: {  // Todo: start playing
                Assets.playEffectSound("startGameSound", 0f, 1f);
                findPlayerToHitFirst();
                screen.fireStartPlayGame();
                for (Player player : this.players) {
                    player.state = Config.PLAYER_PLAYING;
                    player.showGroupCardRemain();
                }
                break;
            }
            case Config.GAME_COMPLETE: {  // Todo: show complete layer
                this.screen.fireAllOfPlayersCompleteGame();
                showPlayerCards();
                GameData.getInstance().arrBotData.save();
                delayTimeToShowGameCompleteLayer = System.currentTimeMillis();
                break;
            }
        }
    }

    /**
     * Todo: Updates
     */
    public void update() {
        switch (state) {
            case Config.GAME_DISTRIBUTE: {
                updateDistribute();
                break;
            }
            case Config.GAME_PLAYING: {
                updatePlaying();
                break;
            }
            case Config.GAME_COMPLETE: {
                updateComplete();
                break;
            }
        }

        // Todo: update all of players
        for (Player player : this.players) {
            player.update();
        }
    }

    /**
     * Todo: Updates distribute cards
     */
    public void updateDistribute() {
        // Deals at most one card per frame, and only once 16 ms have passed since the last one.
        // When the deck is empty, the else branch waits until every player reports state 3, then
        // starts play.
        if (System.currentTimeMillis() - distributeTimePrevious > 16 && cards.size() > 0) {
            int cardPos = new Random().nextInt(cards.size());
            Card card = cards.get(cardPos);
            card.animationDistribute(
                    this.players[currentPlayerToDistribute].cardPos.x,
                    this.players[currentPlayerToDistribute].cardPos.y,
                    1f);

            // Todo: add this card to current player
            this.players[currentPlayerToDistribute].cardSet.addCard(card);
            // Todo: remove this card from cards array
            this.cards.remove(cardPos);

            // Todo: change next player index to current player
            currentPlayerToDistribute = (currentPlayerToDistribute + 1) <= 3 ?
                    (currentPlayerToDistribute + 1) : 0;

            distributeTimePrevious = System.currentTimeMillis();
        } else {
            // Todo: check if all of card was distributed

            boolean allOfPlayersReady = true;
            for (Player player : this.players) {
                if (player.state != Config.PLAYER_PLAYING) {
                    allOfPlayersReady = false;
                    break;
                }
            }

            if (allOfPlayersReady) {
                changeState(Config.GAME_PLAYING);
            }
        }
    }

    /**
     * Todo: Updates playing card game
     */
    public void updatePlaying() {
        // checkAnTrang turns true on the first call, so instant-win detection runs exactly once
        // per game, before any turn logic.
        if (!checkAnTrang && checkPlayerAnTrang()) {
            calculateMoneyWhenAnTrang();
            // Todo: change to state complete game
            changeState(Config.GAME_COMPLETE);
        }
        // Todo: check current player of bon doi thong
        else if (chatHeoRound != 0 && players[playerTurn].hasBonDoiThong()) {
            if (playerTurn == PLAYER_MAIN_INDEX) {
                updatePLayerMainInRound();
            } else {
                updateBossInRound();
            }
        } else if (playersPassThisRound.indexOf(playerTurn) != -1) {
            setNextPlayerTurn();
        } else {
            if (playerTurn == PLAYER_MAIN_INDEX) {
                updatePLayerMainInRound();
            } else {
                updateBossInRound();
            }
        }
    }

    /**
     * Todo: Updates complete game
     */
    public void updateComplete() {
        // The complete layer waits 5 s after an instant win and 3 s otherwise. state -1 stops
        // every update branch, so fireCompleteGameEvent fires only once.
        long remain = (isAnTrang == true ? 5000L : 3000L);
        if (System.currentTimeMillis() >= (delayTimeToShowGameCompleteLayer + remain)) {
            this.state = Config.GAME_NONE;

            this.screen.fireCompleteGameEvent();
        }
    }

    /**
     * Todo: Updates player main in round
     */
    public void updatePLayerMainInRound() {
        long nextCountdown = maxCountdownTimeOfPlayer;

        if (isFirstTurn) {
            nextCountdown = maxCountdownTimeOfPlayerInFirstTurn;
        }

        // The alert shows 5 s before the timeout. With a 20 s turn that is 15 s after
        // startingCountdown; with the 25 s first turn it is 20 s. The flag keeps it from showing
        // again each frame.
        if (showAlertTimeout == false && System.currentTimeMillis() >=
                (startingCountdown + nextCountdown - remainToShowAlertTimeout)) {
            showAlertTimeout = true;

            players[playerTurn].showAlertTimeout();

            players[playerTurn].hideThinkingDots();
        }

        // On timeout the player must open a round they won, so they hit a card. Otherwise they are
        // made to skip. On the first turn they must play three of spades when that rule applies.
        if (System.currentTimeMillis() >= (startingCountdown + nextCountdown)) {
            if (isFirstTurn) {
                if (PlayingData.isHitBaBichFirst == true) {
                    this.players[playerTurn].hitBaBich();
                } else {
                    this.players[playerTurn].hitFirstCard();
                }
            } else {
                if (playerTurnCapture == playerTurn && newRound) {
                    this.players[playerTurn].hitFirstCard();
                } else currentPlayerSkipTurn();
            }
        }

    }

    /**
     * Todo: Updates boss in round
     */
    public void updateBossInRound() {
        long nextCountdown;

        // Bots act faster once the main player has finished: at most 1.5 s instead of 2 s.
        if (playersCompleteGame.indexOf(PLAYER_MAIN_INDEX) == -1) {
            nextCountdown = maxCountdownTimeOfBossToHitCard;
        } else {
            nextCountdown = maxCountdownTimeOfBossToHitCardWithoutPlayerMain;
        }

        // A new random delay is drawn every frame, in [1000, nextCountdown). For example, with a
        // 2000 ms max the delay falls between 1000 and 1999 ms. The bot therefore acts on the
        // first frame whose draw has already elapsed.
        long delayRandomHitTime = minCountdownTimeOfBossToHitCard +
                (long) (Math.random() * (nextCountdown - minCountdownTimeOfBossToHitCard));

        if (System.currentTimeMillis() >= (startingCountdown + delayRandomHitTime)) {
            if (isFirstTurn) {
                if (PlayingData.isHitBaBichFirst == true) {
                    this.players[playerTurn].hitBaBich();
                } else {
                    this.players[playerTurn].hitCards(cardsLastestHit);
                }
            } else {
                // hitCards returns false when the bot cannot or will not beat cardsLastestHit. A
                // bot that opens a new round must still hit, so it only skips when not newRound.
                if (!this.players[playerTurn].hitCards(cardsLastestHit)) {
                    if (newRound) {
                        this.players[playerTurn].hitFirstCard();
                    } else currentPlayerSkipTurn();
                }
            }
        }
    }

    /**
     * Todo: Function of objects
     * ----------------------------------------
     * ----------------------------------------
     */
    /**
     * Todo: Current player hittting selected cards
     */
    public void currentPlayerHitSelectedCards() {
        this.players[playerTurn].hitSelectedCards();
    }

    /**
     * Todo: current player skip turn
     */
    public void currentPlayerSkipTurn() {
        // Records the pass before advancing the turn. setNextPlayerTurn counts this list to decide
        // whether the round is over.
        this.playersPassThisRound.add(playerTurn);

        this.players[playerTurn].unSelectCards();

        setNextPlayerTurn();
    }

    /**
     * Todo: Player main sort cards
     */
    public void playerMainSortCard() {
        this.players[PLAYER_MAIN_INDEX].sortCards();
    }

    /**
     * Todo: Function of PlayingHandler
     * --------------------------------------------------------
     * --------------------------------------------------------
     */
    /**
     * Todo: Find player to hit first card
     * Todo: If is new game -> find player with 3diamond
     * Todo: else, find player of recent winner
     */
    public void findPlayerToHitFirst() {
        // The three-of-spades holder starts a new game, or any game with no recorded winner (-1).
        // Otherwise the last winner starts and the three-of-spades rule is off.
        if (PlayingData.isNewGame == true || PlayingData.lastWinner == -1) {
            for (Player player : this.players) {
                if (player.hasBaBich()) {
                    playerTurn = player.index;
                    playerTurnCapture = player.index;
                    // Todo: set isHitBaBichFirst
                    PlayingData.isHitBaBichFirst = true;
                    break;
                }
            }
        } else {
            playerTurn = PlayingData.lastWinner;
            playerTurnCapture = PlayingData.lastWinner;
            // Todo: set isHitBaBichFirst
            PlayingData.isHitBaBichFirst = false;
        }
        // Todo: start animation of turn
        startAnimationOfPlayerWhenHaveTurn();
        // Todo: show hit button if player main has the first turn
        if (playerTurn == PLAYER_MAIN_INDEX) {
            this.screen.groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_SHOW);
        }
    }

    /**
     * Todo: Pass the turn to the next player, or start a new round when all others passed
     */
    public void setNextPlayerTurn() {
        // Todo: call function hide animations of current player turn
        hideAnimationOfPlayerWhenPassTurn();
        // Todo: check if all of player pass turn
        if (this.playersPassThisRound.size() >= (numOfPlayerInRound - 1)
                ) {
            // Todo: set new round variable;
            this.newRound = true;
            // Todo: handle when new round was start:
            //      - reset chat heo round,
            //      - reset array of players, cards chat heo round
            handleWhenEndRoundChatHeo();
            //      - remove cards last hit from board
            removeCardsLastetHitFromBoard(0.75f);
            // Both the current and the previous hit are cleared with a 0.75 s delay, so the last
            // play stays visible briefly.
            removeCardsLastestHit2FromBoard(0.75f);
            //      - handles finish, next turn will be players last capture
            playerTurn = playerTurnCapture;
            //      - reset array of players pass this round
            this.playersPassThisRound = new ArrayList<>();
        } else {
            // newRound must be set before the button logic below. The main player cannot skip when
            // opening a round they captured.
            this.newRound = false;
            findNexPlayerTurn();
        }

        if (playerTurn == PLAYER_MAIN_INDEX) {
            // Todo: set enable button hit = true when can hit selected cards
            if (this.players[PLAYER_MAIN_INDEX].canHitSelectedCard()) {
                this.screen.groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_ACTIVE);
            } else {
                this.screen.groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_SHOW);
            }
            // Todo: set enable button skip, false when new round of player main
            if (playerTurnCapture != playerTurn || !newRound) {
                this.screen.groupPlayingButtons.displayBtnSkip(Config.BTN_STATUS_ACTIVE);
            }
        } else {
            // Todo: disable all buttons
            this.screen.groupPlayingButtons.displayBtnSkip(Config.BTN_STATUS_HIDE);
            this.screen.groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_HIDE);
        }
        // Todo: call function display animation of current player turn;
        startAnimationOfPlayerWhenHaveTurn();
    }

    /**
     * Todo: Find the next player still able to play in this round
     */
    public void findNexPlayerTurn() {
        // The candidate list always contains the current player, even if finished or passed. The
        // search then has a position to advance from. A passed player stays eligible only if they
        // hold bon doi thong during a chat heo round.
        List<Integer> arrPlayerIndexAvaiable = new ArrayList<>();
        for (Player player : players)
            if ((playersCompleteGame.indexOf(player.index) == -1 || player.index == playerTurn)
                    && (playersPassThisRound.indexOf(player.index) == -1 ||
                    (playersPassThisRound.indexOf(player.index) != -1 &&
                            chatHeoRound != 0 && player.hasBonDoiThong()
                    )
                    || player.index == playerTurn)
                    ) {
                arrPlayerIndexAvaiable.add(player.index);
            }

        int indexOfCurrentPlayerInList = arrPlayerIndexAvaiable.indexOf(playerTurn);

        // Todo: find next player turn
        if (indexOfCurrentPlayerInList == (arrPlayerIndexAvaiable.size() - 1)) {
            playerTurn = arrPlayerIndexAvaiable.get(0);
        } else {
            playerTurn = arrPlayerIndexAvaiable.get(indexOfCurrentPlayerInList + 1);
        }
    }

    /**
     * Resets the turn timer and alert flag. Every turn change must call this, or the countdowns
     * measure from the previous turn.
     */
    public void startAnimationOfPlayerWhenHaveTurn() {
        // Todo: start countdown
        startingCountdown = System.currentTimeMillis();
        showAlertTimeout = false;

        players[playerTurn].animationWhenHaveTurn();
    }

    public void hideAnimationOfPlayerWhenPassTurn() {
        players[playerTurn].hideThinkingDots();
        players[playerTurn].hideAlertTimeout();
    }

    /**
     * Todo: Check whether any player wins instantly (an trang)
     *
     * @return
     */
    public boolean checkPlayerAnTrang() {
        // Every player with an instant win is marked complete with type 4. Those still holding 13
        // cards are then marked chay bai.
        checkAnTrang = true;
        for (Player player : this.players) {
            if (player.isAnTrang()) {
                if (playersCompleteGame.indexOf(player.index) == -1) {
                    handlePlayerWhenCompleteGame(player.index, Config.COMPLETE_ANTRANG);
                    removePlayersChayBaiWhenOnePlayerCompleteGame();
                }
                isAnTrang = true;
            }
        }
        return isAnTrang;
    }

    /**
     * Todo: handle after player hit cards
     */
    public void handleAfterPlayerHitCards() {
        // Todo: update number of players in round
        numOfPlayerInRound = playersAvailableToPlay.size();
        // Todo: update round chat heo
        handleRoundChatHeo();
        // Todo: check if player have hitLastCard then complete game
        handlePlayerHittedAll();

        setNextPlayerTurn();
    }

    public void handlePlayerHittedAll() {
        if (players[playerTurn].isHittedAll()) {
            // Todo: end chat heo round
            handleWhenEndRoundChatHeo();

            // Type 6 means finished by playing all cards. handlePlayerWhenCompleteGame replaces it
            // with the finishing rank.
            handlePlayerWhenCompleteGame(playerTurn, Config.COMPLETE_HITTED_ALL);

            // Only the first finisher triggers chay bai detection and the instant-win style
            // payouts. Later finishers are paid by rank.
            if (playersCompleteGame.size() == 1) {
                // remove chay bai players
                removePlayersChayBaiWhenOnePlayerCompleteGame();
                calculateMoneyWhenFirstPlayerCompleteGame();
            } else calculateMoneyWhenPlayerHittedAll(playerTurn);

            // The game ends when one player or none is left. That player is ranked last and
            // settled.
            if (playersAvailableToPlay.size() <= 1) {
                // Todo: three players complete game
                handleWhenThreePlayerCompleteGame();
            } else {
                findNextPlayerTurnCaptureWhenPlayerCompleteGame(playerTurn);
            }
        } else {
            // A player who still holds cards becomes the round capturer. If they finished, the
            // capture moves to the next available player.
            playerTurnCapture = playerTurn;
        }
    }

    /**
     * Todo: Mark a player as finished with the given complete type
     *
     * @param index
     * @param completeType
     */
    public void handlePlayerWhenCompleteGame(int index, int completeType) {
        if (playersCompleteGame.indexOf(index) == -1) {

            // Casts to Integer so the element is removed by value. remove(int) would remove by
            // position instead.
            this.playersAvailableToPlay.remove((Integer) index);

            insertPlayerToPlayersCompleteGame(index, completeType);

            int rank = playersCompleteGame.indexOf(index);

            // Todo: update state, complete type (rank when finished by hitting all cards)
            this.players[index].state = Config.PLAYER_COMPLETE;
            // completeType holds a rank 0..3 for normal finishers, 4 for instant win and 5 for
            // chay bai. Scoring and payouts compare against these values.
            this.players[index].completeType =
                    completeType == Config.COMPLETE_HITTED_ALL ? rank : completeType;

            // Todo: hidden player cards & icon turn
            this.players[index].hideObjectsOfPlayer();

            // Todo: show medal when complete game
            this.players[index].showMedalWhenCompleteGame();

            /**
             * Todo: Play sound
             */
            if (index == PLAYER_MAIN_INDEX) {  // Todo: current player
                PlayingData.saveGameStatisticInSession(this.players[PLAYER_MAIN_INDEX].completeType);
                calculateScoreAndLevelForUserWhenCompleteGame(this.players[PLAYER_MAIN_INDEX].completeType);
                if (completeType == Config.COMPLETE_HITTED_ALL) {
                    // Ranks 0 and 1 play the win sound; the others play the lose sound.
                    if (rank == Config.COMPLETE_FIRST || rank == Config.COMPLETE_SECOND)
                        Assets.playEffectSound("winSound", 0f, 1f);
                    else Assets.playEffectSound("loseSound", 0f, 1f);
                }

            } else {
                Assets.playEffectSound("bossWinSound", 0f, 0.5f);
            }
        }
    }

    //todo: calculate score and level of user
    public void calculateScoreAndLevelForUserWhenCompleteGame(int completeType){
        int score = Config.COMPLETE_GAME_SCORE;
        // Score is 3 for an instant win or first place, 2 for second, and 1 otherwise.
        if(completeType == Config.COMPLETE_ANTRANG ||
        completeType == Config.COMPLETE_FIRST)score = Config.COMPLETE_GAME_SCORE + Config.COMPLETE_FIRST_SCORE;
        else if(completeType == Config.COMPLETE_SECOND)score = Config.COMPLETE_GAME_SCORE + Config.COMPLETE_SECOND_SCORE;
        GameData.getInstance().userData.addScore(score);
    }

    /**
     * Todo: check game complete if have three players complete game
     */
    public void handleWhenThreePlayerCompleteGame() {
        for (Player player : this.players) {
            if (playersCompleteGame.indexOf(player.index) == -1) {
                handlePlayerWhenCompleteGame(player.index, Config.COMPLETE_HITTED_ALL);

                calculateMoneyWhenLastPlayerCompleteGame(player.index);
            }
        }

        changeState(Config.GAME_COMPLETE);
    }

    /**
     * Todo: Track players and pig cards of the current chat heo round
     */
    public void handleRoundChatHeo() {
        // Value 13 marks a pig. A chat heo round starts on the first pig and records the levels of
        // those pigs. Every later hit in the round is then counted, along with the player who made
        // it.
        if (cardsLastestHit.get(0).value == Config.CARD_HEO) {
            if (chatHeoRound == 0) {
                for (Card card : cardsLastestHit)
                    firstCardsLevelOnChatHeoRound.add(card.level);
            }
            playersIDOnChatHeoRound.add(playerTurn);
            chatHeoRound++;
        } else {
            if (chatHeoRound > 0) {
                // This check repeats the outer else, so it is always true here.
                if (cardsLastestHit.get(0).value != Config.CARD_HEO) {
                    playersIDOnChatHeoRound.add(playerTurn);
                    chatHeoRound++;
                }
            }
        }
    }

    /**
     * Todo: Settle money of the chat heo round and reset it
     */
    public void handleWhenEndRoundChatHeo() {
        // Paid only when at least two hits happened in the round and the last hit was not itself a
        // pig, meaning a pig was beaten. The last hitter takes from the one before. Levels 1–2
        // count as black pigs, others as red. The amount doubles for each hit beyond two. For
        // example, one red pig with 3 hits gives betMoney*2*2.
        if (chatHeoRound > 1) {
            Player curPlayer = this.players[this.playersIDOnChatHeoRound.get(chatHeoRound - 1)],
                    lostPlayer = this.players[this.playersIDOnChatHeoRound.get(chatHeoRound - 2)];
            if (cardsLastestHit.get(0).value != Config.CARD_HEO) {
                double moneyAnHeo = 0;
                for (int level : firstCardsLevelOnChatHeoRound)
                    moneyAnHeo += level <= 2 ? moneyHeoDen : moneyHeoDo;

                moneyAnHeo = moneyAnHeo * (Math.pow((2), (chatHeoRound - 2)));

                modifyMoneyOfPlayer(curPlayer, moneyAnHeo, Config.MONEY_PLUS, 0f);

                modifyMoneyOfPlayer(lostPlayer, moneyAnHeo, Config.MONEY_MINUS, 0f);
            }
        }

        // The round state is always reset, even when nothing is paid, so the next pig starts a
        // fresh round.
        chatHeoRound = 0;
        playersIDOnChatHeoRound.clear();
        firstCardsLevelOnChatHeoRound.clear();
    }

    /**
     * Todo: Insert a finished player before the chay bai players
     *
     * @param indexOfNewPlayerCompleteGame
     * @param completeType
     */
    public void insertPlayerToPlayersCompleteGame(int indexOfNewPlayerCompleteGame, int completeType) {
        int index = -1;
        // Chay bai players (type 5) stay at the end of the finishing order. Any other finisher is
        // inserted before the first of them, so a rank from indexOf stays correct.
        if (completeType != Config.COMPLETE_CHAY) {
            for (int j = 0; j < playersCompleteGame.size(); j++) {
                if (this.players[playersCompleteGame.get(j)].completeType
                        == Config.COMPLETE_CHAY) {
                    index = j;
                    break;
                }
            }
            if (index != -1) {
                playersCompleteGame.add(index, indexOfNewPlayerCompleteGame);
            } else {
                playersCompleteGame.add(indexOfNewPlayerCompleteGame);
            }
        } else playersCompleteGame.add(indexOfNewPlayerCompleteGame);
    }

    /**
     * Todo: Players still holding all 13 cards are finished as chay bai
     */
    public void removePlayersChayBaiWhenOnePlayerCompleteGame() {
        for (Player player : this.players) {
            if (playersCompleteGame.indexOf(player.index) == -1 &&
                    player.getRemain() == Config.PLAYER_CARD) {
                // numOfPlayerInRound is taken before removal and then decremented, keeping the
                // round-end count in step with the removed player.
                numOfPlayerInRound = playersAvailableToPlay.size();
                handlePlayerWhenCompleteGame(player.index, Config.COMPLETE_CHAY);
                numOfPlayerInRound = numOfPlayerInRound - 1;
            }
        }
    }

    /**
     * Todo: Find the next available player after the one who just finished
     *
     * @param index
     */
    public void findNextPlayerTurnCaptureWhenPlayerCompleteGame(int index) {
        int i = playersAvailableToPlay.size() - 1,
                nextPlayerIndex = -1;

        // Scans from the end so that the smallest available index greater than index wins. If
        // there is none, it wraps to the first available player.
        while (i >= 0) {
            if (playersAvailableToPlay.get(i) > index) {
                nextPlayerIndex = playersAvailableToPlay.get(i);
            }
            --i;
        }

        if (nextPlayerIndex == -1) {
            nextPlayerIndex = playersAvailableToPlay.get(0);
        }

        playerTurnCapture = nextPlayerIndex;
    }

    public void showPlayerCards() {
        for (Player player : this.players) {
            player.showCardsOnComplete();
        }
    }

    /**
     * Todo: Winner takes money from every other finished player, plus penalties for their strong cards
     */
    public void calculateMoneyWhenAnTrang() {
        // The winner gets moneyChay from each other finished player, meaning each chay bai player
        // after an instant win or first finish. Each loser also pays for pigs and special sets
        // they still hold. For example, 2 losers give the winner 2*moneyChay.
        Player playerWinner = this.players[playersCompleteGame.get(0)];
        modifyMoneyOfPlayer(playerWinner, (playersCompleteGame.size() - 1) * moneyChay,
                Config.MONEY_PLUS, 0f);
        int i = playersCompleteGame.size() - 1;
        double returnMoney = 0;
        while (i >= 1) {
            Player playerChayBai = this.players[playersCompleteGame.get(i)];
            //todo trừ 3 ăn trắng
            modifyMoneyOfPlayer(playerChayBai, PlayingHandler.moneyChay, Config.MONEY_MINUS, 0f);
            // Todo: return money cho heo, 3 dan 3 doi thong
            double returnMoneyHeo = 0;
            for (Card card : playerChayBai.cardSet.cards) {
                if (card.value == Config.CARD_HEO) {
                    // Here levels of 3 or more are red pigs. handleWhenEndRoundChatHeo counts
                    // levels of 2 or less as black, which is the same split.
                    returnMoneyHeo += (card.level >= 3) ? PlayingHandler.moneyHeoDo : PlayingHandler.moneyHeoDen;
                }
            }
            //todo trả 3dt to ca lang
            if (playerChayBai.hasBonDoiThong()) {
                returnMoneyHeo += PlayingHandler.moneyBonDoiThong;
            } else if (playerChayBai.hasTuQuy()) {
                returnMoneyHeo += moneyTuQuy;
            } else if (playerChayBai.hasBaDoiThong()) {
                returnMoneyHeo += moneyBaDoiThong;
            }

            if (returnMoneyHeo > 0) {
                modifyMoneyOfPlayer(playerChayBai, returnMoneyHeo,
                        Config.MONEY_MINUS, 2f);
                returnMoney += returnMoneyHeo;
            }
            --i;
        }

        if (returnMoney > 0) {
            modifyMoneyOfPlayer(playerWinner, returnMoney,
                    Config.MONEY_PLUS, 2f);
        }
    }

    public void calculateMoneyWhenFirstPlayerCompleteGame() {
        Player playerWinner = this.players[playersCompleteGame.get(0)];

        modifyMoneyOfPlayer(playerWinner, moneyWin1, Config.MONEY_PLUS, 0f);

        if (playersCompleteGame.size() > 1) {
            // Only after an instant win do more than one player appear in the list at this point.
            // In that case the chay bai players also pay.
            calculateMoneyWhenAnTrang();
        }
    }

    /**
     * Todo: Add or subtract money by the player's finishing rank
     */
    public void calculateMoneyWhenPlayerHittedAll(int index) {
        Player player = this.players[index];
        // Ranks 0 and 1 gain money and ranks 2 and 3 lose it. Instant-win and chay bai types fall
        // through and pay nothing here.
        if (player.completeType == Config.COMPLETE_FIRST) {
            modifyMoneyOfPlayer(player, moneyWin1, Config.MONEY_PLUS, 0f);
        } else if (player.completeType == Config.COMPLETE_SECOND) {
            modifyMoneyOfPlayer(player, moneyWin2, Config.MONEY_PLUS, 0f);
        } else if (player.completeType == Config.COMPLETE_THIRD) {
            modifyMoneyOfPlayer(player, moneyWin3, Config.MONEY_MINUS, 0f);
        } else if (player.completeType == Config.COMPLETE_FOURTH) {
            modifyMoneyOfPlayer(player, moneyWin4, Config.MONEY_MINUS, 0f);
        }
    }

    /**
     * Todo: Settle money of the last player, including penalties for strong cards left
     *
     * @param index
     */
    public void calculateMoneyWhenLastPlayerCompleteGame(int index) {
        calculateMoneyWhenPlayerHittedAll(index);
        try {
            // Strong-card penalties go to the player ranked just above the last player. They are
            // skipped when the last player is at position 1, right after the winner.
            // The catch silently covers index errors from that lookup.
            if (playersCompleteGame.indexOf(index) != 1) {
                Player playerLost = this.players[index];

                double moneyToAdd = 0;

                for (Card card : playerLost.cardSet.cards) {
                    if (card.value == Config.CARD_HEO) {
                        moneyToAdd += (card.level >= 3) ? PlayingHandler.moneyHeoDo : PlayingHandler.moneyHeoDen;
                    }
                }

                if (playerLost.hasBonDoiThong()) {
                    moneyToAdd += PlayingHandler.moneyBonDoiThong;
                }else if (playerLost.hasTuQuy()) {
                    moneyToAdd += moneyTuQuy;
                } else if (playerLost.hasBaDoiThong()) {
                    moneyToAdd += moneyBaDoiThong;
                }

                if (moneyToAdd > 0) {
                    Player playerWallet = this.players[playersCompleteGame.get(playersCompleteGame.indexOf(index) - 1)];

                    modifyMoneyOfPlayer(playerLost, moneyToAdd, Config.MONEY_MINUS, 2f);

                    modifyMoneyOfPlayer(playerWallet, moneyToAdd, Config.MONEY_PLUS, 2f);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Todo: Change a player's wallet and store it
     *
     * @param player
     * @param money
     * @param type
     * @param delayTime
     */
    public void modifyMoneyOfPlayer(Player player, double money, int type, float delayTime) {
        double currentWallet = player.wallet;
        double walletAddOfPlayer = money * type;
        double newWallet = currentWallet + walletAddOfPlayer;
        // The wallet is clamped at 0, but walletChange keeps the full amount, so the two can
        // differ for a player who goes broke.
        player.wallet = newWallet < 0 ? 0 : newWallet;
        player.walletChange = player.walletChange + walletAddOfPlayer;

        // Todo: update money to GameData' variable
        if (player.index == PLAYER_MAIN_INDEX) {
            GameData.getInstance().userData.updateWallet(player.wallet);
            LeaderboardService.getInstance().updateCurrentUserScore(player.wallet);
        } else {
            GameData.getInstance().arrBotData.updateBotWallet(
                    player.ID,
                    player.wallet
            );
        }

        player.modifyMoneyAnimation(currentWallet, newWallet, type,delayTime);
    }

    /**
     * Todo: Set the newly hit cards and play their animation
     *
     * @param cards
     */
    public void setNewCardsLastestHit(List<Card> cards) {

        // The board keeps two layers. The previous layer is removed, the current one becomes
        // previous, and the new hit becomes current. The copy keeps the previous list apart from
        // the caller's list.
        removeCardsLastestHit2FromBoard(0f);

        this.cardsLastestHit2 = new ArrayList<>(cardsLastestHit);

        this.cardsLastestHit = cards;

        int type = checkTypeOfCards(cards);

        switch (type) {
            case Config.TYPE_THUONG: {
                danhThuongAnimation();
                break;
            }
            case Config.TYPE_CHAT_BAI:
            case Config.TYPE_HEO:
            case Config.TYPE_DOI_HEO: {
                chatBaiAnimation(type);
                break;
            }
            default: {
                baiLonAnimation(type);
            }
        }
    }

    /**
     * Todo: Classify hit cards for the animation
     *
     * @param cards
     * @return 0 normal, 1 big cards, 2 chat bai, 3 and 4 pig combinations
     */
    public int checkTypeOfCards(List<Card> cards) {
        CardSet cardSet = new CardSet(cards);

        CardSetCheckRule.checkRule(cardSet);

        // Rules 4, 5 and 6 play the chat bai animation. Rules 1, 2, 3 and 8 with a top value of 12
        // or more are big cards, and pigs (13) give types 3 and 4 for the extra pig sounds.
        if (cardSet.rule == Config.RULE_BADOITHONG ||
                cardSet.rule == Config.RULE_TUQUY ||
                cardSet.rule == Config.RULE_BONDOITHONG) {
            delayTimeToRemoveCardFromBoard = 0f;
            return Config.TYPE_CHAT_BAI;  // Todo: chat bai 2
        } else if ((cardSet.rule == Config.RULE_COC ||
                cardSet.rule == Config.RULE_DOI
                || cardSet.rule == Config.RULE_BACON ||
                cardSet.rule == Config.RULE_SANH)
                && cardSet.ruleMaxValue >= 12) {
            delayTimeToRemoveCardFromBoard = 0f;
            if ((cardSet.rule == Config.RULE_COC
                    || cardSet.rule == Config.RULE_BACON)
                    && cardSet.ruleMaxValue == Config.CARD_HEO) {
                return Config.TYPE_HEO;
            } else if (cardSet.rule == Config.RULE_DOI
                    && cardSet.ruleMaxValue == Config.CARD_HEO) {
                return Config.TYPE_DOI_HEO;
            } else return Config.TYPE_BAI_LON;  // Todo: chat bai 1
        } else if (cardSet.rule == Config.RULE_SANH
                && cardSet.getSize() >= 5) {
            delayTimeToRemoveCardFromBoard = 0f;
            return Config.TYPE_BAI_LON;  // Todo: chat bai 1
        } else {
            delayTimeToRemoveCardFromBoard = 0f;
            return Config.TYPE_THUONG;  // Todo: danh thuong
        }
    }

    /**
     * @param remainTime
     */
    public void removeCardsLastestHit2FromBoard(float remainTime) {
        for (Card card : cardsLastestHit2) {
            card.animationRemoveFromBoard(remainTime);
        }

        this.cardsLastestHit2 = new ArrayList<>();
    }

    /**
     * @param remainTime
     */
    public void removeCardsLastetHitFromBoard(float remainTime) {
        for (Card card : cardsLastestHit) {
            card.animationRemoveFromBoard(remainTime);
        }

        this.cardsLastestHit = new ArrayList<>();
    }

    /**
     * Todo: Animation for normal hit
     */
    public void danhThuongAnimation() {
        Assets.playEffectSound("hit1Sound", 0.25f, 0.5f);

        float x = Config.CARD_HITTED_POS_X,
                y = Config.CARD_HITTED_POS_Y;

        // Centers the row: each card is spaced 75 px apart, starting half the row width left of
        // the hit position. For example, 4 cards start 150 px left.
        x = x - (cardsLastestHit.size() * 0.5f) * 150f * 0.5f;
        // Todo: animation
        for (int i = 0; i < cardsLastestHit.size(); i++) {
            cardsLastestHit.get(i).animationDanhThuong(x + (i * 0.5f) * 150f,
                    y);
        }

        // Todo: animation move back show cardsLasteHit2
        int type = (int) (Math.random() * 2);

        for (Card card : cardsLastestHit2) {
            card.animationMoveBack(type);
        }
    }

    /**
     * Todo: Animation for big cards
     */
    public void baiLonAnimation(int type) {
        Assets.playEffectSound("hit3Sound", 0.3f, 1f);
        List<String> names = new ArrayList<>(Arrays.asList(
                "chat1Sound", "chat2Sound", "chat3Sound", "chat4Sound"
        ));

        Assets.playEffectSound(names.get((int) (Math.random() * 4)),
                0.35f, 1f);

        // Todo: find first x, y position for hit cards
        float x = Config.CARD_HITTED_POS_X,
                y = Config.CARD_HITTED_POS_Y;

        x = x - (cardsLastestHit.size() * 0.5f) * 150f * 0.5f;
        // Todo: animation
        for (int i = 0; i < cardsLastestHit.size(); i++) {
            cardsLastestHit.get(i).animationBaiLon(x + (i * 0.5f) * 150f,
                    y);
        }

        // Todo: animation move back show cardsLasteHit2
        int moveBackType = (int) (Math.random() * 2);

        for (Card card : cardsLastestHit2) {
            card.animationMoveBack(moveBackType);
        }
    }

    /**
     * Todo: Animation for chat bai
     */
    public void chatBaiAnimation(int type) {
        Assets.playEffectSound("hit3Sound", 0.35f, 1f);

        List<String> names = new ArrayList<>(Arrays.asList(
                "surprise1Sound", "surprise2Sound", "surprise3Sound",
                "surprise4Sound", "surprise5Sound"
        ));

        int rand = (int) (Math.random() * 5);

        // Types 3 and 4 add a sixth pig sound to the draw pool.
        if (type == Config.TYPE_HEO) {
            names.add("heo1Sound");
            rand = (int) (Math.random() * 6);
        } else if (type == Config.TYPE_DOI_HEO) {
            names.add("heo2Sound");
            rand = (int) (Math.random() * 6);
        }

        Assets.playEffectSound(names.get(rand),
                0.35f, 1f);

        // Todo: find first x, y position for hit cards
        float x = Config.CARD_HITTED_POS_X,
                y = Config.CARD_HITTED_POS_Y;

        x = x - (cardsLastestHit.size() * 0.5f) * 150f * 0.5f;
        // Todo: animation
        for (int i = 0; i < cardsLastestHit.size(); i++) {
            cardsLastestHit.get(i).animationChatBai(x + (i * 0.5f) * 150f,
                    y);
        }

        // Todo: animation move back show cardsLasteHit2
        int moveBackType = (int) (Math.random() * 2);

        for (Card card : cardsLastestHit2) {
            card.animationMoveBack(moveBackType);
        }
    }

    /**
     * Todo: Make a random player win instantly
     *
     * @return
     */
    public boolean testComplete() {
        checkAnTrang = true;
        isAnTrang = false;

        // Picks only from indices 0..2, so player 3 is never chosen.
        int randIndex = (int) (Math.random() * 3);

        for (Player player : players) {
            if (player.index == randIndex && playersCompleteGame.indexOf(player.index) == -1) {
                handlePlayerWhenCompleteGame(player.index, Config.COMPLETE_ANTRANG);
                removePlayersChayBaiWhenOnePlayerCompleteGame();
                isAnTrang = true;

                Assets.playEffectSound("anTrangSound", 0f, 1f);
            }
        }

        return isAnTrang;
    }
}
