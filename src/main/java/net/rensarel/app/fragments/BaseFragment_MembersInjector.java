/*
 * Fills a BaseFragment's injected fields. The Fragment-level injector runs first, then app and
 * tracker are taken from their providers on every injectMembers call. Instances come from the
 * static create factory, which takes all three collaborators.
 */
package net.rensarel.app.fragments;

import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.rensarel.app.CustomApplication;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<Fragment> fragmentInjector;
  private final Provider<CustomApplication> applicationProvider;
  private final Provider<Tracker> trackerProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<Fragment> fragmentInjector,
      Provider<CustomApplication> applicationProvider,
      Provider<Tracker> trackerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> fragmentInjector,
      Provider<CustomApplication> applicationProvider,
      Provider<Tracker> trackerProvider) {    
    return new BaseFragment_MembersInjector(fragmentInjector, applicationProvider, trackerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, so the subclass fields are set on an already injected
    // base.
    fragmentInjector.injectMembers(instance);
    instance.app = applicationProvider.get();
    instance.tracker = trackerProvider.get();
  }

}
