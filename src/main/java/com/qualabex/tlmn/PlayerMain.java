package com.qualabex.tlmn;

import com.qualabex.tlmn.scene.PlayingScreen;

/**
 * The local seat. Clicks run through its own selection handling.
 */
public class PlayerMain extends Player {

    public PlayerMain() {
    }

    public PlayerMain(PlayingScreen screen, String ID, String name, int avatarID, double wallet, float x, float y, int index) {
        super(screen, ID, name, avatarID, wallet, x, y, index);
    }

    /**
     * Does nothing here, so sortCards and hitFirstCard keep the current selection for this seat.
     */
    @Override
    public void unSelectCards() {
    }

    /**
     * Same checks as Player.canHitSelectedCard. Changes to the hit rules must be made in both
     * places.
     */
    @Override
    public boolean canHitSelectedCard() {
        if (cardSet.selectedCards.size() == 0) return false; //if player havent select any card
        if (screen.handler.playerTurn != 0) return false; //if there is not player main turn
        if (screen.handler.cardsLastestHit.size() == 0) {
            //no cards on the table yet in this round
            CardSet selectedCardSet = new CardSet(cardSet.selectedCards);
            CardSetCheckRule.checkRule(selectedCardSet);
            if (selectedCardSet.rule == Config.RULE_NONE) {
                return false;
            }
            if (screen.handler.isFirstTurn && PlayingData.isHitBaBichFirst) {
                for (Card card : cardSet.selectedCards) {
                    if (card.value == 1 && card.level == 1) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } else {
            //someone already hit cards in this round
            return CardSetCompareRule.compareRule(new CardSet(cardSet.selectedCards),new CardSet(screen.handler.cardsLastestHit)) == Config.COMPARE_LONHON;
        }
    }
}
