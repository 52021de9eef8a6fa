/*
 * Adds a per-round average time to each exercise row of the history screen, using the owner's
 * averageDurations whenever they were computed.
 */
package net.rensarel.app.workout.details;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import net.rensarel.app.R;

public class WorkoutHistoryExerciseAdapter extends WorkoutExerciseAdapter {

    final WorkoutHistoryDetailsFragment owner;

    public WorkoutHistoryExerciseAdapter(WorkoutHistoryDetailsFragment owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        super.getView(position, convertView, parent);

        if (owner.averageDurations != null) {
            // The total is divided by the round count and then by 1000: 60000 over 2 rounds gives
            // 30 seconds. Integer division drops the remainder.
            int averageDurationInSeconds = (int)(owner.averageDurations[position] / owner.scaledWorkout.getRounds()) / 1000;

            // Averages under 10 seconds are not shown.
            if( averageDurationInSeconds >= 10) {
                String formattedTime = DateUtils.formatElapsedTime(averageDurationInSeconds);
                String averageString = owner.getString(R.string.averageSymbol) + formattedTime;
                itemView.setAverageExerciseDuration(averageString);
            }
        }


        // Returns the inherited itemView field, not the value super.getView returned.
        return itemView;
    }
}
