/*
 * A workout result for submission: date, training and workout ids, score, a result list and a
 * scaling map, all public and fixed at construction. The list and map are kept as the caller's
 * objects, so changes the caller makes to them later show here.
 */
package net.rensarel.app.rest.dto;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class WorkoutResult {
	public final Date date;
	public final Integer training_id;
	public final Integer workout_id;
	public final Integer score;
	public final List<Long> result;
	public final Map<Integer, Integer> scaling;
	
	public WorkoutResult(final Date date, final Integer trainingId, final Integer workoutId, final Integer score, final List<Long> result, Map<Integer, Integer> scaling) {
		this.date = date;
		training_id = trainingId;
		workout_id = workoutId;
		this.score = score;
		this.result = result;
		this.scaling = scaling;
	}
}
