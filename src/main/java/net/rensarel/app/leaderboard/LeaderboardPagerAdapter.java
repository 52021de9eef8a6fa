/*
 * Supplies the leaderboard pages in a fixed order, overall, peers and friends, with tab titles
 * from string resources. Each page receives the leaderboard fragment's arguments, which carry the
 * workout and score type that BaseWhiteboardFragment reads in onCreate.
 */
package net.rensarel.app.leaderboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.rensarel.app.R;

public class LeaderboardPagerAdapter extends FragmentPagerAdapter {
    final LeaderboardFragment fragment;

    public LeaderboardPagerAdapter(LeaderboardFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        switch (position) {
            case 0: f = new OverallWhiteboardFragment(); break;
            case 1: f = new LikeMeWhiteboardFragment(); break;
            // Position 2 and any other position fall through to the friends page.
            default: f = new FriendsWhiteboardFragment(); break;
        }

        // The same arguments bundle goes to every page.
        f.setArguments(fragment.getArguments());
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = fragment.getString(R.string.leaderboard_tab_label_overall);
                break;
            case 1:
                title = fragment.getString(R.string.leaderboard_tab_label_peers);
                break;
            case 2:
                title = fragment.getString(R.string.leaderboard_tab_label_friends);
                break;
            // Out-of-range positions get an empty title instead of failing.
            default: title = "";
        }

        return title;
    }
}
