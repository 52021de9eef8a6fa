/*
 * Statistics for one workout: personal best, number of results and top score. Each value is boxed
 * and may be null.
 */
package net.rensarel.app.rest.dto;

public class WorkoutStats {
	Integer personalbest;
	Integer results;
	Integer topscore;
	
	public Integer getPersonalBest() {
		return personalbest;
	}
	
	public Integer getResultCount() {
		return results;
	}
	
	public Integer getTopScore() {
		return topscore;
	}
}
