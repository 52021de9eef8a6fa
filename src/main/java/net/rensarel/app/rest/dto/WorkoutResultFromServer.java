/*
 * A workout result as the server returns it. It extends the submitted form with the full workout
 * and training objects the result refers to.
 */
package net.rensarel.app.rest.dto;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class WorkoutResultFromServer extends WorkoutResult {
	public final Workout workout;
	public final Training training;
	
	public WorkoutResultFromServer(final Date date, final Integer trainingId, final Integer workoutId, final Integer score, final List<Long> result, Map<Integer, Integer> scaling, final Training training, final Workout workout) {
		super(date, trainingId, workoutId, score, result, scaling);
		this.workout = workout;
		this.training = training;
	}
}
