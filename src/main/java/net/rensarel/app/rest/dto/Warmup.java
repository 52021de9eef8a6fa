/*
 * A warmup plan with an id, a round count and its exercise list. No constructor or setter assigns
 * the fields, so only reflection-based decoding or this package fills them.
 */
package net.rensarel.app.rest.dto;

import java.io.Serializable;
import java.util.List;

import net.rensarel.app.domain.WarmupPlan;

public class Warmup implements Serializable, WarmupPlan {
	List<WorkoutExercise> exercises;
	int id;
	int rounds;

	public List<WorkoutExercise> getExercises() {
		return exercises;
	}

	@Override
	public int getRounds() {
		return rounds;
	}

	public int getUid() {
		return id;
	}
}
