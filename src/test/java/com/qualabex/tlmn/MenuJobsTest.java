/*
 * Checks menu features end to end: each test starts the game through GdxTestSupport, touches the
 * menu's groups with click and step, and then asserts on the UserData, settings, reward and bot
 * data in the GameData singleton, and on what the labels show. Persistence is checked by calling
 * startGame again, which drops the in-memory data so it is reloaded from the stored preferences.
 * Most tests use startWithDailyRewardTaken so the daily-reward dialog does not cover the menu.
 * Platform calls go to the mocks GdxTestSupport installs, such as Net and the mock Music.
 */
package com.qualabex.tlmn;

import static com.qualabex.tlmn.GdxTestSupport.click;
import static com.qualabex.tlmn.GdxTestSupport.startGame;
import static com.qualabex.tlmn.GdxTestSupport.startWithDailyRewardTaken;
import static com.qualabex.tlmn.GdxTestSupport.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.data.BotData;
import com.qualabex.tlmn.data.DailyRewardData;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.data.OnlineRewardData;
import com.qualabex.tlmn.data.UserData;
import com.qualabex.tlmn.scene.MenuScreen;
import com.qualabex.tlmn.scene.PlayingScreen;

import core.DataStorage;

import org.junit.Before;
import org.junit.Test;

import java.sql.Date;

/**
 * The menu's jobs, run through the screens and groups as TienLenMienNam joins them, on the
 * desktop's terms.
 */
public class MenuJobsTest {

    @Before
    public void setUp() {
        GdxTestSupport.setUp();
    }

    private static MenuScreen menu() {
        return (MenuScreen) GdxTestSupport.game.getScreen();
    }

    private static UserData user() {
        return GameData.getInstance().userData;
    }

    /**
     * Images can carry either a SpriteDrawable or a TextureRegionDrawable, and both yield a
     * TextureRegion whose region offsets can be compared with an atlas entry.
     */
    private static TextureRegion regionOf(Actor image) {
        Drawable drawable = ((Image) image).getDrawable();
        return drawable instanceof SpriteDrawable ? ((SpriteDrawable) drawable).getSprite() : ((TextureRegionDrawable) drawable).getRegion();
    }

    @Test
    public void menuShowsTheUsersCornerOnAFirstStart() {
        startGame();
        MenuScreen menu = menu();
        assertEquals("You", menu.groupUser.labelName.getText().toString());
        // A first start gives a 200,000 wallet, which the label shows with dots between groups of
        // three digits.
        assertEquals("200.000", menu.groupUser.labelWallet.getText().toString());
        assertEquals(Assets.avatar.findRegion("3").getRegionX(), regionOf(menu.groupUser.avatar).getRegionX());
        assertTrue(menu.groupLogo.hasParent() && menu.groupModel.hasParent() && menu.groupGift.hasChildren());
    }

    @Test
    public void profileChangesAvatarAndNameAndKeepsThem() {
        MenuScreen menu = startWithDailyRewardTaken();
        click(menu.groupUser.avatar);
        assertTrue(menu.groupChoosingAvatar.isVisible());
        step(30);

        // The avatar list is zero-based, so child 6 is avatar 7.
        click(menu.groupChoosingAvatar.groupListAvatar.getChild(7 - 1));
        assertEquals(7, (int) user().avatarID);
        assertEquals(Assets.avatar.findRegion("7").getRegionX(), regionOf(menu.groupUser.avatar).getRegionX());

        menu.groupChoosingAvatar.textFieldUserName.setText("Lan");
        click(menu.groupChoosingAvatar.btnClose);
        assertEquals("Lan", menu.groupUser.labelName.getText().toString());
        step(30);

        click(menu.groupUser.avatar);
        step(30);
        // An empty name is not accepted: after closing, the field holds the earlier name again.
        menu.groupChoosingAvatar.textFieldUserName.setText("");
        click(menu.groupChoosingAvatar.btnClose);
        assertEquals("Lan", menu.groupChoosingAvatar.textFieldUserName.getText());

        menu = startWithDailyRewardTaken();
        assertEquals("Lan", menu.groupUser.labelName.getText().toString());
        assertEquals(7, (int) user().avatarID);
    }

