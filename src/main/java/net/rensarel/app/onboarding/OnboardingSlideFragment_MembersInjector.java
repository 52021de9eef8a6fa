/*
 * Fills the injected fields of an OnboardingSlideFragment: injectMembers first applies the
 * BaseFragment injector, then sets restService and sessionManager from their providers. The
 * constructor asserts, when assertions are enabled, that none of the three collaborators is null,
 * and create is a static factory for that constructor.
 */
package net.rensarel.app.onboarding;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.rensarel.app.domain.UserSession;
import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.rest.RestService;

public final class OnboardingSlideFragment_MembersInjector implements MembersInjector<OnboardingSlideFragment> {
  private final MembersInjector<BaseFragment> membersInjector;
  private final Provider<RestService> restServiceProvider;
  private final Provider<UserSession> sessionProvider;

  public OnboardingSlideFragment_MembersInjector(
      MembersInjector<BaseFragment> membersInjector,
      Provider<RestService> restServiceProvider,
      Provider<UserSession> sessionProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert restServiceProvider != null;
    this.restServiceProvider = restServiceProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<OnboardingSlideFragment> create(
      MembersInjector<BaseFragment> membersInjector,
      Provider<RestService> restServiceProvider,
      Provider<UserSession> sessionProvider) {  return new OnboardingSlideFragment_MembersInjector(membersInjector, restServiceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(OnboardingSlideFragment instance) {
    if (instance == null) {
      // A null target fails at once with a clear message rather than later on a field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, so BaseFragment's fields are set before this class's own.
    membersInjector.injectMembers(instance);
    instance.restService = restServiceProvider.get();
    instance.sessionManager = sessionProvider.get();
  }
}
