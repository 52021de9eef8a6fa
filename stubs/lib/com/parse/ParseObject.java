// Stand-in for the Parse SDK ParseObject (com.parse): keeps its fields locally, no server.
package com.parse;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ParseObject {
    private final String className;
    private final Map<String, Object> data = new HashMap<>();

    public ParseObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public void saveInBackground() {
        Log.d("Parse", "saved " + className + " " + data);
    }

    /** The fields are kept here, so the fetch hands back this object, on the main thread. */
    @SuppressWarnings("unchecked")
    public <T extends ParseObject> void fetchInBackground(final GetCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.done((T) this, null));
    }
}
