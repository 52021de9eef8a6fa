/*
 * Click listener for the scaling button that opens ScalingFragment over the workout details,
 * passing the loaded scaling options and the current scaling configuration.
 */
package net.rensarel.app.workout.details;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import net.rensarel.app.R;
import net.rensarel.app.fragments.ScalingFragment;

class ScalingClickListener implements View.OnClickListener {
    final WorkoutDetailsFragment fragment;

    ScalingClickListener(WorkoutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle scalingArgs = new Bundle();
        scalingArgs.putSerializable("scaling", this.fragment.scalingOptions);
        scalingArgs.putSerializable("scalingConfiguration", this.fragment.scalingConfig);
        ScalingFragment scaling = new ScalingFragment();
        scaling.setArguments(scalingArgs);
        // Setting the details fragment as target with request code 0 lets ScalingFragment reach it
        // through getTargetFragment.
        scaling.setTargetFragment(this.fragment, 0);
        FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
        // add keeps the details fragment underneath the new one, and the back stack entry lets
        // Back remove it.
        ft.add(R.id.content, scaling)
                .addToBackStack(null).commit();
    }
}
