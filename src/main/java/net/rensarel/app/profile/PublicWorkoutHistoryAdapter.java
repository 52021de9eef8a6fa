/*
 * Renders rows the same way as OwnWorkoutHistoryAdapter, but for results fetched with a public
 * profile. Each server result carries its own training or workout objects, so no local lookups are
 * made. Rows come from the fragment's serverWorkouts list, which must be set before this adapter
 * is attached.
 */
package net.rensarel.app.profile;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Date;

import net.rensarel.app.R;
import net.rensarel.app.rest.dto.Training;
import net.rensarel.app.rest.dto.Workout;
import net.rensarel.app.rest.dto.WorkoutResultFromServer;
import net.rensarel.app.views.WorkoutHistoryListItem;

public class PublicWorkoutHistoryAdapter extends BaseAdapter {
    final PublicProfileFragment fragment;

    public PublicWorkoutHistoryAdapter(PublicProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Read on each call; the callback sets serverWorkouts before it creates the adapter.
        return this.fragment.serverWorkouts.size();
    }

    public WorkoutResultFromServer getServerWorkout(int position) {
        return this.fragment.serverWorkouts.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getServerWorkout(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item clicks are resolved by position through getItem instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkoutHistoryListItem view;

        // Recycled rows are completely overwritten by the code below.
        if (convertView == null) {
            view = (WorkoutHistoryListItem) this.fragment.inflater.inflate(R.layout.fragment_workout_history_list_item, parent, false);
        } else {
            view = (WorkoutHistoryListItem) convertView;
        }

        WorkoutResultFromServer wh = getServerWorkout(position);
        Workout workout;
        Training t = wh.training;

        String detailText;
        boolean boldSubtitle = false;

        if (t != null) {
            workout = t.getWorkout();
            // Benchmark and beginner trainings show the workout name in bold. Others show the
            // daily caption plus the training date, with the month abbreviated and the year
            // omitted.
            if (workout.getIsBenchmark() || workout.getIsBeginner()) {
                detailText = workout.getName();
                boldSubtitle = true;
            } else {
                int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH;

                Date date = t.getDate();

                detailText = this.fragment.getString(R.string.workout_history_daily_caption) +
                        DateUtils.formatDateTime(this.fragment.getActivity().getApplicationContext(), date.getTime(), flags);
            }
        } else {
            workout = wh.workout;
            boldSubtitle = true;
            // Without a training, the result's own workout is used and the subtitle is always
            // bold. It shows the day and week text only when both kickstart numbers are non-zero,
            // and the workout name otherwise.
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
        // rft scores are formatted as elapsed seconds, so 3661 becomes 1:01:01; other modes use
        // the reps format string.
        view.setScore(workout.getMode().equals("rft")
                ? DateUtils.formatElapsedTime(wh.score)
                : this.fragment.getResources().getString(R.string.fmt_reps_score_suffix, wh.score));

        return view;
    }
}
