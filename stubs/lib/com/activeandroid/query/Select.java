// Stand-in written for this app, replacing ActiveAndroid (com.activeandroid), which no registry serves.
package com.activeandroid.query;

import com.activeandroid.Model;

/** SELECT of whole rows of one model table. */
public class Select {
    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
