// Stand-in for the online leaderboard service (no server here): it keeps the current user's score
// on this device, and the leaderboard it answers holds that score alone.
package core.sdk;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardService {
    private static LeaderboardService instance;
    private Double currentUserScore;

    public static LeaderboardService getInstance() {
        if (instance == null) instance = new LeaderboardService();
        return instance;
    }

    public void updateCurrentUserScore(double score) {
        currentUserScore = score;
    }

    public List<Double> getCurrentLeaderBoard() {
        List<Double> scores = new ArrayList<>();
        if (currentUserScore != null) scores.add(currentUserScore);
        return scores;
    }
}
