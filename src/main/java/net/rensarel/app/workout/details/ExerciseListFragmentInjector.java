package net.rensarel.app.workout.details;

import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.rest.RestService;

/**
 * Sets the injected members of an ExerciseListFragment.
 */
public final class ExerciseListFragmentInjector implements b.a_2<ExerciseListFragment> { 
	private final b.a_2<BaseFragment> parentInjector;
	private final d.a.a_2<RestService> restServiceProvider;
	
	public ExerciseListFragmentInjector(
		b.a_2<BaseFragment> parentInjector,
		d.a.a_2<RestService> restServiceProvider) { 
			// These asserts run only when assertions are enabled. Otherwise a null argument passes
			// through.
			assert parentInjector != null;
			this.parentInjector = parentInjector; 
			assert restServiceProvider != null;
			this.restServiceProvider = restServiceProvider; 
	}
	
	public static b.a_2<ExerciseListFragment> create(
		b.a_2<BaseFragment> parentInjector,
		d.a.a_2<RestService> restServiceProvider) { 
			return new ExerciseListFragmentInjector(
				parentInjector,
				restServiceProvider); 
	}

  @Override public void a(ExerciseListFragment instance) { 
  	// A null instance is rejected before anything else is done.
  	if (instance == null) { 
  		throw new NullPointerException("Cannot inject members into a null reference"); 
  	} 
		// parentInjector runs first. restService is assigned after it.
		parentInjector.a(instance); 
		instance.restService = restServiceProvider.a(); 
  }
}
