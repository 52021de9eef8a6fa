/*
 * Base activity that wraps each subclass layout in a navigation drawer and switches the main
 * content area between section fragments. setContentView inflates the drawer container and nests
 * the requested layout inside it, so drawerLayout exists only after onCreate.
 * setupNavigationDrawer and setupDrawerToggle are separate calls that must follow it before the
 * drawer menu, header or home button work. The injected userSession decides which menu and header
 * are shown, and the login item starts LoginActivity with request code 8574, whose return rebuilds
 * the drawer.
 */
package net.rensarel.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.parse.ParseAnalytics;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.exercise.ExerciseDetailsFragment;
import net.rensarel.app.exercise.ExerciseListFragment;
import net.rensarel.app.exercise.MobilityExerciseDetailsFragment;
import net.rensarel.app.exercise.MobilityListFragment;
import net.rensarel.app.workout.details.WorkoutHistoryDetailsFragment;
import net.rensarel.app.info.AboutFragment;
import net.rensarel.app.profile.OwnProfileFragment;
import net.rensarel.app.scoring.ScoreInputRepsFragment;
import net.rensarel.app.scoring.ScoreInputRoundsRepsFragment;
import net.rensarel.app.scoring.ScoreInputTimeFragment;
import net.rensarel.app.traininglist.WorkoutsFragment;
import net.rensarel.app.util.ErrorReporter;
import net.rensarel.app.views.DrawerHeaderLoggedIn;

