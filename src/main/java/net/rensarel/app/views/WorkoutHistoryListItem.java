/*
 * History row showing a workout's subtitle, its score and a calendar square with weekday and date.
 * Each setter looks up its child by id on every call, so no binding step is needed before use.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import net.rensarel.app.R;
import net.rensarel.app.util.TimeFormats;

public class WorkoutHistoryListItem extends LinearLayout {
    public WorkoutHistoryListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the subtitle in bold when bold is true and in normal weight otherwise. Both branches
     * set the typeface, so a reused row is reset.
     */
    public void setSubtitle(String subtitle, boolean bold) {
        TextView subtitleText = (TextView) findViewById(R.id.workout_history_item_txtSubtitle);
        if (bold) {
            subtitleText.setTypeface(null, Typeface.BOLD);
        } else {
            subtitleText.setTypeface(null, Typeface.NORMAL);
        }
        subtitleText.setText(subtitle);
    }

    public void setDate(Date date) {
        findViewById(R.id.workout_history_item_calender_square).setVisibility(View.VISIBLE);
        TextView dayText = (TextView) findViewById(R.id.day);
        // The date must be non-null. The weekday has its periods removed and is uppercased. The
        // date shows day and abbreviated month without year, also with periods removed, matching
        // the calendar square in TrainingListItem.
        dayText.setText(TimeFormats.formatDay(date).replace(".","").toUpperCase());
        String formattedDate = DateUtils.formatDateTime(getContext(), date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
        formattedDate = formattedDate.replace(".", "");
        TextView dateText = (TextView) findViewById(R.id.date);
        dateText.setText(formattedDate);
    }

    /**
     * The score text is shown exactly as the caller formatted it.
     */
    public void setScore(String scoreText) {
        ((TextView) findViewById(R.id.workout_history_item_score)).setText(scoreText);
    }

}
