/*
 * Feeds the fragment's current exercises list to the ListView, reading the field on each call
 * instead of keeping its own reference to the list.
 */
package net.rensarel.app.exercise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.rensarel.app.R;
import net.rensarel.app.domain.ExerciseInfo;
import net.rensarel.app.views.ExerciseListItem;

class ExerciseListAdapter extends BaseAdapter {
    final BaseExerciseListFragment fragment;

    ExerciseListAdapter(BaseExerciseListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public ExerciseInfo getExercise(int position) {
        return fragment.exercises.get(position);
    }

    @Override
    public int getCount() {
        return fragment.exercises.size();
    }

    @Override
    public Object getItem(int position) {
        return getExercise(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id; the click handlers index exercises by position, not by
        // this id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseListItem view;

        // Only freshly inflated rows need bindViews. A recycled convertView already had it called,
        // so only setExercise runs for it.
        if (convertView == null) {
            view = (ExerciseListItem) fragment.inflater.inflate(R.layout.exercise_list_item, parent, false);
            view.bindViews();
        } else {
            view = (ExerciseListItem) convertView;
        }
        view.setExercise(getExercise(position));

        return view;
    }
}
