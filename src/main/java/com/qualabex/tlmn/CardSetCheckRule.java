/*
 * Classifies a set of cards into a combination rule and caches the result in the set's rule
 * fields. The cached fields are rule, ruleSize, ruleMaxValue and ruleMaxLevel, and
 * CardSetCompareRule later compares them. checkRule runs the single-shape checks, most of which
 * sort the set ascending in place as a side effect. The has* helpers scan an already sorted hand
 * for a shape anywhere inside it. isAnTrang tests a full hand for an instant win and re-sorts it
 * several times.
 */
package com.qualabex.tlmn;

public class CardSetCheckRule {

	// Rule codes: 0 none, 1 single, 2 pair, 3 triple, 4 four of a kind,
	// 5 three consecutive pairs, 6 four consecutive pairs, 8 straight.
	// Value 13 is the highest card and never counts in a sequence.

	public static int checkRule(final CardSet cs) {
		// A set is classified once, and later calls return the cached rule until init clears
		// ruleChecked.
		if (cs.ruleChecked == true) {
			return cs.rule;
		}
		int rule;

		// A run needs distinct rising values while the other shapes need repeated values or a
		// fixed count, so at most one check can match. A match stores the highest card's value and
		// level.
		rule = checkCoc(cs);				
		if (rule != Config.RULE_NONE) return rule;

		rule = checkDoi(cs);			
		if (rule != Config.RULE_NONE) return rule;

		rule = checkSanh(cs);
		if (rule != Config.RULE_NONE) return rule;
		
		rule = checkBaCon(cs);		
		if (rule != Config.RULE_NONE) return rule;

		rule = checkTuQuy(cs);	
		if (rule != Config.RULE_NONE) return rule;

		rule = checkBaDoiThong(cs);	
		if (rule != Config.RULE_NONE) return rule;

		rule = checkBonDoiThong(cs);	
		if (rule != Config.RULE_NONE) return rule;
		

		// With no match, cs.rule keeps its value, RULE_NONE after init, and later calls return
		// that from the cache.
		cs.ruleChecked = true;

		return Config.RULE_NONE;
	}

	public static int checkBaCon(final CardSet cs) {
		if (cs.getSize() != 3) {
			return Config.RULE_NONE;
		}
		// Sorting groups equal values and puts the highest level last, which is where ruleMaxLevel
		// is read.
		CardSetSort.sortCardsASC(cs);
		if (cs.getCardValue(0) == cs.getCardValue(1) && cs.getCardValue(1) == cs.getCardValue(2)) {
			cs.ruleChecked = true;
			cs.rule = Config.RULE_BACON;
			cs.ruleSize = 3;
			cs.ruleMaxValue = cs.getCardValue(2);
			cs.ruleMaxLevel = cs.getCardLevel(2);
			return Config.RULE_BACON;
		}
		return Config.RULE_NONE;
	}

	public static int checkTuQuy(final CardSet cs) {
		if (cs.getSize() != 4) {
			return Config.RULE_NONE;
		}
		CardSetSort.sortCardsASC(cs);
		if (cs.getCardValue(0) == cs.getCardValue(1) && cs.getCardValue(1) == cs.getCardValue(2) && cs.getCardValue(2) == cs.getCardValue(3)) {
			cs.ruleChecked = true;
			cs.rule = Config.RULE_TUQUY;
			cs.ruleSize = 4;
			cs.ruleMaxValue = cs.getCardValue(3);
			cs.ruleMaxLevel = cs.getCardLevel(3);
			return Config.RULE_TUQUY;
		}
		return Config.RULE_NONE;
	}

	public static int checkCoc(final CardSet cs) {
		// Needs at least one card: on an empty list getCardValue(0) throws
		// IndexOutOfBoundsException.
		if (cs.getSize() > 1) {
			return Config.RULE_NONE;
		}
		cs.ruleChecked = true;
		cs.rule = Config.RULE_COC;
		cs.ruleSize = 1;
		cs.ruleMaxValue = cs.getCardValue(0);
		cs.ruleMaxLevel = cs.getCardLevel(0);
		return Config.RULE_COC;
	}

