/*
 * Declares the Retrofit endpoints of the backend: device registration, login and registration,
 * workout and training lists, exercise content, per-workout stats and whiteboards, result
 * submission and profiles. Methods that take a Callback return void, run asynchronously and
 * deliver their result to that callback. The others return the decoded body directly and block the
 * calling thread until the reply arrives. Some declare UnauthorizedException, the type
 * CustomErrorHandler produces for a 401 reply.
 */
package net.rensarel.app.rest;

import java.util.List;
import java.util.Map;

import net.rensarel.app.rest.dto.ExerciseContent;
import net.rensarel.app.rest.dto.LoginResponse;
import net.rensarel.app.rest.dto.PublicProfile;
import net.rensarel.app.rest.dto.RegisterDeviceResponse;
import net.rensarel.app.rest.dto.Training;
import net.rensarel.app.rest.dto.WhiteboardEntry;
import net.rensarel.app.rest.dto.Workout;
import net.rensarel.app.rest.dto.WorkoutResult;
import net.rensarel.app.rest.dto.WorkoutResultFromServer;
import net.rensarel.app.rest.dto.WorkoutStats;
import net.rensarel.app.rest.exceptions.UnauthorizedException;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface RestService {
	@PUT("/register/device")
	void getUuid(final Callback<RegisterDeviceResponse> callback);
	
	@POST("/get-token")
	LoginResponse getToken(@Body Map<String, String> credentials);
	
	@POST("/fb-login")
	LoginResponse getTokenForFacebook(@Body Map<String, String> credentials);
	
	@POST("/register")
	LoginResponse register(@Body Map<String, String> registration);

	@GET("/logged-in")
	String isLoggedIn();
	
	@GET("/workouts/kickstart")
	List<Workout> getKickstart();

	@GET("/workouts/beginner")
	List<Workout> getBeginnerWorkouts();
	
	@GET("/workouts/benchmark")
	List<Workout> getBenchmarks();
	
	@GET("/trainings/{date}")
	List<Training> getTrainingsSinceDate(@Path("date") String date);
	
	@GET("/training")
	List<Training> getTrainingList();
	
	@GET("/exercises")
	List<ExerciseContent> getExerciseContent();

	@GET("/mobility")
	List<ExerciseContent> getMobilityExerciseContent();

	/**
	 * The ids go in a single query parameter joined by commas, such as 3,7,12, and the reply is a
	 * map from string keys to counts.
	 */
	@GET("/workouts/resultcounts")
	Map<String, Integer> getWorkoutResultCounts(@Query("ids") String commaSeparatedWorkoutIds);
	
	@GET("/workout/{wid}/stats")
	void getWorkoutStats(@Path("wid") Integer wid, Callback<WorkoutStats> callback);
	
	/**
	 * Whiteboard pages: the page number fills the {page} segment. The three whiteboard methods
	 * differ only in the overall, likeme or friends segment of the path.
	 */
	@GET("/workout/{wid}/whiteboard/overall/{page}")
	List<WhiteboardEntry> getWhiteboardOverall(@Path("wid") Integer wid, @Path("page") Integer page) throws UnauthorizedException;
	
	@GET("/workout/{wid}/whiteboard/likeme/{page}")
	List<WhiteboardEntry> getWhiteboardLikeMe(@Path("wid") Integer wid, @Path("page") Integer page) throws UnauthorizedException;
	
	@GET("/workout/{wid}/whiteboard/friends/{page}")
	List<WhiteboardEntry> getWhiteboardFriends(@Path("wid") Integer wid, @Path("page") Integer page) throws UnauthorizedException;

	@POST("/submit-result")
	String submitWorkoutResults(@Body WorkoutResult results);
	
	@GET("/user/workout-results")
	List<WorkoutResultFromServer> getPreviousResults();
	
	@GET("/me")
	LoginResponse.Profile getOwnProfile();
	
	@GET("/user/profile/{userid}")
	void getUserProfile(@Path("userid") Long userid, Callback<PublicProfile> callback);
	
	/**
	 * Sends the given string as the request body and returns the reply body as a string.
	 */
	@POST("/user/accept-tac")
	String acceptTac(@Body String body) throws UnauthorizedException;

	/**
	 * Sends the image text inside a map body and reports the server's map reply through the
	 * callback.
	 */
	@POST("/user/upload-profile-image")
	void uploadUserImage(@Body Map<String, String> base64content, Callback<Map<String, String>> callback);
}
