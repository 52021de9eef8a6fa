/*
 * Fills the logged-in header of a navigation drawer from its inflated child views: profile
 * picture, name, workout count and time since the last workout. Each setter looks up its child by
 * id on every call, so the header must already contain those children. The setters can be called
 * in any order.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Date;

import net.rensarel.app.R;
import net.rensarel.app.ProfileImageTransform;
import net.rensarel.app.util.TimeFormats;

public class DrawerHeaderLoggedIn extends LinearLayout {

    public DrawerHeaderLoggedIn(Context context) {
        super(context);
    }

    public DrawerHeaderLoggedIn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerHeaderLoggedIn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImage(String url) {
        Picasso.with(getContext()).load(url).transform(new ProfileImageTransform()).into((ImageView) this.findViewById(R.id.profileThumbnail));
    }

    /**
     * A null date leaves whatever text the field already shows. Otherwise the text is relative to
     * the current clock.
     */
    public void setLastWorkoutDate(Date date) {
        if (date != null) {
            String lastWorkoutDate = TimeFormats.relativeTime(getResources(), date.getTime(), System.currentTimeMillis());
            ((TextView) this.findViewById(R.id.lastWorkoutDate)).setText(lastWorkoutDate);
        }
    }

    public void setName(String name) {
        ((TextView) this.findViewById(R.id.name)).setText(name);
    }

    public void setWorkoutCount(int workoutCount) {
        ((TextView) this.findViewById(R.id.workoutCount)).setText(getResources().getQuantityString(R.plurals.pl_workouts, workoutCount, workoutCount));
    }

}
