/*
 * Receives the fetched Parse installation when a score is submitted and writes it back in the
 * background; a missing object means the fetch failed, so its error is reported instead.
 */
package net.rensarel.app.scoring;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Date;

import net.rensarel.app.util.ErrorReporter;

/* package */ class LastWorkoutCallback implements GetCallback<ParseObject> {
    private final ScoreInputFragment owner;

    LastWorkoutCallback(ScoreInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void done(ParseObject parseObject, ParseException e) {
        if (parseObject != null) {
            // Only new scores stamp lastWorkout with the current time; edits of an existing result
            // leave it unchanged but still save.
            if (!owner.isUpdate) parseObject.put("lastWorkout", new Date());
            parseObject.saveInBackground();
        } else {
            ErrorReporter.report(e);
        }
    }
}
