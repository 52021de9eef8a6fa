package net.rensarel.app.traininglist;

import net.rensarel.app.rest.RestService;

/**
 * Sets the members of TrainingListBaseFragment: the parent's members first, then restService from
 * its provider.
 */
public final class TrainingListBaseFragmentInjector implements b.a_2<TrainingListBaseFragment> {

    private final b.a_2<net.rensarel.app.fragments.BaseFragment> parentInjector;

    public static b.a_2<TrainingListBaseFragment> create(b.a_2<net.rensarel.app.fragments.BaseFragment> parentInjector,
                                                         d.a.a_2<RestService> restServiceProvider) {
        return new TrainingListBaseFragmentInjector(parentInjector, restServiceProvider);
    }

    public TrainingListBaseFragmentInjector(b.a_2<net.rensarel.app.fragments.BaseFragment> parentInjector,
                                            d.a.a_2<RestService> restServiceProvider) {
        // These assert statements only run when Java assertions are enabled. Otherwise null
        // arguments pass through here unchecked.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert restServiceProvider != null;
        this.restServiceProvider = restServiceProvider;
    }

    private final d.a.a_2<RestService> restServiceProvider;

    @Override
    public void a(TrainingListBaseFragment instance) {
        // Null instances are rejected with an explicit NullPointerException before any member is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent runs before restService is set, so the base class's members are in place
        // first.
        parentInjector.a(instance);
        instance.restService = restServiceProvider.a();
    }
}
