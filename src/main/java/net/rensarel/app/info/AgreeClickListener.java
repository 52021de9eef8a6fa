/*
 * Handles agreement to the safety warning. It removes the SafetyFragment, pops the back stack and
 * launches DoWorkoutActivity with the arguments the fragment was given. It then records the
 * acceptance in the default preferences.
 */
package net.rensarel.app.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.rensarel.app.activities.DoWorkoutActivity;

class  AgreeClickListener implements View.OnClickListener {
    final SafetyFragment fragment;

    AgreeClickListener(SafetyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity to start from, so the tap is ignored.
        if (activity == null) return;

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        activity.getSupportFragmentManager().popBackStack();

        Intent intent = new Intent(fragment.getActivity(), DoWorkoutActivity.class);
        intent.putExtras(fragment.getArguments());
        fragment.startActivity(intent);

        fragment.getActivity().getSharedPreferences("default", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("safety_warning_accepted", true)
            .apply();
    }
}
