/*
 * Turns a loaded list of leaderboard entries into ListView rows, one WhiteboardListItem per entry,
 * reusing recycled rows. It reads the inflater, score type and current user id from its fragment,
 * so it must only be built after that fragment's onCreate and onCreateView have run, as
 * WhiteboardLoadTask does.
 */
package net.rensarel.app.leaderboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.rest.dto.WhiteboardEntry;
import net.rensarel.app.views.WhiteboardListItem;

public class WhiteboardAdapter extends BaseAdapter {
    final BaseWhiteboardFragment fragment;

    protected final List<WhiteboardEntry> entries;

    /**
     * Keeps the given list itself, not a copy, treating the raw parameter as a list of
     * WhiteboardEntry.
     */
    public WhiteboardAdapter(BaseWhiteboardFragment fragment, List data) {
        this.fragment = fragment;
        this.entries = data;
    }

    public WhiteboardEntry getEntry(int position){
        return entries.get(position);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WhiteboardListItem view;
        if (convertView == null) {
            view = (WhiteboardListItem) fragment.inflater.inflate(R.layout.view_whiteboard_list_item, parent, false);
            // bindViews runs only on a freshly inflated row; a recycled row was bound when it was
            // first created.
            view.bindViews();
        }
        else {
            view = (WhiteboardListItem) convertView;
        }

        WhiteboardEntry entry = getEntry(position);

        view.setScore(entry.getScore(), fragment.scoreType);
        view.setProfileImage(entry.getPicture());
        view.setName(entry.getName());
        view.setScaled(entry.isScaled());
        view.setPlace(entry.getPlace());
        // Only the logged-in user's own row is highlighted.
        view.setHighlight(fragment.currentUserId == entry.getUserid());

        return view;
    }
}
