/*
 * Dagger Factory that builds a SharedPreferencesUserSession around the application that its
 * Provider supplies.
 */
package net.rensarel.app.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.CustomApplication;

public final class UserSessionFactory implements Factory<SharedPreferencesUserSession> {
    private final Provider<CustomApplication> applicationProvider;

    public UserSessionFactory(Provider<CustomApplication> applicationProvider) {
        // This null check runs only when assertions are enabled, and is skipped otherwise.
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static Factory<SharedPreferencesUserSession> create(Provider<CustomApplication> applicationProvider) {
        return new UserSessionFactory(applicationProvider);
    }

    @Override
    public SharedPreferencesUserSession get() {
        // Each call creates a new session object; nothing is cached here, and the sessions share
        // state only through the same preferences file.
        return createSession();
    }

    public SharedPreferencesUserSession createSession() {
        return new SharedPreferencesUserSession(applicationProvider.get());
    }
}
