/*
 * Fills OwnProfileFragment's injected fields. The parent injector first handles the
 * BaseProfileFragment members, then the session and REST service are taken from their providers.
 * The fields are package-private, which is why this class sits in the same package.
 */
package net.rensarel.app.profile;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.rensarel.app.domain.UserSession;
import net.rensarel.app.rest.RestService;

public final class OwnProfileFragmentMembersInjector implements MembersInjector<OwnProfileFragment> {
  private final MembersInjector<BaseProfileFragment> parentInjector;
  private final Provider<UserSession> currentUserProvider;
  private final Provider<RestService> restServiceProvider;

  public OwnProfileFragmentMembersInjector(
      MembersInjector<BaseProfileFragment> parentInjector,
      Provider<UserSession> currentUserProvider,
      Provider<RestService> restServiceProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, at injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert currentUserProvider != null;
    this.currentUserProvider = currentUserProvider;
    assert restServiceProvider != null;
    this.restServiceProvider = restServiceProvider;
  }

  public static MembersInjector<OwnProfileFragment> create(
      MembersInjector<BaseProfileFragment> parentInjector,
      Provider<UserSession> currentUserProvider,
      Provider<RestService> restServiceProvider) {
    return new OwnProfileFragmentMembersInjector(parentInjector, currentUserProvider, restServiceProvider);
  }

  @Override
  public void injectMembers(OwnProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before the subclass fields, so one call fills the whole hierarchy.
    parentInjector.injectMembers(instance);
    instance.currentUser = currentUserProvider.get();
    instance.restService = restServiceProvider.get();
  }
}
