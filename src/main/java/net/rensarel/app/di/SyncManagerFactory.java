/*
 * Provides the UpdateScheduler by taking an UpdateManager from its provider and returning it
 * through AppModule.provideSyncManager, which hands back the same object under the scheduler
 * interface.
 */
package net.rensarel.app.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.util.UpdateManager;
import net.rensarel.app.util.UpdateScheduler;

public final class SyncManagerFactory implements Factory {
    private final AppModule module;

    private final Provider<UpdateManager> updateManagerProvider;

    public SyncManagerFactory(AppModule aModule, Provider<UpdateManager> updateManagerProvider ) {
        assert aModule != null;
        this.module = aModule;
        assert updateManagerProvider != null;
        this.updateManagerProvider = updateManagerProvider;
    }

    public static Factory<UpdateScheduler> create(AppModule aModule, Provider<UpdateManager> updateManagerProvider ) {
        return new SyncManagerFactory(aModule, updateManagerProvider );
    }

    @Override
    public Object get() {
        return provideSyncManager();
    }

    /**
     * The factory itself does not cache; the component wraps it in a ScopedProvider, so this runs
     * once and getSyncManager keeps returning that first result.
     */
    public UpdateScheduler provideSyncManager() {
        UpdateScheduler result = module.provideSyncManager(updateManagerProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }
}
