/*
 * Works out the score needed to pass each level and the percent progress toward it. The step is
 * fixed below level 20 and then grows block by block, following a Fibonacci-like sum.
 */
package com.qualabex.tlmn;

public class LevelManager {
    public static int maxLevelScoreFrom1To10 = 3;
    public static int maxLevelScoreFrom10To20 = 5;


    public static int getProgressOfCurrentLevel(int currentLevel, int score) {
        // Integer percent, truncated. For example, level 4 needs 12 points, so a score of 6 gives
        // 50. Level 0 needs 0 points, so the division throws ArithmeticException.
        return (score * 100) / calculateScoreToReachNextLevel(currentLevel);
    }

    /**
     * Level 3 needs 3 * 3 = 9. Level 12 needs (2 + 1) * 5 = 15. Level 25 runs the loop once (i =
     * 2), so the step becomes 3 + 5 = 8 and the result is 6 * 8 = 48.
     */
    public static int calculateScoreToReachNextLevel(int currentLevel) {
        if (currentLevel < 10) {
            return currentLevel * maxLevelScoreFrom1To10;
        } else if (currentLevel < 20) {
            return ((currentLevel % 10) + 1) * maxLevelScoreFrom10To20;
        } else {
            int currentMaxLevelScoreFrom1To10 = maxLevelScoreFrom1To10;
            int currentMaxLevelScoreFrom10To20 = maxLevelScoreFrom10To20;
            // Each further block of ten levels adds the two previous step sizes together
            for (int i = 2; i <= currentLevel / 10; i++) {
                int previousMaxLevelScore = currentMaxLevelScoreFrom10To20;
                currentMaxLevelScoreFrom10To20 = currentMaxLevelScoreFrom1To10 + currentMaxLevelScoreFrom10To20;
                currentMaxLevelScoreFrom1To10 = previousMaxLevelScore;
            }

            return ((currentLevel % 10) + 1) * currentMaxLevelScoreFrom10To20;
        }
    }
}
