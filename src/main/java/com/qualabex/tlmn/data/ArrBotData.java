/*
 * Keeps the list of computer opponents, stored through GameData, and builds 100 random bots when
 * nothing was saved. load fills GameData's arrBotData from storage and falls back to loadDefault
 * when the result is null or anything is thrown. randomChangeWalletOfBots changes the wallets of
 * bots not in PlayingData.botsID and then saves. updateBotWallet changes memory only, so callers
 * follow it with save.
 */
package com.qualabex.tlmn.data;

import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.PlayingData;

import core.Util;

import java.util.ArrayList;
import java.util.stream.IntStream;

public class ArrBotData {

    public ArrayList<BotData> arrBotData;

    public ArrBotData() {
        arrBotData = new ArrayList<>();
        // Bot IDs are the index strings "0" to "99", which updateBotWallet matches on. Names come
        // from a random range, so two bots may share one.
        for (final int index : IntStream.range(0, 100).toArray()) {
            BotData bot = new BotData() {
                {
                    name = String.format("Guest%d", Util.getRandomNumberInRange(2000, 9000));
                    ID = String.valueOf(index);
                    avatarID = Util.getRandomNumberInRange(Config.AVATAR_MIN_ID, Config.AVATAR_MAX_ID);
                    rank = 0;
                    // The product is computed as an int before the cast. Index 3 with a draw of 4
                    // gives 12,000,000. The largest case, 99 * 10 * 1,000,000, stays below the int
                    // limit, and bot 0 always starts at 0.
                    wallet = (double) (index * Util.getRandomNumberInRange(1, 10) * 1000000);
                    isUser = false;
                }
            };
            arrBotData.add(bot);
        }
    }

    public static void loadDefault() {
        GameData.getInstance().arrBotData = new ArrBotData();
        GameData.saveData(GameData.getInstance().arrBotData, ArrBotData.class);
    }

    public static void load() {
        try {
            GameData.loadData(ArrBotData.class);
            if (GameData.getInstance().arrBotData == null) {
                loadDefault();
            }
        } catch (Throwable ignored) {
            loadDefault();
            System.out.println("Saved Default ArrBotData To File");
        }
    }

    public void randomChangeWalletOfBots() {
        for (int i = 0; i < arrBotData.size(); i++) {
            BotData bot = arrBotData.get(i);
            // Only bots whose ID is absent from PlayingData.botsID get a random change. A wallet
            // that ends at zero or below is reset to 500000.
            if (PlayingData.botsID.indexOf(bot.ID) == -1) {
                double money = getFakeMoneyChangeOfBot(bot.wallet);
                bot.wallet += money;
                if (bot.wallet <= 0) bot.wallet = 500000d;
            }
        }
        GameData.saveData(this, ArrBotData.class);
    }

    /**
     * Returns a signed amount in {-2, -1, 0, 1, 2} times a bet size the wallet can cover; sign
     * of 0 means no change.
     */
    public double getFakeMoneyChangeOfBot(double wallet) {
        int sign = Util.getRandomNumberInRange(-1, 1);
        int rate = Util.getRandomNumberInRange(1, 2);
        int highestBetIndex = 0;
        // Scanning down from the last entry finds the highest index whose bet the wallet covers;
        // if none is covered the limit stays 0. The bet is then drawn from index 0 up to that
        // limit, for example 0 to 3 when entry 3 is the highest covered.
        for (int i = Config.BET_MONEY.length - 1; i >= 0; i--) {
            if (wallet >= Config.BET_MONEY[i]) {
                highestBetIndex = i;
                break;
            }
        }
        int betIndex = Util.getRandomNumberInRange(0, highestBetIndex);
        return Config.BET_MONEY[betIndex] * sign * rate;
    }

    public void updateBotWallet(String targetID, Double wallet) {
        for (BotData bot : arrBotData) {
            if (bot.ID.equals(targetID)) {
                bot.wallet = wallet;
            }
        }
    }

    public BotData get(Integer index) {
        return arrBotData.get(index);
    }

    public Integer size() {
        return arrBotData.size();
    }

    public void save() {
        GameData.saveData(this, ArrBotData.class);
    }
}
