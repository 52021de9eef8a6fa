/*
 * Records a pair of exercise uids, an original one and a scaled one.
 */
package net.rensarel.app.database.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "exercise_scalings")
public class ExerciseScaling extends Model {
    /**
     * Both columns share the unique group unique_idx, so the pair as a whole is unique and
     * inserting a duplicate pair is ignored rather than failing.
     */
    @Column(name = "original_uid", uniqueGroups = {"unique_idx"}, onUniqueConflicts = {Column.ConflictAction.IGNORE})
    public int original_uid;
    @Column(name = "scaled_uid", uniqueGroups = {"unique_idx"}, onUniqueConflicts = {Column.ConflictAction.IGNORE})
    public int scaled_uid;
}
