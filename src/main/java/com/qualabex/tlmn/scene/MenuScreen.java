/*
 * Builds the menu as one scene2d stage on the game's shared batch and gives that stage the input.
 * Actors are added in draw order: the background, the always-visible groups and the ranking
 * button, then the dialog groups, and last the leaderboard layer. Each later actor therefore draws
 * and takes taps above the earlier ones. Every group is built with this screen, whose public fire
 * methods open dialogs, refresh the user's labels, swap the gift and move on to the table, while
 * start-up choices read the GameData singleton.
 */
package com.qualabex.tlmn.scene;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.PlayingData;
import com.qualabex.tlmn.TienLenMienNam;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.classes.GroupChoosingAvatar;
import com.qualabex.tlmn.classes.GroupChoosingBetMoney;
import com.qualabex.tlmn.classes.GroupDailyReward;
import com.qualabex.tlmn.classes.GroupDialogFunctionEvolving;
import com.qualabex.tlmn.classes.GroupFeatureButtons;
import com.qualabex.tlmn.classes.GroupGift;
import com.qualabex.tlmn.classes.GroupGiveMoney;
import com.qualabex.tlmn.classes.GroupLeaderBoard;
import com.qualabex.tlmn.classes.GroupLogo;
import com.qualabex.tlmn.classes.GroupModel;
import com.qualabex.tlmn.classes.GroupPlayingNow;
import com.qualabex.tlmn.classes.GroupSetting;
import com.qualabex.tlmn.classes.GroupShop;
import com.qualabex.tlmn.classes.GroupUser;
import com.qualabex.tlmn.classes.GroupWatchAds;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.platform.PlatformProxy;

import core.GUI;

/**
 * The menu: the user's corner, the feature buttons, the online gift and the play-now button,
 * with the dialogs they open drawn above them.
 */
public class MenuScreen extends ScreenAdapter {
    public TienLenMienNam game;
    public Stage stage;

    /**
     * Base layer; these are added first, so every dialog below draws over them.
     */
    public GroupLogo groupLogo;
    public GroupModel groupModel;
    public GroupUser groupUser;
    public GroupFeatureButtons groupFeatureButtons;
    public GroupPlayingNow groupPlayingNow;
    public GroupGift groupGift;
    public Image btnRanking;

    /**
     * Dialog groups, each added after the base layer and opened through its show method.
     */
    public GroupChoosingAvatar groupChoosingAvatar;
    public GroupShop groupShop;
    public GroupSetting groupSetting;
    public GroupChoosingBetMoney groupChoosingBetMoney;
    public GroupDailyReward groupDailyReward;
    public GroupGiveMoney groupGiveMoney;
    public GroupWatchAds groupWatchAds;
    public GroupDialogFunctionEvolving groupDialogFunctionEvolving;

    public Group groupLeaderBoardLayer;
    public GroupLeaderBoard groupLeaderBoard;
    public Image btnCloseLeaderBoard;

    public MenuScreen(TienLenMienNam game) {
        this.game = game;
        // A fixed Config.WIDTH by Config.HEIGHT world is stretched to fill the window, so the
        // positions below are in world units whatever the window size.
        stage = new Stage(new StretchViewport(Config.WIDTH, Config.HEIGHT), game.batcher);
        // Each screen's constructor claims the input, so the screen built last receives the taps.
        Gdx.input.setInputProcessor(stage);

        stage.addActor(GUI.createImage(Assets.background, Config.WIDTH, Config.HEIGHT));
        stage.addActor(groupLogo = new GroupLogo(this));
        stage.addActor(groupModel = new GroupModel(this));
        stage.addActor(groupUser = new GroupUser(this));
        stage.addActor(groupFeatureButtons = new GroupFeatureButtons(this));
        stage.addActor(groupPlayingNow = new GroupPlayingNow(this));
        stage.addActor(groupGift = new GroupGift(this));
        // Adds the ranking button now, above the base groups; the leaderboard layer it builds is
        // added only after the dialogs.
        initLeaderBoard();

        stage.addActor(groupChoosingAvatar = new GroupChoosingAvatar(this));
        stage.addActor(groupShop = new GroupShop(this));
        stage.addActor(groupSetting = new GroupSetting(this));
        stage.addActor(groupChoosingBetMoney = new GroupChoosingBetMoney(this));
        stage.addActor(groupDialogFunctionEvolving = new GroupDialogFunctionEvolving(this));
        stage.addActor(groupWatchAds = new GroupWatchAds(this));
        // Daily reward and give-money come last among the dialogs, so if both open at start the
        // give-money dialog draws above the daily reward.
        stage.addActor(groupDailyReward = new GroupDailyReward(this));
        stage.addActor(groupGiveMoney = new GroupGiveMoney(this));
        stage.addActor(groupLeaderBoardLayer);

        if (!GameData.getInstance().dailyRewardData.isGetReward) groupDailyReward.show();
        // Both checks run on each menu build; a wallet below Config.MIN_WALLET_TO_GIVE_MONEY
        // offers money whether or not the daily reward also opened.
        if (GameData.getInstance().userData.wallet < Config.MIN_WALLET_TO_GIVE_MONEY) groupGiveMoney.show();
    }

