/*
 * Tracks whether today's daily reward was taken, stored through GameData. load reads the saved
 * copy or writes defaults. GameData.load then replaces it with a fresh default when currentDate, a
 * yyyy-mm-dd string, is not today, which clears isGetReward. getReward sets the flag and saves.
 */
package com.qualabex.tlmn.data;

import java.sql.Date;

public class DailyRewardData {
    public Boolean isGetReward;
    public String currentDate;
    public String currentMonth;
    public Integer getRewardCounter;

    public DailyRewardData() {
        isGetReward = false;
        currentDate = new Date(System.currentTimeMillis()).toString();
        currentMonth = "12";
        getRewardCounter = 0;
    }

    public static void loadDefault() {
        GameData.getInstance().dailyRewardData = new DailyRewardData();
        GameData.saveData(GameData.getInstance().dailyRewardData, DailyRewardData.class);
    }

    public static void load() {
        try {
            GameData.loadData(DailyRewardData.class);
            if (GameData.getInstance().dailyRewardData == null) {
                loadDefault();
            }
        } catch (Throwable ignored) {
            loadDefault();
            System.out.println("Saved Default DailyReward To File");
        }
    }

    public void getReward() {
        isGetReward = true;
        GameData.saveData(this, DailyRewardData.class);
    }
}
