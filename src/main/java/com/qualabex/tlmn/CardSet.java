/*
 * Holds a hand or group of cards, the cards the user has selected, and the rule fields that
 * CardSetCheckRule fills and CardSetCompareRule reads. A click toggles a card between selected and
 * playing. For player 0 it may auto-select cards that answer the last hit, then reports whether
 * the selection can be played. Sorting goes through CardSetSort, then renumbers zIndex.
 */
package com.qualabex.tlmn;

import java.util.ArrayList;
import java.util.List;

public class CardSet {

	//Các luật có thể có của 1 bộ bài
	public int sortType;
	public int rule;
	public int ruleSize;
	public int ruleMaxValue;
	public int ruleMaxLevel;

	public boolean ruleChecked;
	public boolean ruleSorted;
	public Player player;
	public List<Card> cards;
	public List<Card> selectedCards;
	public int remain;
	public CardSet() {
		cards = new ArrayList<Card>();
		init();
	}

	/**
	 * Stores the given list itself, not a copy, so changes made through this set show in the
	 * caller's list; CardSetSort depends on this sharing.
	 */
	public CardSet(List<Card> newcards) {
		cards = newcards;
		init();
	}
	
	public CardSet(Player player, List<Card> newcards) {
		this.player = player;
		cards = newcards;
		init();
	}

	/**
	 * Clears the rule cache to RULE_NONE with ruleChecked false, so the next checkRule call
	 * classifies the set again.
	 */
	public void init() {
		selectedCards = new ArrayList<Card>();
		remain = Config.PLAYER_CARD;
		sortType = Config.SORT_ASC;
		rule = Config.RULE_NONE;
		ruleChecked = false;
		ruleSorted = false;
		ruleSize = Config.PLAYER_CARD;
		ruleMaxValue = 0;
		ruleMaxLevel = 0;
		
		
	}

	public int getCardLevel(int index) {
		return cards.get(index).level;
	}

	public int getCardValue(int index) {
		return cards.get(index).value;
	}

	public Card getCard(int index) {
		return cards.get(index);
	}

	public int getSize() {
		return this.cards.size();
	}

	public void addCard(Card c) {
		cards.add(c);
		// Moving a card into this set points its owner here; removeCard does not clear that link.
		c.cardSet = this;
	}

	public void removeCard(int index) {
		cards.remove(index);
	}

	public void removeCard(Card c) {
		cards.remove(c);
	}

	public void sortCards(int sorttype) {
		CardSetSort.sortCards(this, sorttype);
		// zIndex is renumbered 0 to n-1 to follow the new list order.
		for (int i = 0; i < cards.size(); i++) cards.get(i).zIndex = i;
	}
	public void onClickCard(Card card) {
		if (selectedCards.indexOf(card) == -1) {
			card.state = Config.CARD_SELECTED;
			selectedCards.add(card);

			// Auto-select runs only for player index 0 and only when a card was just added. player
			// must be set, which the constructors without a player do not do.
			if (player.index == 0) autoSelectCardSetLikeCardLastestHit();

		} else {
			card.state = Config.CARD_PLAYING;
			selectedCards.remove(card);
		}

		card.setCardPositionOnClicked();

		// The playable check is reported only while playerTurn is 0.
		if (player.screen.handler.playerTurn == 0) {
			if (player.canHitSelectedCard()) {
				player.screen.fireCanHitSelectedCard();
			} else {
				player.screen.fireCanNotHitSelectedCard();
			}
		}
	}
	
	

	public void selectCard(Card c) {
		if (player.index != 0) {
			c.onClickCard();
		}
	}


	
	

	public void autoSelectCardSetLikeCardLastestHit() {
		PlayingHandler playing = player.screen.handler;
		if (playing.cardsLastestHit.size() > 0 && selectedCards.size() == 1) {
			// cs shares the cardsLastestHit list rather than copying it.
			final CardSet cs = new CardSet(playing.cardsLastestHit);
			final Card c = selectedCards.get(0);
			CardSetFindRule.findRuleCanHitFromCard(cs, this, c);
		}
	}

	public void autoSelectCard(Card card) {
		card.state = Config.CARD_SELECTED;
		selectedCards.add(card);
		card.setCardPositionOnClicked();
	}

	public int getIndexOfCard(Card c) {
		for (int i = 0; i < cards.size(); i++) {
			// Compares by identity, so a distinct Card object holding the same values gives -1.
			if (c == getCard(i)) return i;
		}
		return -1;
	}
	
	
	
}
