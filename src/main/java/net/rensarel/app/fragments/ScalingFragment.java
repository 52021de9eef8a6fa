/*
 * Lets the user swap exercises for alternatives, group by group. onStart rebuilds the list from
 * the arguments. Each group gets a section row, an option for the group's own exercise whose uid
 * equals the group key, and one option per alternative. A tap on an option writes the choice into
 * the scaling map from the arguments, keyed by group, and refreshes the list. The apply menu
 * action reruns the target fragment's onStart and pops this screen off the back stack.
 */
package net.rensarel.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.rensarel.app.R;
import net.rensarel.app.domain.ScaledExerciseMap;
import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.models.Exercise;

public class ScalingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	List<ScalingItem> items;
	ListView listView;
	/**
	 * Keyed by the uid of each group's own exercise; the values are the alternatives offered for
	 * it.
	 */
	Map<Integer, List<Exercise>> exercisesByGroup;
	/**
	 * Maps a group uid to its chosen replacement; a missing key means the group keeps its own
	 * exercise.
	 */
	ScaledExerciseMap scalingConfig;

	@Override
	public CharSequence getScreenName() {
		return "Scaling";
	}

	@Override
	public CharSequence getTitle() {
		return "Scaling";
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		setFullscreen(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.scaling_screen, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateView(R.layout.fragment_scaling, inflater, container);

		listView = (ListView) rootView.findViewById(R.id.list);

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The description header at position 0 yields no item, so a tap on it, like a tap on a
		// section row, fails the option check and does nothing.
		ScalingItem item = ((ScalingItem) parent.getItemAtPosition(position));
		if (item instanceof ScalingOption) {
			ScalingOption option = (ScalingOption) item;

			Exercise replacement = null;
			// option.originalUid is always the group key. The parent row's uid is that key, so unless
			// the parent is in its own list, selecting it removes the override.
			for (Exercise scaledExercise : exercisesByGroup.get(option.originalUid)) {
				if (option.uid == scaledExercise.getUid()) {
					replacement = scaledExercise;
					break;
				}
			}
			// Example: group 10 has alternatives 11 and 12. Tapping 12 stores 10 mapped to
			// exercise 12, and tapping the row for 10 finds no match and removes key 10.
			if (replacement != null) {
				scalingConfig.put(option.originalUid, replacement);
			} else {
				scalingConfig.remove(option.originalUid);
			}
			((ScalingOptionsAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_apply) {
			// Choices were already written to scalingConfig on each tap. The details screen below
			// stays started, so its start is run again to rebuild the exercises from them.
			getTargetFragment().onStart();
			getFragmentManager().popBackStack();
			return true;
		}

		// Other menu items get the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();

		Bundle arguments = getArguments();

		// The casts are unchecked, so values under these keys must have these types when present.
		exercisesByGroup = (Map<Integer, List<Exercise>>) arguments.get("scaling");
		scalingConfig = (ScaledExerciseMap) arguments.get("scalingConfiguration");

		items = new ArrayList<>();

		// Without a groups map, the list is empty apart from the description header.
		if (exercisesByGroup != null) {
			for (Map.Entry<Integer, List<Exercise>> group : exercisesByGroup.entrySet()) {
				// Sections follow the map's own iteration order.
				Exercise parent = ExerciseFacade.getByUid(group.getKey());
				items.add(new ScalingSectionItem(this, parent.getName()));
				items.add(new ScalingOption(this, parent.getName(), parent.getUid(), parent.getUid(), parent.getThumbnailUrl()));

				for (Exercise exercise : group.getValue()) {
					items.add(new ScalingOption(this, exercise.getName(), group.getKey(), exercise.getUid(), exercise.getThumbnailUrl()));
				}
			}
		}
		
		float density = getActivity().getResources().getDisplayMetrics().density;
		// 16 dp converted to pixels, for example 32 at density 2.0.
		int padding = (int) (16 * density);

		TextView description = new TextView(getActivity());
		description.setPadding(padding, padding, padding, padding);
		description.setText(R.string.scaling_description);
		description.setTextColor(getResources().getColor(R.color.primaryText));
		description.setBackgroundColor(getResources().getColor(R.color.white));
		// The list keeps its header across a stop and a new start.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(description);
		}

		// A fresh adapter on each start replaces the one from the previous start.
		ScalingOptionsAdapter adapter = new ScalingOptionsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
}
