/*
 * Maps a video_cache row that links a remote video URL to a local file path, with a date and a
 * size; no column is declared unique or indexed.
 */
package net.rensarel.app.database.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "video_cache")
public class VideoCache extends Model {
    @Column
    public String local_path;
    @Column
    public String video_url;
    @Column
    public Date date;
    @Column
    public Integer size;
}
