/*
 * Binds WarmupFragment's items list to the exercise ListView with two row kinds. RoundsHeaderItem
 * entries use a header layout showing the label and the pluralized rounds; ExerciseItem entries
 * use an ImageTextListItem with thumbnail and text. Only exercise rows are enabled, so headers
 * cannot be selected. Views are inflated with the fragment's saved inflater, so the adapter must
 * be set after inflateView.
 */
package net.rensarel.app.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.rensarel.app.R;
import net.rensarel.app.views.ImageTextListItem;

class WarmupListAdapter extends BaseAdapter {

	final WarmupFragment fragment;

	WarmupListAdapter(WarmupFragment fragment) {
		this.fragment = fragment;
	}

	private View getHeaderView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled view is reused only if it is a RelativeLayout; anything else is inflated
		// fresh from the header layout.
		if (convertView == null || !(convertView instanceof RelativeLayout)) {
			view = fragment.inflater.inflate(R.layout.view_warmup_mobility_list_header, parent, false);
		} else {
			view = convertView;
		}

		// the header shows the category text and its number of rounds
		RoundsHeaderItem item = (RoundsHeaderItem) getEntry(position);
		((TextView) view.findViewById(R.id.label)).setText(item.getText());
		// Rounds both picks the plural form and fills the format argument, so 3 selects the plural
		// text with 3 in it.
		int rounds = item.getRounds();
		((TextView) view.findViewById(R.id.rounds)).setText(fragment.getResources().getQuantityString(R.plurals.pl_rounds, rounds, rounds));

		return view;
	}

	private ImageTextListItem getItemView(int position, View convertView, ViewGroup parent) {
		ImageTextListItem row;
		// convertView is reused only when it is already an ImageTextListItem.
		if (convertView != null && convertView instanceof ImageTextListItem) {
			row = (ImageTextListItem) convertView;
		} else {
			row = (ImageTextListItem) fragment.inflater.inflate(R.layout.image_text_list_item, parent, false);
		}

		ExerciseItem item = (ExerciseItem) getEntry(position);
		row.setImage(item.getThumbnailUrl());
		row.setText(item.getText());

		return row;
	}

	public ListItem getEntry(int position) {
		return fragment.items.get(position);
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 1 for exercises and 0 for headers; getView relies on this split to pick the row
		// builder.
		return (fragment.items.get(position) instanceof ExerciseItem) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers return false, so the list treats them as not clickable and onItemClick receives
		// only exercises.
		return (getEntry(position) instanceof ExerciseItem);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (getItemViewType(position) == 1) {
			view = getItemView(position, convertView, parent);
		} else {
			view = getHeaderView(position, convertView, parent);
		}
		return view;
	}

}
