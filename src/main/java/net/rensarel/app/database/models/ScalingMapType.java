/*
 * Gson TypeToken capturing HashMap<Integer, Integer> so WorkoutResult can parse its scaling JSON
 * into a uid map.
 */
package net.rensarel.app.database.models;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ScalingMapType extends TypeToken<HashMap<Integer, Integer>> {
    final WorkoutResult result;

    ScalingMapType(WorkoutResult result) {
        super();
        this.result = result;
    }
}
