/*
 * Holds one workout row for WorkoutListAdapter: the TrainingListItem view plus the click listener
 * created with it, which every bind points at the row's current workout.
 */
package net.rensarel.app.traininglist;

import android.support.v7.widget.RecyclerView;

import net.rensarel.app.views.TrainingListItem;

public class WorkoutViewHolder extends RecyclerView.ViewHolder {

    final WorkoutListAdapter adapter;

    TrainingListItem listItem;
    WorkoutClickListener clickListener;

    public WorkoutViewHolder(WorkoutListAdapter adapter, TrainingListItem listItem, WorkoutClickListener clickListener) {
        super(listItem);
        this.adapter = adapter;
        this.listItem = listItem;
        this.clickListener = clickListener;
    }
}
