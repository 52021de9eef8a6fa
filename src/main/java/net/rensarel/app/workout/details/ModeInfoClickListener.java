/*
 * Click listener for the exercise list headline that shows an alert describing the workout's mode,
 * closed by an OK button.
 */
package net.rensarel.app.workout.details;

import android.app.AlertDialog;
import android.view.View;

import net.rensarel.app.R;

class ModeInfoClickListener implements View.OnClickListener {
    final ExerciseListFragment fragment;

    ModeInfoClickListener(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String html;
        // Only "amrap" and "interval" get their own text; "rft" and any other mode show the
        // rounds-for-time description.
        switch (fragment.scaledWorkout.getMode()) {
            case "amrap":
                html = fragment.getString(R.string.amrap_description);
                break;
            case "interval":
                html = fragment.getString(R.string.interval_description);
                break;
            case "rft":
            default:
                html = fragment.getString(R.string.rft_description);
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(html)
                .setPositiveButton(fragment.getString(R.string.ok), new DismissDialogClickListener(this));
        builder.create().show();
    }
}
