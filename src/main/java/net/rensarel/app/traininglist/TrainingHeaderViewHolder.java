/*
 * Holds the header row view of the training list and keeps a reference to the adapter that owns
 * it.
 */
package net.rensarel.app.traininglist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TrainingHeaderViewHolder extends RecyclerView.ViewHolder {

    final TrainingListAdapter owner;

    public TrainingHeaderViewHolder(TrainingListAdapter owner,View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
