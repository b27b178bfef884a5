/*
 * Drives complete games of the card game headlessly, starting each from the menu at a chosen stake
 * and reading the screen's PlayingHandler and PlayingData to check dealing, turn order,
 * settlement, the end panel and ads. Most tests shrink the handler's countdowns to zero so that
 * bots act at once and the user's turns pass by timeout, then step frames until a condition holds.
 * Results are read from static PlayingData and the GameData singleton, which carry over from one
 * screen to the next. GdxTestSupport.setUp runs before each test, so every test starts from wiped
 * data.
 */
package com.qualabex.tlmn;

import static com.qualabex.tlmn.GdxTestSupport.click;
import static com.qualabex.tlmn.GdxTestSupport.startWithDailyRewardTaken;
import static com.qualabex.tlmn.GdxTestSupport.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.qualabex.tlmn.data.BotData;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.MenuScreen;
import com.qualabex.tlmn.platform.IAdsController;
import com.qualabex.tlmn.platform.PlatformProxy;
import com.qualabex.tlmn.scene.PlayingScreen;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Whole games on the playing screen as the menu opens it, through PlayingHandler and the
 * playing groups.
 */
public class GameJobsTest {

    @Before
    public void setUp() {
        GdxTestSupport.setUp();
    }

    private static PlayingScreen playing() {
        return (PlayingScreen) GdxTestSupport.game.getScreen();
    }

    /**
     * The stake goes into PlayingData before fireStartGame, so the playing screen it opens reads
     * the stake it is given here.
     */
    private static PlayingScreen startFromMenu(double stake) {
        MenuScreen menu = startWithDailyRewardTaken();
        PlayingData.betMoney = stake;
        menu.fireStartGame();
        return playing();
    }

    /** Every turn is taken at once: the bots without delay, the user by the timeout rule. */
    private static void playByTimeouts(PlayingHandler handler) {
        // Zero countdowns make the user's turn time out on the next frame, so a game finishes with
        // no clicks.
        handler.maxCountdownTimeOfPlayer = 0;
        handler.maxCountdownTimeOfPlayerInFirstTurn = 0;
        handler.remainToShowAlertTimeout = 0;
        botsAtOnce(handler);
    }

    private static void botsAtOnce(PlayingHandler handler) {
        handler.minCountdownTimeOfBossToHitCard = 0;
        handler.maxCountdownTimeOfBossToHitCard = 0;
        handler.maxCountdownTimeOfBossToHitCardWithoutPlayerMain = 0;
    }

    /**
     * Steps one frame at a time and stops as soon as the condition holds, failing only if it still
     * fails after maxFrames; 600 frames is about ten seconds at the support's pace.
     */
    private static void stepUntil(java.util.function.BooleanSupplier condition, int maxFrames) {
        for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) step(1);
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void dealAndWaitForPlay(PlayingScreen screen) {
        click(screen.groupPlayingButtons.btnDistribute);
        // Dealing animates, so the test waits for handler.state to reach 2 or more, the state the
        // later loops treat as play under way.
        stepUntil(() -> screen.handler.state >= 2, 600);
    }

    private static Group endPanelButtons(PlayingScreen screen) {
        // The end panel's content is its second child, and the buttons sit in that content's last
        // child; the tests use index 0 to exit, 1 for a new game and 2 to continue.
        Group content = (Group) screen.groupCompleteGame.getChild(1);
        return (Group) content.getChild(content.getChildren().size - 1);
    }

    private static PlayingScreen playToEndPanel(PlayingScreen screen) {
        playByTimeouts(screen.handler);
        // Up to 3000 frames for the end panel to appear, then 100 more so it can settle before its
        // buttons are touched.
        stepUntil(() -> screen.groupCompleteGame != null, 3000);
        step(100);
        return screen;
    }