public class BaseDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

   /**
    * Root view built in setContentView and null before it; the drawer methods dereference it.
    */
   DrawerLayout drawerLayout;
   /**
    * Holder inside drawerLayout (R.id.actualContent) into which the subclass layout is inflated.
    */
   LinearLayout contentContainer;
   NavigationView navigationView;
   /**
    * Created by setupDrawerToggle and null until then.
    */
   ActionBarDrawerToggle drawerToggle;
   /**
    * Inflated once by updateDrawerHeader for a logged-in user and reused after that;
    * ActivityDrawerToggle refreshes its workout stats on open.
    */
   DrawerHeaderLoggedIn drawerHeader;
   /**
    * Set by BaseDrawerActivity_MembersInjector during onCreate and null before that.
    */
   UserSession userSession;

   /**
    * Inflates the header only on the first call, because inflateHeaderView adds another header
    * view each time. It then fills the name from userSession, and the image only when the URL is
    * non-empty.
    */
   private void updateDrawerHeader(){
      if (drawerHeader == null){
         drawerHeader = (DrawerHeaderLoggedIn) navigationView.inflateHeaderView(R.layout.drawer_header_loggedin);
      }

      // if user is logged in then add the image/title and other meta information to the header
      if (userSession.getProfileImgUrl() != null && !userSession.getProfileImgUrl().isEmpty()){
         drawerHeader.setImage(userSession.getProfileImgUrl());
      }
      drawerHeader.setName(userSession.getFirstName() + " " + userSession.getLastName());
   }

   /**
    * Adds the own-profile fragment over the current content with an unnamed back-stack entry, so
    * Back pops it. Unlike showFragment, it does no duplicate check.
    */
   private void showProfileFragment(){

      OwnProfileFragment profile = new OwnProfileFragment();

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
      transaction.addToBackStack(null);
      transaction.add(R.id.content, profile).commit();
   }

   /**
    * Request code 8574 is matched in onActivityResult, which rebuilds the drawer after login.
    */
   private void startLoginForResult(){
      startActivityForResult(new Intent(this, LoginActivity.class), 8574);
   }

   /**
    * Same as the three-argument form, with a back-stack entry named by tag.
    */
   protected void showFragment(Class<? extends Fragment> fragmentClass, String tag){
      showFragment(fragmentClass, tag, true);
   }

   /**
    * Example: with "TrainingList" as the top back-stack entry, showTrainingList returns at once,
    * so tapping the current section again adds nothing. Otherwise the fragment is looked up by tag
    * or built through its no-argument constructor and added to R.id.content. The slide animation
    * is used only when the back stack is non-empty, so the first section appears without it.
    * Instantiation failures go to ErrorReporter and nothing is shown.
    */
   protected void showFragment(Class<? extends Fragment> fragmentClass, String tag, boolean addToBackStack){
      FragmentManager manager = getSupportFragmentManager();
      // check whether there is an element on the backstack
      int numEntries = manager.getBackStackEntryCount();
      if (numEntries > 0){
         FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(numEntries - 1);
         // if there is already an element on the backstack and the name matches return and don't do anything
         if (entry != null && tag.equals(entry.getName())) return;
      }

      // copy reference to the recently opened entry fragment from the FragmentManager
      Fragment fragment = manager.findFragmentByTag(tag);

      // if fragment is not set then create a new fragment
      try{
         if (fragment == null) fragment = fragmentClass.newInstance();
         FragmentTransaction transaction = manager.beginTransaction();

         // make slide animation only when changing between section fragments
         if (numEntries > 0){
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
         }

         if (addToBackStack) transaction.addToBackStack(tag);
         transaction.add(R.id.content, fragment).commit();
      }
      catch (Exception e){
         ErrorReporter.report(e);
      }
   }

   public CustomApplication getCustomApplication(){
      return (CustomApplication) getApplication();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);

      ParseAnalytics.trackAppOpenedInBackground(getIntent());
      // Injection fills userSession, which setupNavigationDrawer and updateDrawerHeader read, so
      // it has to run before either of them.
      getCustomApplication().getAppComponent()
            .inject(this);
      // Goes through the overridden setContentView, so this layout ends up inside the drawer
      // container.
      setContentView(R.layout.activity_settings_view);
   }

   /**
    * Any result for the login request, including a cancel, rebuilds the drawer so the menu and
    * header match the current login state; other codes go to the superclass.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data){
      if (requestCode == 8574){
         setupNavigationDrawer();
      }
      else{
         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   /**
    * Opens a chooser for a mailto intent with a preset subject; the View parameter lets it serve
    * as a layout click handler and is not read.
    */
   public void sendFeedback(View view){
      Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@feedback.example", null));
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Example App Beta");
      startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
   }

   // creates the navigation drawer menu
   public void setupNavigationDrawer(){
      // Can run more than once, since onActivityResult calls it after login. The menu is cleared
      // before inflating, so items are replaced rather than appended, and the header is inflated
      // only once.
      navigationView = (NavigationView) drawerLayout.findViewById(R.id.naviView);   // Assigning the NavigationView
      navigationView.setNavigationItemSelectedListener(this);

      // remove all menu items
      navigationView.getMenu().clear();

      // if user is logged in then add the menu
      if (userSession.isLoggedIn()){
         navigationView.inflateMenu(R.menu.drawer_loggedin);
         updateDrawerHeader();
      }
      else{
         // Guest menu; no header is set up on this path.
         navigationView.inflateMenu(R.menu.drawer);
      }

      // drop shadow on the left site of the navigation drawer when opened
      drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
   }

   /**
    * Every layout a subclass sets, including the one from onCreate, is nested in
    * R.id.actualContent of a freshly inflated drawer container, and drawerLayout and
    * contentContainer are reassigned on each call.
    */
   @Override
   public void setContentView(int layoutResID){
      // initialize the drawerLayout container
      drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.custom_activity, null);

      // inflate the actual activities content (the content gets added into the container content view)
      contentContainer = (LinearLayout) drawerLayout.findViewById(R.id.actualContent);
      getLayoutInflater().inflate(layoutResID, contentContainer, true);

      // finish the layout I.e. display the drawerLayout
      super.setContentView(drawerLayout);
   }

   /**
    * Locked closed keeps the drawer from being swiped open; unlocked restores swiping.
    */
   public void setDrawerLocked(boolean isLocked){
      if (isLocked){
         drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      }
      else{
         drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      }
   }

   /**
    * Must run before onOptionsItemSelected or setDrawerEnabled, both of which dereference
    * drawerToggle.
    */
   public void setupDrawerToggle(){
      // this makes the Hamburger Icon
      drawerToggle = new ActivityDrawerToggle(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
      // Registering the toggle as the drawer listener is what makes
      // ActivityDrawerToggle.onDrawerOpened run.
      drawerLayout.setDrawerListener(drawerToggle);

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
   }

   public void closeDrawer(){
      drawerLayout.closeDrawer(GravityCompat.START);
   }

   @Override
   public void onBackPressed(){
      // Back first closes an open drawer. Only when the drawer is closed does the superclass pop
      // the fragment back stack or finish.
      if (drawerLayout.isDrawerOpen(GravityCompat.START)){
         closeDrawer();
      }
      else{
         super.onBackPressed();
      }
   }

   /**
    * With the indicator enabled, home toggles the drawer. After setDrawerEnabled(false) the same
    * button acts as up and pops one back-stack entry.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item){
      // The action bar home/up should open or close the drawer.
      // ActionBarDrawerToggle will take care of this.
      if (drawerToggle.isDrawerIndicatorEnabled()){
         if (drawerToggle.onOptionsItemSelected(item)) return true;
      }
      else{
         if (android.R.id.home == item.getItemId()){
            getSupportFragmentManager().popBackStack();
            return true;
         }
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * Pause and resume are reported to the analytics SDKs so their sessions follow the activity's
    * visibility.
    */
   @Override
   protected void onPause(){
      super.onPause();
      AppEventsLogger.deactivateApp(this);
      Adjust.onPause();
   }

   @Override
   protected void onResume(){
      super.onResume();
      AppEventsLogger.activateApp(this);
      Adjust.onResume();
   }

   /**
    * Known items run their action and close the drawer. Unknown IDs return false, which leaves the
    * drawer open and the item not shown as selected.
    */
   @Override
   public boolean onNavigationItemSelected(MenuItem item){
      // Swapping Fragments
      switch (item.getItemId()){

         case R.id.navigation_item_workouts:
            showTrainingList();
            break;


         case R.id.navigation_item_exercises:
            showExerciseList();
            break;


         case R.id.navigation_item_mobility:
            showMobilityList();
            break;

         case R.id.navigation_item_profile:
            showProfileFragment();
            break;

         case R.id.navigation_item_about:
            showAbout();
            break;

         case R.id.navigation_item_login:
            //needs login
            startLoginForResult();
            break;

         default:
            return false;
      }
      // close drawer when item is tapped
      closeDrawer();
      return true;
   }

   /**
    * Each tag is the back-stack name that showFragment compares, so tapping the section already on
    * top does nothing.
    */
   public void showTrainingList(){
      showFragment(WorkoutsFragment.class, "TrainingList");
   }

   public void showExerciseList(){
      showFragment(ExerciseListFragment.class, "ExerciseListFragment");
   }

   public void showMobilityList(){
      showFragment(MobilityListFragment.class, "MobilityExerciseListFragment");
   }

   public void showAbout(){
      showFragment(AboutFragment.class, "About");
   }

   /**
    * A back-stack entry is pushed only when addToBackStack is true. Otherwise the details are added
    * on top with no entry, so popping will not remove them.
    */
   public void showExerciseInfo(int exerciseUid, boolean addToBackStack){
      ExerciseDetailsFragment info = new ExerciseDetailsFragment();
      Bundle params = new Bundle();
      params.putInt("exercise_uid", exerciseUid);
      info.setArguments(params);

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
      if (addToBackStack) transaction.addToBackStack(null);
      transaction.add(R.id.content, info).commit();
   }

   /**
    * Uses replace instead of add, so the current content leaves the container; the back-stack
    * entry restores it on Back.
    */
   public void showWorkoutHistory(long resultId){
      WorkoutHistoryDetailsFragment historyFragment = new WorkoutHistoryDetailsFragment();
      Bundle params = new Bundle();
      params.putLong("workoutResultId", resultId);
      historyFragment.setArguments(params);

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
      transaction.addToBackStack(null);
      transaction.replace(R.id.content, historyFragment, "WorkoutHistoryFragment").commit();
   }

   /**
    * Opens score entry in update mode for an existing result. The mode is compared
    * case-insensitively: "amrap" gets the rounds-and-reps form plus the serialized workout, "rft"
    * the time form, and anything else the reps form. This differs from
    * WorkoutResultActivity.createResultFragment, where unknown modes get the time form.
    */
   public void showEditResult(long workoutResultId, ScaledWorkout workout){
      Fragment fragment;
      Bundle params = new Bundle();
      params.putBoolean("update", true);
      params.putLong("workoutResultId", workoutResultId);

      if (workout.getMode().equalsIgnoreCase("amrap")){
         params.putSerializable("scaledWorkout", workout);
         fragment = new ScoreInputRoundsRepsFragment();
      }
      else if (workout.getMode().equalsIgnoreCase("rft")){
         fragment = new ScoreInputTimeFragment();
      }
      else{
         fragment = new ScoreInputRepsFragment();
      }
      fragment.setArguments(params);

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.addToBackStack(null);
      transaction.replace(R.id.content, fragment, "EditResultFragment").commit();
   }

   /**
    * Locks the drawer and hides the hamburger together, which also turns home into popping the
    * back stack in onOptionsItemSelected.
    */
   public void setDrawerEnabled(boolean enabled){
      setDrawerLocked(!enabled);
      drawerToggle.setDrawerIndicatorEnabled(enabled);
   }

   /**
    * Passes the uid under "exercise_uid", the same key showExerciseInfo uses, and follows its
    * back-stack rule.
    */
   public void showMobilityExerciseInfo(int exerciseUid, boolean addToBackStack){
      MobilityExerciseDetailsFragment details = new MobilityExerciseDetailsFragment();
      Bundle params = new Bundle();
      params.putInt("exercise_uid", exerciseUid);
      details.setArguments(params);

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
      if (addToBackStack) transaction.addToBackStack(null);
      transaction.add(R.id.content, details).commit();
   }


}
