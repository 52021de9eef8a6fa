/*
 * Describes one run of reps-spinner positions: startPosition is the first position, repCount how
 * many positions it covers, and exercise the name source, null for the leading zero entry.
 */
package net.rensarel.app.scoring;

import net.rensarel.app.database.models.Exercise;

/* package */ class RepSegment {
    public final int startPosition;
    public final int repCount;
    public final Exercise exercise;
    private final ScoreInputRoundsRepsFragment owner;

    public RepSegment(ScoreInputRoundsRepsFragment owner, int startPosition, int repCount, Exercise exercise) {
        this.owner = owner;
        this.startPosition = startPosition;
        this.repCount = repCount;
        this.exercise = exercise;
    }
}
