/*
 * Adapts the workout list to the karumi header RecyclerView adapter. The list has one header row,
 * whose info box the owning WorkoutListFragment fills, followed by one TrainingListItem per
 * workout and no footer. Each row is inflated once with its own WorkoutClickListener. Every bind
 * copies the workout's done flag and finished count, a mode-dependent subtitle and the fragment's
 * mode icon into the row, then points the listener at the workout. The icons are fields that the
 * fragment loads in onCreateView.
 */
package net.rensarel.app.traininglist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.rensarel.app.R;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.views.TrainingListItem;

public class WorkoutListAdapter extends com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Boolean, Workout, Void> {

    final WorkoutListFragment parentFragment;

    public WorkoutListAdapter(WorkoutListFragment parent) {
        super();
        this.parentFragment = parent;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return inflateHeader(parent, viewType);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // showInfoBox reads the fragment's preference and fills the box only if it has not been
        // closed.
        parentFragment.showInfoBox(holder.itemView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout root must be a TrainingListItem for this cast to work.
        TrainingListItem listItem = (TrainingListItem) inflater.inflate(R.layout.training_list_item, parent, false);
        // Views are looked up once here so that binds can reuse them.
        listItem.bindViews();

        // The listener is stored in the holder; each bind retargets it through setWorkout.
        WorkoutClickListener clickListener = new WorkoutClickListener(this);
        listItem.setOnClickListener(clickListener);

        return new WorkoutViewHolder(this, listItem, clickListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof WorkoutViewHolder) {
            WorkoutViewHolder workoutHolder = (WorkoutViewHolder) holder;
            Workout workout = getItem(position);

            workoutHolder.listItem.setWorkout(workout);
            workoutHolder.listItem.setDone(workout.done);
            workoutHolder.listItem.setFinishedCount(workout.finishedCount);

            switch (workout.mode) {
                case "rft":
                    // rounds is boxed: intValue picks the plural form and the object fills the
                    // number, e.g. 5 gives the plural text for 5.
                    String rftSubtitle = parentFragment.getResources().getQuantityString(R.plurals.rounds, workout.rounds.intValue(), workout.rounds);
                    workoutHolder.listItem.setSubtitle(rftSubtitle);
                    workoutHolder.listItem.setModeIndicator(parentFragment.timerIcon);
                    break;

                case "amrap":
                    // timecap / 60 uses integer division: 600 yields 10 and 119 yields 1.
                    String amrapSubtitle = parentFragment.getResources().getString(R.string.amrap_short_with_mins, (workout.timecap.intValue() / 60));
                    workoutHolder.listItem.setSubtitle(amrapSubtitle);
                    workoutHolder.listItem.setModeIndicator(parentFragment.amrapIcon);
                    break;

                case "interval":
                    // Same pattern as rft, using the interval plurals.
                    String intervalSubtitle = parentFragment.getResources().getQuantityString(R.plurals.interval, workout.rounds.intValue(), workout.rounds);
                    workoutHolder.listItem.setSubtitle(intervalSubtitle);
                    workoutHolder.listItem.setModeIndicator(parentFragment.intervalIcon);
                    break;
            }

            workoutHolder.listItem.updateViews();

            // The listener is reused when the row is recycled, so it must be updated on every
            // bind.
            workoutHolder.clickListener.setWorkout(getItem(position));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    protected HeaderViewHolder inflateHeader(ViewGroup parent, int viewType) {
        final View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_list_header, parent, false);
        // The header layout is the same one TrainingListAdapter uses; it is wrapped with a
        // reference to this adapter.
        return new HeaderViewHolder(this, headerView);
    }
}
