/*
 * One row of a workout whiteboard ranking: the user's id, name, gender and picture, their place
 * and score, whether they scaled, and a when value. The class has only getters, and nothing in it
 * assigns the fields.
 */
package net.rensarel.app.rest.dto;

public class WhiteboardEntry {
	String gender;
	String name;
	String picture;
	int place;
	boolean scaled;
	int score;
	long user_id;
	long when;
	
	public String getGender() {
		return gender;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPicture() {
		return picture;
	}
	
	public int getPlace() {
		return place;
	}
	
	public int getScore() {
		return score;
	}
	
	public long getUserid() {
		return user_id;
	}
	
	public long getWhen() {
		return when;
	}
	
	public boolean isScaled() {
		return scaled;
	}
}
