/*
 * Shared base for the app's screens. Subclasses inflate their layout through inflateView, which
 * keeps the inflater and root view and wires the layout's toolbar into a BaseDrawerActivity host.
 * onCreate injects the application and analytics tracker, which sendEvent and trackScreen then
 * use, so those calls need onCreate to have run first. On each resume the drawer is enabled or
 * locked from the fullscreen flag, a screen-view hit is sent under getScreenName, and the action
 * bar title is set from getTitle.
 */
package net.rensarel.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;
import net.rensarel.app.activities.BaseDrawerActivity;

public abstract class BaseFragment extends Fragment {

	/**
	 * Set by the members injector during onCreate; it is null before that.
	 */
	public CustomApplication app;

	protected Tracker tracker;

	public View rootView;

	/**
	 * Kept by inflateView so list adapters can inflate their rows later.
	 */
	public LayoutInflater inflater;

	/**
	 * Read in onPause and onResume; subclasses set it in onCreate, before the first resume.
	 */
	private boolean fullscreen = false;


	/**
	 * Only a BaseDrawerActivity host gets the toolbar, drawer and toggle; a layout without
	 * R.id.toolbar, or any other host, leaves the action bar untouched.
	 */
	public void setupToolbar() {
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		if (toolbar != null) {
			android.support.v4.app.FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof BaseDrawerActivity) {
				((BaseDrawerActivity) activity).setSupportActionBar(toolbar);
				((BaseDrawerActivity) activity).setupNavigationDrawer();
				((BaseDrawerActivity) activity).setupDrawerToggle();
			}
		}
	}

	public void inflateView(int resId, LayoutInflater inflater, ViewGroup container) {
		this.inflater = inflater;
		// attachToRoot is false because the caller returns rootView from onCreateView and the
		// framework adds it to the container.
		rootView = this.inflater.inflate(resId, container, false);
		// Must follow inflation, since setupToolbar searches rootView.
		setupToolbar();
	}

	public void sendEvent(String category, String action, String label, Integer value) {
		HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action);
		// Label and value are optional; a null leaves that field off the hit.
		if (label != null) {
			event.setLabel(label);
		}
		if (value != null) {
			event.setValue(value.intValue());
		}

		tracker.send(event.build());
	}

	protected void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	protected void trackScreen() {
		CharSequence name = getScreenName();
		// A null name sends no screen-view hit at all.
		if (name != null) {
			tracker.setScreenName(name.toString());
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	protected void setNavigationVisible(boolean visible) {
		android.support.v4.app.FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof BaseDrawerActivity) {
			((BaseDrawerActivity) activity).setDrawerEnabled(visible);
		}
	}

	abstract public CharSequence getScreenName();

	abstract public CharSequence getTitle();

	public void updateActionBarTitle() {
		android.support.v4.app.FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof BaseDrawerActivity) {
			android.support.v7.app.ActionBar actionBar =
					((BaseDrawerActivity) activity).getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle(getTitle());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
		// Assumes the application object is a CustomApplication; inject fills app and tracker, so
		// this must run before sendEvent or trackScreen.
		CustomApplication application = (CustomApplication) getActivity().getApplication();
		application.getAppComponent().inject(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both onPause and onResume pass !fullscreen, so full screen fragments run with the drawer
		// locked and the back arrow shown.
		setNavigationVisible(!fullscreen);
	}

	@Override
	public void onResume() {
		super.onResume();
		setNavigationVisible(!fullscreen);
		trackScreen();
		// The action bar was installed by setupToolbar during onCreateView, so by now the title
		// goes onto the toolbar.
		updateActionBarTitle();
	}

}
