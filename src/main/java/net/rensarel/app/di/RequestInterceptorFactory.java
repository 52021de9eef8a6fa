/*
 * Builds the Retrofit request interceptor on each get() through
 * NetworkModule.provideRequestInterceptor, which reads the application's Android id and passes it,
 * together with the current UserSession, to a new CustomRequestInterceptor.
 */
package net.rensarel.app.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.rest.CustomRequestInterceptor;

public final class RequestInterceptorFactory implements Factory{
    private final NetworkModule module;

    private final Provider<CustomApplication> applicationProvider;
    
    private final Provider<UserSession> userSessionProvider;
    
    /**
     * The asserts apply only when assertions are enabled.
     */
    public RequestInterceptorFactory(NetworkModule aModule, Provider<CustomApplication> applicationProvider, Provider<UserSession> userSessionProvider) {         assert aModule != null;
        this.module = aModule;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;     }

    public static Factory<CustomRequestInterceptor> create(NetworkModule aModule, Provider<CustomApplication> applicationProvider, Provider<UserSession> userSessionProvider) {         return new RequestInterceptorFactory(aModule, applicationProvider, userSessionProvider);
    }

    @Override
    public Object get()  {      
        return provideRequestInterceptor();
    }

    /**
     * The application is fetched before the session, matching the module method's parameter order;
     * in the component the session comes from a scoped provider, so every interceptor shares one
     * session object.
     */
    public CustomRequestInterceptor provideRequestInterceptor() {         CustomRequestInterceptor result = module.provideRequestInterceptor(applicationProvider.get(), userSessionProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
