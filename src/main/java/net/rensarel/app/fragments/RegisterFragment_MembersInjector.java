/*
 * Injects a RegisterFragment: first the members declared for BaseFragment through the wrapped
 * injector, then the REST service taken from its provider.
 */
package net.rensarel.app.fragments;

import net.rensarel.app.rest.RestService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
    private final MembersInjector<BaseFragment> fragmentMembersInjector;
    private final Provider<RestService> restServiceProvider;

    public RegisterFragment_MembersInjector(MembersInjector<BaseFragment> fragmentMembersInjector, Provider<RestService> restServiceProvider) {
        assert fragmentMembersInjector != null;
        this.fragmentMembersInjector = fragmentMembersInjector;
        assert restServiceProvider != null;
        this.restServiceProvider = restServiceProvider;
    }

    /**
     * Static factory that does the same as the constructor; both dependencies must be non-null.
     */
    public static MembersInjector<RegisterFragment> create(MembersInjector<BaseFragment> fragmentMembersInjector, Provider<RestService> restServiceProvider) {
        return new RegisterFragment_MembersInjector(fragmentMembersInjector, restServiceProvider);
    }

    @Override
    public void injectMembers(RegisterFragment instance) {
        if (instance == null) {
            // A null target fails at once with a NullPointerException.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        fragmentMembersInjector.injectMembers(instance);
        // Once injectMembers returns, restService is set, and RegisterTask relies on it being set.
        instance.restService = restServiceProvider.get();
    }
}
