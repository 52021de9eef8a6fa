/*
 * Recomputes and shows the score whenever either spinner of the rounds-and-reps screen changes
 * selection; clearing a selection leaves the last score in place.
 */
package net.rensarel.app.scoring;

import android.view.View;
import android.widget.AdapterView;

/* package */ class RoundsRepsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final ScoreInputRoundsRepsFragment owner;

    RoundsRepsItemSelectedListener(ScoreInputRoundsRepsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        owner.updateScore();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
