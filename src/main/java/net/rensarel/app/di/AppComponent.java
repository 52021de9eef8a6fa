/*
 * Declares the entry points of the object graph: getters for the REST service, the user session
 * and the update scheduler, and inject overloads that fill the fields of screens and of the sync
 * service. AppComponentImpl implements it, and each overload there forwards to one members
 * injector.
 */
package net.rensarel.app.di;

import net.rensarel.app.ResultSyncService;
import net.rensarel.app.activities.BaseDrawerActivity;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.fragments.LoginFragment;
import net.rensarel.app.fragments.RatingFragment;
import net.rensarel.app.fragments.RegisterFragment;
import net.rensarel.app.leaderboard.BaseWhiteboardFragment;
import net.rensarel.app.onboarding.OnboardingSlideFragment;
import net.rensarel.app.profile.OwnProfileFragment;
import net.rensarel.app.traininglist.TrainingListBaseFragment;
import net.rensarel.app.workout.details.WorkoutDetailsFragment;
import net.rensarel.app.workout.details.WorkoutHistoryDetailsFragment;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.util.UpdateScheduler;

public interface AppComponent {


    RestService getRestService();
    void inject(ResultSyncService resultSyncService);
    void inject(BaseDrawerActivity baseDrawerActivity);
    /**
     * The overload is picked at compile time from the argument's static type, so a fragment whose
     * static type is BaseFragment goes through this method even if a more specific overload
     * exists.
     */
    void inject(BaseFragment baseFragment);
    void inject(OnboardingSlideFragment onboardingSlideFragment);
    void inject(LoginFragment loginFragment);
    void inject(OwnProfileFragment ownProfileFragment);
    void inject(BaseWhiteboardFragment baseWhiteboardFragment);
    void inject(WorkoutDetailsFragment workoutDetailsFragment);
    void inject(WorkoutHistoryDetailsFragment historyDetailsFragment);
    void inject(TrainingListBaseFragment baseTrainingListFragment);
    void inject(RatingFragment ratingFragment);
    void inject(RegisterFragment registerFragment);

    UserSession getDataSource();
    UpdateScheduler getSyncManager();
}
