/*
 * Injects a RatingFragment: first the members declared for Fragment through the wrapped injector,
 * then the analytics tracker taken from the provider.
 */
package net.rensarel.app.fragments;

import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RatingFragment_MembersInjector implements MembersInjector<RatingFragment> {
    private final MembersInjector<Fragment> fragmentMembersInjector;
    private final Provider<Tracker> trackerProvider;

    public RatingFragment_MembersInjector(MembersInjector<Fragment> fragmentMembersInjector, Provider<Tracker> trackerProvider) {
        assert fragmentMembersInjector != null;
        this.fragmentMembersInjector = fragmentMembersInjector;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<RatingFragment> create(MembersInjector<Fragment> fragmentMembersInjector, Provider<Tracker> trackerProvider) {
        return new RatingFragment_MembersInjector(fragmentMembersInjector, trackerProvider);
    }

    @Override
    public void injectMembers(RatingFragment instance) {
        if (instance == null) {
            // A null target fails at once with a NullPointerException instead of being skipped.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        fragmentMembersInjector.injectMembers(instance);
        // Calls get on every injection; whether the provider hands out a shared tracker is up to
        // the provider.
        instance.tracker = trackerProvider.get();
    }
}
