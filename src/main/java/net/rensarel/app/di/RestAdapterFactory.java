/*
 * Assembles the Retrofit RestAdapter from five providers: the application for the endpoint, the
 * request interceptor, the OkClient, the Gson converter and the error handler. Each get() pulls a
 * value from every provider and passes them to NetworkModule.provideRestAdapter, which builds a
 * new adapter, so repeated calls yield separate adapters.
 */
package net.rensarel.app.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.rest.CustomRequestInterceptor;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public final class RestAdapterFactory implements Factory{
    private final NetworkModule module;

    private final Provider<CustomApplication> applicationProvider;
    
    private final Provider<CustomRequestInterceptor> interceptorProvider;
    
    private final Provider<OkClient> okClientProvider;
    
    private final Provider<GsonConverter> gsonConverterProvider;
    
    private final Provider<ErrorHandler> errorHandlerProvider;
    
    /**
     * The six asserts hold only when assertions are enabled; otherwise a null provider is stored
     * and fails with NullPointerException on the first get().
     */
    public RestAdapterFactory(NetworkModule aModule, Provider<CustomApplication> applicationProvider, Provider<CustomRequestInterceptor> interceptorProvider, Provider<OkClient> okClientProvider, Provider<GsonConverter> gsonConverterProvider, Provider<ErrorHandler> errorHandlerProvider) {         assert aModule != null;
        this.module = aModule;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert okClientProvider != null;
        this.okClientProvider = okClientProvider;
        assert gsonConverterProvider != null;
        this.gsonConverterProvider = gsonConverterProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;     }

    public static Factory<RestAdapter> create(NetworkModule aModule, Provider<CustomApplication> applicationProvider, Provider<CustomRequestInterceptor> interceptorProvider, Provider<OkClient> okClientProvider, Provider<GsonConverter> gsonConverterProvider, Provider<ErrorHandler> errorHandlerProvider) {         return new RestAdapterFactory(aModule, applicationProvider, interceptorProvider, okClientProvider, gsonConverterProvider, errorHandlerProvider);
    }

    @Override
    public Object get()  {       
        return provideRestAdapter();
    }

    /**
     * Arguments are resolved left to right, so the application is read first and the OkClient
     * third; since the OkClient request reaches the scoped OkHttpClient, a pinning failure on the
     * first call aborts before the converter or error handler is built.
     */
    public RestAdapter provideRestAdapter() {         RestAdapter result = module.provideRestAdapter(
                applicationProvider.get(), 
                interceptorProvider.get(), 
                okClientProvider.get(), 
                gsonConverterProvider.get(), 
                errorHandlerProvider.get());
        // A null adapter from the module becomes a NullPointerException, which RestServiceFactory
        // passes on to its caller.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
