/*
 * Wires the application's object graph by hand: initialize builds one provider per dependency from
 * the two modules, each receiving the providers it depends on, and then layers members injectors
 * on top of those providers. The getters hand out provider results, and each inject method
 * forwards to one members injector. The factories shown only store references when created, so
 * failures such as a broken SSL setup surface only when a consumer first asks for a network
 * object.
 */
package net.rensarel.app.di;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;
import javax.net.ssl.HostnameVerifier;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.ResultSyncService;
import net.rensarel.app.ResultSyncServiceInjector;
import net.rensarel.app.activities.BaseDrawerActivity_MembersInjector;
import net.rensarel.app.activities.BaseDrawerActivity;
import net.rensarel.app.domain.SharedPreferencesUserSession;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.domain.UserSessionFactory;
import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.fragments.BaseFragment_MembersInjector;
import net.rensarel.app.fragments.LoginFragment;
import net.rensarel.app.fragments.LoginFragment_MembersInjector;
import net.rensarel.app.fragments.RatingFragment;
import net.rensarel.app.fragments.RatingFragment_MembersInjector;
import net.rensarel.app.fragments.RegisterFragment;
import net.rensarel.app.fragments.RegisterFragment_MembersInjector;
import net.rensarel.app.leaderboard.BaseWhiteboardFragment;
import net.rensarel.app.leaderboard.LeaderboardFragment;
import net.rensarel.app.leaderboard.WhiteboardFragmentInjector;
import net.rensarel.app.onboarding.OnboardingSlideFragment;
import net.rensarel.app.onboarding.OnboardingSlideFragment_MembersInjector;
import net.rensarel.app.profile.BaseProfileFragment;
import net.rensarel.app.profile.OwnProfileFragment;
import net.rensarel.app.profile.OwnProfileFragmentMembersInjector;
import net.rensarel.app.traininglist.TrainingListBaseFragment;
import net.rensarel.app.traininglist.TrainingListBaseFragmentInjector;
import net.rensarel.app.workout.details.ExerciseListFragment;
import net.rensarel.app.workout.details.ExerciseListFragmentInjector;
import net.rensarel.app.workout.details.WorkoutDetailsFragment;
import net.rensarel.app.workout.details.WorkoutHistoryDetailsFragment;
import net.rensarel.app.rest.CustomRequestInterceptor;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.util.UpdateManager;
import net.rensarel.app.util.UpdateManagerFactory;
import net.rensarel.app.util.UpdateScheduler;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Hand-wired object graph. Only userSessionProvider, okHttpClientProvider and
 * updateSchedulerProvider are wrapped in ScopedProvider and keep one instance. Every other provider
 * builds a new object on each get().
 */
public final class AppComponentImpl implements ConfiguredAppComponent {
  private Provider<CustomApplication> applicationProvider;
  private Provider<SharedPreferencesUserSession> sharedPreferencesSessionProvider;
  private Provider<UserSession> userSessionProvider;
  private Provider<CustomRequestInterceptor> interceptorProvider;
  private Provider<HostnameVerifier> hostnameVerifierProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<OkClient> okClientProvider;
  private Provider<Gson> gsonProvider;
  private Provider<GsonConverter> gsonConverterProvider;
  private Provider<ErrorHandler> errorHandlerProvider;
  private Provider<RestAdapter> restAdapterProvider;
  private Provider<RestService> restServiceProvider;
  private Provider<GoogleAnalytics> analyticsProvider;
  private Provider<Tracker> trackerProvider;
  private Provider<UpdateManager> updateManagerProvider;
  private Provider<UpdateScheduler> updateSchedulerProvider;
  private MembersInjector<BaseFragment> fragmentMembersInjector;
  private MembersInjector<ExerciseListFragment> exerciseListFragmentMembersInjector;
  private MembersInjector<WorkoutDetailsFragment> workoutDetailsMembersInjector;
  private MembersInjector<WorkoutHistoryDetailsFragment> workoutHistoryDetailsMembersInjector;
  private MembersInjector<ResultSyncService> resultSyncServiceMembersInjector;
  private MembersInjector<BaseDrawerActivity> baseDrawerActivityMembersInjector;
  private MembersInjector<OnboardingSlideFragment> onboardingSlideFragmentMembersInjector;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;
  private MembersInjector<RegisterFragment> registerFragmentMembersInjector;
  private MembersInjector<OwnProfileFragment> ownProfileFragmentMembersInjector;
  private MembersInjector<BaseWhiteboardFragment> whiteboardFragmentMembersInjector;
  private MembersInjector<TrainingListBaseFragment> trainingListBaseFragmentMembersInjector;
  private MembersInjector<LeaderboardFragment> leaderboardFragmentMembersInjector;
  private MembersInjector<RatingFragment> ratingFragmentMembersInjector;
  private MembersInjector<BaseProfileFragment> baseProfileFragmentMembersInjector;

