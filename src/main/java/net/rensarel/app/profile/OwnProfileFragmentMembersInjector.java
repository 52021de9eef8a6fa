package net.rensarel.app.profile;

import net.rensarel.app.domain.UserSession;
import net.rensarel.app.rest.RestService;

/**
 * Fills currentUser and restService after the BaseProfileFragment members are injected.
 */
public final class OwnProfileFragmentMembersInjector implements b.a_2<OwnProfileFragment> {
  private final b.a_2<BaseProfileFragment> parentInjector;
  private final d.a.a_2<UserSession> currentUserProvider;
  private final d.a.a_2<RestService> restServiceProvider;

  public OwnProfileFragmentMembersInjector(
      b.a_2<BaseProfileFragment> parentInjector,
      d.a.a_2<UserSession> currentUserProvider,
      d.a.a_2<RestService> restServiceProvider) {
    // These checks only run when assertions are enabled; otherwise a null provider is stored and
    // fails later on first use.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert currentUserProvider != null;
    this.currentUserProvider = currentUserProvider;
    assert restServiceProvider != null;
    this.restServiceProvider = restServiceProvider;
  }

  public static b.a_2<OwnProfileFragment> create(
      b.a_2<BaseProfileFragment> parentInjector,
      d.a.a_2<UserSession> currentUserProvider,
      d.a.a_2<RestService> restServiceProvider) {
    return new OwnProfileFragmentMembersInjector(parentInjector, currentUserProvider, restServiceProvider);
  }

  @Override
  public void a(OwnProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so inherited fields are set before this class's own fields.
    parentInjector.a(instance);
    instance.currentUser = currentUserProvider.a();
    instance.restService = restServiceProvider.a();
  }
}