    @Test
    public void settingsSwitchTheSoundsAndKeepThem() {
        MenuScreen menu = startWithDailyRewardTaken();
        click(menu.groupFeatureButtons.btnSetting);
        step(30);
        // Forgets the calls made to the background music at startup, so the verifications below
        // count only the effects of these clicks.
        clearInvocations(Assets.backgroundSound);
        assertEquals(menu.groupSetting.txtBackgroundSound.getY(Align.center), menu.groupSetting.btnBackgroundSoundOn.getY(Align.center), 0);
        assertEquals(menu.groupSetting.txtEffectSound.getY(Align.center), menu.groupSetting.btnEffectSoundOn.getY(Align.center), 0);
        click(menu.groupSetting.btnBackgroundSoundOn);
        click(menu.groupSetting.btnEffectSoundOn);
        verify(Assets.backgroundSound).stop();

        menu = startWithDailyRewardTaken();
        assertFalse(GameData.getInstance().settingsData.isBackgroundSoundOn);
        assertFalse(GameData.getInstance().settingsData.isEffectSoundOn);
        assertTrue(menu.groupSetting.btnBackgroundSoundOff.hasParent() && menu.groupSetting.btnEffectSoundOff.hasParent());

        click(menu.groupFeatureButtons.btnSetting);
        step(30);
        click(menu.groupSetting.btnBackgroundSoundOff);
        verify(Assets.backgroundSound).play();
        assertTrue(GameData.getInstance().settingsData.isBackgroundSoundOn);
    }

    @Test
    public void shopSellsTablesInOrderAndTheCurrentOneIsThePlayingBackground() {
        startGame();
        // Funds are added at the first start and the game is restarted, so the shop opens with
        // 25,000,000 and no daily dialog.
        user().updateWallet(25_000_000);
        MenuScreen menu = startWithDailyRewardTaken();
        click(menu.groupFeatureButtons.btnShop);
        step(30);

        click(menu.groupShop.groupBoards.get(2));
        // T03 cannot be bought until T02 is owned, so touching it opens no confirmation.
        assertFalse("T03 comes after T02", menu.groupShop.buyingConfirmModal.isVisible());
        click(menu.groupShop.groupBoards.get(1));
        assertTrue(menu.groupShop.buyingConfirmModal.isVisible());
        step(20);
        click(menu.groupShop.btnYes);
        click(menu.groupShop.btnYes);
        step(20);
        // 25,000,000 − 15,000,000 shows T02 cost 10,000,000 and was bought only once despite the
        // two taps.
        assertEquals("a second tap on the closing dialog buys nothing", 15_000_000, user().wallet, 0);
        assertEquals("15.000.000", menu.groupUser.labelWallet.getText().toString());
        assertEquals("T02", user().currentTable);
        assertTrue(user().collectedTable.contains("T02"));

        click(menu.groupShop.groupBoards.get(2));
        // With 15,000,000 left, T03, at 20,000,000 by the assertion message, is still out of
        // reach.
        assertFalse("T03 costs 20M", menu.groupShop.buyingConfirmModal.isVisible());
        // Touching a table the user owns selects it without buying it.
        click(menu.groupShop.groupBoards.get(0));
        assertEquals("T01", user().currentTable);
        click(menu.groupShop.groupBoards.get(1));
        assertEquals("T02", user().currentTable);

        menu.fireStartGame();
        PlayingScreen playing = (PlayingScreen) GdxTestSupport.game.getScreen();
        // The playing screen's first stage actor is its background, and it must be drawn from
        // T02's texture.
        assertSame(Assets.T02, regionOf(playing.stage.getActors().first()).getTexture());
    }

    @Test
    public void rateOpensTheStorePage() {
        MenuScreen menu = startWithDailyRewardTaken();
        click(menu.groupFeatureButtons.btnRating);
        verify(GdxTestSupport.net).openURI(Config.STORE_URL);
    }

