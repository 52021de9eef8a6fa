/*
 * Dagger members injector for ExerciseListFragment. It first runs the injector for BaseFragment's
 * fields, then fills restService from its provider, so the subclass field is set after every
 * inherited one. create is a static factory around the constructor.
 */
package net.rensarel.app.workout.details;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.rest.RestService;

public final class ExerciseListFragmentInjector implements MembersInjector<ExerciseListFragment> { 
	private final MembersInjector<BaseFragment> parentInjector;
	private final Provider<RestService> restServiceProvider;
	
	public ExerciseListFragmentInjector(
		MembersInjector<BaseFragment> parentInjector,
		Provider<RestService> restServiceProvider) { 
			// These checks run only when Java assertions are enabled; otherwise a null argument is
			// stored as it is.
			assert parentInjector != null;
			this.parentInjector = parentInjector; 
			assert restServiceProvider != null;
			this.restServiceProvider = restServiceProvider; 
	}
	
	public static MembersInjector<ExerciseListFragment> create(
		MembersInjector<BaseFragment> parentInjector,
		Provider<RestService> restServiceProvider) { 
			return new ExerciseListFragmentInjector(
				parentInjector,
				restServiceProvider); 
	}

  @Override public void injectMembers(ExerciseListFragment instance) { 
  	if (instance == null) { 
  		throw new NullPointerException("Cannot inject members into a null reference"); 
  	} 
		parentInjector.injectMembers(instance); 
		instance.restService = restServiceProvider.get(); 
  }
}
