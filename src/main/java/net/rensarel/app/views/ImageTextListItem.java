/*
 * Both setters find their child by id on each call, so the layout must contain an image with id
 * image and a text with id text.
 */
package net.rensarel.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.rensarel.app.R;

/**
 * Common list item layout consisting of an icon and a description text.
 */
public class ImageTextListItem extends LinearLayout {

    public ImageTextListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        ImageView image = (ImageView) findViewById(R.id.image);
        // Picasso fetches the image by URL and fills the view once loading finishes.
        Picasso.with(getContext()).load(url).into(image);
    }

    public void setText(String text) {
        ((TextView) findViewById(R.id.text)).setText(text);
    }

}
