package net.rensarel.app.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.CustomApplication;

/**
 * Each call builds a new session; sessions share state only through the preferences file.
 */
public final class UserSessionFactory implements Factory<SharedPreferencesUserSession> {
    private final Provider<CustomApplication> provider;

    public UserSessionFactory(Provider<CustomApplication> provider) {
        // Checked only when assertions are enabled; otherwise a null provider fails in
        // createSession.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<SharedPreferencesUserSession> create(Provider<CustomApplication> provider) {
        return new UserSessionFactory(provider);
    }

    @Override
    public SharedPreferencesUserSession get() {
        return createSession();
    }

    public SharedPreferencesUserSession createSession() {
        return new SharedPreferencesUserSession(provider.get());
    }
}