    @Test
    public void dailyRewardIsGivenOnceADay() {
        startGame();
        MenuScreen menu = menu();
        assertTrue(menu.groupDailyReward.isVisible());
        step(30);
        // Taking the third gift box brings the first-start 200,000 wallet to 700,000.
        click(menu.groupDailyReward.groupGiftBox.getChild(2));
        step(30);
        assertEquals(700_000, user().wallet, 0);
        assertEquals("700.000", menu.groupUser.labelWallet.getText().toString());

        startGame();
        assertFalse(menu().groupDailyReward.isVisible());

        // Taking an online reward raises the counter, so the next-day start below can be seen to
        // reset it to 0.
        GameData.getInstance().onlineRewardData.getReward();

        // The next day: the records as the game stored them, dated the day before.
        Preferences preferences = Gdx.app.getPreferences(DataStorage.PREFERENCES_NAME);
        String today = new Date(System.currentTimeMillis()).toString();
        // 24 × 3600 × 1000 = 86,400,000 ms, one day; java.sql.Date.toString gives the yyyy-mm-dd
        // form, so replacing today's date in the stored JSON makes both records look a day old.
        String yesterday = new Date(System.currentTimeMillis() - 24 * 3600 * 1000).toString();
        for (Class<?> record : new Class<?>[]{DailyRewardData.class, OnlineRewardData.class}) {
            preferences.putString(record.getName(), preferences.getString(record.getName()).replace(today, yesterday));
        }
        preferences.flush();
        startGame();
        assertTrue(menu().groupDailyReward.isVisible());
        assertEquals(0, (int) GameData.getInstance().onlineRewardData.getRewardCounter);
    }

    @Test
    public void onlineGiftIsClaimedThroughTheVideoDialogAndCountsDownAgain() {
        MenuScreen menu = startWithDailyRewardTaken();
        assertFalse(menu.groupGift.onCountdown);
        click(menu.groupGift.groupContainer);
        step(30);
        assertTrue(menu.groupWatchAds.isVisible());
        assertEquals("100.000", menu.groupWatchAds.labelMoney.getText().toString());

        click(menu.groupWatchAds.btnViewVideo);
        step(30);
        // The 100,000 gift on top of the first-start 200,000 gives 300,000.
        assertEquals(300_000, user().wallet, 0);
        assertEquals(1, (int) GameData.getInstance().onlineRewardData.getRewardCounter);
        assertTrue(menu.groupGift.onCountdown);
        // The countdown starts from 20:00, and some frames may already have ticked before the
        // label is read.
        assertTrue(menu.groupGift.labelTimeRemaining.getText().toString().startsWith("19:") || menu.groupGift.labelTimeRemaining.getText().toString().equals("20:00"));
        // After one claim, the next gift offered is 200,000.
        assertEquals(200_000, menu.groupGift.getMoneyDaily, 0);
    }

    @Test
    public void giveMoneyRefillsAnEmptyWallet() {
        startGame();
        // The wallet is set to 1,000 so that, after the restart, the menu opens the free-money
        // dialog; the free option refills it to 100,000.
        user().updateWallet(1000);
        MenuScreen menu = startWithDailyRewardTaken();
        assertTrue(menu.groupGiveMoney.isVisible());
        step(30);
        click(menu.groupGiveMoney.btnFree);
        step(30);
        assertEquals(100_000, user().wallet, 0);
        assertFalse(menu.groupGiveMoney.isVisible());

        // With an empty wallet, watching the video brings it to 500,000.
        user().updateWallet(0);
        menu = startWithDailyRewardTaken();
        step(30);
        click(menu.groupGiveMoney.btnViewVideo);
        step(30);
        assertEquals(500_000, user().wallet, 0);
        assertEquals("500.000", menu.groupUser.labelWallet.getText().toString());
    }

    @Test
    public void leaderboardOpensWithTheUsersRankAndCloses() {
        MenuScreen menu = startWithDailyRewardTaken();
        click(menu.btnRanking);
        assertTrue(menu.groupLeaderBoardLayer.isVisible());
        assertEquals(50, menu.groupLeaderBoard.topBots.size());
        int expected = 1;
        // The rank is 1 plus the number of bots holding more money than the user, so with three
        // richer bots it is 4.
        for (BotData bot : GameData.getInstance().arrBotData.arrBotData) if (bot.wallet > user().wallet) expected++;
        assertEquals(expected, (int) user().rank);
        click(menu.btnCloseLeaderBoard);
        assertFalse(menu.groupLeaderBoardLayer.isVisible());
    }

