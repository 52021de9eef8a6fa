package net.rensarel.app.domain;

import net.rensarel.app.CustomApplication;

/**
 * Each call builds a new session; sessions share state only through the preferences file.
 */
public final class UserSessionFactory implements b.a.a_2<SharedPreferencesUserSession> {
    private final d.a.a_2<CustomApplication> provider;

    public UserSessionFactory(d.a.a_2<CustomApplication> provider) {
        // Checked only when assertions are enabled; otherwise a null provider fails in
        // createSession.
        assert provider != null;
        this.provider = provider;
    }

    public static b.a.a_2<SharedPreferencesUserSession> create(d.a.a_2<CustomApplication> provider) {
        return new UserSessionFactory(provider);
    }

    @Override
    public SharedPreferencesUserSession a() {
        return createSession();
    }

    public SharedPreferencesUserSession createSession() {
        return new SharedPreferencesUserSession(provider.a());
    }
}
