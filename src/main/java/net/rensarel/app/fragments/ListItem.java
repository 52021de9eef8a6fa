/*
 * Base row of the warmup list, holding the owning fragment and the display text.
 */
package net.rensarel.app.fragments;

abstract class ListItem {

	final WarmupFragment fragment;

	final String text;

	ListItem(WarmupFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	public String getText() {
		return text;
	}

}
