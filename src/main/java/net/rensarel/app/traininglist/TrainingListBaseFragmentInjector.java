/*
 * Performs member injection for TrainingListBaseFragment. The parent injector fills the
 * BaseFragment fields first, and then restService is taken from its provider. create and the
 * public constructor build the same object.
 */
package net.rensarel.app.traininglist;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.rensarel.app.rest.RestService;

public final class TrainingListBaseFragmentInjector implements MembersInjector<TrainingListBaseFragment> {

    private final MembersInjector<net.rensarel.app.fragments.BaseFragment> parentInjector;

    public static MembersInjector<TrainingListBaseFragment> create(MembersInjector<net.rensarel.app.fragments.BaseFragment> parentInjector,
                                                         Provider<RestService> restServiceProvider) {
        return new TrainingListBaseFragmentInjector(parentInjector, restServiceProvider);
    }

    public TrainingListBaseFragmentInjector(MembersInjector<net.rensarel.app.fragments.BaseFragment> parentInjector,
                                            Provider<RestService> restServiceProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // accepted here and fails later in injectMembers.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert restServiceProvider != null;
        this.restServiceProvider = restServiceProvider;
    }

    private final Provider<RestService> restServiceProvider;

    @Override
    public void injectMembers(TrainingListBaseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent fields are injected first, so the BaseFragment members are set before this
        // class's own field.
        parentInjector.injectMembers(instance);
        // get is called again for each injected fragment, so whether fragments share one
        // RestService depends on the provider's binding.
        instance.restService = restServiceProvider.get();
    }
}
