/*
 * Adapts ScalingFragment's items list to a ListView with two row kinds. ScalingOption entries
 * become ScalingOptionRow views showing the image, label, original marker and selection; any other
 * ScalingItem becomes a padded TextView with its title. Selection is recomputed from the
 * fragment's scaling config on every bind, so the adapter keeps no state of its own.
 */
package net.rensarel.app.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.rensarel.app.R;
import net.rensarel.app.views.ScalingOptionRow;

public class ScalingOptionsAdapter extends BaseAdapter {

	final ScalingFragment fragment;

	protected ScalingOptionsAdapter(ScalingFragment fragment) {
		this.fragment = fragment;
	}

	public ScalingItem getOption(int position) {
		return fragment.items.get(position);
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is for options and 1 for other items; both must stay below getViewTypeCount.
		return (fragment.items.get(position) instanceof ScalingOption) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (getItemViewType(position) == 0) {
			ScalingOption entry = (ScalingOption) getOption(position);
			ScalingOptionRow row;
			// A recycled view is reused only when it is already a ScalingOptionRow.
			if (convertView == null || !(convertView instanceof ScalingOptionRow)) {
				row = (ScalingOptionRow) fragment.inflater.inflate(R.layout.view_scaling_option, parent, false);
			} else {
				row = (ScalingOptionRow) convertView;
			}
			view = row;

			row.setImage(entry.getImageUrl());
			row.setLabel(entry.getTitle());
			row.setIsOriginal((entry.originalUid == entry.uid));
			row.setSelected(entry.isSelected());
		} else {
			// Text rows are built fresh each time; convertView is not reused for them.
			TextView textView = new TextView(fragment.getActivity());
			view = textView;

			// Converts 16 dp to pixels, so at density 2.0 the padding is 32 px on every side.
			int padding = (int) (16 * fragment.getActivity().getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);

			textView.setText(getOption(position).getTitle());
		}
		return view;
	}

}
