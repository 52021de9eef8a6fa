/*
 * Builds the GoogleAnalytics instance for the object graph by resolving the application from its
 * provider and passing it to AppModule.provideGoogleAnalytics. Nothing is cached here, so each
 * get() repeats the module call.
 */
package net.rensarel.app.di;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.CustomApplication;

public final class AnalyticsFactory implements Factory {
    private final AppModule module;
    
    private final Provider<CustomApplication> applicationProvider;
    
    public AnalyticsFactory(AppModule aModule, Provider<CustomApplication> applicationProvider) {         assert aModule != null;
        this.module = aModule;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;     }

    public static Factory<GoogleAnalytics> create(AppModule aModule, Provider<CustomApplication> applicationProvider) {
        return new AnalyticsFactory(aModule, applicationProvider);
    }

    @Override
    public Object get() {
        return provideAnalytics();
    }

    /**
     * A null from the module becomes a NullPointerException here, so consumers never receive null;
     * an exception thrown inside the module passes through unchanged.
     */
    public GoogleAnalytics provideAnalytics() {
        GoogleAnalytics result = module.provideGoogleAnalytics(applicationProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
