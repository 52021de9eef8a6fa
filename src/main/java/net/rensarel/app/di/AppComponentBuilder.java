/*
 * Collects modules before AppComponentImpl wires its providers; build requires an AppModule and
 * substitutes a default NetworkModule when none was set.
 */
package net.rensarel.app.di;

public final class AppComponentBuilder {
  AppModule appModule;
  NetworkModule networkModule;

  AppComponentBuilder() {
  }

  /**
   * Null is rejected here at once rather than later at build time.
   */
  public AppComponentBuilder setAppModule(AppModule aModule) {
    if (aModule == null) {
      throw new NullPointerException("appModule");
    }
    this.appModule = aModule;
    return this;
  }

  public ConfiguredAppComponent build() {
    if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
    }
    if (networkModule == null) {
        this.networkModule = new NetworkModule();
    }
    return new AppComponentImpl(this);
  }
}
