/*
 * Reorders a set's card list in place: plain ascending, pair groups first, or runs first. The pair
 * and run sorts work through a temporary CardSet that shares the same list. With sortall true,
 * each calls the other once to arrange the leftovers.
 */
package com.qualabex.tlmn;

import java.util.Collections;
import java.util.Comparator;

public class CardSetSort {

	public static void sortCards(final CardSet cs, final int sorttype) {
		switch (sorttype) {
		case Config.SORT_ASC:
			sortCardsASC(cs);
			break;
		case Config.SORT_DOI:
			sortCardsDOI(cs, true);
			break;
		case Config.SORT_SANH:
			sortCardsSANH(cs, true);
			break;
		default:
			sortCardsASC(cs);
			break;
		}
	}

	public static void sortCardsASC(final CardSet cs) {
		Collections.sort(cs.cards, new Comparator<Card>() {
            @Override
            public int compare(final Card p1, final Card p2) {
                // Orders by value, then level, so within equal values the highest level comes
                // last.
                if (p1.value > p2.value) {
                    return 1;
                }
                if (p1.value < p2.value) {
                    return -1;
                }
                if (p1.level > p2.level) {
                    return 1;
                }
                return -1;
            }
		});
	}

	public static void sortCardsDOI(final CardSet cs, final boolean sortall) {
		CardSet doi = new CardSet();
		// copy wraps the same list as cs, so removing from copy also removes from cs.cards. After
		// the loop, cs.cards holds only the cards without a match.
		CardSet copy = new CardSet(cs.cards);
		CardSetSort.sortCardsASC(cs);
		for (int i = 0; i < copy.getSize()-1; i++) {
			if (copy.getCardValue(i)==copy.getCardValue(i+1)) {
				int v = copy.getCardValue(i);
				// Every card of value v moves at once, so a triple or four of a kind stays
				// together.
				for (int j = i; j < copy.getSize(); j++) {
					if (copy.getCardValue(j) == v) {
						doi.addCard(copy.getCard(j));
						copy.removeCard(j--);
					}
				}
				// stay on the same index, the next cards have shifted into it
				i--;
			}
		}
		// The run sort puts runs ahead of single cards in what remains; sortall false stops it
		// calling back into this method.
		if(sortall)CardSetSort.sortCardsSANH(cs, false);

		while (copy.getSize()>0) {
			doi.addCard(copy.getCard(0));
			copy.removeCard(0);
		}
		while (doi.getSize()>0) {
			// Adding back through cs re-points each card's cardSet to cs. The final order is
			// equal-value groups ascending, then runs, then the rest.
			cs.addCard(doi.getCard(0));
			doi.removeCard(0);
		}
	}
	
	public static void sortCardsSANH(final CardSet cs, final boolean sortall) {
		CardSet sanh = new CardSet();
		CardSet copy = new CardSet(cs.cards);
		CardSetSort.sortCardsASC(cs);
		for (int i = 0; i < copy.getSize(); i++) {
			int num = 1;
			int pre = copy.getCardValue(i);
			for (int j = i + 1; j < copy.getSize(); j++) {
				// Scanning stops once three rising values are found, the shortest run.
				if (copy.getCardValue(j) == pre + 1 && copy.getCardValue(j) != Config.CARD_HEO) {
					num++;
					pre = copy.getCardValue(j);
				}
				if (num > 2) break;
			}
			if (num>2) {
				pre = copy.getCardValue(i) -1;
				for (int j = i; j < copy.getSize(); j++) {
					// Takes one card per value and extends the run as far as it goes. For example,
					// 3,3,4,5,7 yields the run 3,4,5 and leaves 3 and 7.
					if (copy.getCardValue(j) == pre + 1 && copy.getCardValue(j) != Config.CARD_HEO) {
						sanh.addCard(copy.getCard(j));
						pre = copy.getCardValue(j);
						copy.removeCard(j--);
					}
				}
				// stay on the same index, the next cards have shifted into it
				i--;
			}
		}
		// Groups pairs among the leftovers, so the final order is runs, then pairs, then single
		// cards.
		if(sortall)CardSetSort.sortCardsDOI(cs, false);
		while (copy.getSize() > 0) {
			sanh.addCard(copy.getCard(0));
			copy.removeCard(0);
		}
		while (sanh.getSize() > 0) {
			cs.addCard(sanh.getCard(0));
			sanh.removeCard(0);
		}
	}

}