    /**
     * The ranking button opens the leaderboard over its own background; the back button leaves it.
     */
    public void initLeaderBoard() {
        btnRanking = GUI.createImage(Assets.ranking.findRegion("ranking"), 75, 75);
        // Align.center places the button's centre; 37 is about half of 75, so the right edge lands
        // near 260 from the right border and the top near 40 below the top.
        btnRanking.setPosition(Config.WIDTH - 260 - 37, Config.HEIGHT - 40 - 37, Align.center);
        stage.addActor(btnRanking);

        groupLeaderBoardLayer = new Group();
        btnCloseLeaderBoard = GUI.createImage(Assets.buttons.findRegion("btnBack"), Config.BTN_ICON_SIZE, Config.BTN_ICON_SIZE);
        btnCloseLeaderBoard.setPosition(100, Config.HEIGHT - 65, Align.center);
        groupLeaderBoardLayer.addActor(GUI.createImage(Assets.leaderboardBackground, Config.WIDTH, Config.HEIGHT));
        groupLeaderBoardLayer.addActor(btnCloseLeaderBoard);
        // A hidden group is neither drawn nor hit by touches, so the layer does nothing until it
        // is opened.
        groupLeaderBoardLayer.setVisible(false);

        Tweens.touch(btnRanking, new RunnableAction() {
            @Override
            public void run() {
                fireOpenLeaderBoard();
            }
        });
        Tweens.touch(btnCloseLeaderBoard, new RunnableAction() {
            @Override
            public void run() {
                // Closing only hides the layer; the old leaderboard stays in it until the next
                // opening replaces it.
                groupLeaderBoardLayer.setVisible(false);
            }
        });
    }

    /**
     * The leaderboard is built anew on each opening, so it ranks the wallets of that moment.
     */
    public void fireOpenLeaderBoard() {
        if (groupLeaderBoard != null) groupLeaderBoard.remove();
        groupLeaderBoard = new GroupLeaderBoard(this);
        // Inserted before the back button, so the button stays drawn above the board and keeps
        // taking taps, while the background stays first.
        groupLeaderBoardLayer.addActorBefore(btnCloseLeaderBoard, groupLeaderBoard);
        groupLeaderBoardLayer.setVisible(true);
    }

    public void fireOpenShopDialog() {
        groupShop.show();
    }

    public void fireOpenSettingDialog() {
        groupSetting.show();
    }

    public void fireOpenChoosingAvatarModalEvent() {
        groupChoosingAvatar.show();
    }

    public void fireUpdateUserNameEvent() {
        groupUser.updateUserName();
    }

    public void fireUpdateUserAvatarEvent() {
        groupUser.updateUserAvatar();
    }

    public void fireUpdateUserWalletEvent() {
        // The wallet shows in three groups; each one is refreshed here, or it would keep the old
        // amount.
        groupUser.updateLabelWallet();
        groupChoosingAvatar.updateLabelWallet();
        groupChoosingBetMoney.updateLabelWallet();
    }

    /**
     * The stake chosen in the dialog is already in PlayingData.betMoney; a game from the menu
     * always seats new bots.
     */
    public void fireStartGame() {
        PlayingData.isNewGame = true;
        // The new screen is built after the flag is set, and it takes over the input from this
        // stage.
        game.setScreen(new PlayingScreen(game));
    }

    /**
     * Offers the gift through the video dialog; the claim is recorded and a new gift, counting
     * down again, takes the old one's place.
     */
    public void fireGiftBoxClicked() {
        // The dialog's reward is the gift's getMoneyDaily value; the runnable is only handed over
        // here, and the gift is swapped when the dialog runs it.
        groupWatchAds.updateRewardValueAndCallback(groupGift.getMoneyDaily, new RunnableAction() {
            @Override
            public void run() {
                GameData.getInstance().onlineRewardData.getReward();
                GroupGift gift = new GroupGift(MenuScreen.this);
                // The new gift goes in just before the old one among the root's children, keeping
                // its draw slot under the dialogs; the old one then leaves and the field is
                // repointed so later calls reach the new gift.
                stage.getRoot().addActorBefore(groupGift, gift);
                groupGift.remove();
                groupGift = gift;
            }
        });
        groupWatchAds.show();
    }

    @Override
    public void show() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // The runnable hides the table's banner; PlayingScreen.show passes the mirror runnable
            // for the menu banner.
            PlatformProxy.getInstance().adsController.showBannerMenuAd(new Runnable() {
                @Override
                public void run() {
                    PlatformProxy.getInstance().adsController.hideBannerPlayingAd();
                }
            });
        }
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }
}
