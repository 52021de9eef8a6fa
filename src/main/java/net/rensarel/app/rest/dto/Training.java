/*
 * A scheduled training: an id, a date kept as text, the workout to do and a finished count.
 * getDate parses the text again on each call.
 */
package net.rensarel.app.rest.dto;

import android.util.Log;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.rensarel.app.domain.TrainingInfo;

public class Training implements Serializable, TrainingInfo {
	final int id;
	final String date;
	final Workout workout;
	final int finished_cnt;
	
	public Training(final int id, final String date, final Workout workout,
			final int finished_cnt) {
		this.id = id;
		this.date = date;
		this.workout = workout;
		this.finished_cnt = finished_cnt;
	}

	@Override
	public Date getDate() {
		// A new format on each call avoids sharing a SimpleDateFormat, which is not thread-safe.
		// It reads year-month-day text as midnight in the default time zone.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(this.date);
		} catch (ParseException e) {
			// Unparseable text is only logged, so callers receive null and must check for it.
			Log.e(getClass().toString(), "unable to parse date '" + this.date + "'");
		}
		return date;
	}

	public int getFinishedCount() {
		return finished_cnt;
	}

	@Override
	public int getUid() {
		return id;
	}

	@Override
	public Workout getWorkout() {
		return workout;
	}
}
