package net.rensarel.app.util;

import net.rensarel.app.CustomApplication;

/**
 * Each a() call builds a new UpdateManager. This factory never shares an instance.
 */
public final class UpdateManagerFactory implements b.a.a_2<UpdateManager> {

    private final d.a.a_2<CustomApplication> applicationProvider;

    public UpdateManagerFactory(d.a.a_2<CustomApplication> applicationProvider) {
        // Only checked when assertions are enabled. Otherwise a null provider is stored.
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static b.a.a_2<UpdateManager> create(d.a.a_2<CustomApplication> applicationProvider) {
        return new UpdateManagerFactory(applicationProvider);
    }

    @Override
    public UpdateManager a() {
        return createManager();
    }
    
	public UpdateManager createManager() {
		return new UpdateManager(applicationProvider.a());
	}

}
