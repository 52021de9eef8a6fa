/*
 * Creates the analytics Tracker: each get() resolves GoogleAnalytics, which sets its dispatch
 * period again, and the application, then calls AppModule.provideTracker to open a tracker for the
 * id in the ga_id resource.
 */
package net.rensarel.app.di;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.CustomApplication;

public final class TrackerFactory implements Factory{
    private final AppModule module;

    private final Provider<GoogleAnalytics> analyticsProvider;
    
    private final Provider<CustomApplication> applicationProvider;
    
    public TrackerFactory(AppModule aModule, Provider<GoogleAnalytics> analyticsProvider, Provider<CustomApplication> applicationProvider) {         assert aModule != null;
        this.module = aModule;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;     }

    public static Factory<Tracker> create(AppModule aModule, Provider<GoogleAnalytics> analyticsProvider, Provider<CustomApplication> applicationProvider) {         return new TrackerFactory(aModule, analyticsProvider, applicationProvider);
    }

    @Override
    public Object get()  {
        return provideTracker();
    }

    /**
     * Analytics is resolved before the application, in the order of the module method's
     * parameters; nothing is cached, so every get() calls newTracker again and returns that
     * tracker.
     */
    public Tracker provideTracker() {         Tracker result = module.provideTracker(analyticsProvider.get(), applicationProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
