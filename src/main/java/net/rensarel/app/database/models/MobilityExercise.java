/*
 * Maps a row of mobility_exercises to ExerciseInfo in the same shape as Exercise but with fewer
 * columns. MediaUrls builds the media URLs with ExerciseType.MOBILITY and uid. The equipment
 * checks and isCountable return fixed false values because the table stores no such flags.
 */
package net.rensarel.app.database.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

import net.rensarel.app.domain.ExerciseInfo;
import net.rensarel.app.rest.dto.WorkoutExercise;
import net.rensarel.app.util.MediaUrls;
import net.rensarel.app.util.ExerciseType;

@Table(name = "mobility_exercises")
public class MobilityExercise extends Model implements Serializable, ExerciseInfo {
    @Column(unique = true, index = true)
    public int uid;
    @Column
    public String description;
    @Column(length = 255)
    public String name;
    @Column(length = 255)
    public String name_plural;

    @Override
    public String getDescription() {
        // Removes every "<hr />" tag; a null description throws NullPointerException.
        return description.replace("<hr />","");
    }

    @Override
    public String getName() {
        return name;
    }

    public String getNameForAmount(WorkoutExercise item) {
        // Unlike Exercise, ignores countability and interval and goes plural whenever repetitions
        // exceed 1, so 2 repetitions gives name_plural and 1 gives name.
        return item.getRepetitions() > 1 ? getNamePlural() : getName();
    }

    public String getNamePlural() {
        return name_plural;
    }

    //todo: i'd prefer to provide range of thumbnails (scaled to be used on low res screens) and range of videos (scaled to be used in i.e. UI and for expanded mode)
    @Override
    public String getThumbnailUrl() {
        return MediaUrls.iconUrl(ExerciseType.MOBILITY, uid);
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public String getVideo(String quality) {
        // Any quality other than "hd", including null, gets the SD URL.
        if ("hd".equals(quality)) {
            return MediaUrls.hdVideoUrl(ExerciseType.MOBILITY, uid);
        }

        return MediaUrls.sdVideoUrl(ExerciseType.MOBILITY, uid);
    }

    @Override
    public String getVideoStillUrl() {
        return MediaUrls.thumbnailUrl(ExerciseType.MOBILITY, uid);
    }

    public boolean isCountable() {
        // Fixed at false, so callers checking countability treat mobility exercises as not
        // countable.
        return false;
    }

    @Override
    public boolean isPullupBarNeeded() {
        // The three equipment checks all return false for every mobility exercise.
        return false;
    }

    @Override
    public boolean isTrackNeeded() {
        return false;
    }

    @Override
    public boolean isWallNeeded() {
        return false;
    }
}
