/*
 * Process-wide singleton holding an LruCache of models by string key, which the facades use to
 * avoid repeating uid lookups.
 */
package net.rensarel.app.database;

import android.util.LruCache;

import com.activeandroid.Model;

public class Cache {

    private static Cache instance;

    /**
     * The default sizeOf counts each entry as 1, so this holds up to 2,097,152 entries.
     */
    private LruCache<String, Model> lruCache = new LruCache<>(2*1024*1024);

    private Cache() {

    }

    public static Cache getInstance() {
        if (instance == null) {
            instance = new Cache();
        }

        return instance;
    }

    public Model get(String key) {
        return lruCache.get(key);
    }

    public void put(String key, Model item) {
        if (key != null && item != null) {
            lruCache.put(key, item);
        }
    }

}
