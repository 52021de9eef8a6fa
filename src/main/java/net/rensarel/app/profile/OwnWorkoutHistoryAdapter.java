/*
 * Turns the owning fragment's local workoutHistory into rows of the profile history list, reusing
 * row views and filling each with a subtitle, date and score. The subtitle comes from the locally
 * stored Training when one matches the result, and otherwise from the Workout looked up by uid.
 */
package net.rensarel.app.profile;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.domain.WorkoutPlan;
import net.rensarel.app.views.WorkoutHistoryListItem;

public class OwnWorkoutHistoryAdapter extends BaseAdapter {
    final OwnProfileFragment fragment;

    public OwnWorkoutHistoryAdapter(OwnProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on every call, so the adapter holds no copy of its own.
        return this.fragment.workoutHistory.size();
    }

    public WorkoutResult getWorkoutResult(int position) {
        return this.fragment.workoutHistory.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getWorkoutResult(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; OwnProfileFragment.onItemClick ignores it and indexes
        // workoutHistory itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkoutHistoryListItem view;

        // A recycled row is reused as is and fully overwritten below, because every branch sets
        // the subtitle, date and score.
        if (convertView == null) {
            view = (WorkoutHistoryListItem)this.fragment.inflater.inflate(R.layout.fragment_workout_history_list_item, parent, false);
        } else {
            view = (WorkoutHistoryListItem)convertView;
        }

        WorkoutResult wh = getWorkoutResult(position);
        WorkoutPlan workout;
        Training t = TrainingFacade.getByUid((long) wh.training_uid);

        String detailText;
        boolean boldSubtitle = false;

        if (t != null) {
            workout = t.getWorkout();
            // Benchmark and beginner workouts show their name in bold. Other trainings show the
            // daily caption followed by the training date, as abbreviated month and day without
            // the year.
            if (workout.getIsBenchmark() || workout.getIsBeginner()) {
                detailText = workout.getName();
                boldSubtitle = true;
            } else {
                int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH;
                detailText = this.fragment.getString(R.string.workout_history_daily_caption) +
                        DateUtils.formatDateTime(this.fragment.getActivity().getApplicationContext(), t.date.getTime(), flags);
            }
        } else {
            workout = WorkoutFacade.getByUid(wh.workout_uid);
            boldSubtitle = true;
            // The day and week text needs both kickstart numbers to be non-zero; if either is
            // zero, the workout name is shown instead.
            if (workout.getKickstartDay() != 0 && workout.getKickstartWeek() != 0) {
                detailText = this.fragment.app.getString(R.string.day_num, workout.getKickstartDay()) +
                        " - " +
                        this.fragment.app.getString(R.string.week_num, workout.getKickstartWeek());
            } else {
                detailText = workout.getName();
            }
        }

        view.setSubtitle(detailText, boldSubtitle);
        view.setDate(wh.date);
        // For mode "rft" the score is formatted as elapsed time, so 95 gives 01:35; any other mode
        // uses the reps format string.
        view.setScore(workout.getMode().equals("rft")
                ? DateUtils.formatElapsedTime(wh.score)
                : this.fragment.getResources().getString(R.string.fmt_reps_score_suffix, wh.score));

        return view;
    }
}
