/*
 * Shows an ExerciseDetailsFragment's scaling options using the same row layout and view class as
 * the main exercise list. It reads scalingOptions from the fragment on every call.
 */
package net.rensarel.app.exercise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.rensarel.app.R;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.views.ExerciseListItem;

class ScalingListAdapter extends BaseAdapter {
    final ExerciseDetailsFragment detailsFragment;

    ScalingListAdapter(ExerciseDetailsFragment detailsFragment) {
        super();
        this.detailsFragment = detailsFragment;
    }

    public Exercise getScalingOption(int position) {
        return detailsFragment.scalingOptions.get(position);
    }

    @Override
    public int getCount() {
        return detailsFragment.scalingOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return getScalingOption(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; ScalingItemClickListener also works by position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseListItem view;

        // Recycled rows skip inflation and bindViews. Every row, new or reused, gets its exercise
        // set below.
        if (convertView == null) {
            view = (ExerciseListItem) detailsFragment.inflater.inflate(R.layout.exercise_list_item, parent, false);
            view.bindViews();
        } else {
            view = (ExerciseListItem) convertView;
        }

        view.setExercise(getScalingOption(position));

        return view;
    }
}
