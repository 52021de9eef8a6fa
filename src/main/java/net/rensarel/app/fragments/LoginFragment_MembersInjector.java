/*
 * Fills a LoginFragment's injected fields. The BaseFragment injector first sets app and tracker,
 * then restService and session come from their providers. The LoginTask subclasses read
 * restService and onStart reads session, so both must be set before those run.
 */
package net.rensarel.app.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.rensarel.app.domain.UserSession;
import net.rensarel.app.rest.RestService;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final MembersInjector<BaseFragment> fragmentInjector;
  private final Provider<RestService> restServiceProvider;
  private final Provider<UserSession> sessionProvider;

  public LoginFragment_MembersInjector(
      MembersInjector<BaseFragment> fragmentInjector,
      Provider<RestService> restServiceProvider,
      Provider<UserSession> sessionProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert restServiceProvider != null;
    this.restServiceProvider = restServiceProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<LoginFragment> create(
      MembersInjector<BaseFragment> fragmentInjector,
      Provider<RestService> restServiceProvider,
      Provider<UserSession> sessionProvider) {    
    return new LoginFragment_MembersInjector(fragmentInjector, restServiceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegating first keeps the base fields set before the login-specific ones.
    fragmentInjector.injectMembers(instance);
    instance.restService = restServiceProvider.get();
    instance.session = sessionProvider.get();
  }

}