  /**
   * Package-private, so instances come from builder().build(), which has already rejected a
   * missing AppModule and supplied a default NetworkModule.
   */
  AppComponentImpl(AppComponentBuilder builder) {     assert builder != null;
    initialize(builder);
  }
  
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Statement order matters: each factory stores the provider fields it is given, so a field still
   * null when passed would either trip the assert or fail later with a NullPointerException on
   * get().
   */
  private void initialize(final AppComponentBuilder builder) {          this.applicationProvider =
        ApplicationProvider.create(builder.appModule);
        
        // Read only by RepositoryFactory inside the scoped userSessionProvider, so after the first
        // session request this provider is not called again.
        this.sharedPreferencesSessionProvider = UserSessionFactory.create(applicationProvider);
        
        // Scoped, so the request interceptor, the drawer activity, the onboarding, login,
        // own-profile and whiteboard injectors, and getDataSource all receive one UserSession
        // instance.
        this.userSessionProvider = ScopedProvider.create(RepositoryFactory.create(builder.appModule, sharedPreferencesSessionProvider));
    
    // Unscoped: each RestAdapter build gets a new interceptor, but every one of them holds the one
    // scoped UserSession.
    this.interceptorProvider =
        RequestInterceptorFactory.create(
            builder.networkModule, applicationProvider, userSessionProvider);
        
        this.hostnameVerifierProvider = HostnameVerifierFactory.create(builder.networkModule);
    
    // Scoping means the keystore is loaded and the pinned socket factory built once, on the first
    // get(); if that setup throws, nothing is stored and the next get() tries again.
    this.okHttpClientProvider =
        ScopedProvider.create(OkHttpClientFactory.create(
            builder.networkModule, applicationProvider, hostnameVerifierProvider));
    
    // Each get() wraps the same shared OkHttpClient in a new OkClient, so timeout, pinning and
    // hostname checks are common to every adapter.
    this.okClientProvider = OkClientFactory.create(builder.networkModule, okHttpClientProvider);
        
        // Gson, its converter and the error handler are unscoped, so each RestAdapter gets its own
        // instances.
        this.gsonProvider = GsonFactory.create(builder.networkModule);
        
        this.gsonConverterProvider =
        GsonConverterFactory.create(builder.networkModule, gsonProvider);
    
        this.errorHandlerProvider = ErrorHandlerFactory.create(builder.networkModule);
    
    // Unscoped and fed by five providers, so one get() sets off a chain; for example
    // getRestService builds a new interceptor, a new OkClient over the shared client, a new Gson
    // and converter, a new error handler, and then the adapter.
    this.restAdapterProvider =
        RestAdapterFactory.create(
            builder.networkModule,
            applicationProvider,
            interceptorProvider,
            okClientProvider,
            gsonConverterProvider,
            errorHandlerProvider);
    
    // Every getRestService call runs that chain again, so two calls return two RestService objects
    // built over one OkHttpClient.
    this.restServiceProvider = RestServiceFactory.create(builder.networkModule, restAdapterProvider);
    
    // Unscoped: each Tracker request calls GoogleAnalytics.getInstance and sets the dispatch
    // period again.
    this.analyticsProvider = AnalyticsFactory.create(builder.appModule, applicationProvider);
    
    // Each request calls newTracker with the configured id; the BaseFragment and RatingFragment
    // injectors both draw from this provider.
    this.trackerProvider =
        TrackerFactory.create(builder.appModule, analyticsProvider, applicationProvider);
    
    // Read only through the scoped updateSchedulerProvider below.
    this.updateManagerProvider = UpdateManagerFactory.create(applicationProvider);
    
    // Scoped, so getSyncManager returns the same UpdateScheduler on every call, backed by the
    // UpdateManager obtained on the first.
    this.updateSchedulerProvider =
        ScopedProvider.create(SyncManagerFactory.create(
            builder.appModule,
            updateManagerProvider));
    
    // Root of the fragment injector chain: a no-op for the supertype, then the application and the
    // tracker; most fragment injectors below are built on it.
    this.fragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.noOp(), applicationProvider, trackerProvider);
    
    this.exerciseListFragmentMembersInjector =
        ExerciseListFragmentInjector.create(fragmentMembersInjector, restServiceProvider);
    
    // delegatingTo reuses the exercise-list injector unchanged for WorkoutDetailsFragment, so no
    // injector specific to that class is built.
    this.workoutDetailsMembersInjector = MembersInjectors.delegatingTo(exerciseListFragmentMembersInjector);
    
    // Built on a no-op for the IntentService base class, adding only the REST service.
    this.resultSyncServiceMembersInjector =
        ResultSyncServiceInjector.create(MembersInjectors.<android.app.IntentService>noOp(), restServiceProvider);
    
