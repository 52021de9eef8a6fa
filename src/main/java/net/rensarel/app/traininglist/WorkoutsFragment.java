/*
 * Shows the three workout tabs once initial content is available, and a loading or failure screen
 * until then. onResume registers on the event bus. If the sync manager has no initial update yet,
 * it shows the progress bar and starts an update unless one is already running. The sync events
 * then switch the screen: failure shows a retry panel whose button calls showLoading and starts
 * another update, and success reveals the tabs and refreshes their titles. Registration is paired
 * with onPause, so events posted while paused are not handled here.
 */
package net.rensarel.app.traininglist;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.squareup.otto.Subscribe;

import net.rensarel.app.R;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.ContentSyncSucceededEvent;
import net.rensarel.app.bus.events.ContentSyncFailedEvent;
import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.util.UpdateScheduler;

/**
 * Hosts tabs for kickstart or beginner, daily and benchmark workouts.
 */
public class WorkoutsFragment extends BaseFragment {

    ViewPager viewPager;
    WorkoutsPagerAdapter pagerAdapter;
    TabLayout tabLayout;

    /**
     * The pager adapter's getItem builds a new fragment for the current position, so the name
     * comes from a fresh instance of that page type, not the attached one.
     */
    @Override
    public CharSequence getScreenName() {
        // return the screen name of currently visible page
        return ((BaseFragment)pagerAdapter.getItem(viewPager.getCurrentItem())).getScreenName();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_activity_training_list);
    }

    /**
     * Hides the tabs, pager and navigation and shows the progress bar. tabLayout and viewPager
     * must already be set, so this can only run after onCreateView.
     */
    protected void showLoading() {
        setNavigationVisible(false);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        View view = getView();

        if(view != null) {
            ((ProgressBar)view.findViewById(R.id.progress)).setVisibility(View.VISIBLE);
            view.findViewById(R.id.syncFailed).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on ContentSyncFailedEvent: navigation stays hidden and the progress bar is swapped for
     * the failure panel with its retry button.
     */
    @Subscribe
    public void onContentSyncFailed(ContentSyncFailedEvent event) {

        setNavigationVisible(false);

        // Without a view there is nothing to swap, and the retry button is not wired. Each failure
        // event attaches a new retry listener, replacing the previous one.
        if(getView() != null) {
            getView().findViewById(R.id.progress).setVisibility(View.GONE);
            getView().findViewById(R.id.syncFailed).setVisibility(View.VISIBLE);

            getView().findViewById(R.id.btnRetry).setOnClickListener(new RetryClickListener(this));
        }
    }

    /**
     * Runs on ContentSyncSucceededEvent and undoes everything showLoading and the failure handler
     * hid.
     */
    @Subscribe
    public void onContentSyncSucceeded(ContentSyncSucceededEvent event) {

        // Navigation is restored even when the view is already gone.
        setNavigationVisible(true);

        // if the view still exists
        // hide progress, show content
        if(getView() != null) {
            getView().findViewById(R.id.progress).setVisibility(View.GONE);
            getView().findViewById(R.id.syncFailed).setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            // the sync may have switched page 0 to kickstart: renew the tab titles
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The lookups below read rootView after this call.
        inflateView(R.layout.activity_workouts, inflater, container);

        viewPager = (ViewPager)rootView.findViewById(R.id.pager);

        pagerAdapter = new WorkoutsPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Page 0 holds the kickstart list when kickstart is active, so the pager opens there.
        // Otherwise it opens page 1, the daily list.
        int page;
        // show kickstart tab if active
        if(app.isKickstartActive())
            page = 0;
        // otherwise show daily
        else
            page = 1;

        viewPager.setCurrentItem(page);

        tabLayout = (TabLayout)rootView.findViewById(R.id.tabLayout);
        // setupWithViewPager takes the tab titles from the pager adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.white));
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.rensarel_100),
                    ContextCompat.getColor(getContext(), R.color.white));
        tabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rensarel_500));

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume.
        EventBusProvider.getBus().unregister(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        EventBusProvider.getBus().register(this);

        UpdateScheduler scheduler = app.getAppComponent().getSyncManager();

        // Content stays hidden until the first full update has completed. An update that is
        // already running is not started a second time.
        if(!scheduler.hasInitialUpdate()) {
            showLoading();

            if(!scheduler.isUpdating())
                scheduler.updateAll();
        }
    }
}
