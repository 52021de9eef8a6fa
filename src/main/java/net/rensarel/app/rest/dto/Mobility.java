/*
 * A mobility plan holding an id, a round count and an exercise list, and able to pick out the
 * first round's exercises.
 */
package net.rensarel.app.rest.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.rensarel.app.domain.MobilityPlan;

public class Mobility implements Serializable, MobilityPlan {
	List<WorkoutExercise> exercises;
	int id;
	int rounds;

	public List<WorkoutExercise> getExercises() {
		return exercises;
	}
	
	/**
	 * Takes exercises from the start of the list up to the first one whose round is above 1, so it
	 * depends on the list being ordered by round. For example, rounds 1,1,2,1 yield only the first
	 * two.
	 */
	public List<WorkoutExercise> getExercisesForSingleRound() {
		List<WorkoutExercise> list = new ArrayList<WorkoutExercise>();
		for (WorkoutExercise exercise : getExercises()) {
			if (exercise.getRound() > 1) {
				break;
			}
			
			list.add(exercise);
		}
		
		return list;
	}

	@Override
	public int getRounds() {
		return rounds;
	}

	public int getUid() {
		return id;
	}
}
