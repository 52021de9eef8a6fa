// Stand-in written for this app, replacing ActiveAndroid (com.activeandroid), which no registry serves.
package com.activeandroid.query;

/** A JOIN waiting for its ON clause. */
public class Join {
    private final From from;
    private final String table;

    Join(From from, String table) {
        this.from = from;
        this.table = table;
    }

    public From on(String on) {
        return from.addJoin(" JOIN " + table + " ON " + on);
    }
}
