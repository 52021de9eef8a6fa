package net.rensarel.app.traininglist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Wraps the inflated header layout; binding uses itemView only.
 */
public class HeaderViewHolder2 extends RecyclerView.ViewHolder {

    final TrainingListAdapter2 owner;

    public HeaderViewHolder2(TrainingListAdapter2 owner,View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
