package net.rensarel.app.traininglist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.rensarel.app.R;
import net.rensarel.app.database.models.Workout;

/**
 * Extends the workout list adapter by showing the program day on each item and the week
 * number for the first item of each week.
 */
public class KickstartWorkoutListAdapter extends WorkoutListAdapter {

    /**
     * Kept as the concrete fragment type so binding can reach its app for string lookups.
     */
    final KickstartWorkoutListFragment host;

    public KickstartWorkoutListAdapter(KickstartWorkoutListFragment host) {
        super(host);
        this.host = host;
    }

    /**
     * Returns true if the item at <code>position</code> is the first one of
     * a new week.
     *
     * @param position index of the item for which to check
     * @return true if item at <code>position</code> is first of a new week
     */
    private boolean isNewWeek(int position) {
        // Position 1 always counts as a new week, so the lookup of position - 1 is only made from
        // position 2 on. Later items start a week when their week differs from the item before.
        return position == 1 || getItem(position).tchiboWeek != getItem(position - 1).tchiboWeek;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Base binding runs first; the day and week header below are set on top of it.
        super.onBindItemViewHolder(viewHolder, position);

        // show the day number of the program
        if(viewHolder instanceof WorkoutViewHolder) {

            WorkoutViewHolder holder = (WorkoutViewHolder) viewHolder;
            Workout workout = getItem(position);

            holder.listItem.setDayText(host.app.getString(R.string.day_num, workout.tchiboDay));

            // the divider is not used here
            holder.listItem.findViewById(R.id.divider).setVisibility(View.GONE);

            // show the week at the top of the week (a.k.a. at the first day)
            TextView sectionView = (TextView) holder.listItem.findViewById(R.id.sectionHeader);

            // Both branches are needed because holders are recycled: without the GONE branch, a
            // header bound for a week's first day would stay visible on a later day.
            if(isNewWeek(position)) {
                sectionView.setText(host.app.getString(R.string.week_num, workout.tchiboWeek));
                sectionView.setVisibility(View.VISIBLE);
            } else {
                sectionView.setVisibility(View.GONE);
            }
        }
    }
}
