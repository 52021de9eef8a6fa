/*
 * Warmup plan row whose exercise list comes from the inherited JSON column, with its own unique
 * uid and a round count exposed through WarmupPlan.
 */
package net.rensarel.app.database.models;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

import net.rensarel.app.domain.WarmupPlan;

@Table(name = "warmups")
public class Warmup extends AbstractWorkoutExerciseContainer implements Serializable, WarmupPlan {
    @Column(unique = true, index = true)
    public int uid;
    @Column
    public Integer rounds;

    @Override
    public int getRounds() {
        // rounds is a nullable Integer unboxed here, so a null column throws NullPointerException.
        return rounds;
    }

    public int getUid() {
        return uid;
    }
}
