/*
 * Adds no methods to AppComponent; AppComponentBuilder.build returns this type.
 */
package net.rensarel.app.di;

public interface ConfiguredAppComponent extends AppComponent {

}
