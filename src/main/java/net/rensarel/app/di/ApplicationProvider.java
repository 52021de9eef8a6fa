/*
 * Hands the graph the CustomApplication that AppModule was constructed with, reading the module's
 * field on every get() rather than caching it.
 */
package net.rensarel.app.di;

import dagger.internal.Factory;

import net.rensarel.app.CustomApplication;

public final class ApplicationProvider implements Factory {
    private final AppModule module;

    public ApplicationProvider(AppModule aModule) {
        assert aModule != null;
        this.module = aModule;
    }

    public static Factory<CustomApplication> create(AppModule aModule) {
        return new ApplicationProvider(aModule);
    }

    @Override
    public Object get() {
        return provideApplication();
    }

    /**
     * An AppModule built with a null application passes the builder's checks and only fails here,
     * with NullPointerException, on the first request.
     */
    public CustomApplication provideApplication() {
        CustomApplication result = module.getApplication();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
