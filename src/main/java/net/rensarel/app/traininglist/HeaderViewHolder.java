/*
 * Holds the header row that WorkoutListAdapter inflates; the adapter fills the header's info box
 * when it binds the row.
 */
package net.rensarel.app.traininglist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    final WorkoutListAdapter adapter;

    public HeaderViewHolder(WorkoutListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
