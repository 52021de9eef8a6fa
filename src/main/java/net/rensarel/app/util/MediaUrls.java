/*
 * Builds media URLs for an exercise from a locale-dependent base path: the host, a language
 * segment, a type segment and the identifier, each followed by a slash, then a fixed file name for
 * each media kind.
 */
package net.rensarel.app.util;

import java.util.Locale;

public class MediaUrls {

    private static String typeName(ExerciseType type) {
        String name;
        switch (type) {
            case MOBILITY:
                name = "mobility";
                break;
            case EXERCISE:
            default:
                name = "exercise";
        }
        return name;
    }

    public static String hdVideoUrl(ExerciseType type, int identifier) {
        return basePath(type, identifier) + "hd.mp4";
    }

    public static String sdVideoUrl(ExerciseType type, int identifier) {
        return basePath(type, identifier) + "sd.mp4";
    }

    public static String thumbnailUrl(ExerciseType type, int identifier) {
        return basePath(type, identifier) + "1280.jpg";
    }

    public static String iconUrl(ExerciseType type, int identifier) {
        return basePath(type, identifier) + "icon.png";
    }

    private static String basePath(ExerciseType type, int identifier) {

        String lang;
        // Only a German default locale gives de; every other language falls back to en. Example:
        // MOBILITY with identifier 42 under a German locale gives the path de/mobility/42/ after
        // the host.
        if ("de".equals(Locale.getDefault().getLanguage())) {
            lang = "de";
        } else {
            lang = "en";
        }

        return "https://media.example/" + lang + "/" + typeName(type) + "/" +
                Integer.toString(identifier) + "/";
    }
}
