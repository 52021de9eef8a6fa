/*
 * Read-only view of an exercise: its uid, name, video and image links, description and the
 * equipment it needs.
 */
package net.rensarel.app.domain;

public interface ExerciseInfo {
  int getUid();

  String getName();
  String getVideo(String formatId);
  String getVideoStillUrl();
  String getThumbnailUrl();

  String getDescription();

  boolean isWallNeeded();
  boolean isPullupBarNeeded();
  boolean isTrackNeeded();
}
