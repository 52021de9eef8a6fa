/*
 * Lists the exercises the runner still has left, showing the first row in its own current-exercise
 * layout, with round headers and with dividers only inside a round. It reads the runner's
 * remaining list live on every call. It registers on the bus in its constructor and redraws when
 * an exercise finishes; the fragment unregisters it in onStop.
 */
package net.rensarel.app.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.otto.Subscribe;

import net.rensarel.app.R;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.ExerciseFinishedEvent;
import net.rensarel.app.rest.dto.WorkoutExercise;
import net.rensarel.app.views.WorkoutExerciseListItem;

public class ExerciseListAdapter extends BaseAdapter {

    final BaseTrackFragment fragment;

    public ExerciseListAdapter(BaseTrackFragment fragment) {
        this.fragment = fragment;
        EventBusProvider.getBus().register(this);
    }

    public WorkoutExercise getExerciseAt(int pos) {
        // Positions index the remaining exercises, so every row shifts each time the runner
        // advances.
        return this.fragment.runner.getRemaining().get(pos);
    }

    /**
     * Headers appear only for workouts with more than one round or in amrap mode. In that case row
     * 0 always gets one, and a later row gets one when its round differs from the row above. For
     * example, rounds 1, 1, 2 put headers on rows 0 and 2.
     */
    protected boolean showRoundHeader(int position) {
        boolean showHeader = true;
        if (!(this.fragment.workout.rounds > 1 || "amrap".equals(this.fragment.workout.mode))) {
            showHeader = false;
        }
        else {
            if (position != 0) {
                WorkoutExercise currentItem = getExerciseAt(position);
                WorkoutExercise previousItem = getExerciseAt(position - 1);

                if (currentItem.getRound() == previousItem.getRound()) {
                    showHeader = false;
                }
            }
        }

        return showHeader;
    }

    @Override
    public int getCount() {
        return this.fragment.runner.getRemaining().size();
    }

    @Override
    public Object getItem(int position) {
        return getExerciseAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the current and normal layouts apart when rows are recycled, so a
        // convertView always has the layout resId names.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkoutExerciseListItem itemView;
        int resId = (position == 0) ?
                R.layout.tracking_workout_exercise_list_item_current :
                R.layout.tracking_workout_exercise_list_item;

        if (convertView == null) {
            itemView = (WorkoutExerciseListItem) this.fragment.inflater.inflate(resId, parent, false);
            // bindViews runs only on a fresh inflate; recycled views are already bound.
            itemView.bindViews();
        }
        else {
            itemView = (WorkoutExerciseListItem) convertView;
        }

        WorkoutExercise item = getExerciseAt(position);
        itemView.setRoundSeparator(this.showRoundHeader(position), item.getRound());

        // Shows a divider only when a next row exists and starts no new round. For rounds 1, 1, 2
        // the three rows give true, false, false.
        if (position < this.getCount() - 1 && !showRoundHeader(position + 1)) {
            itemView.setDisplayDivider(true);
        }
        else {
            itemView.setDisplayDivider(false);
        }

        itemView.setThumb(item.getExercise().getThumbnailUrl());
        itemView.setExerciseText(item.getExercise().getNameForAmount(item));
        itemView.setAmount(item.getAmount());

        itemView.findViewById(R.id.txtScale).setVisibility(View.GONE);

        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Subscribe
    public void onExerciseFinished(ExerciseFinishedEvent e) {
        this.notifyDataSetChanged();
    }
}
