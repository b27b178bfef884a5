/*
 * Records when the online reward was last taken and how many times today, stored through GameData.
 * getReward stamps the current time in milliseconds, increments the counter and saves.
 * GameData.resetOnlineRewardDataOnNewDay swaps in a fresh instance, with counter and timestamp at
 * 0, when currentDate is not today.
 */
package com.qualabex.tlmn.data;

import java.sql.Date;

public class OnlineRewardData {
    public Long lastTimeToGetReward;
    public Integer getRewardCounter;
    public String currentDate;

    public OnlineRewardData() {
        lastTimeToGetReward = 0L;
        getRewardCounter = 0;
        currentDate = new Date(System.currentTimeMillis()).toString();
    }

    public static void loadDefault() {
        GameData.getInstance().onlineRewardData = new OnlineRewardData();
        GameData.saveData(GameData.getInstance().onlineRewardData, OnlineRewardData.class);
    }

    public static void load() {
        try {
            GameData.loadData(OnlineRewardData.class);
            if (GameData.getInstance().onlineRewardData == null) {
                loadDefault();
            }
        } catch (Throwable t) {
            loadDefault();
            System.out.println("Saved Default OnlineReward To File");
        }
    }

    public void getReward() {
        this.lastTimeToGetReward = System.currentTimeMillis();
        getRewardCounter += 1;
        GameData.saveData(this, OnlineRewardData.class);
    }
}
