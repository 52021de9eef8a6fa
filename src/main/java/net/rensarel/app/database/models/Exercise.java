/*
 * Maps a row of the exercises table to an ActiveAndroid model and exposes it through ExerciseInfo.
 * MediaUrls builds every media URL from ExerciseType.EXERCISE and uid, so uid is the key that
 * links the row to its icon, videos and still image. The boolean columns report equipment needs,
 * countability and whether the item is a rest.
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

@Table(name = "exercises")
public class Exercise extends Model implements Serializable, ExerciseInfo {
    /**
     * Unique and indexed, and every media URL below is derived from it.
     */
    @Column(unique = true, index = true)
    public int uid;
    @Column
    public String description;
    @Column(length = 255)
    public String name;
    @Column(length = 255)
    public String name_plural;
    @Column
    public int relative_difficulty;
    @Column
    public boolean has_distance;
    @Column
    public boolean is_countable;
    @Column
    public boolean is_wall_needed;
    @Column
    public boolean is_pullup_bar_needed;
    @Column
    public boolean is_track_needed;
    @Column
    public boolean is_rest;

    @Override
    public String getDescription() {
        // Strips every "<hr />" tag from the stored text; a null description throws
        // NullPointerException here.
        return description.replace("<hr />","");
    }

    @Override
    public String getName() {
        return name;
    }

    public String getNameForAmount(WorkoutExercise item) {
        // return plural form only in specific cases
        boolean tryPlural = isCountable() && (item.getRepetitions() > 1 || item.getInterval() > 1);

        // Plural only for countable exercises with more than one repetition or interval. 3
        // repetitions gives name_plural; 1 repetition and 1 interval gives name; a non-countable
        // exercise gives name whatever the amounts.
        return tryPlural ? getNamePlural() : getName();
    }

    public String getNamePlural() {
        return name_plural;
    }

    //todo: i'd prefer to provide range of thumbnails (scaled to be used on low res screens) and range of videos (scaled to be used in i.e. UI and for expanded mode)
    @Override
    public String getThumbnailUrl() {
        return MediaUrls.iconUrl(ExerciseType.EXERCISE, uid);
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public String getVideo(String quality) {
        // Only the exact string "hd" selects the HD video; null or any other value falls back to
        // SD.
        if ("hd".equals(quality)) {
            return MediaUrls.hdVideoUrl(ExerciseType.EXERCISE, uid);
        }

        return MediaUrls.sdVideoUrl(ExerciseType.EXERCISE, uid);
    }

    @Override
    public String getVideoStillUrl() {
        return MediaUrls.thumbnailUrl(ExerciseType.EXERCISE, uid);
    }

    public boolean isCountable() {
        return is_countable;
    }

    @Override
    public boolean isPullupBarNeeded() {
        return is_pullup_bar_needed;
    }

    @Override
    public boolean isTrackNeeded() {
        return is_track_needed;
    }

    @Override
    public boolean isWallNeeded() {
        return is_wall_needed;
    }
}
