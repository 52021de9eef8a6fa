package net.rensarel.app.fragments;

/**
 * a kind of scaling, you can choose
 */

public class ScalingOption implements ScalingItem {

	final ScalingFragment owner;

	private final String label;

	final int originalUid;

	final int uid;

	private final String imageUrl;

	public ScalingOption(ScalingFragment fragment, String label, int originalUid, int uid, String imageUrl) {
		this.owner = fragment;
		this.label = label;
		this.originalUid = originalUid;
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
	 * The original is selected when nothing is scaled for originalUid. Any other option is selected
	 * only when a scaling is set there and its uid matches this one.
	 */
	public boolean isSelected() {
		boolean selected;
		if (uid == originalUid) { // original
			selected = !owner.scalingConfig.contains(originalUid);
		} else {
			selected = (owner.scalingConfig.contains(originalUid) && owner.scalingConfig.get(originalUid).getUid() == uid);
		}
		return selected;
	}

}
