/*
 * Row for one exercise within a workout: thumbnail, name, amount, optional scaled label, equipment
 * icon, round separator and average duration. bindViews caches most children and must run first.
 * setExercise then stores a Bundle and fills the row from its keys thumb, name, amount, scaled and
 * equipmentIcon. Some setters look up their child by id on each call instead of using cached
 * fields.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.rensarel.app.R;

public class WorkoutExerciseListItem extends LinearLayout {

    TextView exerciseText;
    TextView repsText;
    TextView roundSeparatorText;
    LinearLayout separatorLayout;
    ImageView thumbImage;
    TextView averageDurationText;
    private Bundle arguments;

    public WorkoutExerciseListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViews() {
        exerciseText = (TextView) findViewById(R.id.txtExercise);
        repsText = (TextView) findViewById(R.id.txtReps);
        roundSeparatorText = (TextView) findViewById(R.id.txtRoundSeparator);
        separatorLayout = (LinearLayout) findViewById(R.id.separatorLayout);
        thumbImage = (ImageView) findViewById(R.id.imgExercise);
        averageDurationText = (TextView) findViewById(R.id.averageExerciseDuration);
    }

    public void setRoundSeparator(boolean display, int round) {
        // Layouts without the separator leave the field null, which makes this call a no-op.
        if (separatorLayout != null) {
            if (display) {
                // The round number is shown as plain digits, so round 2 shows as "2".
                roundSeparatorText.setText(Integer.toString(round));
                separatorLayout.setVisibility(View.VISIBLE);
            } else {
                separatorLayout.setVisibility(View.GONE);
            }
        }
    }

    public void bindArguments() {
        setThumb(arguments.getString("thumb"));
        setExerciseText(arguments.getString("name"));
        setAmount(arguments.getString("amount"));
        setScaled(arguments.getBoolean("scaled"));
        // A missing equipmentIcon key defaults to 0, which hides the icon. A missing scaled key
        // reads as false.
        setEquipmentIcon(arguments.getInt("equipmentIcon", 0));
    }

    public void setAmount(String amount) {
        this.repsText.setText(amount);
    }

    public void setAverageExerciseDuration(String duration) {
        averageDurationText.setText(duration);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) averageDurationText.getLayoutParams();
        // The duration goes left of the scale label when that label is visible, otherwise at the
        // right edge, so call this after setScaled or setExercise.
        if (findViewById(R.id.txtScale).getVisibility() == VISIBLE) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.txtScale);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        averageDurationText.setVisibility(VISIBLE);
    }

    public void setDisplayDivider(boolean displayDivider) {
        if (displayDivider) {
            findViewById(R.id.itemDivider).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.itemDivider).setVisibility(GONE);
        }
    }

    public void setEquipmentIcon(int drawable) {
        // Takes a drawable resource id; 0 means no equipment and hides the icon.
        if (drawable != 0) {
            ImageView equipmentImage = (ImageView) findViewById(R.id.equipmentImg);
            equipmentImage.setImageDrawable(getResources().getDrawable(drawable));
            equipmentImage.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.equipmentImg).setVisibility(View.GONE);
        }
    }

    public void setExercise(Bundle arguments) {
        this.arguments = arguments;
        bindArguments();
    }

    public void setExerciseText(String exerciseText) {
       this.exerciseText.setText(exerciseText);
    }

    public void setScaled(boolean scaled) {
        TextView scalingText = (TextView) findViewById(R.id.txtScale);
        // Toggles the scale label, whose visibility setAverageExerciseDuration reads to choose its
        // anchor.
        if (scaled) {
            scalingText.setVisibility(View.VISIBLE);
        } else {
            scalingText.setVisibility(View.GONE);
        }
    }

    public void setThumb(String thumbUrl) {
        // Picasso loads the thumbnail by URL into the cached image view.
        Picasso.with(getContext()).load(thumbUrl).into(thumbImage);
    }

}
