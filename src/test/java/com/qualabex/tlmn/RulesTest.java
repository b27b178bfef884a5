/*
 * Checks the game's card rules and payments, using hands written as "value-level" strings. The
 * rule tests build CardSets from those strings and call the static checks, comparisons and sorts
 * directly. The table tests go through the menu first. table() starts a game at a stake and deal()
 * replaces a seat's hand. The test then sets handler fields such as playerTurn and cardsLastestHit
 * by hand before it calls the handler method under test. The stake, the first-turn flag and the
 * user's wallet are static or singleton state, so each table test opens its own table instead of
 * sharing one.
 */
package com.qualabex.tlmn;

import static com.qualabex.tlmn.CardSetCheckRule.checkRule;
import static com.qualabex.tlmn.CardSetCheckRule.isAnTrang;
import static com.qualabex.tlmn.CardSetCompareRule.compareRule;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.MenuScreen;
import com.qualabex.tlmn.scene.PlayingScreen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules a game rests on. Cards are written value-level: value 1 is the three and 13 the two
 * (the pig); levels 1 and 2 are black, 3 and 4 red.
 */
public class RulesTest {

    /**
     * Splits on spaces, then splits each token on "-" into value and level, so "5-1 5-3" gives two
     * fives of levels 1 and 3. An empty string or a token without "-" throws instead of giving an
     * empty list.
     */
    private static List<Card> cards(String cards) {
        List<Card> list = new ArrayList<>();
        for (String card : cards.split(" ")) {
            String[] valueLevel = card.split("-");
            list.add(new Card(Integer.parseInt(valueLevel[0]), Integer.parseInt(valueLevel[1])));
        }
        return list;
    }

    private static CardSet set(String cards) {
        return new CardSet(cards(cards));
    }

    /**
     * Joins only the values, in the set's current order, so a sort can be checked as one string.
     * Levels are dropped, so "9 9" does not say which nine comes first.
     */
    private static String values(CardSet set) {
        StringBuilder text = new StringBuilder();
        for (Card card : set.cards) text.append(text.length() == 0 ? "" : " ").append(card.value);
        return text.toString();
    }

    /** A game table as the menu opens it, before the deal. */
    private static PlayingHandler table(double stake) {
        GdxTestSupport.setUp();
        MenuScreen menu = GdxTestSupport.startWithDailyRewardTaken();
        // The stake is static and is set before the game starts. The payment tests below expect
        // sums in multiples of it, such as 20_000 for a red pig at 10_000.
        PlayingData.betMoney = stake;
        menu.fireStartGame();
        // The cast assumes fireStartGame has switched to a PlayingScreen; otherwise it throws
        // ClassCastException.
        return ((PlayingScreen) GdxTestSupport.game.getScreen()).handler;
    }

    /** Gives a seat the hand, as dealt cards that can be selected. */
    private static void deal(PlayingHandler handler, int seat, String hand) {
        Player player = handler.players[seat];
        // Cleared first, so deal replaces whatever the table gave the seat rather than adding to
        // it.
        player.cardSet.cards.clear();
        for (Card card : cards(hand)) {
            // The parsed card only carries value and level; the card put in the hand is built
            // again on the table's screen.
            Card dealt = new Card(handler.screen, card.value, card.level);
            dealt.state = 5;
            player.cardSet.addCard(dealt);
        }
    }

    @Test
    public void eachKindIsRecognisedAndBrokenSetsAreNot() {
        assertEquals(1, checkRule(set("5-1")));
        assertEquals(2, checkRule(set("5-1 5-3")));
        assertEquals(3, checkRule(set("5-1 5-2 5-3")));
        assertEquals(4, checkRule(set("5-1 5-2 5-3 5-4")));
        // Three running pairs given out of order (4, 3, 5, 3, 4, 5) still give 5, so the check
        // cannot rely on input order.
        assertEquals(5, checkRule(set("4-1 3-2 5-3 3-1 4-2 5-4")));
        assertEquals(6, checkRule(set("3-1 3-2 4-1 4-2 5-3 5-4 6-1 6-2")));
        // Seven, five, six is a straight of three, which the test expects as 8.
        assertEquals(8, checkRule(set("7-1 5-2 6-3")));
        assertEquals(0, checkRule(set("5-1 6-1")));
        assertEquals("a straight never reaches the pig", 0, checkRule(set("11-1 12-1 13-1")));
        // A pair inside a run, 3 4 4 5, is neither a straight nor running pairs.
        assertEquals(0, checkRule(set("3-1 4-1 4-2 5-1")));
        assertEquals("three pairs never end in pigs", 0, checkRule(set("11-1 11-2 12-1 12-2 13-1 13-2")));
    }

