/*
 * Score entry screen shown after a workout. It hosts one ScoreInputFragment tagged "results",
 * which is reused after recreation or otherwise built from the workout_type extra with all intent
 * extras as its arguments. Back asks whether to save: yes submits through resultFragment, no
 * discards, and both finish.
 */
package net.rensarel.app.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import net.rensarel.app.R;
import net.rensarel.app.scoring.ScoreInputFragment;
import net.rensarel.app.scoring.ScoreInputRepsFragment;
import net.rensarel.app.scoring.ScoreInputRoundsRepsFragment;
import net.rensarel.app.scoring.ScoreInputTimeFragment;

public class WorkoutResultActivity extends BaseDrawerActivity{

   ScoreInputFragment resultFragment;

   @Override
   protected void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);

      FragmentManager manager = getSupportFragmentManager();
      // copy reference to the recently opened entry fragment from the FragmentManager
      resultFragment = (ScoreInputFragment) manager.findFragmentByTag("results");
      // Null only on a fresh start; otherwise the restored fragment is kept and not configured
      // again.
      if (resultFragment == null){
         Intent intent = getIntent();
         resultFragment = createResultFragment(intent.getStringExtra("workout_type"));
         resultFragment.setArguments(intent.getExtras());
         resultFragment.setFinishOnSave(true);

         manager.beginTransaction()
               .replace(R.id.content, resultFragment, "results")
               .commit();
      }
   }

   /**
    * Example: "amrap" gives the rounds-and-reps form, "interval" the reps form, and any other
    * value the time form. Matching is case-sensitive, and a null mode throws NullPointerException.
    */
   protected ScoreInputFragment createResultFragment(String workoutMode){
      ScoreInputFragment fragment;
      switch (workoutMode){
         case "interval":
            fragment = new ScoreInputRepsFragment();
            break;
         case "amrap":
            fragment = new ScoreInputRoundsRepsFragment();
            break;
         default:
            fragment = new ScoreInputTimeFragment();
      }
      return fragment;
   }

   /**
    * Back never leaves directly; the dialog routes to SaveClickListener or DiscardClickListener.
    */
   @Override
   public void onBackPressed(){
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setMessage(getString(R.string.result_not_saved_back_button_msg))
            .setPositiveButton(getString(R.string.yes), new SaveClickListener(this))
            .setNegativeButton(getString(R.string.no), new DiscardClickListener(this));
      dialog.create()
            .show();
   }
}
