/*
 * Leaderboard row showing a user's place, name, profile picture, score and scaled marker, with
 * optional highlighting. bindViews caches the children, a Picasso instance and three colors, and
 * must run before any setter, since every setter uses those fields.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.rensarel.app.R;
import net.rensarel.app.ProfileImageTransform;

public class WhiteboardListItem extends RelativeLayout {

    TextView scoreText;
    TextView nameText;
    TextView scaledText;
    ImageView profileImage;
    TextView placeText;
    int secondaryTextColor;
    int whiteColor;
    int highlightColor;
    Picasso picasso;

    public WhiteboardListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViews() {
        scoreText = (TextView) findViewById(R.id.score);
        nameText = (TextView) findViewById(R.id.username);
        scaledText = (TextView) findViewById(R.id.scaled);
        profileImage = (ImageView) findViewById(R.id.profilePicture);
        placeText = (TextView) findViewById(R.id.place);
        picasso = Picasso.with(getContext());
        secondaryTextColor = getResources().getColor(R.color.secondaryText);
        highlightColor = getResources().getColor(R.color.rensarel_50);
        whiteColor = getResources().getColor(R.color.white);
    }

    public void setScore(int score, ScoreType type) {
        if (type == ScoreType.TIME) {
            // The score is read as seconds, so 125 shows as 02:05.
            scoreText.setText(DateUtils.formatElapsedTime(score));
        } else {
            // For reps, the number is inserted into a localized format string.
            scoreText.setText(getResources().getString(R.string.fmt_reps_score_suffix, score));
        }
    }

    public void setHighlight(boolean highlight) {
        // Both branches set a color, so a reused row loses an earlier highlight.
        if (highlight) {
            setBackgroundColor(highlightColor);
        } else {
           setBackgroundColor(whiteColor);
        }
    }

    public void setName(CharSequence name) {
        nameText.setText(name);
    }

    public void setPlace(int place) {
        // Place 3 is shown as "3.".
        String text = String.valueOf(place) + ".";
        placeText.setText(text);
    }

    public void setProfileImage(String url) {
        // A null or empty URL falls back to a generic account icon tinted with the secondary text
        // color.
        if (url == null || "".equals(url)) {
            picasso.load(R.drawable.ic_action_account_circle).into(profileImage);
            profileImage.setColorFilter(secondaryTextColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            // The tint is cleared first so that a row which earlier showed the placeholder does
            // not tint the real photo.
            profileImage.clearColorFilter();
            // The photo is loaded through ProfileImageTransform and resized to the whiteboard
            // picture dimension resources.
            picasso.load(url).transform(new ProfileImageTransform())
                    .resizeDimen(R.dimen.whiteboard_widget_profile_picture_width, R.dimen.whiteboard_widget_profile_picture_height).into(profileImage);
        }
    }

    public void setScaled(boolean scaled) {
        if (scaled) {
            scaledText.setVisibility(VISIBLE);
        } else {
            scaledText.setVisibility(GONE);
        }
    }
}
