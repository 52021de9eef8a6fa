/*
 * Fetches the friends leaderboard for one workout inside WhiteboardLoadTask's background step,
 * keeping a typed fragment reference to reach its restService; an UnauthorizedException passes up
 * to the base task.
 */
package net.rensarel.app.leaderboard;

import java.util.List;

import net.rensarel.app.rest.dto.WhiteboardEntry;
import net.rensarel.app.rest.exceptions.UnauthorizedException;

public class FriendsWhiteboardTask extends WhiteboardLoadTask {
    final FriendsWhiteboardFragment fragment;

    public FriendsWhiteboardTask(FriendsWhiteboardFragment fragment, int workoutUid) {
        super(fragment, workoutUid);
        this.fragment = fragment;
    }

    @Override
    protected List<WhiteboardEntry> fetchEntries() throws UnauthorizedException {
        return fragment.restService.getWhiteboardFriends(workoutUid, 1);
    }
}