    @Test
    public void aWholeGameIsDealtPlayedAndSettled() {
        PlayingScreen screen = startFromMenu(20_000);
        PlayingHandler handler = screen.handler;
        // Records the wallets of the bots not seated at this table, to check afterwards that at
        // least one of them changed during the game.
        Map<String, Double> walletsAwayFromTable = new HashMap<>();
        for (BotData bot : GameData.getInstance().arrBotData.arrBotData)
            if (!PlayingData.botsID.contains(bot.ID)) walletsAwayFromTable.put(bot.ID, bot.wallet);
        int gamesBefore = PlayingData.gamePlayedCounter;
        playByTimeouts(handler);

        dealAndWaitForPlay(screen);
        for (Player player : handler.players) assertEquals(13, player.cardSet.getSize());
        assertTrue(screen.groupPlayingButtons.btnSort.hasParent());

        // Waits for the first hit, or for play to end early, for instance on an instant win when
        // isAnTrang is set, where no opening card is checked.
        stepUntil(() -> !handler.cardsLastestHit.isEmpty() || handler.state != 2, 600);
        if (!handler.isAnTrang) {
            boolean threeOfSpades = false;
            // Looks for the card with value 1 and level 1, which the assertion message calls the 3
            // of spades.
            for (Card card : handler.cardsLastestHit) threeOfSpades |= card.value == 1 && card.level == 1;
            assertTrue("a new game opens with the 3 of spades", threeOfSpades);
        }

        playToEndPanel(screen);
        assertEquals(4, handler.playersCompleteGame.size());
        // playersCompleteGame holds seats in finishing order, so its first entry has to be the
        // stored winner.
        assertEquals((int) handler.playersCompleteGame.get(0), PlayingData.lastWinner);
        assertEquals(handler.players[0].wallet, GameData.getInstance().userData.wallet, 0);
        for (int seat = 1; seat < 4; seat++) {
            for (BotData bot : GameData.getInstance().arrBotData.arrBotData)
                if (bot.ID.equals(handler.players[seat].ID)) assertEquals(handler.players[seat].wallet, bot.wallet, 0);
        }
        assertEquals(gamesBefore + 1, PlayingData.gamePlayedCounter);
        assertEquals(1, (int) GameData.getInstance().userData.gamePlayed);
        assertTrue(GameData.getInstance().userData.levelScore > 0 || GameData.getInstance().userData.level > 1);

        int drifted = 0;
        for (BotData bot : GameData.getInstance().arrBotData.arrBotData)
            if (walletsAwayFromTable.containsKey(bot.ID) && !walletsAwayFromTable.get(bot.ID).equals(bot.wallet)) drifted++;
        assertTrue("bots away from the table drift", drifted > 0);
        String stored = core.DataStorage.loadFile(com.qualabex.tlmn.data.ArrBotData.class.getName());
        // The bot file on disk must match the in-memory bots serialized the same way, which shows
        // that the bots were saved after settlement.
        assertEquals(stored, core.Util.getJsonConfig().toJson(GameData.getInstance().arrBotData, com.qualabex.tlmn.data.ArrBotData.class));
    }

    @Test
    public void theUserSelectsSortsHitsAndSkips() {
        PlayingScreen first = startFromMenu(5_000);
        // With lastWinner set to seat 0, Continue makes the user lead, so the opening need not be
        // the 3 of spades.
        PlayingData.lastWinner = 0;
        first.fireBtnContinueClicked();
        PlayingScreen screen = playing();
        PlayingHandler handler = screen.handler;
        botsAtOnce(handler);
        dealAndWaitForPlay(screen);
        stepUntil(() -> handler.checkAnTrang, 600);
        if (handler.isAnTrang) return;
        assertEquals(0, handler.playerTurn);
        assertFalse(PlayingData.isHitBaBichFirst);

        click(screen.groupPlayingButtons.btnSort);
        assertEquals(1, handler.players[0].cardSet.sortType);

        Card card = handler.players[0].cardSet.getCard(0);
        // Touches the card a quarter of its width from its left edge, and the test expects the
        // card to reach state 6.
        click(card.front, card.front.getWidth() / 4, card.front.getHeight() / 2);
        assertEquals(6, card.state);
        step(20);
        assertEquals(1, screen.groupPlayingButtons.BTN_HIT_STATUS);
        click(screen.groupPlayingButtons.btnHit);
        assertFalse(handler.players[0].cardSet.cards.contains(card));
        assertEquals(12, handler.players[0].getRemain());

        // Up to 20 passes: the user leads any new round with the first card in hand, and the first
        // time the user is not leading, the user skips and the test ends.
        for (int round = 0; round < 20 && handler.state == 2 && !handler.playersPassThisRound.contains(0); round++) {
            stepUntil(() -> handler.playerTurn == 0 || handler.state != 2, 600);
            if (handler.state != 2) break;
            if (handler.newRound && handler.playerTurnCapture == 0) {
                Card lead = handler.players[0].cardSet.getCard(0);
                click(lead.front, lead.front.getWidth() / 4, lead.front.getHeight() / 2);
                step(20);
                click(screen.groupPlayingButtons.btnHit);
            } else {
                step(20);
                // Long bot delays keep the bots from acting during the frames the skip click runs,
                // so the assertion sees the user's pass or the new round it caused.
                handler.minCountdownTimeOfBossToHitCard = handler.maxCountdownTimeOfBossToHitCard = 5000;
                handler.maxCountdownTimeOfBossToHitCardWithoutPlayerMain = 5000;
                click(screen.groupPlayingButtons.btnSkip);
                assertTrue(handler.playersPassThisRound.contains(0) || handler.newRound);
                return;
            }
        }
    }

