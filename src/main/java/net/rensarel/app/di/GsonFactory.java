/*
 * Provides the Gson used for JSON conversion, built fresh by NetworkModule.provideGson on every
 * get() with its fixed date pattern.
 */
package net.rensarel.app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class GsonFactory implements  Factory{
    private final NetworkModule module;
    
    public GsonFactory(NetworkModule aModule) {         assert aModule != null;
        this.module = aModule;
    }

    public static Factory<Gson> create(NetworkModule aModule) {         return new GsonFactory(aModule);
    }

    @Override
    public Object get() {
        return provideGson();
    }

    /**
     * A null result is rejected with NullPointerException before it reaches GsonConverterFactory.
     */
    public Gson provideGson() {         Gson result = module.provideGson();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
