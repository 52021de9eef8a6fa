/*
 * Maps a trainings row with a scheduled date, a done flag and a link to one Workout, exposed
 * through TrainingInfo.
 */
package net.rensarel.app.database.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Date;

import net.rensarel.app.domain.TrainingInfo;

@Table(name = "trainings")
public class Training extends Model implements Serializable, TrainingInfo {
    @Column(unique = true, index = true)
    public int uid;
    @Column
    public Date date;
    /**
     * Stored by ActiveAndroid as a reference to a Workout row.
     */
    @Column
    protected Workout workout;
    @Column
    public boolean done;

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public Workout getWorkout() {
        return workout;
    }

    /**
     * Only changes the field; nothing is written until the model is saved.
     */
    public void setWorkout(Workout workout) {
        this.workout = workout;
    }
}
