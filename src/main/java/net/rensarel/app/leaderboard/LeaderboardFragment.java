/*
 * Hosts the three leaderboard pages in a ViewPager with a TabLayout, plus a login panel for users
 * who are not logged in. The pages are built by LeaderboardPagerAdapter through the child fragment
 * manager, so each page's getParentFragment is this fragment, whose manager it uses to open
 * profiles. onResume reveals the pager once the session is logged in, for example on returning
 * from the login screen.
 */
package net.rensarel.app.leaderboard;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.fragments.BaseFragment;

public class LeaderboardFragment extends BaseFragment {
    LeaderboardPagerAdapter pagerAdapter;

    ViewPager pager;

    TabLayout tabLayout;

    UserSession userSession;

    @Override
    public CharSequence getScreenName() {
        return "Leaderboard";
    }

    @Override
    public CharSequence getTitle() {
        return "Leaderboard";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is needed in onResume to choose between the login panel and the pager.
        userSession = ((CustomApplication)getActivity().getApplication()).getAppComponent().getDataSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateView is relied on to set rootView, which the lookups below read.
        inflateView(R.layout.fragment_leaderboard, inflater, container);

        pager = (ViewPager)rootView.findViewById(R.id.pager);
        // The child fragment manager keeps the pages nested in this fragment and ties their
        // lifecycle to it.
        pagerAdapter = new LeaderboardPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        // Tab labels come from the pager adapter's getPageTitle().
        tabLayout.setupWithViewPager(pager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.white));
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.rensarel_100),
                ContextCompat.getColor(getContext(), R.color.white));
        tabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rensarel_500));

        rootView.findViewById(R.id.loginBtn).setOnClickListener(new LoginClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        setFullscreen(true);
        super.onResume();

        // When logged out nothing changes here, so the layout's default visibility decides what
        // shows.
        if (userSession.isLoggedIn()) {
            rootView.findViewById(R.id.whiteboardLogin).setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
        }
    }
}
