package net.rensarel.app.fragments;

/**
 * Exercise row of the warmup list. type 1 is a warmup exercise, type 2 a mobility exercise.
 */
class ExerciseItem extends ListItem {

	final int exerciseId;

	final String thumbnailUrl;

	final int type;

	ExerciseItem(WarmupFragment fragment, String text, int exerciseId, String thumbnailUrl, int type) {
		super(fragment, text);
		this.exerciseId = exerciseId;
		this.thumbnailUrl = thumbnailUrl;
		this.type = type;
	}

	public int getExerciseId() {
		return exerciseId;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public int getType() {
		return type;
	}

}
