/*
 * Holds one training row for the list adapter: its TrainingListItem view, the adapter that owns
 * it, and the TrainingClickListener kept with the row.
 */
package net.rensarel.app.traininglist;

import android.support.v7.widget.RecyclerView;

import net.rensarel.app.views.TrainingListItem;

public class TrainingViewHolder extends RecyclerView.ViewHolder {

    final TrainingListAdapter owner;
    TrainingListItem trainingItem;
    TrainingClickListener clickListener;

    public TrainingViewHolder(TrainingListAdapter owner, TrainingListItem itemView, TrainingClickListener clickListener) {
        super(itemView);

        this.owner = owner;
        this.trainingItem = itemView;
        this.clickListener = clickListener;
    }
}
