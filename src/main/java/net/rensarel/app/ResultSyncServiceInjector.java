/*
 * Dagger member injector for ResultSyncService. injectMembers first runs the superclass injector
 * on the instance, then sets the package-private restService field from the provider, asking it
 * again on every call. A null instance throws NullPointerException. The constructor checks its
 * arguments only with asserts, which run only when assertions are enabled.
 */
package net.rensarel.app;

import android.app.IntentService;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.rensarel.app.rest.RestService;

public final class ResultSyncServiceInjector implements MembersInjector<ResultSyncService> {
  private final MembersInjector<IntentService> intentServiceInjector;
  private final Provider<RestService> restServiceProvider;

  public ResultSyncServiceInjector(MembersInjector<IntentService> intentServiceInjector, Provider<RestService> restServiceProvider) {
    assert intentServiceInjector != null;
    this.intentServiceInjector = intentServiceInjector;
    assert restServiceProvider != null;
    this.restServiceProvider = restServiceProvider;
  }

  public static MembersInjector<ResultSyncService> create(MembersInjector<IntentService> intentServiceInjector, Provider<RestService> restServiceProvider) {
    return new ResultSyncServiceInjector(intentServiceInjector, restServiceProvider);
  }

  @Override
  public void injectMembers(ResultSyncService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    intentServiceInjector.injectMembers(instance);
    instance.restService = restServiceProvider.get();
  }
}
