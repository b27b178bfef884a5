/*
 * Decides whether the first set beats the second. Both sets are classified first through
 * CardSetCheckRule, which caches their rule fields and sorts them. Two sets of the same rule and
 * size are compared by their highest card. Across different rules, only fixed pairings count:
 * three or four consecutive pairs, or four of a kind, beating single 13s, pairs of 13s or weaker
 * bombs. Anything else gives COMPARE_NONE.
 */
package com.qualabex.tlmn;

public class CardSetCompareRule {

	
	
    public static int compareRule(final CardSet cardSetMax, final CardSet cardSetMin) {
        CardSetCheckRule.checkRule(cardSetMax);
        CardSetCheckRule.checkRule(cardSetMin);
        
        
        // Sets of the same rule and size are settled here, with COMPARE_NHOHON when the first is
        // not higher. The special beats below therefore only act across different rules.
        int temp = compareInSameRule(cardSetMax, cardSetMin);
        if(temp!=Config.COMPARE_NONE)return temp;
        
        temp = compareBaDoiThongAndOther(cardSetMax,cardSetMin);
        if(temp!=Config.COMPARE_NONE)return temp;
        
        temp = compareTuQuyAndOther(cardSetMax,cardSetMin);
        if(temp!=Config.COMPARE_NONE)return temp;
        
        temp = compareBonDoiThongAndOther(cardSetMax,cardSetMin);
        if(temp!=Config.COMPARE_NONE)return temp;
        
        
        return Config.COMPARE_NONE;
    }
    
    /**
     * Runs of different lengths share a rule but not a ruleSize, so they cannot be compared. For
     * example, pairs topped by value 7 at level 2 against value 7 at level 3 give COMPARE_NHOHON.
     */
    public static int compareInSameRule(final CardSet cardSetMax, final CardSet cardSetMin){
    	if (cardSetMax.rule != cardSetMin.rule) return Config.COMPARE_NONE;

        if(cardSetMax.ruleSize != cardSetMin.ruleSize)
        	return Config.COMPARE_NONE;
        
        if(cardSetMax.ruleMaxValue > cardSetMin.ruleMaxValue)return Config.COMPARE_LONHON;
        if(cardSetMax.ruleMaxValue == cardSetMin.ruleMaxValue && 
        		cardSetMax.ruleMaxLevel > cardSetMin.ruleMaxLevel)
        	return Config.COMPARE_LONHON;
        return Config.COMPARE_NHOHON;
    }
    
    /**
     * Only the first argument is tested as the stronger side, so with the sets swapped these
     * checks return COMPARE_NONE.
     */
    public static int compareBaDoiThongAndOther(final CardSet cardSetMax, final CardSet cardSetMin){
    	if(cardSetMax.rule == Config.RULE_BADOITHONG && 
        		cardSetMin.rule == Config.RULE_COC &&
        		cardSetMin.ruleMaxValue == Config.CARD_HEO)
        	return Config.COMPARE_LONHON;
    	return Config.COMPARE_NONE;
    }
    
    public static int compareTuQuyAndOther(final CardSet cardSetMax, final CardSet cardSetMin){
    		//TU QUY JONG
        	//TU QUY HEO
        	//TU QUY BA DOI THONG
    		if(cardSetMax.rule == Config.RULE_TUQUY){
        		if(cardSetMin.rule == Config.RULE_COC &&
        				cardSetMin.ruleMaxValue == Config.CARD_HEO)return Config.COMPARE_LONHON;
        		if(cardSetMin.rule == Config.RULE_DOI&&
        				cardSetMin.ruleMaxValue == Config.CARD_HEO)return Config.COMPARE_LONHON;
        		if(cardSetMin.rule == Config.RULE_BADOITHONG)return Config.COMPARE_LONHON;
        		return Config.COMPARE_NONE;
    		}
        	return Config.COMPARE_NONE;
    }
    
    public static int compareBonDoiThongAndOther(final CardSet cardSetMax, final CardSet cardSetMin){
    	//BON_DOI_THONG_HEO
		//BON_DOI_THONG_JONG
		//BON_DOI_THONG_BA_DOI_THONG
		//BON_DOI_THONG_TU_QUY
    	if(cardSetMax.rule == Config.RULE_BONDOITHONG){
    		if(cardSetMin.rule == Config.RULE_COC &&
    				cardSetMin.ruleMaxValue == Config.CARD_HEO)return Config.COMPARE_LONHON;
    		if(cardSetMin.rule == Config.RULE_DOI&&
    				cardSetMin.ruleMaxValue == Config.CARD_HEO)return Config.COMPARE_LONHON;
    		if(cardSetMin.rule == Config.RULE_BADOITHONG)return Config.COMPARE_LONHON;
    		if(cardSetMin.rule == Config.RULE_TUQUY)return Config.COMPARE_LONHON;
    		return Config.COMPARE_NONE;
    	}
    	return Config.COMPARE_NONE;
    }
    
}