    // Built on a no-op for the AppCompatActivity base class, adding only the shared UserSession.
    this.baseDrawerActivityMembersInjector =
        BaseDrawerActivity_MembersInjector.create(MembersInjectors.<android.support.v7.app.AppCompatActivity>noOp(), userSessionProvider);
    
    // Onboarding and login take the base fragment injector plus the REST service and the shared
    // session; register takes only the REST service.
    this.onboardingSlideFragmentMembersInjector =
        OnboardingSlideFragment_MembersInjector.create(
            fragmentMembersInjector, restServiceProvider, userSessionProvider);
        
        this.loginFragmentMembersInjector =
    		LoginFragment_MembersInjector.create(
    				fragmentMembersInjector, 
    				restServiceProvider, 
    				userSessionProvider);
        
        this.registerFragmentMembersInjector =
    		RegisterFragment_MembersInjector.create(fragmentMembersInjector, restServiceProvider);
        
        // Profile injection has two layers: the base-profile injector is the fragment injector
        // reused as is, and the own-profile injector adds the session and the REST service.
        this.baseProfileFragmentMembersInjector = MembersInjectors.delegatingTo(fragmentMembersInjector);
        
    this.ownProfileFragmentMembersInjector =
            OwnProfileFragmentMembersInjector.create(
                    baseProfileFragmentMembersInjector, userSessionProvider, restServiceProvider);
                
    // Built on a no-op support Fragment base rather than on fragmentMembersInjector, so the
    // application and tracker from that injector are not part of this chain.
    this.whiteboardFragmentMembersInjector =
    		WhiteboardFragmentInjector.create(
    						MembersInjectors.<android.support.v4.app.Fragment>noOp(), restServiceProvider, userSessionProvider);
    
    this.trainingListBaseFragmentMembersInjector = 
    		TrainingListBaseFragmentInjector.create(fragmentMembersInjector, restServiceProvider);
    
    this.leaderboardFragmentMembersInjector = MembersInjectors.delegatingTo(fragmentMembersInjector);
        
    // Also built on a no-op support Fragment base; it takes the tracker and none of the network
    // providers.
    this.ratingFragmentMembersInjector =
            RatingFragment_MembersInjector.create(
                    MembersInjectors.<android.support.v4.app.Fragment>noOp(), trackerProvider);
            
    // workoutHistoryDetailsMembersInjector serves WorkoutHistoryDetailsFragment and shares the
    // exercise-list injector with WorkoutDetailsFragment.
    this.workoutHistoryDetailsMembersInjector = MembersInjectors.delegatingTo(exerciseListFragmentMembersInjector);
  
  }

  /**
   * Returns a newly built RestService on each call, since restServiceProvider is unscoped.
   */
  @Override
  public RestService getRestService() {
    return restServiceProvider.get();
  }

  @Override
  public void inject(ResultSyncService resultSyncService) {
    resultSyncServiceMembersInjector.injectMembers(resultSyncService);
  }

  @Override
  public void inject(BaseDrawerActivity baseDrawerActivity) {
    baseDrawerActivityMembersInjector.injectMembers(baseDrawerActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    fragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(OnboardingSlideFragment onboardingSlideFragment) {
    onboardingSlideFragmentMembersInjector.injectMembers(onboardingSlideFragment);
  }
  
  @Override
  public void inject(LoginFragment loginFragment) {
	loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public UserSession getDataSource() {
    return userSessionProvider.get();
  }

  @Override
  public UpdateScheduler getSyncManager() {
    return updateSchedulerProvider.get();
  }
  
  @Override
  public void inject(OwnProfileFragment ownProfileFragment) {
	  ownProfileFragmentMembersInjector.injectMembers(ownProfileFragment);
  }

  @Override
  public void inject(BaseWhiteboardFragment baseWhiteboardFragment) {
	  whiteboardFragmentMembersInjector.injectMembers(baseWhiteboardFragment);
  }
  
  @Override
  public void inject(TrainingListBaseFragment baseTrainingListFragment) {
	  trainingListBaseFragmentMembersInjector.injectMembers(baseTrainingListFragment);
  }

  @Override
  public void inject(WorkoutDetailsFragment workoutDetailsFragment) {
	  workoutDetailsMembersInjector.injectMembers(workoutDetailsFragment);
  }
  
  @Override
  public void inject(WorkoutHistoryDetailsFragment historyDetailsFragment) {
	  workoutHistoryDetailsMembersInjector.injectMembers(historyDetailsFragment);
  }
  
  @Override 
  public void inject(RatingFragment ratingFragment) {
	  ratingFragmentMembersInjector.injectMembers(ratingFragment);
  }

  @Override
  public void inject(RegisterFragment registerFragment) {
	  registerFragmentMembersInjector.injectMembers(registerFragment);
  }
}
