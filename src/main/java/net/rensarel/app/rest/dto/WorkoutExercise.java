/*
 * One exercise entry in a workout: its exercise id, round, repetitions, distance, interval and
 * name. It is built from a map and written back to one, copied through that map, formatted as an
 * amount label and packed into an Android Bundle. getExercise looks up the stored exercise by id.
 */
package net.rensarel.app.rest.dto;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.models.Exercise;

public class WorkoutExercise implements Serializable {
	int id;
	int repetitions;
	
	int distance;
	int round;
	int interval;
	String name;

	/**
	 * id and round are required. repetitions, distance and interval default to 0 when missing or
	 * null.
	 */
	public WorkoutExercise(Map<String, Object> m) {
		// id and round are unboxed without a null check, so a missing entry throws
		// NullPointerException.
		id = (Integer) m.get("id");
		
		if (m.get("repetitions") != null) {
			repetitions = (Integer) m.get("repetitions");
		}
		
		if (m.get("distance") != null) {
			distance = (Integer) m.get("distance");
		}
		
		round = (Integer) m.get("round");
		
		if (m.get("interval") != null) {
			interval = (Integer) m.get("interval");
		}
		
		name = (String) m.get("name");
	}

	/**
	 * The copy goes through toMap, so every field carries over, and later setId or setRound calls
	 * on the copy leave the original unchanged.
	 */
	public WorkoutExercise(WorkoutExercise w) {
		this(w.toMap());
	}
	
	/**
	 * Builds the amount label. Repetitions alone give, for example, 10. One repetition with
	 * distance 400 gives 400m, and 3 repetitions with distance 200 give 3x200m. A positive
	 * interval replaces all of that, so 45 gives 45s. With no repetitions and no interval, the
	 * label is empty even when a distance is set.
	 */
	public String getAmount() {
		StringBuilder amount = new StringBuilder();

		if (repetitions > 0) {
			if (distance == 0) {
				amount.append(Integer.toString(repetitions));
			} else if (repetitions	== 1 && distance > 0) {
				amount.append(Integer.toString(distance) + "m");
			} else {
				amount.append(Integer.toString(repetitions) + "x" + Integer.toString(distance) + "m");
			}
		}

		if (interval > 0) {
			amount = new StringBuilder(Integer.toString(interval) + "s");
		}

		return amount.toString();
	}
	
	public Bundle getBundle() {
		// Readers of this bundle use the keys reps, interval, distance, amount, round and scaled.
		// scaled is always false at this point.
		Bundle bundle = new Bundle();
		bundle.putInt("reps", getRepetitions());
		bundle.putInt("interval", getInterval());
		bundle.putInt("distance", getDistance());
		bundle.putString("amount", getAmount());
		bundle.putInt("round", getRound());
		bundle.putBoolean("scaled", false);
		return bundle;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * Looks the exercise up through ExerciseFacade by this entry's id.
	 */
	public Exercise getExercise() {
		return ExerciseFacade.getByUid(id);
	}

	public int getId() {
		return id;
	}

	public int getInterval() {
		return interval;
	}

	public String getName() {
		return name;
	}

	public int getRepetitions() {
		return repetitions;
	}

	public int getRound() {
		return round;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public Map<String, Object> toMap() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("id", id);
		m.put("repetitions", repetitions);
		m.put("round", round);
		m.put("interval", interval);
		m.put("distance", distance);
		m.put("name", name);
		return m;
	}
}
