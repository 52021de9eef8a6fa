/*
 * Card view for a workout, optionally tied to a scheduled training, showing a calendar square, a
 * banner for beginner or benchmark workouts and a short list of exercises with equipment icons.
 * bindViews caches the children, colors and density and must run first. setTraining or setWorkout
 * then supplies the data, and updateViews renders it; the remaining setters change single fields
 * afterwards. updateViews requires a workout, while a null training hides the calendar square.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.rest.dto.WorkoutExercise;
import net.rensarel.app.util.TimeFormats;

public class TrainingListItem extends LinearLayout {

    private  ImageView peopleImage;

    private  ImageView doneIcon;
    private  FrameLayout calendarSquare;
    private  TextView completionCountText;
    private  FrameLayout benchmarkContainer;
    private  TextView benchmarkIndicatorText;
    private  LinearLayout exerciseContainer;
    private  int accentColor;
    private  int secondaryColor;
    private  float density;
    private  TextView subtitleText;
    private  TextView dateText;
    private  TextView dayText;
    private  ImageView modeIndicatorImage;
    private  Training training;
    private  Workout workout;

    public TrainingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViews() {
        peopleImage = (ImageView) findViewById(R.id.peopleImg);
        doneIcon = (ImageView) findViewById(R.id.profileImgOption);
        calendarSquare = (FrameLayout) findViewById(R.id.calendarSquare);
        dayText = (TextView) findViewById(R.id.day);
        dateText = (TextView) findViewById(R.id.date);
        completionCountText = (TextView) findViewById(R.id.completionCount);
        benchmarkIndicatorText = (TextView) findViewById(R.id.beginchmarkIndicator);
        benchmarkContainer = (FrameLayout) findViewById(R.id.beginchmarkIndicatorContainer);
        subtitleText = (TextView) findViewById(R.id.txtSubtitle);
        modeIndicatorImage = (ImageView) findViewById(R.id.modeIndicator);
        exerciseContainer = (LinearLayout) findViewById(R.id.exerciseContainer);
        accentColor = getResources().getColor(R.color.rensarel_500);
        secondaryColor = getResources().getColor(R.color.secondaryText);
        density = getContext().getResources().getDisplayMetrics().density;
    }

    public void updateViews() {
        if (training != null) {
            calendarSquare.setVisibility(View.VISIBLE);
            // Periods are removed from the weekday text and the rest is uppercased.
            dayText.setText(TimeFormats.formatDay(training.date).replace(".","").toUpperCase());
            // Date only, with the month abbreviated and the year omitted; periods in the
            // abbreviation are removed as well.
            String formattedDate = DateUtils.formatDateTime(getContext(), training.date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
            formattedDate = formattedDate.replace(".","");
            dateText.setText(formattedDate);
        } else {
            calendarSquare.setVisibility(View.GONE);
        }

        int topMargin;
        // Beginner or benchmark workouts show their name in a banner. The square's top margin is
        // then -1dp, otherwise 10dp, which is -3 or 30 pixels at density 3.0.
        if (workout.getIsBeginner() || workout.getIsBenchmark()) {
            benchmarkContainer.setVisibility(View.VISIBLE);
            benchmarkIndicatorText.setText(workout.getName());
            topMargin = (int) (-1 * density);
        } else {
            benchmarkContainer.setVisibility(View.GONE);
            topMargin = (int) (10 * density);
        }
        ((LinearLayout.LayoutParams) calendarSquare.getLayoutParams()).setMargins(0, topMargin, 0, 0);


        // Previous rows are cleared because the view may be rebound to another workout.
        exerciseContainer.removeAllViews();
        int counter = 0;
        List<WorkoutExercise> workoutExercises = workout.getExercisesForSingleRound();
        for (WorkoutExercise workoutExercise : workoutExercises) {
            // at most five exercises are listed, the rest is shortened to "..."
            if (counter > 4) {
                TextView more = new TextView(getContext());
                more.setText("...");
                exerciseContainer.addView(more);
                break;
            }
            Exercise exercise = ExerciseFacade.getByUid(workoutExercise.getId());
            if (exercise == null) {
                // Ids that ExerciseFacade cannot resolve are skipped.
                continue;
            }
            counter++;
            TextView exerciseView = new TextView(getContext());
            // Every text gets the same id, which only needs to be unique inside its own
            // RelativeLayout, where the icon's rules refer to it.
            exerciseView.setId(R.id.exercise_name);
            // The amount followed by the exercise's name for that amount.
            exerciseView.setText(workoutExercise.getAmount() + " " + exercise.getNameForAmount(workoutExercise));
            if (exercise.is_pullup_bar_needed || exercise.is_wall_needed || exercise.is_track_needed) {
                ImageView equipmentView = new ImageView(getContext());
                // One icon only, chosen in priority order pull-up bar, wall, track, and tinted
                // with the accent color.
                int icon = exercise.is_pullup_bar_needed ? R.drawable.ic_bar : exercise.is_wall_needed ? R.drawable.ic_wall : exercise.is_track_needed ? R.drawable.ic_track : 0;
                equipmentView.setImageDrawable(getResources().getDrawable(icon));
                equipmentView.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
                equipmentView.setAdjustViewBounds(true);
                equipmentView.setPadding((int) (10 * density), 0, 0, 0);
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                relativeLayout.addView(exerciseView);
                relativeLayout.addView(equipmentView);
                // The cast holds because addView without params gives the child the RelativeLayout
                // params generated by that parent.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) equipmentView.getLayoutParams();
                // The icon sits right of the text on its baseline. setBaselineAlignBottom makes
                // the icon's bottom edge its baseline, and adjustViewBounds scales the width to
                // the fixed 10dp height.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, exerciseView.getId());
                equipmentView.setBaselineAlignBottom(true);
                layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, exerciseView.getId());

                layoutParams.height = (int) (10 * density);
                equipmentView.setLayoutParams(layoutParams);

                exerciseContainer.addView(relativeLayout);
            } else {
                exerciseContainer.addView(exerciseView);
            }
        }
    }

    /**
     * Both date setters force the calendar square visible, even if updateViews hid it.
     */
    public void setDateText(String dateText) {
        this.dateText.setText(dateText);
        this.calendarSquare.setVisibility(View.VISIBLE);
    }

    public void setDayText(String dayText) {
        this.dayText.setText(dayText);
        this.calendarSquare.setVisibility(View.VISIBLE);
    }

    /**
     * Both branches set the tint and the icon visibility, so a reused row is reset: accent tint
     * with the done icon, or secondary tint without it.
     */
    public void setDone(boolean isDone) {
        if (isDone) {
            peopleImage.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
            doneIcon.setVisibility(View.VISIBLE);
        } else {
            peopleImage.setColorFilter(secondaryColor, PorterDuff.Mode.SRC_ATOP);
            doneIcon.setVisibility(View.GONE);
        }
    }

    public void setFinishedCount(int finishedCount) {
        completionCountText.setText(String.valueOf(finishedCount));
    }

    public void setModeIndicator(Drawable drawable) {
        modeIndicatorImage.setImageDrawable(drawable);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleText.setText(subtitle);
    }

    /**
     * The training must be non-null, and its workout replaces any workout set earlier.
     */
    public void setTraining(Training training) {
        this.training = training;
        this.workout = training.getWorkout();
    }

    /**
     * Sets only the workout. The training field, which decides whether updateViews shows the
     * calendar square, is left as it is.
     */
    public void setWorkout(Workout workout) {
        this.workout = workout;
    }

}
