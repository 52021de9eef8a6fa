/*
 * Hosts one workout-tracking fragment chosen by the workout's mode and puts a confirmation dialog
 * in front of leaving. onCreate reuses the fragment tagged "WorkoutTracker" when it was restored;
 * otherwise it builds one from the workout_uid intent extra. Back always shows the cancel dialog,
 * and its yes button aborts the tracker through the shared workoutTracker field and finishes.
 */
package net.rensarel.app.activities;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.tracking.BaseTrackFragment;
import net.rensarel.app.tracking.ForTimeWorkoutFragment;
import net.rensarel.app.tracking.IntervalWorkoutFragment;
import net.rensarel.app.tracking.TimecapWorkoutFragment;

public class DoWorkoutActivity extends FragmentActivity{

   protected BaseTrackFragment workoutTracker;

   @Override
   protected void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);

      // setStatusBarColor exists only from Lollipop, so older devices keep the default bar.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
         getWindow().setStatusBarColor(Color.BLACK);
      }
      setContentView(R.layout.activity_settings_view);

      // Check whether the fragment has been inflated (e.g. due to screen rotation) or created new
      workoutTracker = (BaseTrackFragment) getSupportFragmentManager().findFragmentByTag("WorkoutTracker");
      // Null only on a fresh start; after recreation the restored fragment is kept instead of
      // adding a second tracker.
      if (workoutTracker == null){
         workoutTracker = createWorkoutTracker();
         getSupportFragmentManager().beginTransaction()
               .replace(R.id.content, workoutTracker, "WorkoutTracker")
               .commit();
      }
   }

   private BaseTrackFragment createWorkoutTracker(){
      // A missing extra gives uid 0, which is passed to WorkoutFacade as is.
      int workoutUid = getIntent().getIntExtra("workout_uid", 0);
      String mode = WorkoutFacade.getByUid(workoutUid).getMode();

      BaseTrackFragment tracker;
      // Mode must be non-null, since a switch on a null string throws NullPointerException.
      // Example: "amrap" gives TimecapWorkoutFragment, and any mode other than "interval" or
      // "amrap" falls to ForTimeWorkoutFragment.
      switch (mode){
         case "interval":
            tracker = new IntervalWorkoutFragment();
            break;
         case "amrap":
            tracker = new TimecapWorkoutFragment();
            break;
         default:
            tracker = new ForTimeWorkoutFragment();
      }
      return tracker;
   }

   /**
    * Replaces the default back handling, so the workout cannot be left without confirming.
    */
   @Override
   public void onBackPressed(){
      showCancelDialog();
   }

   /**
    * displays a dialog; prompting user for confirmation of canceling a workout
    */
   public void showCancelDialog(){
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setMessage(getString(R.string.workout_cancel_alert_msg))
            .setPositiveButton(getString(R.string.yes), new ConfirmCancelListener(this))
            .setNegativeButton(getString(R.string.no), new DismissClickListener(this));
      dialog.create()
            .show();
   }
}
