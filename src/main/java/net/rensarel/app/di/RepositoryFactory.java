/*
 * Provides the app's UserSession: each get() obtains a SharedPreferencesUserSession from its
 * provider and passes it through AppModule.provideDataSource, which returns it unchanged as the
 * UserSession interface.
 */
package net.rensarel.app.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.domain.SharedPreferencesUserSession;
import net.rensarel.app.domain.UserSession;

public final class RepositoryFactory implements Factory {
    private final AppModule module;

    private final Provider<SharedPreferencesUserSession> sharedPreferencesSessionProvider;
    
    /**
     * The session provider is stored, not called, so no session is created until the first get().
     */
    public RepositoryFactory(AppModule aModule, Provider<SharedPreferencesUserSession> sharedPreferencesSessionProvider) {         assert aModule != null;
        this.module = aModule;
        assert sharedPreferencesSessionProvider != null;
        this.sharedPreferencesSessionProvider = sharedPreferencesSessionProvider;     }

    public static Factory<UserSession> create(AppModule aModule, Provider<SharedPreferencesUserSession> sharedPreferencesSessionProvider) {         return new RepositoryFactory(aModule, sharedPreferencesSessionProvider);
    }

    @Override
    public Object get() {     
        return provideRepository();
    }

    /**
     * Every call here passes through whatever sharedPreferencesSessionProvider returns. Only the
     * scoped wrapper stops repeat calls.
     */
    public UserSession provideRepository() {         UserSession result = module.provideDataSource(sharedPreferencesSessionProvider.get());
        // A null session from the provider reaches the module unchanged and is rejected here with
        // NullPointerException.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
