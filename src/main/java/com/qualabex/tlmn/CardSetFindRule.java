/*
 * Searches a hand for cards that beat the combination on the table, or for a combination to lead a
 * round with, and marks the chosen cards through the hand's select calls. findRuleCanHit hands off
 * to one finder per combination kind. Each finder calls CardSetCheckRule.checkRule on the table
 * set before reading its rule, ruleMaxValue, ruleMaxLevel and ruleSize fields, then sorts the hand
 * ascending, scans it by index and returns true once it has selected a beating set. A second
 * family, entered through findRuleCanHitFromCard, starts from one card the player picked,
 * auto-selects the other cards of a combination around it, and then restores the hand's own sort
 * order. The static handler set by init supplies shared game state: who passed this round, who
 * finished, and how many cards player 0 holds, which decides how freely single cards are played.
 */
package com.qualabex.tlmn;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members. handler must be set through init before the single, pair or triple
 * finders run, because they reach it through shouldToHit or getPlayerMainRemainCard.
 */
public class CardSetFindRule {
    /**
     * One static reference shared by all callers, so every search sees whichever handler was
     * passed to init last.
     */
    public static PlayingHandler handler;

    /**
     * Replaces the shared handler. If this is never called, handler keeps its default null and the
     * game-state helpers fail when they dereference it.
     */
    public static void init(PlayingHandler data) {
        handler = data;
    }

    // check hit rule, or find a set to open the round when nothing was hit yet
    public static boolean findRuleCanHit(CardSet activatedCardSet, CardSet myCardSet) {
        // An empty table set means this hand leads, so the search looks for an opening combination
        // instead of one that beats the table.
        if (activatedCardSet.getSize() > 0) return findRuleCanHitWithHitted(activatedCardSet, myCardSet);
        else return findRuleCanHitWithoutHitted(myCardSet);
    }
    /**
     * Tries the kinds in a fixed order and stops at the first that selects cards, so a single,
     * pair or run is preferred over the multi-pair and four-card finders later in the list. Each
     * finder returns false at once when the table rule is not its kind, but every finder reached
     * still sorts myCardSet ascending as a side effect.
     */
    public static boolean findRuleCanHitWithHitted(CardSet activatedCardSet, CardSet myCardSet) {
        if (findCocCanHit(activatedCardSet, myCardSet)) return true;
        if (findDoiCanHit(activatedCardSet, myCardSet)) return true;
        if (findSanhCanHit(activatedCardSet, myCardSet)) return true;
        if (findBaConCanHit(activatedCardSet, myCardSet)) return true;
        if (findBaDoiThongCanHit(activatedCardSet, myCardSet)) return true;
        if (findTuQuyCanHit(activatedCardSet, myCardSet)) return true;
        if (findBonDoiThongCanHit(activatedCardSet, myCardSet)) return true;

        return false;
    }

    /**
     * Builds synthetic table sets so the regular beat-finders can be reused for leading; whatever
     * they select becomes the opening combination.
     */
    public static boolean findRuleCanHitWithoutHitted(CardSet myCardSet) {
        // find biggest sanh
        for (int i = 11; i >= 3; i--) {
            // Run lengths go from 11 down to 3, so longer runs are tried before shorter ones and
            // the first success ends the whole search.
            CardSet activatedCardSet = createCardSetMinSanh(i);
            if (findSanhCanHit(activatedCardSet, myCardSet)) return true;
        }

        // After runs, a pair, a triple and a single are tried in that order, each against a
        // synthetic set of its own kind.
        if (findDoiCanHit(createCardSetMinDoi(), myCardSet)) return true;
        if (findBaConCanHit(createCardSetMinBaCon(), myCardSet)) return true;
        if (findCocCanHit(createCardSetMinCoc(), myCardSet)) return true;
        // These three finders get a single CARD_HEO card as the table set, which is the case their
        // heo branches accept, so the hand can lead with ba doi thong, tu quy or bon doi thong
        // when nothing smaller was found.
        if (findBaDoiThongCanHit(createCardSetMinHeo(), myCardSet)) return true;
        if (findTuQuyCanHit(createCardSetMinHeo(), myCardSet)) return true;
        if (findBonDoiThongCanHit(createCardSetMinHeo(), myCardSet)) return true;
        return false;
    }

