/*
 * Checks the backend's rules through the app's own RestService, taken from the Dagger component,
 * so requests go through the same client setup the app uses. One test logs in, submits a result,
 * and checks the counts, the stats, both whiteboards and the history. The other checks that calls
 * without a stored token throw UnauthorizedException.
 */
package net.rensarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.WhiteboardEntry;
import net.rensarel.app.rest.dto.WorkoutResult;
import net.rensarel.app.rest.dto.WorkoutStats;
import net.rensarel.app.rest.exceptions.UnauthorizedException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** The backend stand-in's rules, seen through the app's own REST client and session. */
public class BackendRulesTest extends AppTest {

    static RestService rest() {
        return ((CustomApplication) RuntimeEnvironment.getApplication()).getAppComponent().getRestService();
    }

    /** Logs in and keeps the token where the app's request interceptor reads it. */
    static void logIn(String email, String password) {
        String token = rest().getToken(Map.of("email", email, "password", password)).getToken();
        // apply() updates the in-memory preferences at once, so the very next request already
        // carries the token.
        RuntimeEnvironment.getApplication().getSharedPreferences("default", 0).edit().putString("token", token).apply();
    }

    static String board(List<WhiteboardEntry> rows) {
        // Renders each row as place, name and score, so a whole board can be compared as one
        // string.
        return rows.stream().map(e -> e.getPlace() + " " + e.getName() + " " + e.getScore()).collect(Collectors.joining(", "));
    }

    @Test
    public void aSubmittedResultCountsInStatsWhiteboardAndTheUsersHistory() throws Exception {
        logIn("carla@example.com", "secret3");
        assertEquals(Integer.valueOf(4), rest().getWorkoutResultCounts("25").get("25"));

        // workout 25 is "rft": the lowest time wins, and Ben's scaled 380 ranks below his own 430
        rest().submitWorkoutResults(new WorkoutResult(new Date(), null, 25, 400, List.of(130L, 140L, 130L), null));

        // A comma-separated id list gives one count per id; the submission raised workout 25 from
        // 4 to 5.
        assertEquals(Integer.valueOf(5), rest().getWorkoutResultCounts("25,19").get("25"));
        AtomicReference<WorkoutStats> stats = new AtomicReference<>();
        rest().getWorkoutStats(25, new Callback<WorkoutStats>() {
            @Override
            public void success(WorkoutStats s, Response response) {
                stats.set(s);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        // The callback arrives asynchronously, so the test polls until the callback has stored the
        // stats.
        TestSupport.waitFor("the stats", () -> stats.get() != null);
        // 400 is both the top score and the personal best because it is the lowest time on this
        // rft workout.
        assertEquals(List.of(5, 400, 400), List.of(stats.get().getResultCount(), stats.get().getTopScore(), stats.get().getPersonalBest()));
        assertEquals("1 Carla Diaz 400, 2 Anna Berg 412, 3 Ben Cole 430", board(rest().getWhiteboardOverall(25, 1)));
        // The like-me board is a subset of the overall ranking; here it leaves out the third row.
        assertEquals("1 Carla Diaz 400, 2 Anna Berg 412", board(rest().getWhiteboardLikeMe(25, 1)));
        assertEquals(List.of(25, 400), List.of(rest().getPreviousResults().get(0).workout_id, rest().getPreviousResults().get(0).score));
    }

    @Test
    public void callsWithoutATokenFailAsUnauthorized() {
        // Robolectric gives each test fresh preferences, so no token from the other test is
        // present.
        assertThrows(UnauthorizedException.class, () -> rest().getWhiteboardOverall(25, 1));
        assertThrows(UnauthorizedException.class, () -> rest().acceptTac("{}"));
    }
}
