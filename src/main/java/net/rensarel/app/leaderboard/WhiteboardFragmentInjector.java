/*
 * Fills a BaseWhiteboardFragment's dependencies: the parent injector handles the members injected
 * at the Fragment level, then restService and userSession are taken from their providers. Every
 * injectMembers call asks each provider afresh, so whether instances are shared depends on how the
 * providers are scoped.
 */
package net.rensarel.app.leaderboard;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.rensarel.app.domain.UserSession;
import net.rensarel.app.rest.RestService;

public final class WhiteboardFragmentInjector implements MembersInjector<BaseWhiteboardFragment> {
  private final MembersInjector<Fragment> parentInjector;
  private final Provider<RestService> restServiceProvider;
  private final Provider<UserSession> sessionProvider;

  public WhiteboardFragmentInjector(MembersInjector<Fragment> parentInjector, Provider<RestService> restServiceProvider, Provider<UserSession> sessionProvider) {
    // These asserts check for null only when the runtime has assertions enabled.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert restServiceProvider != null;
    this.restServiceProvider = restServiceProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<BaseWhiteboardFragment> create(MembersInjector<Fragment> parentInjector, Provider<RestService> restServiceProvider, Provider<UserSession> sessionProvider) {
    return new WhiteboardFragmentInjector(parentInjector, restServiceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(BaseWhiteboardFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injection runs first, so the fragment's own fields are set last.
    parentInjector.injectMembers(instance);
    instance.restService = this.restServiceProvider.get();
    instance.userSession = this.sessionProvider.get();
  }
}
