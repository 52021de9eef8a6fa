/*
 * Forwards a click on one child of a NonScrollingListView to that list's item listener, which is
 * read at click time.
 */
package net.rensarel.app.views;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    final NonScrollingListView listView;
    int position;

    ItemClickListener(NonScrollingListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listView.itemClickListener != null) {
            // The parent argument is null, and the position doubles as the id.
            listView.itemClickListener.onItemClick(null, listView, position, position);
        }
    }
}