    @Test
    public void inDevelopmentNoticeOpensAndCloses() {
        MenuScreen menu = startWithDailyRewardTaken();
        click(menu.groupFeatureButtons.btnMoreGame);
        assertTrue(menu.groupDialogFunctionEvolving.isVisible());
        step(30);
        click(menu.groupDialogFunctionEvolving.choosingBoardModal.getChild(2));
        step(30);
        assertFalse(menu.groupDialogFunctionEvolving.isVisible());
    }

    @Test
    public void playNowChoosesAStakeAndStartsAGameWithNewBots() {
        MenuScreen menu = startWithDailyRewardTaken();
        // The flag is cleared first so that finding it true afterwards shows this start set it.
        PlayingData.isNewGame = false;
        click(menu.groupPlayingNow.getChild(0));
        assertTrue(menu.groupChoosingBetMoney.isVisible());
        step(30);
        Group modal = menu.groupChoosingBetMoney.choosingBoardModal;
        // Child 6+3 of the stake modal sets a 200,000 stake, and child 4 starts the game.
        click(modal.getChild(6 + 3));
        assertEquals(200_000, PlayingData.betMoney, 0);
        click(modal.getChild(4));

        PlayingScreen playing = (PlayingScreen) GdxTestSupport.game.getScreen();
        assertTrue(PlayingData.isNewGame);
        assertEquals("$200.000", ((com.badlogic.gdx.scenes.scene2d.ui.Label) playing.groupGameInformation.getChild(1)).getText().toString());
        for (int seat = 1; seat < 4; seat++) {
            assertEquals(PlayingData.botsID.get(seat - 1), playing.handler.players[seat].ID);
            // Each seated bot must be one of the chosen bots in order and must hold more than the
            // stake.
            assertTrue(playing.handler.players[seat].wallet > 200_000);
        }
    }

    @Test
    public void everythingTheUserOwnsSurvivesARestart() {
        startWithDailyRewardTaken();
        user().updateWallet(1_234_567);
        user().updateName("Mai");
        user().updateAvatar(9);
        // Five points of score are expected to raise the level to 2 after the restart.
        user().addScore(5);
        user().addNewTable("T02");
        user().changeTable("T02");
        GameData.getInstance().settingsData.isEffectSoundOn = false;
        GameData.saveData(GameData.getInstance().settingsData, com.qualabex.tlmn.data.SettingsData.class);
        GameData.getInstance().onlineRewardData.getReward();
        BotData bot = GameData.getInstance().arrBotData.get(42);
        // Bot 42 gets a new wallet, and the whole bot list is saved so that the change is on disk
        // before the restart.
        GameData.getInstance().arrBotData.updateBotWallet("42", 42_000_000d);
        GameData.getInstance().arrBotData.save();
        String botName = bot.name;

        startGame();
        assertEquals(1_234_567, user().wallet, 0);
        assertEquals("Mai", user().name);
        assertEquals(9, (int) user().avatarID);
        assertEquals(2, (int) user().level);
        assertEquals("T02", user().currentTable);
        // T01 is owned from the start, so the stored string holds both tables joined by a bar.
        assertEquals("T01|T02", user().collectedTableString);
        assertEquals(2, user().collectedTable.size());
        assertFalse(GameData.getInstance().settingsData.isEffectSoundOn);
        assertEquals(1, (int) GameData.getInstance().onlineRewardData.getRewardCounter);
        assertTrue(GameData.getInstance().dailyRewardData.isGetReward);
        assertEquals(100, (int) GameData.getInstance().arrBotData.size());
        BotData reloaded = GameData.getInstance().arrBotData.get(42);
        // The reloaded entry must be exactly a BotData and keep its ID, name and new wallet.
        assertSame(BotData.class, reloaded.getClass());
        assertEquals("42", reloaded.ID);
        assertEquals(botName, reloaded.name);
        assertEquals(42_000_000, reloaded.wallet, 0);
    }
}