    @Test
    public void instantWinsAreFoundWhereverTheOddCardFalls() {
        // Each hand has thirteen cards; here the four pigs come first and nine unrelated cards
        // follow.
        assertTrue("four pigs", isAnTrang(set("13-1 13-2 13-3 13-4 1-1 2-1 3-1 5-1 6-2 7-3 8-1 9-2 10-3")));
        // Values 1 to 12 make the dragon; the extra 5-2 comes last.
        assertTrue("dragon from three to ace", isAnTrang(set("1-1 2-2 3-3 4-4 5-1 6-2 7-3 8-4 9-1 10-2 11-3 12-4 5-2")));
        // Six pairs, with the lone three placed first.
        assertTrue("six pairs", isAnTrang(set("1-1 2-1 2-2 4-1 4-2 6-1 6-2 8-1 8-2 10-1 10-2 12-1 12-2")));
        assertTrue("five running pairs", isAnTrang(set("3-1 3-2 4-1 4-2 5-1 5-2 6-1 6-2 7-1 7-2 1-1 9-1 11-3")));
        assertTrue("four triples", isAnTrang(set("1-1 2-1 2-2 2-3 4-1 4-2 4-3 6-1 6-2 6-3 8-1 8-2 8-3")));
        // Values 1 to 11 run eleven in a row and hold only two pairs, so there is no instant win.
        assertFalse(isAnTrang(set("1-2 2-2 3-2 4-2 5-2 6-2 7-2 8-2 9-2 10-1 10-2 11-1 11-2")));
        // Twelve values, but 4 is missing, so there is no dragon, and 11 is the only pair.
        assertFalse(isAnTrang(set("1-1 2-2 3-3 5-4 6-1 7-2 9-3 10-4 11-1 11-2 12-3 13-1 8-2")));
    }

    @Test
    public void aSetBeatsOnlyTheSameKindWithAHigherTopCard() {
        assertEquals(1, compareRule(set("8-1 8-2"), set("7-3 7-4")));
        // Both top cards are sevens, so the levels decide: 3 against 2.
        assertEquals("the higher suit of the top card", 1, compareRule(set("7-3 7-1"), set("7-2 7-1")));
        // -1 when the second set is higher: 7-4 tops 7-2.
        assertEquals(-1, compareRule(set("7-1 7-2"), set("7-3 7-4")));
        // Straights of equal length; the top cards, 3-2 against 3-1, decide.
        assertEquals(1, compareRule(set("1-1 2-1 3-2"), set("1-2 2-2 3-1")));
        assertEquals("straights of other lengths", 0, compareRule(set("4-1 5-1 6-1 7-1"), set("1-1 2-1 3-1")));
        assertEquals(0, compareRule(set("9-1 9-2"), set("5-1")));
    }

    @Test
    public void bombsCutPigsAndBiggerBombsCutSmallerOnes() {
        String threePairs = "3-1 3-2 4-1 4-2 5-3 5-4", fourOfAKind = "6-1 6-2 6-3 6-4";
        String fourPairs = "8-1 8-2 9-1 9-2 10-3 10-4 11-1 11-2";
        // Three running pairs cut a single pig but, in the next two lines, neither a pair of pigs
        // nor a single ace (12).
        assertEquals(1, compareRule(set(threePairs), set("13-4")));
        assertEquals(0, compareRule(set(threePairs), set("13-1 13-2")));
        assertEquals(0, compareRule(set(threePairs), set("12-4")));
        assertEquals(1, compareRule(set(fourOfAKind), set("13-1 13-2")));
        assertEquals(1, compareRule(set(fourOfAKind), set(threePairs)));
        // Four running pairs beat four of a kind and a pair of pigs alike.
        assertEquals(1, compareRule(set(fourPairs), set(fourOfAKind)));
        assertEquals(1, compareRule(set(fourPairs), set("13-3 13-4")));
        // Reversed, the answer is 0, not -1, so the argument order matters: the cutting set goes
        // first.
        assertEquals(0, compareRule(set(fourOfAKind), set(fourPairs)));
    }

