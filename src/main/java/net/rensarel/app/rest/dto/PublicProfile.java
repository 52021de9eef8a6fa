/*
 * Public fields describing another user's profile, their workout count and their result list, as
 * returned by the profile call.
 */
package net.rensarel.app.rest.dto;

import java.util.List;

public class PublicProfile {
	public String firstname;
	public String gender;
	public String lastname;
	public String profile_picture;
	/**
	 * The boxed fields may be null, unlike user_id.
	 */
	public Long registered;
	public long user_id;
	public Integer workout_count;
	public List<WorkoutResultFromServer> workouts;
	
	public Integer candice;
	public Integer kacy;
	public Integer serena;
}