	public static int checkSanh(final CardSet cs) {
		if(cs.getSize()<3){
			return Config.RULE_NONE;
		}
		CardSetSort.sortCardsASC(cs);
		int value = cs.getCardValue(0); 
		for (int i = 1; i < cs.getSize(); i++) {
			int value2 = cs.getCardValue(i);
			// Each step must rise by exactly one and must not reach 13, so a duplicate breaks the
			// run. For example, 3,4,5 passes with ruleMaxValue 5, while 11,12,13 fails at 13.
			if (value2 != value + 1 || value2 == Config.CARD_HEO) {
				return Config.RULE_NONE;
			}
			value = value2;
		}
		cs.ruleChecked = true;
		cs.rule = Config.RULE_SANH;
		cs.ruleSize = cs.getSize();
		cs.ruleMaxValue = cs.getCardValue(cs.getSize() - 1);
		cs.ruleMaxLevel = cs.getCardLevel(cs.getSize() - 1);
		return Config.RULE_SANH;
	}

	public static int checkDoi(final CardSet cs) {
		if (cs.getSize() != 2) {
			return Config.RULE_NONE;
		}
		CardSetSort.sortCardsASC(cs);
		if (cs.getCardValue(0) == cs.getCardValue(1)) {
			cs.ruleChecked = true;
			cs.rule = Config.RULE_DOI;
			cs.ruleSize = 2;
			cs.ruleMaxValue = cs.getCardValue(1);
			cs.ruleMaxLevel = cs.getCardLevel(1);
			return Config.RULE_DOI;
		}
		return Config.RULE_NONE;
	}

	public static int checkBaDoiThong(final CardSet cs) {
		if (cs.getSize() != 6) {
			return Config.RULE_NONE;
		}
		CardSetSort.sortCardsASC(cs);
		// For example, 4,4,5,5,6,6 passes with ruleMaxValue 6, while 11,11,12,12,13,13 fails
		// because its top pair is 13.
		if (cs.getCardValue(0) == cs.getCardValue(1) 
				&& cs.getCardValue(2) == cs.getCardValue(3)
				&& cs.getCardValue(4) == cs.getCardValue(5)
				&& cs.getCardValue(0) + 1 == cs.getCardValue(2) 
				&& cs.getCardValue(2) + 1 == cs.getCardValue(4)
				&& cs.getCardValue(4) != Config.CARD_HEO) {
			cs.ruleChecked = true;
			cs.rule = Config.RULE_BADOITHONG;
			cs.ruleSize = 6;
			cs.ruleMaxValue = cs.getCardValue(5);
			cs.ruleMaxLevel = cs.getCardLevel(5);
			return Config.RULE_BADOITHONG;
		}
		return Config.RULE_NONE;
	}

	public static int checkBonDoiThong(final CardSet cs) {
		if (cs.getSize() != 8) {
			return Config.RULE_NONE;
		}
		CardSetSort.sortCardsASC(cs);
		// Uses the same test as three consecutive pairs, extended to a fourth pair. Only the top
		// pair is compared with 13, which covers the rest since values rise by one.
		if (cs.getCardValue(0) == cs.getCardValue(1) && 
				cs.getCardValue(2) == cs.getCardValue(3) &&
				cs.getCardValue(4) == cs.getCardValue(5) &&
				cs.getCardValue(6) == cs.getCardValue(7) &&
				cs.getCardValue(0) + 1 == cs.getCardValue(2) &&
				cs.getCardValue(2) + 1 == cs.getCardValue(4) &&
				cs.getCardValue(4) + 1 == cs.getCardValue(6) &&
				cs.getCardValue(6) != Config.CARD_HEO) {
			cs.ruleChecked = true;
			cs.rule = Config.RULE_BONDOITHONG;
			cs.ruleSize = 8;
			cs.ruleMaxValue = cs.getCardValue(7);
			cs.ruleMaxLevel = cs.getCardLevel(7);
			return Config.RULE_BONDOITHONG;
		}
		return Config.RULE_NONE;
	}

