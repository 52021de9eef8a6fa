/*
 * Supplies the three workout pages and their tab titles. Page 0 is the kickstart or beginner list,
 * depending on whether kickstart is active, page 1 is the daily training list and page 2 is the
 * benchmark list. getItemId gives page 0 a different id while kickstart is active. Because
 * FragmentPagerAdapter tags cached page fragments by item id, a fragment stored under the other id
 * is not reused for that page.
 */
package net.rensarel.app.traininglist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.rensarel.app.R;

public class WorkoutsPagerAdapter extends FragmentPagerAdapter {

    final WorkoutsFragment owner;

    public WorkoutsPagerAdapter(WorkoutsFragment owner, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {

        TrainingListBaseFragment fragment;

        // Each call builds a new fragment. FragmentPagerAdapter calls getItem only when no
        // fragment with the page's id is already held by the fragment manager.
        switch (position) {
            // depending on app state show kickstart only if active
            // otherwise show beginner
            case 0:
                if(owner.app.isKickstartActive())
                    fragment = new KickstartWorkoutListFragment();
                else
                    fragment = new BeginnerWorkoutListFragment();
                break;
            case 2:
                fragment = new BenchmarkWorkoutListFragment();
                break;
            // Position 1, and any other position not listed, gets the daily training list.
            default:
                fragment = new TrainingListFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {

        // use a distinct id for the first page while kickstart is active
        if(position == 0 && owner.app.isKickstartActive())
            return getCount() + 1;

        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Positions outside 0 to 2 get an empty title.
        String title = "";

        switch(position) {
            // depending on app state show kickstart tab only if active
            case 0:
                if(owner.app.isKickstartActive())
                    title = owner.getString(R.string.tab_label_workout_kickstart);
                else
                    title = owner.getString(R.string.tab_label_workout_beginner);
                break;
            case 1:
                title = owner.getString(R.string.tab_label_workout_daily);
                break;
            case 2:
                title = owner.getString(R.string.tab_label_workout_benchmark);
                break;
        }

        return title;
    }
}
