/*
 * List adapter that draws one row per entry of the fragment's exercises list. It reads the list on
 * every call, so it follows the list's current contents. Each row shows the exercise name,
 * thumbnail, amount, an equipment icon, a scaled marker and a divider.
 */
package net.rensarel.app.workout.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.rensarel.app.R;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.domain.ScaledExercise;
import net.rensarel.app.rest.dto.WorkoutExercise;
import net.rensarel.app.views.WorkoutExerciseListItem;

public class WorkoutExerciseAdapter extends BaseAdapter {
    /**
     * Holds the row built by the most recent getView call; it is reassigned on every call.
     */
    WorkoutExerciseListItem itemView;
    final ExerciseListFragment fragment;

    public WorkoutExerciseAdapter(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    public WorkoutExercise getWorkoutExercise(int position) {
        return fragment.exercises.get(position);
    }

    @Override
    public int getCount() {
        return fragment.exercises.size();
    }

    @Override
    public Object getItem(int position) {
        return getWorkoutExercise(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Only a new row is inflated, with parent passed for
        // layout parameters but not attached.
        if (convertView == null) {
            itemView = (WorkoutExerciseListItem) fragment.inflater.inflate(R.layout.workout_exercise_list_item, parent, false);
            itemView.bindViews();
        } else {
            itemView = (WorkoutExerciseListItem) convertView;
        }
        // Entries must be ScaledExercise, since the details fragment fills the list from
        // ScaledWorkout.getFirstRoundExercises; any other WorkoutExercise fails this cast.
        ScaledExercise scaledWorkoutExercise = (ScaledExercise) getWorkoutExercise(position);
        Exercise exercise = scaledWorkoutExercise.getExercise();

        itemView.bindViews();

        // At most one icon is shown, chosen in the order bar, wall, track, so an exercise needing
        // both a bar and a wall shows the bar.
        if (exercise.isPullupBarNeeded() || exercise.isWallNeeded() || exercise.isTrackNeeded()) {
            int equipmentDrawable = 0;
            if (exercise.isPullupBarNeeded()) {
                equipmentDrawable = R.drawable.ic_bar;
            } else if (exercise.isWallNeeded()) {
                equipmentDrawable = R.drawable.ic_wall;
            } else if (exercise.isTrackNeeded()) {
                equipmentDrawable = R.drawable.ic_track;
            }
            itemView.setEquipmentIcon(equipmentDrawable);
        } else {
            // a recycled row may still show another exercise's icon
            itemView.setEquipmentIcon(0);
        }
        itemView.setRoundSeparator(false, 1);
        // Every row but the last draws a divider: with 5 rows, positions 0 to 3 get one and
        // position 4 does not.
        itemView.setDisplayDivider(position < getCount() - 1);
        itemView.setScaled(scaledWorkoutExercise.isScaled());

        itemView.setExerciseText(getWorkoutExercise(position).getExercise().getName());
        itemView.setThumb(getWorkoutExercise(position).getExercise().getThumbnailUrl());
        itemView.setAmount(getWorkoutExercise(position).getAmount());
        return itemView;
    }
}
