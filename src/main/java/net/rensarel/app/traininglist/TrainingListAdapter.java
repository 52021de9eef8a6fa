/*
 * Feeds Training items into the karumi header-capable RecyclerView adapter. The list has one
 * header row, whose info box is filled by the owning TrainingListFragment, followed by one
 * TrainingListItem row per training. Each item view is inflated once together with its own
 * TrainingClickListener. On every bind, the row receives the training's done state, its workout's
 * finished count, and a subtitle and icon chosen by the workout mode, and then updateViews redraws
 * it. The icons come from fields that the owner fills in onCreateView.
 */
package net.rensarel.app.traininglist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import net.rensarel.app.R;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.views.TrainingListItem;

public class TrainingListAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Boolean, Training, Void> {

    final TrainingListFragment owner;

    public TrainingListAdapter(TrainingListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The fragment decides from its preference whether the header's info box is filled and
        // made visible.
        owner.showInfoBox(viewHolder.itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Only TrainingViewHolder rows are filled; any other holder passes through unchanged.
        if(viewHolder instanceof TrainingViewHolder) {

            TrainingViewHolder holder = (TrainingViewHolder) viewHolder;
            Training training = getItem(position);
            Workout workout = training.getWorkout();

            holder.trainingItem.setTraining(training);
            holder.trainingItem.setDone(training.done);
            holder.trainingItem.setFinishedCount(workout.finishedCount);

            // A mode other than the three cases below sets neither subtitle nor mode indicator.
            switch (workout.mode) {

                case "rft":
                    // rounds both selects the plural form and fills the number, so 1 and 3 can
                    // produce different wording.
                    holder.trainingItem.setSubtitle(owner.getResources().getQuantityString(R.plurals.rounds, workout.rounds, workout.rounds));
                    holder.trainingItem.setModeIndicator(owner.timerIcon);
                    break;
                case "amrap":
                    // timecap is divided by 60 using integer division: 900 gives 15 and 90 gives
                    // 1.
                    holder.trainingItem.setSubtitle(owner.getResources().getString(R.string.amrap_short_with_mins, workout.timecap / 60));
                    holder.trainingItem.setModeIndicator(owner.amrapIcon);
                    break;

                case "interval":
                    holder.trainingItem.setSubtitle(owner.getResources().getQuantityString(R.plurals.interval, workout.rounds, workout.rounds));
                    holder.trainingItem.setModeIndicator(owner.intervalIcon);
                    break;
            }

            holder.trainingItem.updateViews();
            // The listener belongs to the holder and survives recycling, so every bind must point
            // it at the current training.
            holder.clickListener.setTraining(getItem(position));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return createFooterViewHolder(parent, viewType);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // nothing to do here
    }

    protected TrainingHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.training_list_header, parent, false);

        // The header holder keeps a reference to this adapter.
        return new TrainingHeaderViewHolder(this, v);
    }

    protected TrainingViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public TrainingViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // The cast requires the root of training_list_item to be a TrainingListItem.
        TrainingListItem item = (TrainingListItem) LayoutInflater.from(parent.getContext()).inflate(
                R.layout.training_list_item, parent, false);

        // bindViews runs once per inflated row, before any bind calls the row's setters.
        item.bindViews();
        // One listener per row; onBindItemViewHolder later tells it which training to open.
        TrainingClickListener clickListener = new TrainingClickListener(this);
        item.setOnClickListener(clickListener);

        return new TrainingViewHolder(this, item, clickListener);
    }
}
