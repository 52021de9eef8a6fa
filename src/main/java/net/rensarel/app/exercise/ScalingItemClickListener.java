/*
 * Opens the details of the tapped scaling option. The position indexes scalingOptions, the same
 * list ScalingListAdapter displays, so the row and the option match.
 */
package net.rensarel.app.exercise;

import android.view.View;
import android.widget.AdapterView;

import net.rensarel.app.activities.BaseDrawerActivity;

class ScalingItemClickListener implements AdapterView.OnItemClickListener {
    final ExerciseDetailsFragment detailsFragment;

    ScalingItemClickListener(ExerciseDetailsFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((BaseDrawerActivity) detailsFragment.getActivity()).showExerciseInfo(detailsFragment.scalingOptions.get(position).uid, true);
    }
}
