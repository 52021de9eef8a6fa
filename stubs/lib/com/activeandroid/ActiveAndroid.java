// Stand-in written for this app, replacing ActiveAndroid (com.activeandroid), which no registry serves.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Holds the one shared database; every model and query uses it. */
public final class ActiveAndroid {
    private static volatile SQLiteDatabase db;

    private ActiveAndroid() {
    }

    /** Opens "Application.db" (closing any database still open) and creates the models' tables. */
    public static synchronized void initialize(Configuration configuration) {
        dispose();
        db = configuration.context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        for (Class<? extends Model> type : configuration.models) {
            for (String sql : TableInfo.of(type).schema()) {
                db.execSQL(sql);
            }
        }
    }

    public static synchronized void dispose() {
        if (db != null) {
            db.close();
        }
        db = null;
        synchronized (TableInfo.ROWS) {
            TableInfo.ROWS.clear();
        }
    }

    public static SQLiteDatabase getDatabase() {
        return db;
    }

    public static void beginTransaction() {
        db.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public static void endTransaction() {
        db.endTransaction();
    }
}
