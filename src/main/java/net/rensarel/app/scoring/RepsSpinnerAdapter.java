/*
 * Supplies the reps spinner with one position per rep of a round plus a leading zero, each
 * labelled with its rep number within its exercise and that exercise's name. Positions map to
 * exercises through the fragment's segment list, and the selected position is itself the reps
 * count used in the score.
 */
package net.rensarel.app.scoring;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.rensarel.app.R;

/* package */ class RepsSpinnerAdapter extends BaseAdapter {
    private final ScoreInputRoundsRepsFragment owner;

    RepsSpinnerAdapter(ScoreInputRoundsRepsFragment owner) {
        this.owner = owner;
    }

    public RepSegment getSegment(int position) {
        return owner.findSegment(position);
    }

    @Override
    public int getCount() {
        return owner.totalReps + 1;
    }

    @Override
    public Object getItem(int i) {
        return getSegment(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RepSegment segment = getSegment(i);
        if (view == null) {
            view = owner.getLayoutInflater(null).inflate(R.layout.view_rep_spinner_item, viewGroup, false);
        }
        // With reps [5, 10, 15], position 7 falls in the segment starting at 6 and shows 2;
        // position 0 would also give 1, so it is forced to 0.
        int relPosition = i - segment.startPosition + 1;
        if (i == 0) relPosition = 0;

        ((TextView) view.findViewById(R.id.count)).setText(String.valueOf(relPosition));
        if (segment.exercise != null) {
            String name = relPosition == 1 ? segment.exercise.getName() : segment.exercise.getNamePlural();
            ((TextView) view.findViewById(R.id.exerciseName)).setText(name);
        } else {
            ((TextView) view.findViewById(R.id.exerciseName)).setText("repetitions");
        }

        // The divider marks the first rep of each exercise.
        if (relPosition == 1) view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        else view.findViewById(R.id.divider).setVisibility(View.GONE);
        return view;
    }
}
