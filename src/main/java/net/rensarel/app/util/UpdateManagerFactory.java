/*
 * Dagger factory that supplies UpdateManager instances, asking the application provider for the
 * application on every build.
 */
package net.rensarel.app.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.CustomApplication;

/**
 * Each get() call builds a new UpdateManager. This factory never shares an instance.
 */
public final class UpdateManagerFactory implements Factory<UpdateManager> {

    private final Provider<CustomApplication> applicationProvider;

    public UpdateManagerFactory(Provider<CustomApplication> applicationProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider is stored
        // and fails at the first get().
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static Factory<UpdateManager> create(Provider<CustomApplication> applicationProvider) {
        return new UpdateManagerFactory(applicationProvider);
    }

    @Override
    public UpdateManager get() {
        return createManager();
    }
    
	public UpdateManager createManager() {
		return new UpdateManager(applicationProvider.get());
	}

}
