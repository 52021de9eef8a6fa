/*
 * Records where a downloaded video is stored locally and looks it up again by its URL.
 */
package net.rensarel.app.database.facades;

import com.activeandroid.query.Select;

import java.util.Date;

import net.rensarel.app.database.models.VideoCache;

public class VideoCacheFacade {


    public static VideoCache create(String video_url, String local_path, int size) {
        VideoCache videoCache = new VideoCache();
        videoCache.video_url = video_url;
        // The time at which this entry was recorded.
        videoCache.date = new Date();
        videoCache.local_path = local_path;
        videoCache.size = size;
        videoCache.save();

        return videoCache;
    }

    /**
     * Returns the first row for this URL, or null when there is none; create adds a row without
     * checking for an existing one.
     */
    public static VideoCache getCached(String videoUrl) {
        // read from DB
        return new Select().from(VideoCache.class)
                .where("video_url = ?", videoUrl)
                .executeSingle();
    }

}
