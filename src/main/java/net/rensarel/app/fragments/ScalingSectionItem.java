/*
 * Header row naming one exercise group; taps on it are ignored because ScalingFragment only acts
 * on options.
 */
package net.rensarel.app.fragments;

public class ScalingSectionItem implements ScalingItem {
	private final String title;
	final ScalingFragment scalingFragment;

	public ScalingSectionItem(ScalingFragment scalingFragment, String title) {
		this.scalingFragment = scalingFragment;
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}
}
