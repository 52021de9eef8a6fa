/*
 * Gson TypeToken capturing ArrayList<Long> so WorkoutResult can parse result_json into a typed
 * list.
 */
package net.rensarel.app.database.models;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ResultListType extends TypeToken<ArrayList<Long>> {
    final WorkoutResult result;

    ResultListType(WorkoutResult result) {
        super();
        this.result = result;
    }
}
