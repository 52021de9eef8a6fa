/*
 * Holds one exercise description built from a loosely typed map, such as decoded JSON, and turns
 * it back into a map with toMap. The constructor casts each entry to its field type. toMap writes
 * the same keys back, plus a type entry set to exercise. Getters expose the fields, and the list
 * and maps are returned as the same objects that were passed in.
 */
package net.rensarel.app.rest.dto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseContent {
	final String name;
	final int id;
	final String name_plural;
	final boolean is_wall_needed;
	final boolean is_pullup_bar_needed;
	final boolean is_track_needed;
	final boolean is_countable;
	final boolean is_rest;
	final boolean has_distance;
	final String description;
	final List<Integer> scaling;
	final Map<String, String> images;
	final Map<String, String> videos;
	final int relative_difficulty;

	public ExerciseContent(Map<String, Object> o) {
		name = (String) o.get("name");
		// The int and boolean fields unbox their entries, so a missing or null id, flag or
		// relative_difficulty throws NullPointerException. A value of another type, such as a Long
		// for id, throws ClassCastException.
		id = (Integer) o.get("id");
		name_plural = (String) o.get("name_plural");
		is_wall_needed = (Boolean) o.get("is_wall_needed");
		is_pullup_bar_needed = (Boolean) o.get("is_pullup_bar_needed");
		is_track_needed = (Boolean) o.get("is_track_needed");
		is_countable = (Boolean) o.get("is_countable");
		is_rest = (Boolean) o.get("is_rest");
		has_distance = (Boolean) o.get("has_distance");
		description = (String) o.get("description");
		// Unchecked casts: element types are not verified here, so a wrong element type only fails
		// later, when an element is read.
		scaling = (List<Integer>) o.get("scaling");
		images = (Map<String, String>) o.get("images");
		videos = (Map<String, String>) o.get("videos");
		relative_difficulty = (Integer) o.get("relative_difficulty");
	}

	public String getDescription() {
		return description;
	}


	public int getId() {
		return id;
	}
	
	public Map<String, String> getImages() {
		return images;
	}

	public String getName() {
		return name;
	}

	public String getNamePlural() {
		return name_plural;
	}

	public int getRelativeDifficulty() {
		return relative_difficulty;
	}

	public List<Integer> getScaling() {
		return scaling;
	}

	public Map<String, String> getVideos() {
		return videos;
	}

	public boolean hasDistance() {
		return has_distance;
	}

	public boolean isCountable() {
		return is_countable;
	}

	public boolean isPullupBarNeeded() {
		return is_pullup_bar_needed;
	}

	public boolean isRest() {
		return is_rest;
	}

	public boolean isTrackNeeded() {
		return is_track_needed;
	}

	public boolean isWallNeeded() {
		return is_wall_needed;
	}

	public Map<String, Object> toMap() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("id", id);
		m.put("name", name);
		m.put("name_plural", name_plural);
		m.put("is_wall_needed", is_wall_needed);
		m.put("is_pullup_bar_needed", is_pullup_bar_needed);
		m.put("is_track_needed", is_track_needed);
		m.put("is_countable", is_countable);
		m.put("is_rest", is_rest);
		m.put("has_distance", has_distance);
		// The constructor ignores this key, so a round trip through toMap and back loses nothing.
		// Scaling, images and videos go into the map as the same objects, so changing them through
		// the map changes this instance too.
		m.put("type", "exercise");
		m.put("description", description);
		m.put("scaling", scaling);
		m.put("images", images);
		m.put("videos", videos);
		m.put("relative_difficulty", relative_difficulty);
		return m;
	}
}
