/*
 * Section header row in the warmup list, carrying the number of rounds it shows.
 */
package net.rensarel.app.fragments;

class RoundsHeaderItem extends ListItem {

	final int rounds;

	RoundsHeaderItem(WarmupFragment fragment, String text, int rounds) {
		super(fragment, text);
		this.rounds = rounds;
	}

	public int getRounds() {
		return rounds;
	}

}
