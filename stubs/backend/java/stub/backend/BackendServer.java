/*
 * Stand-in for the app's own REST backend: the server that net.rensarel.app.rest.RestService talks
 * to at R.string.api_endpoint. Written from the app's callers and DTOs (rest/dto), not from that
 * service. Plain http on 127.0.0.1, JSON keys are the DTO field names, dates as the app's Gson
 * writes them. State lives in memory and is seeded fresh from stubs/backend/seed.json (system
 * property backend.seed) at each start().
 * With the system property backend.media (a port, 443 for the app's https://media.example/...
 * addresses of util/MediaUrls) it also stands in for that media host: an HTTPS listener with the
 * self-signed certificate in stubs/backend/media.p12 serves the placeholder files of
 * stubs/backend/media for each catalogue entry.
 */
package stub.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Output as the app's Gson format yyyy-MM-dd'T'HH:mm:ssZ, always UTC (+0000). */
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx").withZone(ZoneOffset.UTC);
    /** Input accepts any offset: +0200, +02:00 or Z. */
    private static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]");
    private static final String[] FLAGS = {"is_wall_needed", "is_pullup_bar_needed", "is_track_needed", "is_countable", "is_rest", "has_distance"};
    private static final int PAGE_SIZE = 50;
    /** PublicProfile fields and the benchmark workouts whose best scores they carry (profile/BaseProfileFragment). */
    private static final String[] BEST_FIELDS = {"kacy", "candice", "serena"};
    private static final int[] BEST_WORKOUTS = {25, 22, 19};

    private static final class User {
        long id, registered;
        String email, password, firstname, lastname, gender, picture;
        boolean tac;
    }

    private static final class Training {
        int id, workout;
        LocalDate date;
    }

    private static final class Result {
        long user;
        int workout, training;
        long date; // epoch seconds, the precision the app sends
        int score;
        JsonElement result, scaling;

        boolean scaled() {
            return scaling != null && scaling.isJsonObject() && scaling.getAsJsonObject().size() > 0;
        }
    }

    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private HttpsServer media;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private String mediaBase;
    private final Map<Integer, JsonObject> exercises = new LinkedHashMap<>(), mobilityExercises = new LinkedHashMap<>();
    /** Full Workout DTOs (warmup and mobility embedded) without finished_cnt, which comes from the results. */
    private final Map<Integer, JsonObject> workouts = new LinkedHashMap<>();
    private final Map<Integer, Training> trainings = new LinkedHashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>(), facebookUsers = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Result> results = new ArrayList<>();
    private long nextUserId = 1;

    private BackendServer(int port, JsonObject seed) throws IOException {
        load(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
        Integer mediaPort = Integer.getInteger("backend.media");
        if (mediaPort != null) {
            media = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), mediaPort), 0);
            media.setHttpsConfigurator(new HttpsConfigurator(mediaTls()));
            media.createContext("/", this::media);
            media.setExecutor(pool);
            media.start();
        }
    }

    private static SSLContext mediaTls() throws IOException {
        try (FileInputStream in = new FileInputStream("stubs/backend/media.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "stand-in".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "stand-in".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static BackendServer start(int port) {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8);
            return new BackendServer(port, JsonParser.parseString(seed).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        if (media != null) {
            media.stop(0);
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Backend stand-in ready on http://localhost:" + port);
    }

    // ---- seed ----------------------------------------------------------------------------------

    private void load(JsonObject seed) {
        mediaBase = seed.get("media_base").getAsString();
        catalogue(seed.getAsJsonArray("exercises"), exercises);
        catalogue(seed.getAsJsonArray("mobility"), mobilityExercises);
        for (JsonObject e : exercises.values()) {
            for (JsonElement s : e.getAsJsonArray("scaling")) {
                check(exercises.containsKey(s.getAsInt()), "scaling to unknown exercise " + s);
            }
        }
        Map<Integer, JsonObject> warmups = blocks(seed.getAsJsonArray("warmups"), exercises);
        Map<Integer, JsonObject> mobilities = blocks(seed.getAsJsonArray("mobilities"), mobilityExercises);
        for (JsonElement el : seed.getAsJsonArray("workouts")) {
            JsonObject w = el.getAsJsonObject().deepCopy();
            String mode = w.get("mode").getAsString();
            check(mode.equals("rft") || mode.equals("amrap") || mode.equals("interval"), "mode " + mode);
            defaults(w, "timecap", 0, "rounds", 1);
            defaults(w, "is_benchmark", false, "is_beginner", false);
            w.add("exercises", exerciseList(w.getAsJsonArray("exercises"), exercises));
            w.add("warmup", Objects.requireNonNull(warmups.get(w.get("warmup").getAsInt()), "warmup"));
            w.add("mobility", Objects.requireNonNull(mobilities.get(w.get("mobility").getAsInt()), "mobility"));
            workouts.put(w.get("id").getAsInt(), w);
        }
        LocalDate today = LocalDate.now();
        for (JsonElement el : seed.getAsJsonArray("trainings")) {
            JsonObject o = el.getAsJsonObject();
            Training t = new Training();
            t.id = o.get("id").getAsInt(); t.date = today.plusDays(o.get("day").getAsInt()); t.workout = o.get("workout").getAsInt();
            check(workouts.containsKey(t.workout), "training " + t.id + " workout");
            trainings.put(t.id, t);
        }
        for (JsonElement el : seed.getAsJsonArray("users")) {
            JsonObject o = el.getAsJsonObject();
            User u = newUser(o.get("id").getAsLong(), str(o, "email"), str(o, "password"), str(o, "firstname"), str(o, "lastname"), str(o, "gender"));
            u.registered = today.plusDays(o.get("registered_day").getAsInt()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        for (JsonElement el : seed.getAsJsonArray("results")) {
            JsonObject o = el.getAsJsonObject();
            Result r = new Result();
            r.user = o.get("user").getAsLong();
            r.training = o.has("training") ? o.get("training").getAsInt() : 0;
            Training t = trainings.get(r.training);
            r.workout = t != null ? t.workout : o.get("workout").getAsInt();
            LocalDate day = o.has("day") ? today.plusDays(o.get("day").getAsInt()) : t.date;
            r.date = day.atTime(18, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
            r.score = o.get("score").getAsInt();
            r.scaling = o.get("scaling");
            check(users.containsKey(r.user) && workouts.containsKey(r.workout), "result of user " + r.user);
            results.add(r);
        }
    }

    private static void catalogue(JsonArray list, Map<Integer, JsonObject> into) {
        for (JsonElement el : list) {
            JsonObject e = el.getAsJsonObject().deepCopy();
            for (String flag : FLAGS) {
                defaults(e, flag, flag.equals("is_countable"));
            }
            if (!e.has("scaling")) {
                e.add("scaling", new JsonArray());
            }
            into.put(e.get("id").getAsInt(), e);
        }
    }

    private static Map<Integer, JsonObject> blocks(JsonArray list, Map<Integer, JsonObject> catalogue) {
        Map<Integer, JsonObject> blocks = new HashMap<>();
        for (JsonElement el : list) {
            JsonObject b = el.getAsJsonObject().deepCopy();
            b.add("exercises", exerciseList(b.getAsJsonArray("exercises"), catalogue));
            blocks.put(b.get("id").getAsInt(), b);
        }
        return blocks;
    }

    /** One round of WorkoutExercise objects; the app repeats them "rounds" times itself. */
    private static JsonArray exerciseList(JsonArray list, Map<Integer, JsonObject> catalogue) {
        JsonArray out = new JsonArray();
        for (JsonElement el : list) {
            JsonObject x = el.getAsJsonObject().deepCopy();
            JsonObject e = catalogue.get(x.get("id").getAsInt());
            check(e != null, "unknown exercise " + x);
            defaults(x, "repetitions", 0, "distance", 0);
            defaults(x, "interval", 0, "round", 1);
            x.add("name", e.get("name"));
            out.add(x);
        }
        return out;
    }

    private static void defaults(JsonObject o, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            if (!o.has((String) keyValues[i])) {
                o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
            }
        }
    }

    private static void check(boolean ok, String what) {
        if (!ok) {
            throw new IllegalStateException("seed: " + what);
        }
    }

    // ---- http ----------------------------------------------------------------------------------

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] request = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if (ex.getRequestMethod().equals("GET") && path.startsWith("/images/")) {
                    body = images.get(path.substring("/images/".length()));
                    if (body == null) {
                        throw new HttpError(404, "no such image");
                    }
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else {
                    body = GSON.toJson(route(ex, path, request)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (HttpError e) {
            code = e.code;
            body = error(e.getMessage());
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | DateTimeException | UnsupportedOperationException e) {
            code = 400;
            body = error("bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = error(e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** GET /{en|de}/{exercise|mobility}/{id}/{1280.jpg|icon.png|sd.mp4|hd.mp4}, the layout of util/MediaUrls. */
    private void media(HttpExchange ex) throws IOException {
        String[] s = ex.getRequestURI().getPath().split("/");
        Map<Integer, JsonObject> catalogue = s.length != 5 || !s[1].matches("en|de") ? null
                : s[2].equals("exercise") ? exercises : s[2].equals("mobility") ? mobilityExercises : null;
        boolean found = ex.getRequestMethod().equals("GET") && catalogue != null && s[3].matches("\\d{1,9}")
                && catalogue.containsKey(Integer.parseInt(s[3])) && s[4].matches("1280\\.jpg|icon\\.png|sd\\.mp4|hd\\.mp4");
        byte[] body = found ? Files.readAllBytes(Paths.get("stubs/backend/media", s[4])) : error("no such media");
        ex.getResponseHeaders().set("Content-Type", !found ? "application/json; charset=utf-8"
                : s[4].endsWith(".jpg") ? "image/jpeg" : s[4].endsWith(".png") ? "image/png" : "video/mp4");
        ex.sendResponseHeaders(found ? 200 : 404, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", message);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private JsonElement route(HttpExchange ex, String path, byte[] request) {
        String method = ex.getRequestMethod();
        String[] s = path.replaceAll("^/+|/+$", "").split("/");
        switch (method + " " + String.join("/", s)) {
            case "PUT register/device": {
                String device = ex.getRequestHeaders().getFirst("Device-Id");
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.addProperty("uuid", device == null || device.isEmpty() ? UUID.randomUUID().toString()
                        : devices.computeIfAbsent(device, d -> UUID.randomUUID().toString()));
                return o;
            }
            case "POST get-token": {
                JsonObject b = json(request);
                String email = str(b, "email");
                User u = users.values().stream().filter(x -> email.equalsIgnoreCase(x.email)).findFirst().orElse(null);
                if (u == null || u.password == null || !u.password.equals(str(b, "password"))) {
                    throw new HttpError(403, "wrong e-mail or password");
                }
                return login(u);
            }
            case "POST fb-login": {
                // No Facebook to ask: the same access token string always maps to the same user,
                // created on first use with the terms not yet accepted.
                String token = str(json(request), "access_token");
                if (token == null || token.isEmpty()) {
                    throw new HttpError(400, "access_token missing");
                }
                Long id = facebookUsers.get(token);
                if (id == null) {
                    User u = newUser(nextUserId, null, null, "Facebook", "User " + nextUserId, null);
                    u.tac = false;
                    facebookUsers.put(token, id = u.id);
                }
                return login(users.get(id));
            }
            case "POST register": {
                JsonObject b = json(request);
                String email = str(b, "email"), password = str(b, "password"), first = str(b, "firstname"), last = str(b, "lastname"), gender = str(b, "gender");
                if (email == null || !email.contains("@") || password == null || password.length() < 6 || first == null || first.isEmpty()
                        || last == null || last.isEmpty() || !("male".equals(gender) || "female".equals(gender))) {
                    throw new HttpError(400, "email, password (6+), firstname, lastname and gender male/female are required");
                }
                if (users.values().stream().anyMatch(x -> email.equalsIgnoreCase(x.email))) {
                    throw new HttpError(409, "e-mail already registered");
                }
                // The register form cannot be sent without ticking the terms.
                return login(newUser(nextUserId, email, password, first, last, gender));
            }
            case "GET logged-in":
                need(ex);
                return ok();
            case "GET workouts/kickstart":
                return workoutList(w -> intOf(w, "kickstart_day") != 0);
            case "GET workouts/beginner":
                return workoutList(w -> w.get("is_beginner").getAsBoolean());
            case "GET workouts/benchmark":
                return workoutList(w -> w.get("is_benchmark").getAsBoolean());
            case "GET training":
                return trainingList(LocalDate.MIN);
            case "GET exercises":
                return catalogueList(exercises, "exercise", ex);
            case "GET mobility":
                return catalogueList(mobilityExercises, "mobility", ex);
            case "GET workouts/resultcounts": {
                JsonObject o = new JsonObject();
                String query = ex.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("ids=")) {
                        for (String id : URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8).split(",")) {
                            if (id.trim().matches("\\d{1,9}")) {
                                o.addProperty(id.trim(), count(r -> r.workout == Integer.parseInt(id.trim())));
                            }
                        }
                    }
                }
                return o;
            }
            case "POST submit-result":
                return submit(need(ex), json(request));
            case "GET user/workout-results":
                return history(need(ex));
            case "GET me":
                return profile(need(ex));
            case "POST user/accept-tac":
                need(ex).tac = true;
                return ok();
            case "POST user/upload-profile-image": {
                User u = need(ex);
                String img = str(json(request), "img");
                byte[] data = Base64.getMimeDecoder().decode(img == null ? "" : img);
                if (data.length == 0) {
                    throw new HttpError(400, "img missing");
                }
                String name = "u" + u.id + "-" + (images.size() + 1) + (data[0] == (byte) 0x89 ? ".png" : ".jpg");
                images.put(name, data);
                String host = ex.getRequestHeaders().getFirst("Host");
                u.picture = "http://" + (host != null ? host : "localhost:" + http.getAddress().getPort()) + "/images/" + name;
                JsonObject o = new JsonObject();
                o.addProperty("profile_picture", u.picture);
                return o;
            }
            default:
                break;
        }
        if (method.equals("GET") && s.length == 2 && s[0].equals("trainings")) {
            return trainingList(LocalDate.parse(s[1]));
        }
        if (method.equals("GET") && s.length == 3 && s[0].equals("workout") && s[2].equals("stats")) {
            return stats(Integer.parseInt(s[1]), caller(ex));
        }
        if (method.equals("GET") && s.length == 5 && s[0].equals("workout") && s[2].equals("whiteboard")) {
            return whiteboard(Integer.parseInt(s[1]), s[3], Integer.parseInt(s[4]), need(ex));
        }
        if (method.equals("GET") && s.length == 3 && s[0].equals("user") && s[1].equals("profile")) {
            User u = users.get(Long.parseLong(s[2]));
            if (u == null) {
                throw new HttpError(404, "no such user");
            }
            return publicProfile(u);
        }
        throw new HttpError(404, "no such endpoint: " + method + " " + path);
    }

    private static JsonObject json(byte[] request) {
        return JsonParser.parseString(new String(request, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static JsonElement ok() {
        return GSON.toJsonTree("ok");
    }

    // ---- users ---------------------------------------------------------------------------------

    private User newUser(long id, String email, String password, String first, String last, String gender) {
        User u = new User();
        u.id = id; u.email = email; u.password = password; u.firstname = first; u.lastname = last; u.gender = gender;
        u.registered = System.currentTimeMillis();
        u.tac = true;
        users.put(id, u);
        nextUserId = Math.max(nextUserId, id + 1);
        return u;
    }

    private User caller(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Long id = auth != null && auth.startsWith("Token ") ? tokens.get(auth.substring(6).trim()) : null;
        return id == null ? null : users.get(id);
    }

    private User need(HttpExchange ex) {
        User u = caller(ex);
        if (u == null) {
            throw new HttpError(401, "a valid Authorization: Token header is required");
        }
        return u;
    }

    private JsonObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("token", token);
        o.add("profile", profile(u));
        return o;
    }

    /** LoginResponse.Profile */
    private static JsonObject profile(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("firstname", u.firstname);
        o.addProperty("lastname", u.lastname);
        o.addProperty("gender", u.gender);
        o.addProperty("profile_picture", u.picture);
        o.addProperty("registered", u.registered);
        o.addProperty("tac_accepted", u.tac);
        return o;
    }

    private JsonObject publicProfile(User u) {
        JsonObject o = profile(u);
        o.remove("email");
        o.remove("tac_accepted");
        JsonArray history = history(u);
        o.addProperty("workout_count", history.size());
        o.add("workouts", history);
        for (int i = 0; i < BEST_FIELDS.length; i++) {
            List<Result> best = ranked(BEST_WORKOUTS[i], r -> r.user == u.id);
            if (!best.isEmpty()) {
                o.addProperty(BEST_FIELDS[i], best.get(0).score);
            }
        }
        return o;
    }

    // ---- content -------------------------------------------------------------------------------

    private JsonObject workoutDto(int id) {
        JsonObject w = workouts.get(id).deepCopy();
        w.addProperty("finished_cnt", count(r -> r.workout == id));
        return w;
    }

    /** Sorted by kickstart week and day (absent = 0), then id. */
    private JsonArray workoutList(Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        workouts.values().stream().filter(filter)
                .sorted(Comparator.<JsonObject>comparingInt(w -> intOf(w, "kickstart_week")).thenComparingInt(w -> intOf(w, "kickstart_day"))
                        .thenComparingInt(w -> w.get("id").getAsInt()))
                .forEach(w -> out.add(workoutDto(w.get("id").getAsInt())));
        return out;
    }

    private JsonObject trainingDto(Training t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("date", t.date.toString());
        o.add("workout", workoutDto(t.workout));
        o.addProperty("finished_cnt", count(r -> r.training == t.id));
        return o;
    }

    /** Trainings dated from "from" (inclusive) up to today; later ones are not yet published. */
    private JsonArray trainingList(LocalDate from) {
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        trainings.values().stream().filter(t -> !t.date.isBefore(from) && !t.date.isAfter(today))
                .sorted(Comparator.comparing(t -> t.date)).forEach(t -> out.add(trainingDto(t)));
        return out;
    }

    /** ExerciseContent list; media URLs follow the app's util/MediaUrls layout. */
    private JsonArray catalogueList(Map<Integer, JsonObject> catalogue, String type, HttpExchange ex) {
        String language = ex.getRequestHeaders().getFirst("Accept-Language");
        String lang = language != null && language.startsWith("de") ? "de" : "en";
        JsonArray out = new JsonArray();
        for (JsonObject e : catalogue.values()) {
            String base = mediaBase + lang + "/" + type + "/" + e.get("id").getAsInt() + "/";
            JsonObject c = e.deepCopy(), images = new JsonObject(), videos = new JsonObject();
            images.addProperty("thumb", base + "1280.jpg");
            videos.addProperty("sd", base + "sd.mp4");
            videos.addProperty("hd", base + "hd.mp4");
            c.add("images", images);
            c.add("videos", videos);
            out.add(c);
        }
        return out;
    }

    // ---- results -------------------------------------------------------------------------------

    private JsonElement submit(User u, JsonObject b) {
        int workout = intOf(b, "workout_id"), training = intOf(b, "training_id");
        if (!workouts.containsKey(workout) || (training != 0 && !trainings.containsKey(training)) || !b.has("score") || !b.has("date")) {
            throw new HttpError(400, "workout_id and training_id must exist; score and date are required");
        }
        long date = IN.parse(str(b, "date"), Instant::from).getEpochSecond();
        // Same user, workout, training and date: an edit of the same result.
        Result r = results.stream().filter(x -> x.user == u.id && x.workout == workout && x.training == training && x.date == date)
                .findFirst().orElse(null);
        if (r == null) {
            r = new Result();
            r.user = u.id; r.workout = workout; r.training = training; r.date = date;
            results.add(r);
        }
        r.score = b.get("score").getAsInt(); r.result = b.get("result"); r.scaling = b.get("scaling");
        return ok();
    }

    private int count(Predicate<Result> filter) {
        return (int) results.stream().filter(filter).count();
    }

    /** Results of one workout, best first: unscaled before scaled, then score (rft: lowest time; else most reps), then earliest. */
    private List<Result> ranked(int workout, Predicate<Result> filter) {
        boolean rft = workouts.containsKey(workout) && workouts.get(workout).get("mode").getAsString().equals("rft");
        Comparator<Result> byScore = Comparator.comparingInt(r -> r.score);
        return results.stream().filter(r -> r.workout == workout).filter(filter)
                .sorted(Comparator.comparing(Result::scaled).thenComparing(rft ? byScore : byScore.reversed()).thenComparingLong(r -> r.date))
                .collect(Collectors.toList());
    }

    /** WorkoutResultFromServer list of the user, newest first. */
    private JsonArray history(User u) {
        JsonArray out = new JsonArray();
        results.stream().filter(r -> r.user == u.id).sorted(Comparator.comparingLong((Result r) -> r.date).reversed()).forEach(r -> {
            JsonObject o = new JsonObject();
            o.addProperty("date", OUT.format(Instant.ofEpochSecond(r.date)));
            o.addProperty("training_id", r.training);
            o.addProperty("workout_id", r.workout);
            o.addProperty("score", r.score);
            o.add("result", r.result);
            o.add("scaling", r.scaling);
            o.add("workout", workoutDto(r.workout));
            if (r.training != 0) {
                o.add("training", trainingDto(trainings.get(r.training)));
            }
            out.add(o);
        });
        return out;
    }

    private JsonObject stats(int workout, User me) {
        JsonObject o = new JsonObject();
        List<Result> all = ranked(workout, r -> true);
        List<Result> mine = me == null ? new ArrayList<>() : ranked(workout, r -> r.user == me.id);
        o.addProperty("results", all.size());
        o.addProperty("topscore", all.isEmpty() ? null : all.get(0).score);
        o.addProperty("personalbest", mine.isEmpty() ? null : mine.get(0).score);
        return o;
    }

    private JsonArray whiteboard(int workout, String board, int page, User me) {
        Predicate<User> who;
        switch (board) {
            case "overall":
                who = u -> true;
                break;
            case "likeme":
                who = u -> Objects.equals(u.gender, me.gender);
                break;
            case "friends": {
                // The API has no friend list. Friends here are the caller and everyone who has a
                // result on one of the daily trainings the caller also did.
                Set<Integer> mine = results.stream().filter(r -> r.user == me.id && r.training != 0).map(r -> r.training).collect(Collectors.toSet());
                Set<Long> friends = new HashSet<>();
                friends.add(me.id);
                results.stream().filter(r -> mine.contains(r.training)).forEach(r -> friends.add(r.user));
                who = u -> friends.contains(u.id);
                break;
            }
            default:
                throw new HttpError(404, "no such whiteboard: " + board);
        }
        if (page < 1) {
            throw new HttpError(400, "pages start at 1");
        }
        Map<Long, Result> best = new LinkedHashMap<>();
        for (Result r : ranked(workout, r -> who.test(users.get(r.user)))) {
            best.putIfAbsent(r.user, r);
        }
        List<Result> rows = new ArrayList<>(best.values());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            Result r = rows.get(i);
            User u = users.get(r.user);
            JsonObject o = new JsonObject();
            o.addProperty("place", i + 1);
            o.addProperty("user_id", u.id);
            o.addProperty("name", u.firstname + " " + u.lastname);
            o.addProperty("gender", u.gender);
            o.addProperty("picture", u.picture);
            o.addProperty("score", r.score);
            o.addProperty("scaled", r.scaled());
            o.addProperty("when", r.date * 1000);
            out.add(o);
        }
        return out;
    }
}
