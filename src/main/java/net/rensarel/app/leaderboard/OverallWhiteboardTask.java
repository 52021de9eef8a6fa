package net.rensarel.app.leaderboard;

import java.util.List;

import net.rensarel.app.rest.dto.WhiteboardEntry;

public class OverallWhiteboardTask extends WhiteboardLoadTask {
    final OverallWhiteboardFragment fragment;

    public OverallWhiteboardTask(OverallWhiteboardFragment fragment, int workoutUid) {
        super(fragment, workoutUid);
        this.fragment = fragment;
    }

    @Override
    protected List<WhiteboardEntry> fetchEntries() {
        return fragment.restService.getWhiteboardOverall(workoutUid, 1);
    }
}
