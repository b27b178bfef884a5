/*
 * Singleton holder for the saved game sections. Each section is a public field whose name comes
 * from its class name, so loadData can find it by reflection. load creates the instance, loads
 * each section, and only then runs the day checks, which need onlineRewardData and dailyRewardData
 * to be present.
 */
package com.qualabex.tlmn.data;

import core.DataStorage;
import core.Util;

import java.lang.reflect.Field;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GameData {
    public static GameData instance;
    public UserData userData;
    public ArrBotData arrBotData;
    public SettingsData settingsData;
    public OnlineRewardData onlineRewardData;
    public DailyRewardData dailyRewardData;
    public GameData() {
    }

    static public void load() {
        initInstance();
        SettingsData.load();
        UserData.load();
        OnlineRewardData.load();
        DailyRewardData.load();
        ArrBotData.load();

        resetOnlineRewardDataOnNewDay();
        // The daily reward record is replaced with defaults, and saved, whenever its stored date
        // is not today's.
        if (!instance.dailyRewardData.currentDate.equals(new Date(System.currentTimeMillis()).toString())) DailyRewardData.loadDefault();
    }

    public static void initInstance() {
        if (instance == null)
            instance = new GameData();
    }

    public static GameData getInstance() {
        initInstance();
        return instance;
    }

    public static <T> void loadData(Class<T> dataClass) {
        initInstance();
        try {
            // The field is looked up from the simple class name through Util, so each section
            // class and its field here must keep matching names. Any reflection or parsing failure
            // is swallowed, and the field keeps whatever was last set.
            Field field = GameData.class.getField(Util.convertClassNameToFieldName(dataClass.getSimpleName()));
            if (field.get(instance) == null) {
                field.set(instance, DataStorage.loadData(dataClass));
                String dataJsonString = DataStorage.loadFile(dataClass.getName());
                // A stored text of "{}" means nothing was saved. It sets the field to null, which
                // the section's load turns into its defaults.
                if (!dataJsonString.equals("{}")) {
                    T data = Util.getJsonConfig().fromJson(dataClass, dataJsonString);
                    field.set(instance, data);
                } else {
                    field.set(instance, null);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static <T> boolean saveData(T data, Class<T> clazz) {
        return DataStorage.saveData(data, clazz);
    }

    public static int updateUserRank() {
        ArrayList<BotData> botRankDataArrayList = new ArrayList<>(GameData.getInstance().arrBotData.arrBotData);
        BotData userData = new BotData() {
            {
                name = GameData.getInstance().userData.name;
                ID = GameData.getInstance().userData.ID;
                wallet = GameData.getInstance().userData.wallet;
                avatarID = GameData.getInstance().userData.avatarID;
                rank = GameData.getInstance().userData.rank;
                isUser = true;
            }
        };
        // Collections.sort puts the largest wallet first. The sort is stable and the user is
        // inserted first, so the user ranks ahead of bots with an equal wallet.
        botRankDataArrayList.add(0, userData);

        Collections.sort(botRankDataArrayList, new Comparator<BotData>() {
            public int compare(BotData one, BotData other) {
                if (other.wallet < one.wallet) {
                    return -1;
                }
                if (other.wallet > one.wallet) {
                    return 1;
                }
                return 0;
            }
        });

        for (int i = 0; i < botRankDataArrayList.size(); ++i) {
            if (botRankDataArrayList.get(i).ID.equals(userData.ID)) {
                // Rank starts at 1. With bot wallets of 8M and 3M and a user wallet of 5M, the
                // user sits at index 1 and gets rank 2, which updateRank saves.
                getInstance().userData.updateRank(i + 1);
                break;
            }

        }
        return getInstance().userData.rank;
    }

    public static void resetOnlineRewardDataOnNewDay() {
        String currentDateString = new Date(System.currentTimeMillis()).toString();
        if (instance.onlineRewardData.currentDate.equals(currentDateString) == false) {
            instance.onlineRewardData = new OnlineRewardData();
            GameData.saveData(instance.onlineRewardData, OnlineRewardData.class);
        }
    }
}