    @Test
    public void theThreeSortOrders() {
        String hand = "13-1 5-1 9-2 3-1 9-1 4-2 1-1";
        CardSet set = set(hand);
        // Mode 0 sorts ascending by value: 13 5 9 3 9 4 1 becomes 1 3 4 5 9 9 13.
        CardSetSort.sortCards(set, 0);
        assertEquals("1 3 4 5 9 9 13", values(set));
        // Mode 1 puts the pair 9 9 first, then the run 3 4 5. No 2 is held, so 1 stays out of the
        // run and is left over with 13.
        CardSetSort.sortCards(set, 1);
        assertEquals("pairs, runs, the rest", "9 9 3 4 5 1 13", values(set));
        // Mode 2 swaps the first two groups: run, then pair, then the leftovers.
        CardSetSort.sortCards(set, 2);
        assertEquals("runs, pairs, the rest", "3 4 5 9 9 1 13", values(set));
    }

    @Test
    public void theUserHitsOnlyALegalSetOnTheirTurn() {
        PlayingHandler handler = table(10_000);
        Player user = handler.players[0];
        // Seat 0 is the user. With isFirstTurn and the static isHitBaBichFirst flag on, the
        // opening set has to hold 1-1.
        handler.playerTurn = 0;
        handler.isFirstTurn = true;
        PlayingData.isHitBaBichFirst = true;
        assertFalse("nothing selected", user.canHitSelectedCard());
        user.cardSet.selectedCards = cards("2-1 2-2");
        assertFalse("a new game opens with the three of spades", user.canHitSelectedCard());
        // A pair of threes that includes 1-1 is legal.
        user.cardSet.selectedCards = cards("1-1 1-3");
        assertTrue(user.canHitSelectedCard());
        user.cardSet.selectedCards = cards("1-1 2-1");
        assertFalse("not a set", user.canHitSelectedCard());

        // Outside the first turn, the selection must beat cardsLastestHit: 7-4 tops 7-2.
        handler.isFirstTurn = false;
        handler.cardsLastestHit = cards("7-1 7-2");
        user.cardSet.selectedCards = cards("7-3 7-4");
        assertTrue(user.canHitSelectedCard());
        // A single cannot answer a pair.
        user.cardSet.selectedCards = cards("9-1");
        assertFalse(user.canHitSelectedCard());
        user.cardSet.selectedCards = cards("7-3 7-4");
        // The selection is still legal, but the turn has passed to seat 1.
        handler.playerTurn = 1;
        assertFalse("not the user's turn", user.canHitSelectedCard());
    }

    @Test
    public void aBotBeatsTheTableWithoutBreakingItsSetsCutsAPigOrPasses() {
        PlayingHandler handler = table(10_000);
        handler.playerTurn = 1;
        deal(handler, 0, "1-2 2-2 3-2 4-2 5-2 6-2 7-2 8-2 9-2 10-1 10-2 11-1 11-2");
        // The bot holds singles 2, 4, 6 and 11, a pair of nines and a pair of aces (12).
        deal(handler, 1, "2-1 4-1 6-1 9-3 9-4 11-3 12-1 12-3");
        CardSet bot = handler.players[1].cardSet;

        // Against a single 5, the bot takes 6, the lowest single above five, and leaves its pairs
        // whole.
        assertTrue(CardSetFindRule.findRuleCanHit(set("5-3"), bot));
        assertEquals("6", values(new CardSet(bot.selectedCards)));

        // The chosen card is clicked before the next search; after a failed search the test
        // expects nothing selected.
        bot.selectedCards.get(0).onClickCard();
        // The bot's aces, 12-1 and 12-3, top out below 12-4, and it holds no pigs.
        assertFalse("no pair above the aces", CardSetFindRule.findRuleCanHit(set("12-2 12-4"), bot));
        assertTrue(bot.selectedCards.isEmpty());

        // Seat 2 holds pairs of 3, 4 and 5 in a row, a bomb against a single pig.
        deal(handler, 2, "3-1 3-2 4-3 4-4 5-1 5-3 8-1 10-3");
        CardSet cutter = handler.players[2].cardSet;
        handler.playerTurn = 2;
        assertTrue(CardSetFindRule.findRuleCanHit(set("13-4"), cutter));
        // The copied selection checks as code 5, three running pairs.
        assertEquals(5, CardSetCheckRule.checkRule(new CardSet(new ArrayList<>(cutter.selectedCards))));
    }