	/**
	 * Instant-win check on a 13-card hand. It tries, in order: four 13s, a 12-card run, six pairs
	 * or five consecutive pairs, then four triples. It re-sorts cs.cards along the way.
	 */
	public static boolean isAnTrang(final CardSet cs) {
		// A hand with fewer than PLAYER_CARD cards cannot win instantly.
		if (cs.getSize() < Config.PLAYER_CARD) return false;
		CardSetSort.sortCardsASC(cs);
		int countK = 0;
		for (Card c : cs.cards) {
			if (c.value == Config.CARD_HEO) countK++;
		}
		if (countK == 4) {
			return true;
		}


		// The run sort puts run cards at the front of the list.
		CardSetSort.sortCardsSANH(cs, true);
		int countSanh = 0;
		// Stops at size-2, so only the first 12 cards are compared: a run from value 1 to 12 gives
		// 11 steps.
		for (int i = 0; i < cs.getSize() - 2; i++) {

			if (cs.getCardValue(i + 1) == cs.getCardValue(i) + 1) {
				countSanh++;
			}

		}
		if (countSanh >= 11) return true;

		CardSetSort.sortCardsASC(cs);
		int ketqua = 0;
		int count = 0;
		int tmp = 0;
		int max = 0;
		boolean lastCheckDoi = true;
		// lastCheckDoi skips the card right after a found pair, so three equal cards count as one
		// pair and four as two. ketqua counts pairs, and count holds the length of the consecutive
		// run ending at the latest pair.
		for (int i = 0; i < cs.getSize() - 1; i++) {
			if (cs.getCardValue(i) == cs.getCardValue(i + 1) && lastCheckDoi) {
				// ++tmp turns the previous pair's value into the value the next pair needs; a gap
				// or a pair of 13 restarts count at 1. For example, pairs 3,4,5,6,7 give count 5.
				if (cs.getCardValue(i) == ++tmp && cs.getCardValue(i) != Config.CARD_HEO) {
					count++;
					if (count > max) max = count;
				} else {
					count = 1;
				}

				tmp = cs.getCardValue(i);
				ketqua++;
				lastCheckDoi = false;
			} else {
				lastCheckDoi = true;
			}
		}

		if (ketqua == 6 || count == 5) return true;

		//xep ba
		CardSetSort.sortCardsASC(cs);
		boolean lastCheck = true;
		ketqua = 0;
		// lastCheck skips the index right after a found triple, and exactly four triples are
		// required.
		for (int i = 0; i < cs.getSize() - 2; i++) {
			if (cs.getCardValue(i) == cs.getCardValue(i + 1)
					&& cs.getCardValue(i + 1) == cs.getCardValue(i + 2) && lastCheck) {
				ketqua++;
				lastCheck = false;
			} else {
				lastCheck = true;
			}
		}

		if (ketqua == 4) return true;
		return false;
	}

	/**
	 * Assumes cs is already sorted ascending. max keeps the longest run of pairs, so a later
	 * unrelated pair does not hide an earlier run.
	 */
	public static boolean hasBaDoiThong(final CardSet cs) {
		if (cs.getSize() < 6) {
			return false;
		}
		int max = 0;
		int count = 0;
		int tmp = 0;
		boolean lastCheckDoi = true;
		for (int i = 0; i < cs.getSize() - 1; i++) {
			if (cs.getCardValue(i) == cs.getCardValue(i + 1) && lastCheckDoi) {
				// For example, 3,3,4,5,5,6,6 finds pair 3 (count 1), then pair 5 where 4 was
				// expected (count back to 1), then pair 6 (count 2). max is 2, so the result is
				// false.
				if (cs.getCardValue(i) == ++tmp && cs.getCardValue(i) != Config.CARD_HEO) count++;
				else count = 1;
				if (count > max) max = count;

				tmp = cs.getCardValue(i);
				lastCheckDoi = false;
			} else {
				lastCheckDoi = true;
			}
		}

		if(max>=3)return true; 
		else return false;
	}

	/**
	 * Uses the same scan as hasBaDoiThong but needs four consecutive pairs. It also expects cs
	 * already sorted ascending and does not sort it.
	 */
	public static boolean hasBonDoiThong(final CardSet cs) {
		if (cs.getSize() < 8) {
			return false;
		}
		int max = 0;
		int count = 0;
		int tmp = 0;
		boolean lastCheckDoi = true;
		for (int i = 0; i < cs.getSize() - 1; i++) {
			if (cs.getCardValue(i) == cs.getCardValue(i + 1) && lastCheckDoi) {
				if (cs.getCardValue(i) == ++tmp && cs.getCardValue(i) != Config.CARD_HEO) count++;
				else count = 1;
				if (count > max) max = count;
				tmp = cs.getCardValue(i);
				lastCheckDoi = false;
			} else {
				lastCheckDoi = true;
			}
		}

		if(max>=4)return true; 
		else return false;
	}

	/**
	 * Expects cs sorted ascending so equal values sit next to each other, and returns true on the
	 * first window of four equal values.
	 */
	public static boolean hasTuQuy(final CardSet cs) {
		if (cs.getSize() < 4) return false;


		for (int i = 0; i < cs.getSize() - 3; i++) {
			if (cs.getCardValue(i) == cs.getCardValue(i + 1) && cs.getCardValue(i + 1) == cs.getCardValue(i + 2) && cs.getCardValue(i + 2) == cs.getCardValue(i + 3)) {
				return true;
			}
		}
		return false;
	}
}
