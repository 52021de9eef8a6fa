// Stand-in written for this app, replacing ActiveAndroid (com.activeandroid), which no registry serves.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {
    final Context context;
    final List<Class<? extends Model>> models;

    private Configuration(Context context, List<Class<? extends Model>> models) {
        this.context = context;
        this.models = models;
    }

    public static class Builder {
        private final Context context;
        private final List<Class<? extends Model>> models = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addModelClasses(Class<? extends Model>... classes) {
            models.addAll(Arrays.asList(classes));
            return this;
        }

        /**
         * Only classes passed to addModelClasses are used; ActiveAndroid can also read model
         * classes from manifest meta-data.
         */
        public Configuration create() {
            return new Configuration(context, new ArrayList<>(models));
        }
    }
}
