/*
 * Click listener for the whiteboard link that opens LeaderboardFragment for the current workout,
 * added over the current screen with a back stack entry.
 */
package net.rensarel.app.workout.details;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import net.rensarel.app.R;
import net.rensarel.app.leaderboard.LeaderboardFragment;
import net.rensarel.app.views.ScoreType;

class WhiteboardClickListener implements View.OnClickListener {
    final ExerciseListFragment fragment;

    WhiteboardClickListener(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // The leaderboard is keyed by the scaled workout's uid.
        args.putInt("workout_uid", fragment.scaledWorkout.getUid());
        // Only "rft" workouts are ranked by time; every other mode, including a null mode, is
        // ranked by reps.
        args.putSerializable("score_type", "rft".equals(fragment.scaledWorkout.getMode())
                ? ScoreType.TIME
                : ScoreType.REPS);
        LeaderboardFragment leaderboard = new LeaderboardFragment();
        leaderboard.setArguments(args);
        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.add(R.id.content, leaderboard).addToBackStack(null).commit();
    }
}