    @Test
    public void continueKeepsTheBotsAndTheWinnerLeads() {
        PlayingScreen screen = playToEndPanel(dealt(startFromMenu(5_000)));
        // Copies the bot IDs before Continue so that the next screen's list can be compared with
        // them.
        List<String> bots = new ArrayList<>(PlayingData.botsID);
        int winner = PlayingData.lastWinner;
        click(endPanelButtons(screen).getChild(2));

        PlayingScreen next = playing();
        assertNotEquals(screen, next);
        assertFalse(PlayingData.isNewGame);
        assertEquals(bots, PlayingData.botsID);
        dealAndWaitForPlay(next);
        if (!next.handler.isAnTrang) {
            assertEquals(winner, next.handler.playerTurn);
            assertFalse(PlayingData.isHitBaBichFirst);
        }
    }

    @Test
    public void newGameFromTheEndPanelOpensWithTheThreeOfSpades() {
        PlayingScreen screen = playToEndPanel(dealt(startFromMenu(5_000)));
        click(endPanelButtons(screen).getChild(1));

        PlayingScreen next = playing();
        // The new-game button sets isNewGame, and after the deal the player whose turn it is must
        // hold the card hasBaBich checks.
        assertTrue(PlayingData.isNewGame);
        dealAndWaitForPlay(next);
        if (!next.handler.isAnTrang) {
            assertTrue(PlayingData.isHitBaBichFirst);
            assertTrue(next.handler.players[next.handler.playerTurn].hasBaBich());
        }
    }

    @Test
    public void exitFromTheEndPanelGoesToTheMenu() {
        PlayingScreen screen = playToEndPanel(dealt(startFromMenu(5_000)));
        assertNotNull(screen.groupCompleteGame);
        click(endPanelButtons(screen).getChild(0));
        assertTrue(GdxTestSupport.game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void quittingAGameCostsTwiceTheStake() {
        PlayingScreen screen = startFromMenu(20_000);
        // The settings modal is opened and then left through its last child before Back is used.
        click(screen.groupPlayingFeatureButtons.btnSetting);
        assertTrue(screen.groupSetting.isVisible());
        step(30);
        click(screen.groupSetting.choosingBoardModal.getChild(screen.groupSetting.choosingBoardModal.getChildren().size - 1));
        step(30);

        click(screen.groupPlayingFeatureButtons.btnBack);
        assertTrue(screen.groupBackToMenu.isVisible());
        step(30);
        click(screen.groupBackToMenu.btnContinuePlay);
        step(30);
        assertFalse(screen.groupBackToMenu.isVisible());

        click(screen.groupPlayingFeatureButtons.btnBack);
        step(30);
        click(screen.groupBackToMenu.btnQuit);
        // On a first start the wallet is 200,000, and quitting takes twice the 20,000 stake:
        // 200,000 − 40,000 = 160,000.
        assertEquals(200_000 - 40_000, GameData.getInstance().userData.wallet, 0);
        assertTrue(GdxTestSupport.game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void onAndroidTheScreensSwitchTheBannersAndLeavingAFinishedGameOffersTheInterstitial() {
        IAdsController ads = mock(IAdsController.class);
        PlatformProxy.getInstance().initAds(ads);
        GdxTestSupport.appType = Application.ApplicationType.Android;
        // The ads controller takes callbacks; the test captures each one and runs it by hand, and
        // the next banner is expected only after that has happened.
        ArgumentCaptor<Runnable> then = ArgumentCaptor.forClass(Runnable.class);

        PlayingScreen screen = startFromMenu(5_000);
        verify(ads, atLeastOnce()).showBannerMenuAd(then.capture());
        then.getValue().run();
        verify(ads).hideBannerPlayingAd();
        verify(ads).showBannerPlayingAd(then.capture());
        then.getValue().run();
        verify(ads).hideBannerMenuAd();
        verify(ads, never()).showOrLoadInterstitial();

        // The interstitial is offered only when the user leaves a finished game, never on the way
        // into the table.
        playToEndPanel(dealt(screen));
        click(endPanelButtons(screen).getChild(0));
        verify(ads).showOrLoadInterstitial();
    }

    private static PlayingScreen dealt(PlayingScreen screen) {
        playByTimeouts(screen.handler);
        dealAndWaitForPlay(screen);
        return screen;
    }
}