    /**
     * Each call records one play in a pig chain, which handleWhenEndRoundChatHeo later settles.
     */
    private static void hitInPigRound(PlayingHandler handler, int seat, String hit) {
        handler.playerTurn = seat;
        handler.cardsLastestHit = cards(hit);
        handler.handleRoundChatHeo();
    }

    @Test
    public void aCutPigIsPaidToItsCutterAndDoublesWithEachOvercut() {
        PlayingHandler handler = table(10_000);
        // At stake 10_000, a red pig (level 4) costs 20_000, paid by the seat that hit it to the
        // cutter.
        hitInPigRound(handler, 1, "13-4");
        hitInPigRound(handler, 2, "3-1 3-2 4-1 4-2 5-3 5-4");
        handler.handleWhenEndRoundChatHeo();
        assertEquals("a red pig", -20_000, handler.players[1].walletChange, 0);
        assertEquals(20_000, handler.players[2].walletChange, 0);

        // A black pig (10_000) plus a red pig (20_000) is 30_000, doubled by the one overcut to
        // 60_000. Seat 2 pays it, not seat 1.
        hitInPigRound(handler, 1, "13-1 13-3");
        hitInPigRound(handler, 2, "6-1 6-2 6-3 6-4");
        hitInPigRound(handler, 3, "8-1 8-2 9-1 9-2 10-3 10-4 11-1 11-2");
        handler.handleWhenEndRoundChatHeo();
        // walletChange adds up over rounds: seat 2 keeps its 20_000 from the first chain.
        assertEquals("a black and a red pig, overcut once", 20_000 - 60_000, handler.players[2].walletChange, 0);
        assertEquals(60_000, handler.players[3].walletChange, 0);
        assertEquals(-20_000, handler.players[1].walletChange, 0);
    }

    @Test
    public void finishersArePaidByRankAndTheLastSeatPaysForItsStrongCards() {
        PlayingHandler handler = table(10_000);
        // Seat 0, the last to finish, holds a black pig, a red pig and four fives.
        deal(handler, 0, "13-1 13-3 5-1 5-2 5-3 5-4 1-1");
        handler.playersCompleteGame.addAll(List.of(1, 2, 3, 0));
        // completeType is the finishing rank, with 0 for first.
        for (int rank = 0; rank < 4; rank++) handler.players[handler.playersCompleteGame.get(rank)].completeType = rank;
        handler.calculateMoneyWhenPlayerHittedAll(1);
        handler.calculateMoneyWhenPlayerHittedAll(2);
        handler.calculateMoneyWhenPlayerHittedAll(3);
        handler.calculateMoneyWhenLastPlayerCompleteGame(0);

        // At stake 10_000, the ranks pay 20_000, 10_000, -10_000 and -20_000.
        assertEquals(20_000, handler.players[1].walletChange, 0);
        assertEquals(10_000, handler.players[2].walletChange, 0);
        // The third seat also takes 70_000: 10_000 and 20_000 for the pigs and 40_000 for the four
        // fives.
        assertEquals("third, and the last seat's pigs and four of a kind", -10_000 + 70_000, handler.players[3].walletChange, 0);
        assertEquals(-20_000 - 70_000, handler.players[0].walletChange, 0);
        // Seat 0 is the user, so its 90_000 loss comes off the shared wallet, which is expected at
        // 200_000 before this game.
        assertEquals(200_000 - 90_000, GameData.getInstance().userData.wallet, 0);

        // The pair of nines does not join the run of pairs from 3 to 6.
        assertTrue("four running pairs before a higher pair", CardSetCheckRule.hasBonDoiThong(set("3-1 3-2 4-1 4-2 5-3 5-4 6-1 6-2 9-1 9-2")));
        handler = table(10_000);
        // Three running pairs from 3 to 5, a loose pair of nines and a black pig.
        deal(handler, 0, "3-1 3-2 4-1 4-2 5-3 5-4 9-1 9-2 13-1");
        handler.playersCompleteGame.addAll(List.of(1, 2, 0, 3));
        // The types are set by hand here, and only the last seat's settlement is called.
        handler.players[3].completeType = 5;
        handler.players[0].completeType = 2;
        handler.calculateMoneyWhenLastPlayerCompleteGame(0);
        // 40_000 is the black pig's 10_000 plus 30_000 for the three running pairs.
        assertEquals("after a chay bai, the seat above the last one takes its pig and three pairs", 40_000, handler.players[2].walletChange, 0);
        assertEquals(-10_000 - 40_000, handler.players[0].walletChange, 0);
    }

