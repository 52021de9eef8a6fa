package net.rensarel.app.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import net.rensarel.app.R;
import net.rensarel.app.fragments.VideoFragment;

/**
 * A plain FragmentActivity with no drawer. The layout only supplies R.id.content for the
 * VideoFragment.
 */
public class VideoPlayerActivity extends FragmentActivity{

   @Override
   protected void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_settings_view);

      // A recreated activity gets its fragment back from the saved state.
      if (savedInstanceState == null) {
         // load target fragment
         VideoFragment videoFragment = new VideoFragment();

         // use this layout as content holder
         getSupportFragmentManager().beginTransaction()
               .add(R.id.content, videoFragment)
               .commit();
      }
   }
}
