package net.rensarel.app.fragments;

/**
 * a kind of scaling, you can choose
 */

public class ScalingOption implements ScalingItem {

	final ScalingFragment owner;

	private final String label;

	final int index;

	final int uid;

	private final String imageUrl;

	public ScalingOption(ScalingFragment fragment, String label, int index, int uid, String imageUrl) {
		this.owner = fragment;
		this.label = label;
		this.index = index;
		this.uid = uid;
		this.imageUrl = imageUrl;
	}

	@Override
	public String getTitle() {
		return label;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * The original is selected when nothing at index is scaled. Any other option is selected only
	 * when a scaling is set there and its uid matches this one.
	 */
	public boolean isSelected() {
		boolean selected;
		if (uid == index) { // original
			selected = !owner.scalingConfig.contains(index);
		} else {
			selected = (owner.scalingConfig.contains(index) && owner.scalingConfig.get(index).getUid() == uid);
		}
		return selected;
	}

}
