/*
 * Drawer toggle that keeps the base toggle's hamburger behaviour and also refreshes the logged-in
 * drawer header each time the drawer opens. It sets the completed-workout count and the last
 * workout date, reading the header straight from the owning BaseDrawerActivity.
 */
package net.rensarel.app.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import net.rensarel.app.database.facades.WorkoutResultFacade;

class ActivityDrawerToggle extends ActionBarDrawerToggle{

   final BaseDrawerActivity activity;

   /**
    * activity gives access to the drawer header. hostActivity is only handed to the base toggle.
    */
   public ActivityDrawerToggle(BaseDrawerActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes){
      super(hostActivity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
      this.activity = activity;
   }

   @Override
   public void onDrawerOpened(View drawerView){
      super.onDrawerOpened(drawerView);

      // drawerHeader stays null until BaseDrawerActivity inflates it for a logged-in user, so
      // guests get no refresh.
      if (activity.drawerHeader != null){
         activity.drawerHeader.setWorkoutCount(WorkoutResultFacade.getCompletedCount());
         activity.drawerHeader.setLastWorkoutDate(WorkoutResultFacade.getLastWorkoutDate());
      }
   }
}
