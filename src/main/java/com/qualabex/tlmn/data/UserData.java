/*
 * Holds the player's profile, wallet, level progress, unlocked tables and win statistics, saved
 * through GameData. Every mutator changes a field and then saves the whole object, so callers need
 * no separate save. load reads the stored copy; otherwise it builds defaults, which a local
 * bots.txt can override.
 */
package com.qualabex.tlmn.data;

import com.badlogic.gdx.Gdx;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.LevelManager;

import core.Util;

import java.util.ArrayList;

public class UserData {
    public String name;
    public String ID;
    public Integer avatarID;
    public Integer rank;
    public Double wallet;
    public Integer level;
    public Integer levelScore;
    public Integer maxLevelScore;
    public String title;
    public String currentTable;
    public String collectedTableString;
    public ArrayList<String> collectedTable;

    ////////////Statistic//////////////////
    public Integer gamePlayed, gameWon, winningStreak, bestWinningStreak;

    public UserData() {
        gamePlayed = 0;
        gameWon = 0;
        winningStreak = 0;
        bestWinningStreak = 0;
        name = "You";
        ID = Util.getDeviceID();
        avatarID = Config.USER_AVATAR_DEFAULT;
        rank = 0;
        wallet = 200000d;
        level = 1;
        levelScore = 0;
        maxLevelScore = LevelManager.maxLevelScoreFrom1To10;
        title = "Normal";
        currentTable = "T01";
        collectedTableString = "T01";
        collectedTable = new ArrayList<String>();
        collectedTable.add("T01");
    }

    public static void loadDefault() {

        GameData.getInstance().userData = new UserData();
        try {
            String botsText = Gdx.files.local("bots.txt").readString();
            // The second to fifth lines supply the ID, name, wallet and avatar. A missing file, a
            // short file or a bad number is swallowed, any fields already set are kept, and the
            // result is saved either way.
            String[] lines = botsText.split("\n");
            GameData.getInstance().userData.ID = lines[1];
            GameData.getInstance().userData.name = lines[2];
            GameData.getInstance().userData.wallet = Double.parseDouble(lines[3]);
            GameData.getInstance().userData.avatarID = Integer.parseInt(lines[4]);
        } catch (Throwable t) {
        }
        GameData.saveData(GameData.getInstance().userData, UserData.class);
    }

    public static void load() {
        try {
            GameData.loadData(UserData.class);
            if (GameData.getInstance().userData == null) {
                loadDefault();
            }
        } catch (Throwable t) {
            loadDefault();
            System.out.println("Saved Default UserData To File");
        }
    }

    public void addNewTable(String tableID) {
        // A table already in the list is ignored. New tables are also added to
        // collectedTableString after a bar, so adding "T03" to "T01" gives "T01|T03".
        if (collectedTable.indexOf(tableID) == -1) {
            collectedTable.add(tableID);
            collectedTableString += String.format("|%s", tableID);
            GameData.saveData(this, UserData.class);
        }
    }

    public void changeTable(String tableID) {
        this.currentTable = tableID;
        GameData.saveData(this, UserData.class);
    }

    public void updateName(String name) {
        this.name = name;
        GameData.saveData(this, UserData.class);
    }

    /**
     * updateWallet replaces the balance, while changeWallet adds to it; both raise a negative
     * result to 0.
     */
    public void updateWallet(double money) {
        this.wallet = money;
        if (wallet < 0) wallet = 0d;
        GameData.saveData(this, UserData.class);
    }

    public void changeWallet(double money) {
        this.wallet += money;
        if (wallet < 0) wallet = 0d;
        GameData.saveData(this, UserData.class);
    }

    public void updateAvatar(int avatarID) {
        this.avatarID = avatarID;
        GameData.saveData(this, UserData.class);
    }

    public void updateRank(int rank) {
        this.rank = rank;
        GameData.saveData(this, UserData.class);
    }

    public void addScore(int score) {
        this.levelScore = this.levelScore + score;
        // At most one level-up happens per call. With 80 of 100 and 50 added, the level rises, 30
        // carries over, and the threshold is recomputed for the new level. A carry still above the
        // new threshold waits for the next call.
        if (this.levelScore >= this.maxLevelScore) {
            this.level += 1;
            this.levelScore -= this.maxLevelScore;
            this.maxLevelScore = LevelManager.calculateScoreToReachNextLevel(this.level);
        }
        GameData.saveData(this, UserData.class);
    }

    public void winTheGame() {
        gamePlayed++;
        gameWon++;
        winningStreak++;
        // bestWinningStreak holds the highest winningStreak reached; loseTheGame resets the streak
        // but keeps the best.
        if (winningStreak > bestWinningStreak)
            bestWinningStreak = winningStreak;
        GameData.saveData(this, UserData.class);
    }

    public void loseTheGame() {
        gamePlayed++;
        winningStreak = 0;
        GameData.saveData(this, UserData.class);
    }
}
