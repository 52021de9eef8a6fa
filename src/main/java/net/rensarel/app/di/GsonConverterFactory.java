/*
 * Provides the Retrofit GsonConverter: each get() pulls a Gson from gsonProvider and wraps it
 * through NetworkModule.provideGsonConverter, so each call yields a new converter over a new Gson
 * from GsonFactory.
 */
package net.rensarel.app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.converter.GsonConverter;

public final class GsonConverterFactory implements Factory{
    private final NetworkModule module;

    private final Provider<Gson> gsonProvider;
    
    public GsonConverterFactory(NetworkModule aModule, Provider<Gson> gsonProvider) {         assert aModule != null;
        this.module = aModule;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;     }

    public static Factory<GsonConverter> create(NetworkModule aModule, Provider<Gson> gsonProvider) {
        return new GsonConverterFactory(aModule, gsonProvider);
    }

    @Override
    public Object get()  {  
        return provideGsonConverter();
    }

    /**
     * The Gson is fetched before the module runs, so a failure in GsonFactory surfaces here before
     * any converter is made.
     */
    public GsonConverter provideGsonConverter() {         GsonConverter result = module.provideGsonConverter(gsonProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
