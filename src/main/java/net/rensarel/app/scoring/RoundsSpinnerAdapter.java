/*
 * Supplies the rounds spinner with 100 entries, 0 to 99 rounds, reusing the reps item layout.
 * Since each value equals its position, the fragment reads the selected position directly as the
 * round count.
 */
package net.rensarel.app.scoring;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.rensarel.app.R;

/* package */ class RoundsSpinnerAdapter extends BaseAdapter {
    private final ScoreInputRoundsRepsFragment owner;

    RoundsSpinnerAdapter(ScoreInputRoundsRepsFragment owner) {
        this.owner = owner;
    }

    public Integer getRoundValue(int n) {
        return n;
    }

    @Override
    public int getCount() {
        // The fixed count caps the selectable rounds at 99.
        return 100;
    }

    @Override
    public Object getItem(int i) {
        return getRoundValue(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = owner.getLayoutInflater(null).inflate(R.layout.view_rep_spinner_item, viewGroup, false);
        }

        ((TextView) view.findViewById(R.id.count)).setText(String.valueOf(getRoundValue(i)));
        ((TextView) view.findViewById(R.id.exerciseName)).setText("rounds");
        // Rounds have no exercise boundaries, so no divider is shown.
        view.findViewById(R.id.divider).setVisibility(View.GONE);

        return view;
    }
}
