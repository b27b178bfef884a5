package com.qualabex.tlmn;

public class CardSetCompareRule {

	
	
    /**
     * Returns 1 when cardSetMax beats cardSetMin, -1 when the same kind loses, and 0 when they are
     * not comparable. Both sets are classified first so that their cached rule fields are set.
     */
    public static int compareRule(final CardSet cardSetMax, final CardSet cardSetMin) {
        CardSetCheckRule.checkRule(cardSetMax);
        CardSetCheckRule.checkRule(cardSetMin);
        
        
        int temp = compareInSameRule(cardSetMax, cardSetMin);
        if(temp!=0)return temp;
        
        temp = compareBaDoiThongAndOther(cardSetMax,cardSetMin);
        if(temp!=0)return temp;
        
        temp = compareTuQuyAndOther(cardSetMax,cardSetMin);
        if(temp!=0)return temp;
        
        temp = compareBonDoiThongAndOther(cardSetMax,cardSetMin);
        if(temp!=0)return temp;
        
        
        return 0;
    }
    
    /**
     * Same rule and same size are required. Higher top value wins, then higher level. Equal value
     * and level returns -1.
     */
    public static int compareInSameRule(final CardSet cardSetMax, final CardSet cardSetMin){
    	if (cardSetMax.rule != cardSetMin.rule) return 0;

        if(cardSetMax.ruleSize != cardSetMin.ruleSize)
        	return 0;
        
        if(cardSetMax.ruleMaxValue > cardSetMin.ruleMaxValue)return 1;
        if(cardSetMax.ruleMaxValue == cardSetMin.ruleMaxValue && 
        		cardSetMax.ruleMaxLevel > cardSetMin.ruleMaxLevel)
        	return 1;
        return -1;
    }
    
    /**
     * Three consecutive pairs beat only a single 13.
     */
    public static int compareBaDoiThongAndOther(final CardSet cardSetMax, final CardSet cardSetMin){
    	if(cardSetMax.rule == 5 && 
        		cardSetMin.rule == 1 &&
        		cardSetMin.ruleMaxValue == 13)
        	return 1;
    	return 0;
    }
    
    /**
     * Four of a kind beats a single 13, a pair of 13s, or three consecutive pairs.
     */
    public static int compareTuQuyAndOther(final CardSet cardSetMax, final CardSet cardSetMin){
    		//TU QUY JONG
        	//TU QUY HEO
        	//TU QUY BA DOI THONG
    		if(cardSetMax.rule == 4){
        		if(cardSetMin.rule == 1 &&
        				cardSetMin.ruleMaxValue == 13)return 1;
        		if(cardSetMin.rule == 2&&
        				cardSetMin.ruleMaxValue == 13)return 1;
        		if(cardSetMin.rule == 5)return 1;
        		return 0;
    		}
        	return 0;
    }
    
    /**
     * Four consecutive pairs also beat four of a kind.
     */
    public static int compareBonDoiThongAndOther(final CardSet cardSetMax, final CardSet cardSetMin){
    	//BON_DOI_THONG_HEO
		//BON_DOI_THONG_JONG
		//BON_DOI_THONG_BA_DOI_THONG
		//BON_DOI_THONG_TU_QUY
    	if(cardSetMax.rule == 6){
    		if(cardSetMin.rule == 1 &&
    				cardSetMin.ruleMaxValue == 13)return 1;
    		if(cardSetMin.rule == 2&&
    				cardSetMin.ruleMaxValue == 13)return 1;
    		if(cardSetMin.rule == 5)return 1;
    		if(cardSetMin.rule == 4)return 1;
    		return 0;
    	}
    	return 0;
    }
    
}
