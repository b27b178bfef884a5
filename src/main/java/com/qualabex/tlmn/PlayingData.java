/*
 * Chooses the three opponents for each round and keeps per-session play counters in static state.
 * findBossHaveEnoughMoneyToPlay rebuilds botsCanPlay from GameData's bots whose wallet exceeds
 * betMoney, tops it up with generated guests to three and sorts it by wallet. getThreeBossToPlay
 * then fills or refreshes the seats in bots and botsID by taking candidates through
 * getRandomBossFromBossCanPlay. saveGameStatisticInSession tallies each finished round from the
 * user's final rank.
 */
package com.qualabex.tlmn;

import com.qualabex.tlmn.data.BotData;
import com.qualabex.tlmn.data.GameData;

import core.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayingData {
    public static boolean isHitBaBichFirst = true;
    public static List<BotData> botsCanPlay = new ArrayList<>();
    public static List<BotData> bots = new ArrayList<>();
    /**
     * Runs parallel to bots: index i holds the ID of the bot in seat i, and
     * getRandomBossFromBossCanPlay checks it so one bot is not seated twice.
     */
    public static List<String> botsID = new ArrayList<>();
    public static boolean isNewGame = true;

    public static int lastWinner = -1;
    private static int guestCounter;

    /**
     * Returns the shared bots list itself. Outside a new game it expects three seats to be filled
     * already, because it reads bots.get(0) to bots.get(2). isNewGame is read here but never
     * changed.
     */
    public static List<BotData> getThreeBossToPlay() {
        findBossHaveEnoughMoneyToPlay();
        if (isNewGame) {
            bots = new ArrayList<>();
            botsID = new ArrayList<>();
            // botsID is emptied just before this loop, so each pick excludes only the bots chosen
            // earlier in the loop, and the three IDs come out distinct.
            for (int i = 0; i < 3; i++) {
                BotData botData = getRandomBossFromBossCanPlay();
                bots.add(botData);
                botsID.add(botData.ID);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                // A seat is replaced only when its wallet is below betMoney. With betMoney 5000, a
                // bot holding 4000 is swapped out, but one holding exactly 5000 stays even though
                // it would not qualify as a new candidate.
                if (bots.get(i).wallet < betMoney) {
                    BotData botData = getRandomBossFromBossCanPlay();
                    bots.set(i, botData);
                    botsID.set(i, botData.ID);
                }
            }
        }

        return bots;
    }


    public static void findBossHaveEnoughMoneyToPlay() {
        // Clearing first also empties the old list for any code still holding a reference to it,
        // before a fresh list replaces the field.
        botsCanPlay.clear();
        botsCanPlay = new ArrayList<>();
        for (int i = 0; i < GameData.getInstance().arrBotData.size(); i++) {
            BotData botData = GameData.getInstance().arrBotData.get(i);
            if (botData.wallet > betMoney) {
                botsCanPlay.add(botData);
            }
        }

        // can them khach
        if (botsCanPlay.size() < 3) {
            while (botsCanPlay.size() < 3) {
                BotData bot = new BotData() {{
                    name = String.format("Guest%d", Util.getRandomNumberInRange(2000, 9000));
                    // The ID comes from a counter, so a new guest never takes the ID of a guest
                    // still seated from an earlier refill.
                    ID = String.format("fake%d", ++guestCounter);
                    avatarID = Util.getRandomNumberInRange(Config.AVATAR_MIN_ID, Config.AVATAR_MAX_ID);
                    rank = 0;
                    // With betMoney 5000 and a drawn multiplier of 3, the guest starts with 5000 +
                    // 3 × 5000 = 20000.
                    wallet = betMoney + Util.getRandomNumberInRange(1, 10) * betMoney;
                    isUser = false;
                }};

                botsCanPlay.add(bot);
            }
        }
        // Sap xep theo tien
        Collections.sort(botsCanPlay, new Comparator<BotData>() {
            public int compare(BotData o1, BotData o2) {
                return o1.wallet.compareTo(o2.wallet);
            }
        });
    }


    /**
     * No randomness is involved. It walks the wallet-sorted candidates, takes the first whose ID
     * is not in botsID and removes it so later calls skip it. If every candidate is already
     * seated, the loop ends without removing anything and the last candidate is returned.
     */
    public static BotData getRandomBossFromBossCanPlay() {
        BotData botData = botsCanPlay.get(0);
        for (int i = 0; i < botsCanPlay.size(); i++) {
            botData = botsCanPlay.get(i);
            if (botsID.indexOf(botData.ID) == -1) {
                botsCanPlay.remove(i);
                break;
            }
        }
        return botData;
    }

    /**
     * This one stake decides who may join, when a seated bot is replaced and how much a guest
     * starts with.
     */
    public static double betMoney = 5_000;


    // Session  Statistic
    public static int gamePlayedCounter;
    public static int gameWonCounter;
    public static int gameLoseCounter;

    public static int gameAnTrangCounter;
    public static int gameChayCounter;

    public static int gameInFirstPlaceCounter;
    public static int gameInSecondPlaceCounter;
    public static int gameInThirdPlaceCounter;
    public static int gameInFourthPlaceCounter;
    public static int gameJoinedCounter;
    public static int winningStreakCounter;
    public static int bestWinningStreakCounter;


    /**
     * Ranks ANTRANG, FIRST and SECOND count as wins and extend the streak; any other rank counts
     * as a loss and resets it, and a losing rank other than THIRD or FOURTH is tallied as chay.
     * Example: FIRST, SECOND, THIRD gives a streak of 1, 2, then 0, with the best streak left at
     * 2.
     */
    public static void saveGameStatisticInSession(int rank) {
        gamePlayedCounter++;

        if (rank == Config.COMPLETE_ANTRANG || rank == Config.COMPLETE_FIRST || rank == Config.COMPLETE_SECOND) {
            gameWonCounter++;
            winningStreakCounter++;
            if (winningStreakCounter > bestWinningStreakCounter) bestWinningStreakCounter = winningStreakCounter;
            if (rank == Config.COMPLETE_ANTRANG) gameAnTrangCounter++;
            else if (rank == Config.COMPLETE_FIRST) gameInFirstPlaceCounter++;
            else gameInSecondPlaceCounter++;
            GameData.getInstance().userData.winTheGame();
        } else {
            gameLoseCounter++;
            winningStreakCounter = 0;
            if (rank == Config.COMPLETE_THIRD) gameInThirdPlaceCounter++;
            else if (rank == Config.COMPLETE_FOURTH) gameInFourthPlaceCounter++;
            else gameChayCounter++;
            GameData.getInstance().userData.loseTheGame();
        }
    }

    public static void saveGameJoinedInSession() {
        gameJoinedCounter++;
    }
}
