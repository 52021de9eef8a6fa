/*
 * Row view for one exercise, showing a thumbnail loaded by URL, its name, and an equipment icon
 * when the exercise needs a pull-up bar, a wall or a track. bindViews caches the text and image
 * children and must run before setExercise, which stores the exercise and renders it at once.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.rensarel.app.R;
import net.rensarel.app.domain.ExerciseInfo;

public class ExerciseListItem extends LinearLayout {
    TextView exerciseText;
    ImageView thumbnailView;
    private ExerciseInfo exercise;

    public ExerciseListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViews() {
        exerciseText = (TextView) findViewById(R.id.txtExercise);
        thumbnailView = (ImageView) findViewById(R.id.imgExercise);
    }

    public void bindExercise() {
        Picasso.with(getContext()).load(exercise.getThumbnailUrl()).into(thumbnailView);
        String name = exercise.getName();
        // Skips a null name and avoids resetting text that is already identical.
        if (name != null && !name.equals(exerciseText.getText())) {
            exerciseText.setText(name);
        }

        if (exercise.isPullupBarNeeded() || exercise.isWallNeeded() || exercise.isTrackNeeded()) {
            // Only one icon is shown, picked in priority order: pull-up bar, then wall, then
            // track.
            int drawable = exercise.isPullupBarNeeded() ? R.drawable.ic_bar : exercise.isWallNeeded() ? R.drawable.ic_wall : exercise.isTrackNeeded() ? R.drawable.ic_track : 0;
            ImageView equipmentImage = (ImageView) findViewById(R.id.equipmentImg);
            equipmentImage.setVisibility(View.VISIBLE);
            equipmentImage.setImageDrawable(getResources().getDrawable(drawable));
        } else {
            // Hidden when no equipment is needed, so a reused row drops an earlier icon.
            findViewById(R.id.equipmentImg).setVisibility(View.GONE);
        }
    }

    public void setExercise(ExerciseInfo exercise) {
        this.exercise = exercise;
        bindExercise();
    }
}
