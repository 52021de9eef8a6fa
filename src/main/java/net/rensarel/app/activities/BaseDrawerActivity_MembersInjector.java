/*
 * Dagger members injector for BaseDrawerActivity. injectMembers runs the AppCompatActivity
 * injector first and then sets the package-private userSession field from its provider, which
 * BaseDrawerActivity.onCreate relies on before any drawer setup. create is a static factory for
 * the same constructor.
 */
package net.rensarel.app.activities;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.rensarel.app.domain.UserSession;

public final class BaseDrawerActivity_MembersInjector implements MembersInjector<BaseDrawerActivity>{
   private final MembersInjector<AppCompatActivity> supertypeInjector;
   private final Provider<UserSession> userSessionProvider;

   public BaseDrawerActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector,
                                       Provider<UserSession> userSessionProvider){
      // These asserts run only with assertions enabled; otherwise null arguments are accepted here
      // and fail later when used.
      assert supertypeInjector != null;
      this.supertypeInjector = supertypeInjector;
      assert userSessionProvider != null;
      this.userSessionProvider = userSessionProvider;
   }

   public static MembersInjector<BaseDrawerActivity> create(MembersInjector<AppCompatActivity> supertypeInjector,
                                                            Provider<UserSession> userSessionProvider){
      return new BaseDrawerActivity_MembersInjector(supertypeInjector, userSessionProvider);
   }

   @Override
   public void injectMembers(BaseDrawerActivity instance){
      // A null target is rejected before any injection runs.
      if (instance == null){
         throw new NullPointerException("Cannot inject members into a null reference");
      }
      supertypeInjector.injectMembers(instance);
      instance.userSession = userSessionProvider.get();
   }
}