    /** The user picks one card of the hand against a pig; the bomb around it is selected. */
    private static String pickAgainstAPig(String hand, int pick) {
        PlayingHandler handler = table(10_000);
        deal(handler, 0, hand);
        handler.playerTurn = 0;
        // A single red pig on the table is what the pick has to beat.
        handler.cardsLastestHit = cards("13-4");
        // pick indexes the seat's hand through getCard; every hand passed in is written ascending.
        handler.players[0].cardSet.getCard(pick).onClickCard();
        CardSet selected = new CardSet(new ArrayList<>(handler.players[0].cardSet.selectedCards));
        // The selection is copied, then sorted ascending, so the result does not depend on the
        // order of selection.
        CardSetSort.sortCardsASC(selected);
        return values(selected);
    }

    @Test
    public void pickingTheLowestCardOfAPairSelectsTheBombAroundIt() {
        // Index 1 is 5-1, the lowest five, and the whole four of a kind is taken.
        assertEquals("5 5 5 5", pickAgainstAPig("1-1 5-1 5-2 5-3 5-4 9-1", 1));
        assertEquals("5 5 6 6 7 7", pickAgainstAPig("1-1 5-1 5-2 6-1 6-2 7-1 7-2 11-3", 1));
        // Index 3 is 5-1; the pair of fours below it joins the run with the sixes.
        assertEquals("a pair below joins the run", "4 4 5 5 6 6", pickAgainstAPig("1-1 4-1 4-2 5-1 5-2 6-1 6-2", 3));
    }

    @Test
    public void anInstantWinEndsTheGameAndEveryOtherSeatPays() {
        PlayingHandler handler = table(10_000);
        // Seats 0 and 3 hold runs from 1 to 9 with two pairs and no instant win; seat 1 holds four
        // aces (12) and seat 2 four pigs.
        deal(handler, 0, "1-2 2-2 3-2 4-2 5-2 6-2 7-2 8-2 9-2 10-1 10-2 11-1 11-2");
        deal(handler, 1, "12-1 12-2 12-3 12-4 1-3 2-3 3-3 4-3 5-3 6-3 7-3 8-3 9-3");
        deal(handler, 2, "13-1 13-2 13-3 13-4 1-1 2-1 3-1 4-1 5-1 6-1 7-1 8-1 9-1");
        deal(handler, 3, "1-4 2-4 3-4 4-4 5-4 6-4 7-4 8-4 9-4 10-3 10-4 11-3 11-4");
        // State 2 is set by hand before updatePlaying; afterwards the test expects 3 and the game
        // over.
        handler.state = 2;
        handler.updatePlaying();

        assertEquals(3, handler.state);
        assertEquals(2, (int) handler.playersCompleteGame.get(0));
        assertEquals(4, handler.players[2].completeType);
        // Three seats pay 30_000 each, three times the stake, and seat 1 adds 40_000 for its four
        // aces: 90_000 + 40_000.
        assertEquals(90_000 + 40_000, handler.players[2].walletChange, 0);
        assertEquals("three and its four of a kind", -30_000 - 40_000, handler.players[1].walletChange, 0);
        assertEquals(-30_000, handler.players[0].walletChange, 0);
        assertEquals(-30_000, handler.players[3].walletChange, 0);
    }

    @Test
    public void theStakeChipsFollowTheWallet() {
        GdxTestSupport.setUp();
        MenuScreen menu = GdxTestSupport.startWithDailyRewardTaken();
        // With a wallet of 1_500_000, the four chips offered end at 1_000_000.
        GameData.getInstance().userData.updateWallet(1_500_000);
        assertArrayEquals(new double[]{100_000, 200_000, 500_000, 1_000_000}, menu.groupChoosingBetMoney.getBetMoneyAvailable(), 0);
        // A wallet of 1_000, below even the 5_000 chip, still gets the lowest four.
        GameData.getInstance().userData.updateWallet(1_000);
        assertArrayEquals("the lowest four", new double[]{5_000, 20_000, 100_000, 200_000}, menu.groupChoosingBetMoney.getBetMoneyAvailable(), 0);
    }
}
