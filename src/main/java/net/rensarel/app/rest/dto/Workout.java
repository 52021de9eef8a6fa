/*
 * A workout plan built from a loosely typed map: the constructor casts each entry to its field and
 * turns every exercise map into a WorkoutExercise. toMap goes the other way, so a workout can be
 * rebuilt from its map. The getters serve the WorkoutPlan interface, and a missing kickstart value
 * reads as 0.
 */
package net.rensarel.app.rest.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.rensarel.app.domain.WorkoutPlan;

public class Workout implements Serializable, WorkoutPlan {
	/**
	 * The map constructor never reads id and toMap does not write it, so a workout built here
	 * keeps id 0.
	 */
	int id;
	final String name, description, mode;
	final int timecap;
	final int rounds;
	final List<WorkoutExercise> exercises;
	final boolean is_benchmark, is_beginner;
	final Warmup warmup;
	final Mobility mobility;
	final int finished_cnt;
	public final Integer kickstart_day, kickstart_week;

	public Workout(Map<String, Object> m) {
		name = (String) m.get("name");
		description = (String) m.get("description");
		mode = (String) m.get("mode");
		// Primitive fields unbox their entries, so a missing or null timecap, rounds,
		// is_benchmark, is_beginner or finished_cnt throws NullPointerException. The kickstart
		// values stay boxed and may be null.
		timecap = (Integer) m.get("timecap");
		rounds = (Integer) m.get("rounds");

		// A missing exercises entry makes the loop throw NullPointerException, and each element
		// must itself be a map.
		List<Object> items = (List<Object>) m.get("exercises");
		exercises = new ArrayList<WorkoutExercise>();

		for (Object o : items) {
			exercises.add(new WorkoutExercise((Map<String, Object>) o));
		}

		is_benchmark = (Boolean) m.get("is_benchmark");
		is_beginner = (Boolean) m.get("is_beginner");
		// These are cast directly, so the entries must already be Warmup and Mobility objects
		// rather than maps; a map here throws ClassCastException. A null entry is kept as null.
		warmup = (Warmup) m.get("warmup");
		mobility = (Mobility) m.get("mobility");
		finished_cnt = (Integer) m.get("finished_cnt");
		kickstart_day = (Integer) m.get("kickstart_day");
		kickstart_week = (Integer) m.get("kickstart_week");
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public List<WorkoutExercise> getExercises() {
		return exercises;
	}

	public int getFinishedCount() {
		return finished_cnt;
	}

	@Override
	public boolean getIsBeginner() {
		return is_beginner;
	}

	@Override
	public boolean getIsBenchmark() {
		return is_benchmark;
	}

	@Override
	public int getKickstartDay() {
		// A null value reads as 0, so callers cannot tell an absent value from a stored 0.
		return kickstart_day != null ? kickstart_day : 0;
	}

	@Override
	public int getKickstartWeek() {
		return kickstart_week != null ? kickstart_week : 0;
	}

	@Override
	public Mobility getMobility() {
		return mobility;
	}

	@Override
	public String getMode() {
		return mode;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getRounds() {
		return rounds;
	}

	@Override
	public int getTimecap() {
		return timecap;
	}

	@Override
	public int getUid() {
		return id;
	}

	@Override
	public Warmup getWarmup() {
		return warmup;
	}

	public Map<String, Object> toMap() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("name", name);
		m.put("description", description);
		m.put("rounds", rounds);
		m.put("mode", mode);
		m.put("timecap", timecap);
		// Exercises are written as maps so the constructor, which expects maps, can read them
		// back.
		List<Map<String, Object>> exs = new ArrayList<Map<String, Object>>();
		for (WorkoutExercise ex : exercises) {
			exs.add(ex.toMap());
		}
		
		m.put("exercises", exs);
		m.put("is_benchmark", is_benchmark);
		m.put("is_beginner", is_beginner);
		// Warmup and mobility go in as objects, matching the direct casts in the constructor.
		m.put("warmup", warmup);
		m.put("mobility", mobility);
		m.put("finished_cnt", finished_cnt);
		m.put("kickstart_day", kickstart_day);
		m.put("kickstart_week", kickstart_week);
		return m;
	}
}