    /**
     * Picks one card to beat a single on the table. How many cards player 0 has left decides two
     * things: the direction of the scan, and whether cards that belong to a pair or run are held
     * back.
     */
    public static boolean findCocCanHit(CardSet activatedCardSet, CardSet myCardSet) {
        if (myCardSet.getSize() < 1) return false;
        // checkRule has to run before the rule fields are read. The ascending sort is needed by
        // the index scan, and it happens even when the rule test just below returns false.
        CardSetCheckRule.checkRule(activatedCardSet);
        CardSetSort.sortCardsASC(myCardSet);

        // single card
        if (activatedCardSet.rule != Config.RULE_COC) return false;
        // Index into the sorted hand of the card being tried; it moves up from 0 or down from the
        // top.
        int cardToHit;
        boolean isHitFromBiggest;
        boolean isNeedCheckAutoHit;

        // With fewer than 2 cards left for player 0, the scan starts at the highest-sorted card
        // (index size-1). Otherwise it starts at index 0, so the lowest beating card is used.
        if (getPlayerMainRemainCard() < 2)
            isHitFromBiggest = true;
        else
            isHitFromBiggest = false;

        // Only when player 0 holds more than 4 cards are singles that form a pair or three-card
        // run with their neighbours skipped. With 4 or fewer cards, any beating single may be
        // played.
        if (getPlayerMainRemainCard() > 4)
            isNeedCheckAutoHit = true;
        else
            isNeedCheckAutoHit = false;
        if (isHitFromBiggest) {
            cardToHit = myCardSet.getSize() - 1;
        } else {
            cardToHit = 0;
        }
        boolean isFindCanHitRule = true;

        while (isFindCanHitRule) {

            Card tempCard = myCardSet.getCard(cardToHit);
            // A card beats the table single when its value is higher, or its value is equal and
            // its level is higher. For example, a table max of value 7, level 1 is beaten by value
            // 7, level 2 but not by value 7, level 0.
            if (tempCard.value > activatedCardSet.ruleMaxValue
                    || (tempCard.value == activatedCardSet.ruleMaxValue && tempCard.level > activatedCardSet.ruleMaxLevel)) {
                // The hand itself is passed to shouldToHit, so the owner index and card count it
                // reads come from this hand.
                if (shouldToHit(myCardSet, tempCard)) {

                    // keep a sanh/doi
                    if (isNeedCheckAutoHit && (findSanhFromIndex(myCardSet.cards, cardToHit) || findDoiFromIndex(myCardSet.cards, cardToHit))) {
                        // pass
                    } else {
                        // Exactly one card is selected, and the method returns at once.
                        myCardSet.selectCard(tempCard);
                        return true;
                    }
                }
            }

            // The loop ends after the last index in the scan direction; if no card beats the
            // table, the method returns false with nothing selected.
            if (isHitFromBiggest) {
                cardToHit--;
                if (cardToHit > -1) isFindCanHitRule = true;
                else isFindCanHitRule = false;
            } else {
                cardToHit++;
                if (cardToHit < myCardSet.getSize()) isFindCanHitRule = true;
                else isFindCanHitRule = false;
            }
        }
        return false;
    }
    /**
     * Looks for two neighbouring cards of equal value in the sorted hand that beat the table pair.
     */
    public static boolean findDoiCanHit(CardSet activatedCardSet, CardSet myCardSet) {
        if (myCardSet.getSize() < 2) return false;
        CardSetCheckRule.checkRule(activatedCardSet);

        // sort increase
        CardSetSort.sortCardsASC(myCardSet);

        // The sort above has already run, so a hand checked against a non-pair table is still
        // reordered.
        if (activatedCardSet.rule != Config.RULE_DOI) return false;
        int cardToHit2 = 1;
        int cardToHit1 = 0;
        boolean isFindCanHitRule = true;

        while (isFindCanHitRule) {
            Card tempCard1 = myCardSet.getCard(cardToHit1);
            Card tempCard2 = myCardSet.getCard(cardToHit2);
            // In a sorted hand a pair can only be two adjacent cards. With three equal values,
            // both windows (0,1) and (1,2) are checked.
            if (tempCard2.value == tempCard1.value) {
                // The higher-indexed card stands for the pair in the comparison. For example, hand
                // values 3,3,5,5 against a table pair with max value 4 skip the 3s and select
                // indices 2 and 3.
                if (tempCard2.value > activatedCardSet.ruleMaxValue
                        || (tempCard2.value == activatedCardSet.ruleMaxValue && tempCard2.level > activatedCardSet.ruleMaxLevel)) {
                    if (shouldToHit(myCardSet, tempCard2)) {
                        // Both cards are selected only after shouldToHit approves the upper one.
                        myCardSet.selectCard(tempCard2);
                        myCardSet.selectCard(tempCard1);
                        return true;
                    }
                }
            }
            cardToHit2++;
            cardToHit1++;
            if (cardToHit2 < myCardSet.getSize()) isFindCanHitRule = true;
            else isFindCanHitRule = false;
        }

        return false;
    }
    /**
     * Slides a three-card window over the sorted hand looking for three equal values.
     */
    public static boolean findBaConCanHit(CardSet activatedCardSet, CardSet myCardSet) {
        if (myCardSet.getSize() < 3) return false;
        CardSetCheckRule.checkRule(activatedCardSet);

        // sort increase
        CardSetSort.sortCardsASC(myCardSet);

        if (activatedCardSet.rule != Config.RULE_BACON) return false;
        int cardToHit3 = 2;
        int cardToHit2 = 1;
        int cardToHit1 = 0;
        boolean isFindCanHitRule = true;

        while (isFindCanHitRule) {
            Card tempCard1 = myCardSet.getCard(cardToHit1);
            Card tempCard2 = myCardSet.getCard(cardToHit2);
            Card tempCard3 = myCardSet.getCard(cardToHit3);
            if (tempCard3.value == tempCard2.value && tempCard2.value == tempCard1.value) {

                // Only a strictly larger value beats the table triple, and level is not compared,
                // so an equal value never qualifies. shouldToHit is then checked on the top card.
                if (tempCard3.value > activatedCardSet.ruleMaxValue
                        && shouldToHit(myCardSet, tempCard3)) {
                    myCardSet.selectCard(tempCard3);
                    myCardSet.selectCard(tempCard2);
                    myCardSet.selectCard(tempCard1);
                    return true;
                }
            }
            cardToHit3++;
            cardToHit2++;
            cardToHit1++;
            if (cardToHit3 < myCardSet.getSize()) isFindCanHitRule = true;
            else isFindCanHitRule = false;
        }

        return false;
    }
    /**
     * Searches for ruleSize consecutive values whose top card beats the table run's top card. A
     * CARD_HEO card is never used as the top.
     */
    public static boolean findSanhCanHit(CardSet activatedCardSet, CardSet myCardSet) {
        if (myCardSet.getSize() < 3) return false;
        CardSetCheckRule.checkRule(activatedCardSet);

        // sort increase
        CardSetSort.sortCardsASC(myCardSet);

        if (activatedCardSet.rule != Config.RULE_SANH) return false;

        // Index 2 is the first position that can top a run, because the shortest run needs three
        // cards.
        int cardToHit = 2;
        while (cardToHit < myCardSet.getSize()) {
            // Skips positions with fewer than ruleSize cards at or below them, since the run is
            // gathered from this index downward.
            if (cardToHit + 1 >= activatedCardSet.ruleSize) {
                Card tempCard = myCardSet.getCard(cardToHit);

                // heo can't be in a sanh
                if (tempCard.value != Config.CARD_HEO && (tempCard.value > activatedCardSet.ruleMaxValue
                        || (tempCard.value == activatedCardSet.ruleMaxValue && tempCard.level > activatedCardSet.ruleMaxLevel))) {

                    // check from current card down for full sanh
                    int cardSanhFound = 1;
                    Card cardSanhNextExpect = tempCard;
                    // Counts the chain downward. A card extends it only when its value is exactly
                    // one below the last chain card, so duplicates are passed over, and after a
                    // gap no smaller card can match. For example, values 3,4,4,5,6 with the top at
                    // index 4 count 6,5,4,3, a total of 4.
                    for (int i = cardToHit; i >= 0; i--) {
                        tempCard = myCardSet.getCard(i);
                        if (tempCard.value + 1 == cardSanhNextExpect.value) {
                            cardSanhFound++;
                            cardSanhNextExpect = tempCard;
                        }
                    }

                    // if full sanh
                    if (cardSanhFound >= activatedCardSet.ruleSize) {

                        // select sanh
                        tempCard = myCardSet.getCard(cardToHit);
                        // Selection repeats the walk but stops once ruleSize cards are selected,
                        // so only the top values are taken. In the example above, against a
                        // three-card run, 6, 5 and 4 are selected and the 3 is left.
                        myCardSet.selectCard(tempCard);
                        cardSanhNextExpect = tempCard;
                        cardSanhFound = 1;
                        // Because the walk goes downward, the highest-indexed card of a repeated
                        // value is the one selected.
                        for (int i = cardToHit; i >= 0; i--) {
                            tempCard = myCardSet.getCard(i);
                            if (tempCard.value + 1 == cardSanhNextExpect.value) {
                                myCardSet.selectCard(tempCard);
                                cardSanhNextExpect = tempCard;
                                cardSanhFound++;
                            }
                            if (cardSanhFound >= activatedCardSet.ruleSize) break;
                        }
                        return true;
                    }
                }
            }
            // Top positions are tried from low to high, so the weakest top card that still beats
            // the table is used.
            cardToHit++;
        }

        return false;
    }
    /**
     * Covers three consecutive pairs against a single heo, and a higher set of three consecutive
     * pairs against the same kind. Six cards are needed to hold three pairs.
     */
    public static boolean findBaDoiThongCanHit(CardSet activatedCardSet, CardSet myCardSet) {
        if (myCardSet.getSize() < 6) return false;
        CardSetCheckRule.checkRule(activatedCardSet);

        // sort increase
        CardSetSort.sortCardsASC(myCardSet);

        // check heo
        if (findBaDoiThongCanHitHeo(activatedCardSet, myCardSet)) return true;
        // check ba doi thong
        else if (findBaDoiThongCanHitBaDoiThong(activatedCardSet, myCardSet)) return true;
        else return false;
    }
    /**
     * Applies only when the table is a single card of value CARD_HEO. Any three consecutive
     * non-heo pairs then beat it, with no value comparison against the table.
     */
    public static boolean findBaDoiThongCanHitHeo(CardSet activatedCardSet, CardSet myCardSet) {
        if (activatedCardSet.rule == Config.RULE_COC
                // check if is heo
                && activatedCardSet.ruleMaxValue == Config.CARD_HEO) {
            // find ba doi thong
            for (int i = 5; i < myCardSet.getSize(); i++) {
                // i marks the top pair (cards i-1 and i); starting at 5 leaves room for two pairs
                // below. A CARD_HEO pair is never taken as the top.
                if (myCardSet.getCardValue(i) == myCardSet.getCardValue(i - 1)
                        && myCardSet.getCardValue(i) != Config.CARD_HEO) {
                    int valueExpect = myCardSet.getCardValue(i);
                    // Counting starts at 1 for the top pair. This first pass only verifies, so
                    // nothing is selected unless all three pairs are confirmed.
                    int pairNumberNeed = 3;
                    int pairNumberFound = 1;
                    // first found
                    for (int j = i; j > 0; j = j - 2) {
                        // j steps two slots at a time, treating slots j and j-1 as the next lower
                        // pair. At j == i the value equals valueExpect, so neither branch fires; a
                        // value more than one below the expected one ends the walk. For example,
                        // with values 4,4,5,5,6,6 and i=5: j=5 is passed, j=3 finds the 5s, j=1
                        // finds the 4s, and the count reaches 3.
                        if (myCardSet.getCardValue(j) < valueExpect - 1) {
                            break;

                        } else if (myCardSet.getCardValue(j) == valueExpect - 1
                                && myCardSet.getCardValue(j) == myCardSet.getCardValue(j - 1)) {
                            pairNumberFound++;
                            valueExpect = myCardSet.getCardValue(j);

                            if (pairNumberFound == pairNumberNeed) {
                                break;
                            }
                        }
                    }

                    // if found
                    if (pairNumberFound == pairNumberNeed) {
                        // The second pass restarts the count at 0 and takes the top pair through
                        // the j == i case. It selects both cards of each pair, so in the example
                        // indices 5 through 0 are selected.
                        pairNumberFound = 0;
                        valueExpect = myCardSet.getCardValue(i);
                        // find and select
                        for (int j = i; j > 0; j = j - 2) {
                            if (myCardSet.getCardValue(j) < valueExpect - 1) {
                                break;

                            } else if (j == i || (myCardSet.getCardValue(j) == valueExpect - 1
                                    && myCardSet.getCardValue(j) == myCardSet.getCardValue(j - 1))) {

                                pairNumberFound++;
                                valueExpect = myCardSet.getCardValue(j);
                                myCardSet.selectCard(myCardSet.getCard(j));
                                myCardSet.selectCard(myCardSet.getCard(j - 1));

                                if (pairNumberFound == pairNumberNeed) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

        }
        return false;
    }
    /**
     * Same two-pass walk as the heo branch, but the top card must beat the table's top value, or
     * tie it with a higher level.
     */
    public static boolean findBaDoiThongCanHitBaDoiThong(CardSet activatedCardSet, CardSet myCardSet) {
        if (activatedCardSet.rule == Config.RULE_BADOITHONG) {

            // find bigger ba doi thong
            for (int i = 5; i < myCardSet.getSize(); i++) {
                // Since i rises, the first top that passes is the lowest one able to beat the
                // table.
                if (myCardSet.getCardValue(i) > activatedCardSet.ruleMaxValue
                        || (myCardSet.getCardValue(i) == activatedCardSet.ruleMaxValue && myCardSet.getCardLevel(i) > activatedCardSet.ruleMaxLevel)) {
                    if (myCardSet.getCardValue(i) != Config.CARD_HEO
                            && myCardSet.getCardValue(i) == myCardSet.getCardValue(i - 1)) {
                        int valueExpect = myCardSet.getCardValue(i);
                        int pairNumberNeed = 3;
                        int pairNumberFound = 1;
                        // first found
                        for (int j = i; j > 0; j = j - 2) {
                            if (myCardSet.getCardValue(j) < valueExpect - 1) {
                                break;

                            } else if (myCardSet.getCardValue(j) == valueExpect - 1
                                    && myCardSet.getCardValue(j) == myCardSet.getCardValue(j - 1)) {
                                pairNumberFound++;
                                valueExpect = myCardSet.getCardValue(j);

                                if (pairNumberFound == pairNumberNeed) {
                                    break;
                                }
                            }
                        }

                        // if found
                        if (pairNumberFound == pairNumberNeed) {
                            pairNumberFound = 0;
                            valueExpect = myCardSet.getCardValue(i);
                            // find and select
                            for (int j = i; j > 0; j = j - 2) {
                                if (myCardSet.getCardValue(j) < valueExpect - 1) {
                                    break;

                                } else if (j == i || (myCardSet.getCardValue(j) == valueExpect - 1
                                        && myCardSet.getCardValue(j) == myCardSet.getCardValue(j - 1))) {

                                    pairNumberFound++;
                                    valueExpect = myCardSet.getCardValue(j);
                                    myCardSet.selectCard(myCardSet.getCard(j));
                                    myCardSet.selectCard(myCardSet.getCard(j - 1));

                                    if (pairNumberFound == pairNumberNeed) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return false;
    }
    /**
     * Covers four equal cards against a heo single or pair or any ba doi thong, and a higher
     * four-of-a-kind against the same kind.
     */
    public static boolean findTuQuyCanHit(CardSet activatedCardSet, CardSet myCardSet) {
        if (myCardSet.getSize() < 4) return false;
        CardSetCheckRule.checkRule(activatedCardSet);

        // sort increase
        CardSetSort.sortCardsASC(myCardSet);

        // check heo and ba doi thong
        if (findTuQuyCanHitHeoAndBaDoiThong(activatedCardSet, myCardSet)) return true;
        // check tu quy
        else if (findTuQuyCanHitTuQuy(activatedCardSet, myCardSet)) return true;
        else return false;
    }
    /**
     * && binds tighter than ||, so this reads as (single or pair whose max value is CARD_HEO) or
     * any ba doi thong, whatever its values.
     */
    public static boolean findTuQuyCanHitHeoAndBaDoiThong(CardSet activatedCardSet, CardSet myCardSet) {
        if ((activatedCardSet.rule == Config.RULE_COC || activatedCardSet.rule == Config.RULE_DOI)
                // check if is heo
                && activatedCardSet.ruleMaxValue == Config.CARD_HEO
                || activatedCardSet.rule == Config.RULE_BADOITHONG) {
            // find tu quy
            for (int i = 3; i < myCardSet.getSize(); i++) {
                // Four equal adjacent values form the set. Scanning upward from index 3 selects
                // the lowest such group, and heo values are not excluded.
                if (myCardSet.getCardValue(i) == myCardSet.getCardValue(i - 1)
                        && myCardSet.getCardValue(i - 1) == myCardSet.getCardValue(i - 2)
                        && myCardSet.getCardValue(i - 2) == myCardSet.getCardValue(i - 3)) {
                    myCardSet.selectCard(myCardSet.getCard(i));
                    myCardSet.selectCard(myCardSet.getCard(i - 1));
                    myCardSet.selectCard(myCardSet.getCard(i - 2));
                    myCardSet.selectCard(myCardSet.getCard(i - 3));
                    return true;
                }
            }

        }
        return false;
    }
    public static boolean findTuQuyCanHitTuQuy(CardSet activatedCardSet, CardSet myCardSet) {
        if (activatedCardSet.rule == Config.RULE_TUQUY) {
            // find bigger tu quy
            for (int i = 3; i < myCardSet.getSize(); i++) {
                // Only a strictly higher value than the table's tu quy qualifies; levels are not
                // compared.
                if (myCardSet.getCardValue(i) > activatedCardSet.ruleMaxValue
                        && myCardSet.getCardValue(i) == myCardSet.getCardValue(i - 1)
                        && myCardSet.getCardValue(i - 1) == myCardSet.getCardValue(i - 2)
                        && myCardSet.getCardValue(i - 2) == myCardSet.getCardValue(i - 3)) {
                    myCardSet.selectCard(myCardSet.getCard(i));
                    myCardSet.selectCard(myCardSet.getCard(i - 1));
                    myCardSet.selectCard(myCardSet.getCard(i - 2));
                    myCardSet.selectCard(myCardSet.getCard(i - 3));
                    return true;
                }
            }

        }
        return false;
    }
    /**
     * Four consecutive pairs need at least eight cards.
     */
    public static boolean findBonDoiThongCanHit(CardSet activatedCardSet, CardSet myCardSet) {
        if (myCardSet.getSize() < 8) return false;
        CardSetCheckRule.checkRule(activatedCardSet);

        // sort increase
        CardSetSort.sortCardsASC(myCardSet);

        // check heo, ba doi thong and tu quy
        if (findBonDoiThongCanHitHeoAndBaDoiThongAndTuQuy(activatedCardSet, myCardSet)) return true;
            // check bon doi thong
        else if (findBonDoiThongCanHitBonDoiThong(activatedCardSet, myCardSet)) return true;
        else return false;
    }
    /**
     * With the same precedence as in the tu quy case, this accepts a heo single or pair, any ba
     * doi thong and any tu quy, without comparing values.
     */
    public static boolean findBonDoiThongCanHitHeoAndBaDoiThongAndTuQuy(CardSet activatedCardSet, CardSet myCardSet) {
        if ((activatedCardSet.rule == Config.RULE_COC || activatedCardSet.rule == Config.RULE_DOI)
                // check if is heo
                && activatedCardSet.ruleMaxValue == Config.CARD_HEO
                || activatedCardSet.rule == Config.RULE_BADOITHONG
                || activatedCardSet.rule == Config.RULE_TUQUY) {
            // find bon doi thong
            for (int i = 7; i < myCardSet.getSize(); i++) {
                if (myCardSet.getCardValue(i) == myCardSet.getCardValue(i - 1)
                        && myCardSet.getCardValue(i) != Config.CARD_HEO) {
                    int valueExpect = myCardSet.getCardValue(i);
                    // Same two-pass walk as the three-pair search but requiring four pairs; i
                    // starts at 7 so three pairs fit below the top pair.
                    int pairNumberNeed = 4;
                    int pairNumberFound = 1;
                    // first found
                    for (int j = i; j > 0; j = j - 2) {
                        if (myCardSet.getCardValue(j) < valueExpect - 1) {
                            break;

                        } else if (myCardSet.getCardValue(j) == valueExpect - 1
                                && myCardSet.getCardValue(j) == myCardSet.getCardValue(j - 1)) {
                            pairNumberFound++;
                            valueExpect = myCardSet.getCardValue(j);

                            if (pairNumberFound == pairNumberNeed) {
                                break;
                            }
                        }
                    }

                    // if found
                    if (pairNumberFound == pairNumberNeed) {
                        pairNumberFound = 0;
                        valueExpect = myCardSet.getCardValue(i);
                        // find and select
                        for (int j = i; j > 0; j = j - 2) {
                            if (myCardSet.getCardValue(j) < valueExpect - 1) {
                                break;

                            } else if (j == i || (myCardSet.getCardValue(j) == valueExpect - 1
                                    && myCardSet.getCardValue(j) == myCardSet.getCardValue(j - 1))) {

                                pairNumberFound++;
                                valueExpect = myCardSet.getCardValue(j);
                                myCardSet.selectCard(myCardSet.getCard(j));
                                myCardSet.selectCard(myCardSet.getCard(j - 1));

                                if (pairNumberFound == pairNumberNeed) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

        }
        return false;
    }
    public static boolean findBonDoiThongCanHitBonDoiThong(CardSet activatedCardSet, CardSet myCardSet) {
        if (activatedCardSet.rule == Config.RULE_BONDOITHONG) {
            // find bigger bon doi thong
            for (int i = 7; i < myCardSet.getSize(); i++) {
                // Only a higher bon doi thong qualifies: the top card must beat the table's top
                // value, or tie it with a higher level.
                if (myCardSet.getCardValue(i) > activatedCardSet.ruleMaxValue
                        || (myCardSet.getCardValue(i) == activatedCardSet.ruleMaxValue && myCardSet.getCardLevel(i) > activatedCardSet.ruleMaxLevel)) {
                    if (myCardSet.getCardValue(i) != Config.CARD_HEO
                            && myCardSet.getCardValue(i) == myCardSet.getCardValue(i - 1)) {
                        int valueExpect = myCardSet.getCardValue(i);
                        int pairNumberNeed = 4;
                        int pairNumberFound = 1;
                        // first found
                        for (int j = i; j > 0; j = j - 2) {
                            if (myCardSet.getCardValue(j) < valueExpect - 1) {
                                break;

                            } else if (myCardSet.getCardValue(j) == valueExpect - 1
                                    && myCardSet.getCardValue(j) == myCardSet.getCardValue(j - 1)) {
                                pairNumberFound++;
                                valueExpect = myCardSet.getCardValue(j);

                                if (pairNumberFound == pairNumberNeed) {
                                    break;
                                }
                            }
                        }

                        // if found
                        if (pairNumberFound == pairNumberNeed) {
                            pairNumberFound = 0;
                            valueExpect = myCardSet.getCardValue(i);
                            // find and select
                            for (int j = i; j > 0; j = j - 2) {
                                if (myCardSet.getCardValue(j) < valueExpect - 1) {
                                    break;

                                } else if (j == i || (myCardSet.getCardValue(j) == valueExpect - 1
                                        && myCardSet.getCardValue(j) == myCardSet.getCardValue(j - 1))) {

                                    pairNumberFound++;
                                    valueExpect = myCardSet.getCardValue(j);
                                    myCardSet.selectCard(myCardSet.getCard(j));
                                    myCardSet.selectCard(myCardSet.getCard(j - 1));

                                    if (pairNumberFound == pairNumberNeed) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return false;
    }
    /**
     * A one-card table set, Card(0, 0), used when the hand leads with a single.
     */
    public static CardSet createCardSetMinCoc() {
        List<Card> cardSetCards = new ArrayList<>();
        cardSetCards.add(new Card(0, 0));
        CardSet cardSet = new CardSet(cardSetCards);
        return cardSet;
    }
    /**
     * Two Card objects with value argument 0 and different second arguments, used as the table
     * pair when leading.
     */
    public static CardSet createCardSetMinDoi() {
        List<Card> cardSetCards = new ArrayList<>();
        cardSetCards.add(new Card(0, 0));
        cardSetCards.add(new Card(0, 1));
        CardSet cardSet = new CardSet(cardSetCards);
        return cardSet;
    }
    /**
     * Three equal-valued cards used as the table triple when leading.
     */
    public static CardSet createCardSetMinBaCon() {
        List<Card> cardSetCards = new ArrayList<>();
        cardSetCards.add(new Card(0, 0));
        cardSetCards.add(new Card(0, 1));
        cardSetCards.add(new Card(0, 2));
        CardSet cardSet = new CardSet(cardSetCards);
        return cardSet;
    }
    /**
     * Gives the cards consecutive first arguments from 0 to sanhSize-1 (for example, sanhSize 4
     * gives 0,1,2,3), forming the table run of that length for leading.
     */
    public static CardSet createCardSetMinSanh(int sanhSize) {
        List<Card> cardSetCards = new ArrayList<>();
        for (int i = 0; i < sanhSize; i++ )
            cardSetCards.add(new Card(i, 0));
        CardSet cardSet = new CardSet(cardSetCards);
        return cardSet;
    }
    /**
     * A single CARD_HEO card, which is the table set the heo branches of the multi-pair and
     * four-card finders accept.
     */
    public static CardSet createCardSetMinHeo() {
        List<Card> cardSetCards = new ArrayList<>();
        cardSetCards.add(new Card(Config.CARD_HEO, 0));
        CardSet cardSet = new CardSet(cardSetCards);
        return cardSet;
    }

    // -------------------------------------
    public static boolean shouldToHit(CardSet cardSetActivated, Card tempCard) {
        // Owner index of the hand passed in; each step up in index lowers player 0's card
        // threshold below by two.
        int playerIndex = cardSetActivated.player.index;

        boolean playerMainNotInRound = isPlayerMainNotInRound();
        int playerMainRemainCard = getPlayerMainRemainCard();

        // A card is played only while player 0 is not treated as out of the round. It is then
        // played when player 0 holds at most PLAYER_CARD - 2*playerIndex cards, or the card's
        // value is 10 or less, or the hand has one card left. For example, for playerIndex 1 the
        // threshold is PLAYER_CARD - 2, so a value-11 card is held back while player 0 has more
        // cards than that.
        if (!playerMainNotInRound && (playerMainRemainCard <= Config.PLAYER_CARD - playerIndex * 2 || tempCard.value <= 10 || cardSetActivated.getSize() <= 1)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Tells whether player 0 has passed while the round is still running.
     */
    public static boolean isPlayerMainNotInRound() {
        List<Integer> playersPassThisRound = handler.playersPassThisRound;
        int playersCompleteGameSize = handler.playersCompleteGame.size();
        // indexOf(0) boxes 0 to an Integer, so it searches for player number 0 in the list, not
        // position 0. For the size bound: with nobody finished, passes [0] give true while [0,1,2]
        // give false; with one player finished, [0,2] give false.
        if (playersPassThisRound.indexOf(0) != -1 && playersPassThisRound.size() > 0 && playersPassThisRound.size() < 3 - playersCompleteGameSize) {
            return true;
        }
        return false;
    }
    /**
     * True when fewer than three players remain active this round (4 minus finished minus passed),
     * or when player 0 has fewer than 3 cards.
     */
    public static boolean isCurrentPlayerIsTheOne() {
        List<Integer> playersPassThisRound = handler.playersPassThisRound;
        int playersCompleteGameSize = handler.playersCompleteGame.size();
        int playerMainRemainCardSize = getPlayerMainRemainCard();
        // For example, one finished and one passed leave 2, which is below 3, so the result is
        // true whatever player 0 holds.
        return (4 - playersCompleteGameSize - playersPassThisRound.size() < 3
                || playerMainRemainCardSize < 3);
    }
    /**
     * Reads handler.players, so init must have run.
     */
    public static int getPlayerMainRemainCard() {
        // main player is at index 0
        return handler.players[0].getRemain();
    }

    /**
     * Tells whether the card at cardToHit sits in a three-card run of consecutive values among
     * neighbouring positions of a sorted list. It tests the card as the lowest, middle and highest
     * of the run, and the run's highest card may not have value CARD_HEO. Only neighbours are
     * compared, so a duplicate inside the run breaks it; values 5,6,6,7 at index 0 give false.
     */
    public static boolean findSanhFromIndex(List<Card> cards, int cardToHit) {
        // at index
        if (cardToHit + 2 < cards.size() && cards.get(cardToHit + 2).value != Config.CARD_HEO) {
            // Lowest position; for example, values 5,6,7 at index 0 match here.
            if (cards.get(cardToHit).value + 1 == cards.get(cardToHit + 1).value
                    && cards.get(cardToHit + 1).value + 1 == cards.get(cardToHit + 2).value)
                return true;
        }
        // Middle position needs a card on each side, and the card above may not be heo.
        if (cardToHit - 1 >= 0 && cardToHit + 1 < cards.size() && cards.get(cardToHit + 1).value != Config.CARD_HEO
                && cards.get(cardToHit - 1).value + 1 == cards.get(cardToHit).value
                && cards.get(cardToHit).value + 1 == cards.get(cardToHit + 1).value)
            return true;
        // at left
        return cardToHit - 2 >= 0 && cards.get(cardToHit).value != Config.CARD_HEO
                && cards.get(cardToHit - 2).value + 1 == cards.get(cardToHit - 1).value
                && cards.get(cardToHit - 1).value + 1 == cards.get(cardToHit).value;
    }
    /**
     * True when either neighbour has the same value, which in a sorted list means the card is part
     * of a pair.
     */
    public static boolean findDoiFromIndex(List<Card> cards, int cardToHit) {
        if (cardToHit + 1 < cards.size()
                && cards.get(cardToHit).value == cards.get(cardToHit + 1).value)
            return true;

        return cardToHit - 1 >= 0
                && cards.get(cardToHit - 1).value == cards.get(cardToHit).value;
    }

    // -------------------------------------
    public static boolean findRuleCanHitFromCard(CardSet cardSetActivated, CardSet cardSetSelfPlayer, Card selectedCard) {
        // A hand smaller than the table set cannot hold a matching combination, and a heo is never
        // used as the starting card for these searches.
        if (cardSetSelfPlayer.getSize() < cardSetActivated.getSize()) return false;
        if (selectedCard.value == Config.CARD_HEO) return false;
        // Each helper below reads the rule fields of cardSetActivated.
        CardSetCheckRule.checkRule(cardSetActivated);

        // sort increase
        CardSetSort.sortCardsASC(cardSetSelfPlayer);

        // Larger combinations are tried first: bon doi thong, tu quy, ba doi thong, sanh, then
        // pair or triple. Each helper selects through autoSelectCard, and the first success stops
        // the chain.
        try {
            boolean foundCanHit = false;
            foundCanHit = findBonDoiThongCanHitFromCard(cardSetActivated, cardSetSelfPlayer, selectedCard);
            if (!foundCanHit) foundCanHit = findTuQuyCanHitFromCard(cardSetActivated, cardSetSelfPlayer, selectedCard);
            if (!foundCanHit) foundCanHit = findBaDoiThongCanHitFromCard(cardSetActivated, cardSetSelfPlayer, selectedCard);
            if (!foundCanHit) foundCanHit = findSanhCanHitFromCard(cardSetActivated, cardSetSelfPlayer, selectedCard);
            if (!foundCanHit) foundCanHit = findDoiBaConCanHitFromCard(cardSetActivated, cardSetSelfPlayer, selectedCard);

            // The helpers locate cards by index in ascending order, so the hand's own sortType
            // order is restored only after the search, on both return paths.
            cardSetSelfPlayer.sortCards(cardSetSelfPlayer.sortType);
            return foundCanHit;
        } catch (Exception e) {
            // An exception from any helper becomes false after the order is restored; cards
            // already auto-selected before it are not unselected here.
            cardSetSelfPlayer.sortCards(cardSetSelfPlayer.sortType);
            return false;
        }
    }

    /**
     * Completes a pair or triple from the chosen card by finding other cards of its value. The
     * chosen card itself is never added, so a complete list holds size-1 entries.
     */
    public static boolean findDoiBaConCanHitFromCard(CardSet cardSetActivated, CardSet cardSetSelfPlayer, Card selectedCard) {
        if (cardSetActivated.rule == Config.RULE_DOI || cardSetActivated.rule == Config.RULE_BACON) {
            cardSetSelfPlayer.getIndexOfCard(selectedCard);
            // The chosen card may start the set when its value is above the table's max value, or
            // equal to it while ruleMaxLevel is not 4; the chosen card's own level is not
            // compared.
            List<Integer> sameValueIDs = new ArrayList<>();

            // check if can hit activatedCardSet
            if (selectedCard.value > cardSetActivated.ruleMaxValue
                    || (selectedCard.value == cardSetActivated.ruleMaxValue && cardSetActivated.ruleMaxLevel != 4)) {
                // get same value
                for (int i = 0; i < cardSetSelfPlayer.getSize(); i++) {
                    // The identity test skips the chosen card, and the loop stops once enough
                    // companions are found, for example two for a table triple.
                    if (cardSetSelfPlayer.getCard(i) != selectedCard && cardSetSelfPlayer.getCardValue(i) == selectedCard.value) {
                        sameValueIDs.add(i);
                    }
                    if (sameValueIDs.size() == cardSetActivated.getSize() - 1) {
                        break;
                    }
                }
            }

            // check if enough to hit card set
            if (sameValueIDs.size() == cardSetActivated.getSize() - 1) {
                // select same value
                for (int i = 0; i < sameValueIDs.size(); i++) {
                    // Companions are selected only when exactly size-1 were found; with fewer,
                    // nothing is selected.
                    cardSetSelfPlayer.autoSelectCard(cardSetSelfPlayer.getCard(sameValueIDs.get(i)));
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Builds a run of the table's length around the chosen card, collecting size-1 other indexes,
     * first downward and then upward.
     */
    public static boolean findSanhCanHitFromCard(CardSet cardSetActivated, CardSet cardSetSelfPlayer, Card selectedCard) {
        if (cardSetActivated.rule == Config.RULE_SANH) {
            int selectedCardIndex = cardSetSelfPlayer.getIndexOfCard(selectedCard);
            List<Integer> sanhCardIDs = new ArrayList<>();

            int cardSanhValueExpectSmaller = selectedCard.value;
            int cardSanhValueExpectBigger = selectedCard.value;

            // Lowest value of the table run when its values are consecutive; for example, max 7
            // and size 3 give 5. Cards below this value are never taken.
            int minValue = cardSetActivated.ruleMaxValue - cardSetActivated.getSize() + 1;

            if (selectedCard.value >= minValue) {

                // find smaller sanh and expect bigger
                if (selectedCardIndex > 0) {
                    // Takes one card per value, each one below the last, and inserts new indexes
                    // at the front, so the lowest card always sits first.
                    for (int i = selectedCardIndex - 1; i >= 0; i--) {
                        if (cardSetSelfPlayer.getCardValue(i) == cardSanhValueExpectSmaller - 1
                                && cardSetSelfPlayer.getCardValue(i) >= minValue) {
                            sanhCardIDs.add(0, i);
                            cardSanhValueExpectSmaller = cardSetSelfPlayer.getCardValue(i);
                        }
                        // if select full high bit card condition
                        if (sanhCardIDs.size() == cardSetActivated.getSize() - 1) {
                            // is only 1 smaller card
                            if (selectedCard.value == cardSetActivated.ruleMaxValue
                                    && selectedCard.level < cardSetActivated.ruleMaxLevel) {
                                // If the chosen card ties the table's top value with a lower
                                // level, it cannot be the run's top, so the lowest card is dropped
                                // to make the upward walk supply a higher one.
                                sanhCardIDs.remove(0);
                            }
                            break;
                        }
                    }
                }

                // find bigger sanh
                if (selectedCardIndex < cardSetSelfPlayer.getSize() - 1 && sanhCardIDs.size() < cardSetActivated.getSize() - 1) {
                    // Upward cards extend the run one value at a time and must have a value below
                    // CARD_HEO.
                    for (int i = selectedCardIndex + 1; i < cardSetSelfPlayer.getSize(); i++) {
                        if (cardSetSelfPlayer.getCardValue(i) < Config.CARD_HEO
                                && cardSetSelfPlayer.getCardValue(i) == cardSanhValueExpectBigger + 1) {
                            sanhCardIDs.add(i);
                            cardSanhValueExpectBigger = cardSetSelfPlayer.getCardValue(i);
                        }
                        // if select full high bit card condition
                        if (sanhCardIDs.size() == cardSetActivated.getSize() - 1) {
                            // is only 1 bigger card
                            if (cardSetSelfPlayer.getCardValue(i) == cardSetActivated.ruleMaxValue
                                    && cardSetSelfPlayer.getCardLevel(i) < cardSetActivated.ruleMaxLevel) {
                                // When the run's top ties the table's top value with a lower
                                // level, up to three following slots are searched. A card of that
                                // value with a higher level replaces the top, or the next value
                                // extends the run while the lowest card is dropped.
                                boolean foundDoubleBigger = false;
                                // An exception while reading these slots is swallowed and counts
                                // as no replacement found.
                                try {
                                    for (int j = i + 1; j <= i + 3; j++) {
                                        // same value with higher level
                                        if (cardSetSelfPlayer.getCardValue(j) == cardSetActivated.ruleMaxValue
                                                && cardSetSelfPlayer.getCardLevel(j) > cardSetActivated.ruleMaxLevel) {
                                            sanhCardIDs.remove(Integer.valueOf(i));
                                            sanhCardIDs.add(j);
                                            foundDoubleBigger = true;
                                            // next value extends the sanh
                                        } else if (cardSetSelfPlayer.getCardValue(j) == cardSanhValueExpectBigger + 1) {
                                            // For example: table run 5,6,7, hand values 4,5,6,7,8
                                            // with the 7 of lower level and the 6 chosen. The down
                                            // walk takes the 5, the up walk takes the 7, slot 4
                                            // holds the 8, so the 5 is dropped and the run becomes
                                            // 6,7,8.
                                            sanhCardIDs.remove(0);
                                            sanhCardIDs.add(j);
                                            foundDoubleBigger = true;
                                        } else {
                                            continue;
                                        }
                                        break;
                                    }
                                } catch (Exception e) {
                                }
                                // With no replacement one entry is removed, leaving the list short
                                // so nothing is selected below.
                                if (!foundDoubleBigger) sanhCardIDs.remove(0);
                            }
                            break;
                        }
                    }
                }
            }

            // check if enough to hit card set
            if (sanhCardIDs.size() == cardSetActivated.getSize() - 1) {
                // select same value
                for (int i = 0; i < sanhCardIDs.size(); i++) {
                    // Runs only with exactly size-1 indexes collected; together with the chosen
                    // card they make the full run.
                    cardSetSelfPlayer.autoSelectCard(cardSetSelfPlayer.getCard(sanhCardIDs.get(i)));
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Builds three consecutive pairs around the chosen card against a single heo or a ba doi
     * thong. The chosen card needs an equal neighbour, otherwise the search ends at once.
     */
    public static boolean findBaDoiThongCanHitFromCard(CardSet cardSetActivated, CardSet cardSetSelfPlayer, Card selectedCard) {
        if (cardSetActivated.rule == Config.RULE_COC
                // check if is heo
                && cardSetActivated.ruleMaxValue == Config.CARD_HEO
                || cardSetActivated.rule == Config.RULE_BADOITHONG) {

            int selectedCardIndex = cardSetSelfPlayer.getIndexOfCard(selectedCard);
            List<Integer> pairCardIDs = new ArrayList<>();

            int cardPairValueExpectSmaller = selectedCard.value;
            int cardPairValueExpectBigger = selectedCard.value;
            // cards of the current pair already found on each side
            int pairCardFoundSmaller;
            int pairCardFoundBigger;

            // The found counters track how many cards of the pair being built are present on each
            // side, with the chosen card counted as one. The side holding its partner finishes
            // that pair, so the other side starts from the adjacent value. For example, a chosen 6
            // with a 6 below it gives a smaller side expecting 6 with count 1, and a bigger side
            // expecting 7.
            if (selectedCardIndex > 0 && cardSetSelfPlayer.getCardValue(selectedCardIndex - 1) == selectedCard.value) {
                // pair partner is on the smaller side
                pairCardFoundSmaller = 1;
                pairCardFoundBigger = 0;
                cardPairValueExpectBigger++;
            } else if (selectedCardIndex < cardSetSelfPlayer.getSize() - 1 && cardSetSelfPlayer.getCardValue(selectedCardIndex + 1) == selectedCard.value) {
                // pair partner is on the bigger side
                pairCardFoundSmaller = 0;
                pairCardFoundBigger = 1;
                cardPairValueExpectSmaller--;
            } else {
                return false;
            }

            // expect smaller cards
            if (selectedCardIndex > 0) {
                // Walking down, each card of the expected value is prepended; two of a value close
                // a pair and lower the expected value by one. For example, values 4,4,5,5,6,6 with
                // the top 6 chosen collect indexes 4 to 0, five entries.
                for (int i = selectedCardIndex - 1; i >= 0; i--) {
                    if (cardSetSelfPlayer.getCardValue(i) == cardPairValueExpectSmaller) {
                        // add ba doi thong card
                        pairCardIDs.add(0, i);
                        pairCardFoundSmaller++;

                        // continue with new pair
                        if (pairCardFoundSmaller == 2) {
                            // expect smaller pair
                            cardPairValueExpectSmaller--;
                            pairCardFoundSmaller = 0;
                        }
                    }

                    // if select full high bit card condition
                    if (pairCardIDs.size() == 5) {
                        // drop the smallest pair
                        if ((selectedCard.value == cardSetActivated.ruleMaxValue
                                && selectedCard.level < cardSetActivated.ruleMaxLevel)
                                || cardPairValueExpectBigger == selectedCard.value) {
                            // If the chosen card ties the table's top with a lower level, or its
                            // partner lies on the bigger side (expectBigger still equals its
                            // value), the two lowest entries are removed so the upward walk must
                            // add a higher pair.
                            pairCardIDs.remove(0);
                            pairCardIDs.remove(0);
                        }
                        break;
                    }
                }

                // drop the lowest card when it was left without its pair
                if (pairCardFoundSmaller == 1) {
                    pairCardIDs.remove(0);
                }
            }

            // expect bigger cards
            if (selectedCardIndex < cardSetSelfPlayer.getSize() - 1 && pairCardIDs.size() < 5) {
                //  remaining cards
                for (int i = selectedCardIndex + 1; i < cardSetSelfPlayer.getSize(); i++) {
                    // Heo-valued cards are skipped on the upward walk.
                    if (cardSetSelfPlayer.getCardValue(i) < Config.CARD_HEO) {
                        // is right
                        if (cardSetSelfPlayer.getCardValue(i) == cardPairValueExpectBigger) {

                            // Bigger-side indexes are also prepended, so after this walk index 0
                            // holds the most recently added card, not the lowest.
                            pairCardIDs.add(0, i);
                            pairCardFoundBigger++;

                            // continue with new pair
                            if (pairCardFoundBigger == 2) {
                                // expect bigger pair
                                cardPairValueExpectBigger++;
                                pairCardFoundBigger = 0;
                            }
                        }
                    }

                    // if select full high bit card condition
                    if (pairCardIDs.size() == 5) {
                        // top card is weaker than the activated top card
                        if (cardSetActivated.rule == Config.RULE_BADOITHONG
                                && cardSetSelfPlayer.getCardValue(i) == cardSetActivated.ruleMaxValue
                                && cardSetSelfPlayer.getCardLevel(i) < cardSetActivated.ruleMaxLevel) {
                            // When the table is ba doi thong and this top card ties its top value
                            // with a lower level, a pair of the expected next value in slots i+1
                            // and i+2 replaces the two front entries. An exception here is
                            // swallowed; with no such pair, one entry is removed so the count
                            // falls short of 5.
                            boolean canFindDoubleBigger = false;
                            try {
                                if (i + 2 < cardSetSelfPlayer.getSize()
                                        && cardSetSelfPlayer.getCardValue(i + 1) == cardPairValueExpectBigger
                                        && cardSetSelfPlayer.getCardValue(i + 2) == cardPairValueExpectBigger) {
                                    pairCardIDs.remove(0);
                                    pairCardIDs.remove(0);
                                    pairCardIDs.add(i + 1);
                                    pairCardIDs.add(i + 2);
                                    canFindDoubleBigger = true;
                                }
                            } catch (Exception e) {
                            }
                            if (!canFindDoubleBigger) {
                                pairCardIDs.remove(0);
                            }
                        }
                        break;
                    }
                }
            }

            // check if enough to hit card set
            if (pairCardIDs.size() == 5) {
                // select same value
                for (int i = 0; i < pairCardIDs.size(); i++) {
                    // Five companions plus the chosen card make the six cards of the set.
                    cardSetSelfPlayer.autoSelectCard(cardSetSelfPlayer.getCard(pairCardIDs.get(i)));
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Collects three more cards of the chosen card's value. It is accepted against a table of
     * ruleSize at most 2 whose max value is CARD_HEO, a tu quy of lower value than the chosen
     * card, or any ba doi thong.
     */
    public static boolean findTuQuyCanHitFromCard(CardSet cardSetActivated, CardSet cardSetSelfPlayer, Card selectedCard) {
        if ((cardSetActivated.ruleSize <= 2
                // check if is heo
                && cardSetActivated.ruleMaxValue == Config.CARD_HEO)
                ||
                (cardSetActivated.rule == Config.RULE_TUQUY && selectedCard.value > cardSetActivated.ruleMaxValue)
                || cardSetActivated.rule == Config.RULE_BADOITHONG) {

            // Equal values are adjacent in the sorted hand, so both walks just take cards of the
            // chosen value until three are found.
            int selectedCardIndex = cardSetSelfPlayer.getIndexOfCard(selectedCard);
            List<Integer> pairCardIDs = new ArrayList<>();

            // smaller cards
            if (selectedCardIndex > 0) {
                for (int i = selectedCardIndex - 1; i >= 0; i--) {
                    if (cardSetSelfPlayer.getCardValue(i) == selectedCard.value) {
                        pairCardIDs.add(0, i);
                    }

                    // if select full high bit card condition
                    if (pairCardIDs.size() == 3) {
                        break;
                    }
                }
            }

            // bigger cards
            if (selectedCardIndex < cardSetSelfPlayer.getSize() - 1 && pairCardIDs.size() < 3) {
                for (int i = selectedCardIndex + 1; i < cardSetSelfPlayer.getSize(); i++) {
                    if (cardSetSelfPlayer.getCardValue(i) == selectedCard.value) {
                        pairCardIDs.add(0, i);
                    }

                    // if select full high bit card condition
                    if (pairCardIDs.size() == 3) {
                        break;
                    }
                }
            }

            // check if enough to hit card set
            if (pairCardIDs.size() == 3) {
                // select same value
                for (int i = 0; i < pairCardIDs.size(); i++) {
                    // Selection needs all three companions; a chosen card with only two equal
                    // cards leaves the list at 2 and returns false.
                    cardSetSelfPlayer.autoSelectCard(cardSetSelfPlayer.getCard(pairCardIDs.get(i)));
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Four consecutive pairs around the chosen card, using the same paired walk as
     * findBaDoiThongCanHitFromCard but with seven companions instead of five. It is accepted
     * against a table of ruleSize at most 2 with max value CARD_HEO, and against any bon doi
     * thong, tu quy or ba doi thong.
     */
    public static boolean findBonDoiThongCanHitFromCard(CardSet cardSetActivated, CardSet cardSetSelfPlayer, Card selectedCard) {
        if ((cardSetActivated.ruleSize <= 2
                // check if is heo
                && cardSetActivated.ruleMaxValue == Config.CARD_HEO)
                || cardSetActivated.rule == Config.RULE_BONDOITHONG
                || cardSetActivated.rule == Config.RULE_TUQUY
                || cardSetActivated.rule == Config.RULE_BADOITHONG
        ) {

            int selectedCardIndex = cardSetSelfPlayer.getIndexOfCard(selectedCard);
            List<Integer> pairCardIDs = new ArrayList<>();

            if (selectedCard.value == Config.CARD_HEO) {
                return false;
            }

            int cardPairValueExpectSmaller = selectedCard.value;
            int cardPairValueExpectBigger = selectedCard.value;
            // cards of the current pair already found on each side
            int pairCardFoundSmaller;
            int pairCardFoundBigger;

            // The partner is found as in the three-pair version: the side holding it finishes the
            // chosen card's pair, and the other side expects the adjacent value.
            if (selectedCardIndex > 0 && cardSetSelfPlayer.getCardValue(selectedCardIndex - 1) == selectedCard.value) {
                // pair partner is on the smaller side
                pairCardFoundSmaller = 1;
                pairCardFoundBigger = 0;
                cardPairValueExpectBigger++;
            } else if (selectedCardIndex < cardSetSelfPlayer.getSize() - 1 && cardSetSelfPlayer.getCardValue(selectedCardIndex + 1) == selectedCard.value) {
                // pair partner is on the bigger side
                pairCardFoundSmaller = 0;
                pairCardFoundBigger = 1;
                cardPairValueExpectSmaller--;
            } else {
                return false;
            }

            // expect smaller cards
            if (selectedCardIndex > 0) {
                // For example, values 3,3,4,4,5,5,6,6 with the top 6 chosen collect indexes 6 to
                // 0, seven entries, and the walk stops.
                for (int i = selectedCardIndex - 1; i >= 0; i--) {
                    if (cardSetSelfPlayer.getCardValue(i) == cardPairValueExpectSmaller) {
                        // add bon doi thong card
                        pairCardIDs.add(0, i);
                        pairCardFoundSmaller++;

                        // continue with new pair
                        if (pairCardFoundSmaller == 2) {
                            // expect smaller pair
                            cardPairValueExpectSmaller--;
                            pairCardFoundSmaller = 0;
                        }
                    }

                    // if select full high bit card condition
                    if (pairCardIDs.size() == 7) {
                        // drop the smallest pair
                        if ((selectedCard.value == cardSetActivated.ruleMaxValue
                                && selectedCard.level < cardSetActivated.ruleMaxLevel)
                                || cardPairValueExpectBigger == selectedCard.value) {
                            // Drops the two lowest entries so the upward walk must supply a higher
                            // pair, as in the three-pair version.
                            pairCardIDs.remove(0);
                            pairCardIDs.remove(0);
                        }
                        break;
                    }
                }

                // drop the lowest card when it was left without its pair
                if (pairCardFoundSmaller == 1) {
                    pairCardIDs.remove(0);
                }
            }

            // expect bigger cards
            if (selectedCardIndex < cardSetSelfPlayer.getSize() - 1 && pairCardIDs.size() < 7) {
                //  remaining cards
                for (int i = selectedCardIndex + 1; i < cardSetSelfPlayer.getSize(); i++) {
                    if (cardSetSelfPlayer.getCardValue(i) < Config.CARD_HEO) {
                        // is right
                        if (cardSetSelfPlayer.getCardValue(i) == cardPairValueExpectBigger) {

                            // Prepended like the smaller side, so index 0 now holds the latest
                            // bigger card.
                            pairCardIDs.add(0, i);
                            pairCardFoundBigger++;

                            // continue with new pair
                            if (pairCardFoundBigger == 2) {
                                // expect bigger pair
                                cardPairValueExpectBigger++;
                                pairCardFoundBigger = 0;
                            }
                        }
                    }

                    // if select full high bit card condition
                    if (pairCardIDs.size() == 7) {
                        // top card is weaker than the activated top card
                        if (cardSetActivated.rule == Config.RULE_BONDOITHONG
                                && cardSetSelfPlayer.getCardValue(i) == cardSetActivated.ruleMaxValue
                                && cardSetSelfPlayer.getCardLevel(i) < cardSetActivated.ruleMaxLevel) {
                            // Same replacement as in the three-pair version, applied when the
                            // table is bon doi thong; with no pair in slots i+1 and i+2, one entry
                            // is removed so the count falls short of 7.
                            boolean canFindDoubleBigger = false;
                            try {
                                if (i + 2 < cardSetSelfPlayer.getSize()) {
                                    if (cardSetSelfPlayer.getCardValue(i + 1) == cardPairValueExpectBigger
                                            && cardSetSelfPlayer.getCardValue(i + 2) == cardPairValueExpectBigger) {
                                        pairCardIDs.remove(0);
                                        pairCardIDs.remove(0);
                                        pairCardIDs.add(i + 1);
                                        pairCardIDs.add(i + 2);
                                        canFindDoubleBigger = true;
                                    }
                                }
                            } catch (Exception e) {
                            }
                            if (!canFindDoubleBigger) {
                                pairCardIDs.remove(0);
                            }
                        }
                        break;
                    }
                }
            }

            // check if enough to hit card set
            if (pairCardIDs.size() == 7) {
                // select same value
                for (int i = 0; i < pairCardIDs.size(); i++) {
                    // Seven companions plus the chosen card make the eight cards of the set.
                    cardSetSelfPlayer.autoSelectCard(cardSetSelfPlayer.getCard(pairCardIDs.get(i)));
                }
                return true;
            }
        }
        return false;
    }
}
