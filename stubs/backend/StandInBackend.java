/*
 * Stand-in for the app's identity server and user API, which can't be had here (issue 3).
 *
 * Run from the repository root:  java stubs/backend/StandInBackend.java [stubs folder]
 * or let stubs/with-backend.sh make the key store and run it around a command.
 *
 * It serves HTTPS on 127.0.0.1:443 (STANDIN_PORT overrides) for every host in stubs/hosts, with the
 * key pair in stubs/.run/server.p12 (password STANDIN_KEYSTORE_PASSWORD, default "changeit").
 * Every answer is computed from stubs/data/*.json and from what the app sent. What the app changes
 * (answers, scores, avatar choices, device tokens, unlocked achievements) is written to
 * stubs/.run/state/*.json as it changes; that folder is emptied on each start. Access tokens are
 * HS256 JWTs signed with a key made at start, valid STANDIN_TOKEN_SECONDS (default 3600) seconds.
 *
 *   POST /connect/token      grants password (users and class codes), authorization_code (PKCE S256,
 *                            single use) and refresh_token (rotated)
 *   GET  /connect/authorize  stands in for the Microsoft/Google sign-in
 *   /api/v1/Mobile/...       UserInfo, Questions, Questions/{batchId}, Answers, KPI, UserCards, Avatars,
 *                            Avatar/{id}, UpdateAvatar, Message/Timeline, Achievements/{isoDate},
 *                            SubscribeForNotifications, UnsubscribeFromNotifications (Bearer token needed)
 */

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInBackend {
    static final String API = "/api/v1/Mobile/";
    static final Set<String> LANGS = Set.of("en", "fi", "es", "sv");
    /** The app's own date format (extensions/Date_Ext.kt), also used by the data. */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    /** Times this server records: UTC with a Z. */
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).withZone(ZoneOffset.UTC);

    final SecureRandom random = new SecureRandom();
    final byte[] signingKey = new byte[32];
    final long accessSeconds;
    final Path stateDir;
    final Set<String> hosts;

    // Data, read once from stubs/data/.
    final Map<String, Object> scoring, optionSets;
    final Map<String, Map<String, Object>> schools, users, surveys, avatars;
    final List<Map<String, Object>> clients, classCodes, kpis, insights, timeline, achievements;

    // Grants issued by this run.
    final Map<String, Map<String, Object>> codes = new TreeMap<>(), refreshTokens = new TreeMap<>();

    // State the app changes, mirrored in stubs/.run/state/<name>.json.
    final List<Object> answers = new ArrayList<>();
    final Map<String, Object> scores = new TreeMap<>(), avatarChoices = new TreeMap<>(), devices = new TreeMap<>(), unlocked = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        Path root = Path.of(args.length > 0 ? args[0] : "stubs");
        int port = Integer.parseInt(env("STANDIN_PORT", "443"));
        char[] password = env("STANDIN_KEYSTORE_PASSWORD", "changeit").toCharArray();
        StandInBackend backend = new StandInBackend(root, Long.parseLong(env("STANDIN_TOKEN_SECONDS", "3600")));

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(root.resolve(".run/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", backend::handle);
        server.start();
        System.out.println("stand-in listening on https://127.0.0.1:" + port + " for " + String.join(" ", backend.hosts));
    }

    StandInBackend(Path root, long accessSeconds) throws IOException {
        this.accessSeconds = accessSeconds;
        random.nextBytes(signingKey);
        hosts = Files.readAllLines(root.resolve("hosts")).stream()
                .map(String::trim).filter(line -> !line.isEmpty() && !line.startsWith("#"))
                .flatMap(line -> Arrays.stream(line.split("\\s+")).skip(1)).filter(name -> !name.equals("localhost"))
                .collect(Collectors.toCollection(TreeSet::new));
        Path data = root.resolve("data");
        Map<String, Object> people = map(read(data, "users.json")), surveyFile = map(read(data, "surveys.json"));
        scoring = map(people.get("scoring"));
        schools = byId(people.get("schools"));
        users = byId(people.get("users"));
        optionSets = map(surveyFile.get("optionSets"));
        surveys = byId(surveyFile.get("surveys"));
        avatars = byId(read(data, "avatars.json"));
        clients = maps(read(data, "clients.json"));
        classCodes = maps(read(data, "classcodes.json"));
        kpis = maps(read(data, "kpi.json"));
        insights = maps(read(data, "insights.json"));
        timeline = maps(read(data, "timeline.json"));
        achievements = maps(read(data, "achievements.json"));
        for (Map<String, Object> code : classCodes) {
            Map<String, Object> user = users.get(str(code.get("userId")));
            if (user == null || memberOf(user, str(code.get("classId"))) == null)
                throw new IllegalStateException("class code " + code.get("code") + " names no member of its class");
        }

        // Each start begins with empty state.
        stateDir = root.resolve(".run/state");
        if (Files.isDirectory(stateDir)) {
            try (var files = Files.list(stateDir)) {
                for (Path file : (Iterable<Path>) files::iterator) Files.delete(file);
            }
        }
        Files.createDirectories(stateDir);
        Map.of("answers", answers, "scores", scores, "avatars", avatarChoices, "devices", devices, "achievements", unlocked).forEach(this::save);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request as the handlers see it. */
    static final class Req {
        final HttpExchange exchange;
        final String method, path, host, body;
        final Map<String, String> query;
        String user = "-", note = "";

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            // getPath() is decoded, so an escaped path such as "/connect%2Fauthorize" arrives as "/connect/authorize".
            path = exchange.getRequestURI().getPath();
            query = form(exchange.getRequestURI().getRawQuery());
            body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            host = Objects.requireNonNullElse(header("Host"), "").replaceFirst(":\\d+$", "");
        }

        String header(String name) { return exchange.getRequestHeaders().getFirst(name); }
    }

    record Reply(int status, String body, Map<String, String> headers) {
        Reply with(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    @SuppressWarnings("serial")
    static final class HttpError extends RuntimeException {
        final int status;
        final String error;

        HttpError(int status, String error, String description) {
            super(description);
            this.status = status;
            this.error = error;
        }
    }

    static Reply json(int status, Object body) {
        return new Reply(status, Json.write(body), new LinkedHashMap<>(Map.of("Content-Type", "application/json; charset=utf-8")));
    }

    static Reply page(int status, String text) {
        String html = "<!doctype html><title>Sign-in</title><p>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</p>";
        return new Reply(status, html, new LinkedHashMap<>(Map.of("Content-Type", "text/html; charset=utf-8")));
    }

    static Reply redirect(String location) {
        return new Reply(302, "", new LinkedHashMap<>(Map.of("Location", location, "Cache-Control", "no-store")));
    }

    void handle(HttpExchange exchange) {
        long start = System.nanoTime();
        Req req = null;
        Reply reply;
        try {
            req = new Req(exchange);
            synchronized (this) {
                reply = route(req);
            }
        } catch (HttpError e) {
            reply = json(e.status, obj("error", e.error, "error_description", e.getMessage()));
            // Only 401 answers get WWW-Authenticate, so a 403 insufficient_scope answer goes
            // without it, whereas OAuth 2.0 bearer token usage has the resource server send that
            // header, naming the error, with such an answer too.
            if (e.status == 401) reply.with("WWW-Authenticate", "Bearer error=\"" + e.error + "\", error_description=\"" + e.getMessage() + "\"");
        } catch (Exception e) {
            e.printStackTrace(System.out);
            reply = json(500, obj("error", "server_error", "error_description", String.valueOf(e)));
        }
        try (exchange) {
            byte[] bytes = reply.body().getBytes(UTF_8);
            reply.headers().forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
            exchange.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) exchange.getResponseBody().write(bytes);
        } catch (IOException e) {
            System.out.println("could not answer: " + e);
        }
        URI uri = exchange.getRequestURI();
        System.out.printf("%s %s %s %s%s %d user=%s %dms %s%n", Instant.now().truncatedTo(ChronoUnit.SECONDS),
                exchange.getRequestMethod(), req == null ? "?" : req.host, uri.getRawPath(),
                uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery(), reply.status(), req == null ? "-" : req.user,
                (System.nanoTime() - start) / 1_000_000, req == null ? "" : req.note);
    }

    Reply route(Req req) {
        if (req.path.equals("/connect/token") && req.method.equals("POST")) return token(req);
        if (req.path.equals("/connect/authorize") && req.method.equals("GET")) return authorize(req);
        if (req.path.startsWith(API)) return api(req, bearer(req), req.path.substring(API.length()));
        throw new HttpError(404, "not_found", req.method + " " + req.path + " is not served here");
    }

    // ---------------------------------------------------------------- identity

    record Grant(String userId, String scope, String idp) {}

    Reply token(Req req) {
        if (!Objects.requireNonNullElse(req.header("Content-Type"), "").startsWith("application/x-www-form-urlencoded"))
            throw new HttpError(400, "invalid_request", "form-encoded body expected");
        Map<String, String> form = form(req.body);
        Map<String, Object> client = client(form.get("client_id"));
        // The client is identified only from client_id and client_secret in the form body, and an
        // HTTP Basic Authorization header is ignored, whereas OAuth 2.0 requires a token endpoint
        // to accept Basic authentication from clients that have a password.
        if (client == null || !Objects.equals(client.get("clientSecret"), form.get("client_secret")))
            throw new HttpError(401, "invalid_client", "unknown client or wrong secret");
        String grantType = form.getOrDefault("grant_type", "");
        req.note = "grant=" + grantType;
        Grant grant = switch (grantType) {
            case "password" -> passwordGrant(client, form);
            case "authorization_code" -> codeGrant(client, form);
            case "refresh_token" -> refreshGrant(client, form);
            default -> throw new HttpError(400, "unsupported_grant_type", "grant_type '" + grantType + "' is not supported");
        };
        if (!users.containsKey(grant.userId())) throw new HttpError(400, "invalid_grant", "the user no longer exists");
        req.user = grant.userId();

        Map<String, Object> body = obj("access_token", accessToken(req.host, grant, str(client.get("clientId"))),
                "token_type", "Bearer", "expires_in", accessSeconds);
        if (scopes(grant.scope()).contains("offline_access")) {
            String refresh = randomId();
            refreshTokens.put(refresh, obj("userId", grant.userId(), "clientId", client.get("clientId"), "scope", grant.scope(), "idp", grant.idp()));
            body.put("refresh_token", refresh);
        }
        body.put("scope", grant.scope());
        return json(200, body).with("Cache-Control", "no-store");
    }

    Grant passwordGrant(Map<String, Object> client, Map<String, String> form) {
        String name = need(form, "username"), password = need(form, "password");
        String scope = allowedScope(client, form.get("scope"));
        for (Map<String, Object> user : users.values()) {
            if (name.equalsIgnoreCase(str(user.get("userName"))) && password.equals(user.get("password")))
                return new Grant(str(user.get("id")), scope, null);
        }
        // ClassCodeLoginViewModel sends a class code as user name = code.dropLast(3), password = code.drop(6).
        for (Map<String, Object> entry : classCodes) {
            String code = str(entry.get("code"));
            if (Boolean.TRUE.equals(entry.get("active")) && code.length() >= 7
                    && code.substring(0, code.length() - 3).equalsIgnoreCase(name) && code.substring(6).equalsIgnoreCase(password))
                return new Grant(str(entry.get("userId")), scope, null);
        }
        throw new HttpError(400, "invalid_grant", "invalid_username_or_password");
    }

    Grant codeGrant(Map<String, Object> client, Map<String, String> form) {
        Map<String, Object> code = codes.remove(need(form, "code")); // single use, even when the exchange fails
        if (code == null || Instant.now().getEpochSecond() > num(code.get("expires")))
            throw new HttpError(400, "invalid_grant", "unknown, used or expired code");
        if (!code.get("clientId").equals(client.get("clientId")) || !code.get("redirectUri").equals(form.get("redirect_uri")))
            throw new HttpError(400, "invalid_grant", "client_id or redirect_uri differ from the authorize request");
        if (!code.get("challenge").equals(b64(sha256(need(form, "code_verifier")))))
            throw new HttpError(400, "invalid_grant", "code_verifier does not match the code_challenge");
        return new Grant(str(code.get("userId")), str(code.get("scope")), str(code.get("idp")));
    }

    Grant refreshGrant(Map<String, Object> client, Map<String, String> form) {
        Map<String, Object> issued = refreshTokens.remove(need(form, "refresh_token")); // rotated: each one works once
        if (issued == null || !issued.get("clientId").equals(client.get("clientId")))
            throw new HttpError(400, "invalid_grant", "unknown or already used refresh token");
        return new Grant(str(issued.get("userId")), str(issued.get("scope")), str(issued.get("idp")));
    }

    /** Stands in for the Microsoft/Google sign-in page, then answers as the identity server does after it. */
    Reply authorize(Req req) {
        Map<String, String> q = req.query;
        Map<String, Object> client = client(q.get("client_id"));
        if (client == null) return page(400, "Unknown client_id.");
        String redirect = q.getOrDefault("redirect_uri", "");
        URI target = unchecked(() -> new URI(redirect), null);
        // Without a registered redirect_uri there is nowhere safe to send an answer: show a page instead.
        if (target == null || !"https".equals(target.getScheme()) || !hosts.contains(target.getHost())
                || !client.get("redirectPath").equals(target.getPath()))
            return page(400, "redirect_uri " + redirect + " is not registered for this client.");
        if (!Arrays.asList(q.getOrDefault("response_type", "").split(" ")).contains("code"))
            return redirect(redirect + error("unsupported_response_type", "response_type must include code"));
        if (!"S256".equals(q.get("code_challenge_method")) || q.getOrDefault("code_challenge", "").isEmpty())
            return redirect(redirect + error("invalid_request", "PKCE with code_challenge_method=S256 is required"));
        String scope = unchecked(() -> allowedScope(client, q.get("scope")), null);
        if (scope == null) return redirect(redirect + error("invalid_scope", "a requested scope is not allowed"));
        String idp = Arrays.stream(q.getOrDefault("acr_values", "").split(" "))
                .filter(v -> v.startsWith("idp:")).map(v -> v.substring(4)).findFirst().orElse("");
        String hint = q.getOrDefault("login_hint", "");
        Map<String, Object> user = users.values().stream().filter(u -> idp.equalsIgnoreCase(str(u.get("idp"))))
                .filter(u -> hint.isEmpty() || hint.equalsIgnoreCase(str(u.get("email"))) || hint.equalsIgnoreCase(str(u.get("userName"))))
                .findFirst().orElse(null);
        if (user == null) return redirect(redirect + error("access_denied", "no account signs in with '" + idp + "'" + (hint.isEmpty() ? "" : " as " + hint)));
        req.user = str(user.get("id"));
        req.note = "idp=" + idp;

        String code = randomId();
        long now = Instant.now().getEpochSecond();
        codes.put(code, obj("userId", req.user, "clientId", client.get("clientId"), "redirectUri", redirect,
                "challenge", q.get("code_challenge"), "scope", scope, "idp", idp, "expires", now + 300));
        String idToken = jwt(obj("iss", "https://" + req.host + "/", "sub", req.user, "aud", client.get("clientId"),
                "iat", now, "exp", now + 300, "nonce", q.get("nonce"), "idp", idp, "email", user.get("email"),
                "name", (user.get("firstName") + " " + user.get("lastName")).trim()));
        // Code, id_token and access_token all go in the URL fragment whenever response_type
        // includes code, and errors also go there; under OAuth 2.0, a response_type of code alone
        // returns only the code, and any error, in the query string.
        return redirect(redirect + "#code=" + enc(code) + "&id_token=" + idToken
                + "&access_token=" + accessToken(req.host, new Grant(req.user, scope, idp), str(client.get("clientId")))
                + "&token_type=Bearer&expires_in=" + accessSeconds + "&scope=" + enc(scope)
                + (q.containsKey("state") ? "&state=" + enc(q.get("state")) : ""));
    }

    static String error(String error, String description) {
        return "#error=" + enc(error) + "&error_description=" + enc(description);
    }

    Map<String, Object> client(String id) {
        return clients.stream().filter(c -> c.get("clientId").equals(id)).findFirst().orElse(null);
    }

    /** The requested scope, or all of the client's scopes when none is asked for; 400 when one is not allowed. */
    static String allowedScope(Map<String, Object> client, String requested) {
        List<Object> allowed = list(client.get("scopes"));
        if (requested == null || requested.isBlank()) return allowed.stream().map(String::valueOf).collect(Collectors.joining(" "));
        for (String scope : scopes(requested)) {
            if (!allowed.contains(scope)) throw new HttpError(400, "invalid_scope", "scope '" + scope + "' is not allowed");
        }
        return String.join(" ", scopes(requested));
    }

    static List<String> scopes(String scope) {
        return Arrays.stream(scope.trim().split("\\s+")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    String accessToken(String host, Grant grant, String clientId) {
        long now = Instant.now().getEpochSecond();
        return jwt(obj("iss", "https://" + host + "/", "sub", grant.userId(), "aud", "user", "client_id", clientId,
                "scope", grant.scope(), "idp", grant.idp(), "iat", now, "nbf", now, "exp", now + accessSeconds, "jti", randomId()));
    }

    String jwt(Map<String, Object> claims) {
        claims.values().removeIf(Objects::isNull);
        String signed = b64(Json.write(obj("alg", "HS256", "typ", "JWT")).getBytes(UTF_8)) + "." + b64(Json.write(claims).getBytes(UTF_8));
        return signed + "." + b64(hmac(signed));
    }

    /** The user of a valid, unexpired access token issued by this run; 401 otherwise. */
    Map<String, Object> bearer(Req req) {
        String header = Objects.requireNonNullElse(req.header("Authorization"), "");
        if (!header.regionMatches(true, 0, "Bearer ", 0, 7)) throw new HttpError(401, "invalid_token", "a Bearer token is required");
        String[] parts = header.substring(7).trim().split("\\.");
        Map<String, Object> claims = parts.length != 3 ? null : unchecked(() -> MessageDigest.isEqual(hmac(parts[0] + "." + parts[1]),
                Base64.getUrlDecoder().decode(parts[2])) ? map(Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), UTF_8))) : null, null);
        if (claims == null || !"user".equals(claims.get("aud"))) throw new HttpError(401, "invalid_token", "not an access token issued by this server");
        if (num(claims.get("exp")) <= Instant.now().getEpochSecond()) throw new HttpError(401, "invalid_token", "the token has expired");
        if (!scopes(str(claims.get("scope"))).contains("user")) throw new HttpError(403, "insufficient_scope", "the token lacks scope user");
        Map<String, Object> user = users.get(str(claims.get("sub")));
        if (user == null) throw new HttpError(401, "invalid_token", "unknown user");
        req.user = str(user.get("id"));
        return user;
    }

    // ---------------------------------------------------------------- user API

    Reply api(Req req, Map<String, Object> user, String rest) {
        String[] parts = rest.split("/", 2);
        String name = parts[0].toLowerCase(Locale.ROOT), arg = parts.length > 1 ? parts[1] : null;
        String lang = lang(req, user), userId = str(user.get("id"));
        switch (req.method + " " + name + (arg == null ? "" : "/")) {
            case "GET userinfo":
                return json(200, userInfo(user));
            case "GET questions": {
                String classId = requireClass(user, req.query.get("classId"));
                Map<String, Object> next = surveys.values().stream()
                        .filter(s -> classId.equals(s.get("classId")) && answered(userId, classId, str(s.get("id"))) == null)
                        .findFirst().orElse(null);
                return json(200, survey(next, userId, lang, false));
            }
            case "GET questions/": {
                Map<String, Object> batch = surveys.get(arg);
                if (batch == null) throw new HttpError(404, "not_found", "no survey batch " + arg);
                String classId = requireClass(user, str(batch.get("classId")));
                return json(200, survey(batch, userId, lang, answered(userId, classId, arg) != null));
            }
            case "POST answers":
                return postAnswers(req, user);
            case "GET kpi": {
                String classId = requireClass(user, req.query.get("classId"));
                return json(200, kpis.stream().filter(k -> classId.equals(k.get("classId")))
                        .flatMap(k -> list(k.get("indicators")).stream()).map(k -> loc(k, lang)).collect(Collectors.toList()));
            }
            case "GET usercards":
                return json(200, userCards(user, lang));
            case "GET avatars":
                return json(200, avatars.values().stream().map(a -> avatar(a, user, selectedSchool(req, user), lang)).collect(Collectors.toList()));
            case "GET avatar/": {
                Map<String, Object> avatar = avatars.get(arg);
                if (avatar == null) throw new HttpError(404, "not_found", "no avatar " + arg);
                return json(200, avatar(avatar, user, selectedSchool(req, user), lang));
            }
            case "POST updateavatar":
                return updateAvatar(req, user);
            case "GET message/":
                if (arg.equalsIgnoreCase("Timeline")) return json(200, timeline(req, user));
                break;
            case "GET achievements/":
                return json(200, achievements(user, arg, lang));
            case "POST subscribefornotifications":
            case "POST unsubscribefromnotifications":
                return notifications(req, userId, name.startsWith("subscribe"));
        }
        throw new HttpError(404, "not_found", req.method + " " + req.path + " is not served here");
    }

    Map<String, Object> userInfo(Map<String, Object> user) {
        Map<String, Object> chosen = avatars.get(str(chosenAvatar(user)));
        Map<String, Object> info = obj("id", user.get("id"), "firstName", user.get("firstName"), "lastName", user.get("lastName"),
                "middleName", user.get("middleName"), "email", user.get("email"),
                "pictureUri", chosen != null ? chosen.get("pictureUri") : user.get("pictureUri"));
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> membership : maps(user.get("schools"))) {
            Map<String, Object> school = schools.get(str(membership.get("schoolId")));
            Map<String, Object> personnel = map(membership.get("personnel")), student = map(membership.get("student"));
            long score = score(user, membership);
            List<Object> thresholds = list(scoring.get("levelThresholds"));
            int level = (int) thresholds.stream().filter(t -> num(t) <= score).count();
            result.add(obj("score", score, "level", level,
                    "nextLevelThreshold", level < thresholds.size() ? thresholds.get(level) : null,
                    "previousLevelThreshold", level > 0 ? thresholds.get(level - 1) : null,
                    "info", obj("id", school.get("id"), "name", school.get("name"), "abbreviation", school.get("abbreviation"),
                            "defaultLanguage", school.get("defaultLanguage"), "tenant", school.get("tenant")),
                    "personnel", personnel == null ? null : obj("id", personnel.get("id"), "groups", named(school, "groups", personnel.get("groups")),
                            "grades", named(school, "grades", personnel.get("grades"))),
                    "student", student == null ? null : obj("id", student.get("id"), "groups", named(school, "groups", student.get("groups")),
                            "grade", student.get("grade") == null ? null : named(school, "grades", List.of(student.get("grade"))).get(0)),
                    "levelIconUrl", str(scoring.get("levelIconUrl")).replace("{level}", String.valueOf(level))));
        }
        return obj("info", info, "schools", result, "passcode", null);
    }

    /** The school's grade or group objects for the given ids. */
    static List<Object> named(Map<String, Object> school, String kind, Object ids) {
        return list(ids).stream().map(id -> maps(school.get(kind)).stream().filter(g -> id.equals(g.get("id")))
                .<Object>map(g -> g).findFirst().orElse(obj("id", id))).collect(Collectors.toList());
    }

    Map<String, Object> survey(Map<String, Object> batch, String userId, String lang, boolean answered) {
        String now = ISO.format(OffsetDateTime.now());
        List<Object> questions = batch == null || answered ? List.of() : maps(batch.get("questions")).stream()
                .<Object>map(q -> obj("reference", q.get("reference"), "title", loc(q.get("title"), lang),
                        "answerOptions", loc(optionSets.get(str(q.get("options"))), lang)))
                .collect(Collectors.toList());
        if (batch == null) batch = obj("id", "", "startDateTime", now, "endDateTime", now, "ttl", "0"); // "no survey"
        return obj("id", batch.get("id"), "startDateTime", batch.get("startDateTime"), "endDateTime", batch.get("endDateTime"),
                "ttl", batch.get("ttl"), "count", questions.size(), "questions", questions, "timeStamp", now, "userId", userId);
    }

    Reply postAnswers(Req req, Map<String, Object> user) {
        Map<String, Object> body = map(parseBody(req, Map.class));
        String batchId = str(body.get("batchId")), userId = str(user.get("id"));
        Map<String, Object> batch = surveys.get(batchId);
        if (batch == null) throw new HttpError(400, "unknown_batch", "no survey batch " + batchId);
        // The app means to send ?classId= but currently drops it (backend.md E4): the batch knows its class.
        String classId = req.query.getOrDefault("classId", str(batch.get("classId")));
        if (!classId.equals(batch.get("classId"))) throw new HttpError(400, "class_mismatch", "batch " + batchId + " belongs to another class");
        requireClass(user, classId);
        if (!(body.get("answers") instanceof List)) throw new HttpError(400, "invalid_request", "answers must be a list");
        List<Object> given = list(body.get("answers"));
        for (Object item : given) {
            Map<String, Object> answer = item instanceof Map ? map(item) : Map.of();
            Map<String, Object> question = maps(batch.get("questions")).stream()
                    .filter(q -> q.get("reference").equals(answer.get("questionReference"))).findFirst().orElse(null);
            if (question == null || !(answer.get("answerValue") instanceof Long)
                    || maps(optionSets.get(str(question.get("options")))).stream().noneMatch(o -> o.get("value").equals(answer.get("answerValue"))))
                throw new HttpError(400, "invalid_answer", "not an answer to batch " + batchId + ": " + Json.write(item));
        }
        Map<String, Object> membership = memberOf(user, classId);
        if (answered(userId, classId, batchId) != null) {
            req.note = "already answered";
            return json(200, obj("accepted", 0, "points", 0, "score", score(user, membership)));
        }
        answers.add(obj("userId", userId, "classId", classId, "batchId", batchId, "timeStamp", body.get("timeStamp"),
                "receivedAt", UTC.format(Instant.now()), "answers", given));
        save("answers", answers);
        long points = num(scoring.get("pointsPerAnswer")) * given.size(), score = score(user, membership) + points;
        map(scores.computeIfAbsent(userId, k -> new TreeMap<String, Object>())).put(str(membership.get("schoolId")), score);
        save("scores", scores);
        unlockAchievements(user);
        req.note = "+" + points + " points";
        return json(200, obj("accepted", given.size(), "points", points, "score", score));
    }

    Map<String, Object> answered(String userId, String classId, String batchId) {
        return answers.stream().map(StandInBackend::map).filter(a -> a.get("userId").equals(userId)
                && a.get("classId").equals(classId) && a.get("batchId").equals(batchId)).findFirst().orElse(null);
    }

    List<Object> userCards(Map<String, Object> user, String lang) {
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> membership : maps(user.get("schools"))) {
            boolean student = membership.get("student") != null;
            Object tenantId = map(schools.get(str(membership.get("schoolId"))).get("tenant")).get("id");
            for (Map<String, Object> insight : insights) {
                if (classesOf(membership).contains(str(insight.get("classId")))
                        && map(insight.get("card")).get("receiver").equals(student ? "student" : "teacher"))
                    cards.add(with(loc(insight, lang), "tenantId", tenantId, "userId", user.get("id"), "userType", student ? 1 : 2));
            }
        }
        return cards;
    }

    Map<String, Object> avatar(Map<String, Object> avatar, Map<String, Object> user, Map<String, Object> membership, String lang) {
        return with(loc(avatar, lang), "locked", score(user, membership) < num(avatar.get("scoreThreshold")),
                "selected", avatar.get("id").equals(chosenAvatar(user)));
    }

    Object chosenAvatar(Map<String, Object> user) {
        return avatarChoices.getOrDefault(str(user.get("id")), user.get("avatarId"));
    }

    Reply updateAvatar(Req req, Map<String, Object> user) {
        // DataProxy sends the bare id (Gson of an Int); the unused PostUpdateUserAvatar model would send {"id":…}.
        Object body = parseBody(req, Object.class);
        Object id = body instanceof Map ? map(body).get("id") : body;
        Map<String, Object> avatar = avatars.get(str(id));
        if (avatar == null) throw new HttpError(400, "unknown_avatar", "no avatar " + Json.write(id));
        if (score(user, selectedSchool(req, user)) < num(avatar.get("scoreThreshold")))
            throw new HttpError(400, "avatar_locked", "avatar " + id + " needs " + avatar.get("scoreThreshold") + " points");
        avatarChoices.put(str(user.get("id")), avatar.get("id"));
        save("avatars", avatarChoices);
        return json(200, obj("id", avatar.get("id")));
    }

    /** Desc: older than latestMessageTimestamp, newest first. Asc: newer than it, oldest first. No timestamp: the newest page. */
    List<Object> timeline(Req req, Map<String, Object> user) {
        Map<String, Object> selected = req.header("X-Client-SchoolId") == null ? null : selectedSchool(req, user);
        Set<String> schoolIds = maps(user.get("schools")).stream().filter(m -> selected == null || m == selected)
                .map(m -> str(m.get("schoolId"))).collect(Collectors.toSet());
        boolean asc = req.query.getOrDefault("Order", "Desc").equalsIgnoreCase("Asc");
        Double cursor = req.query.containsKey("latestMessageTimestamp") ? number(req.query, "latestMessageTimestamp") : null;
        double clientNow = req.query.containsKey("userDateTimeInUnixTime") ? number(req.query, "userDateTimeInUnixTime") : Double.MAX_VALUE;
        long count = Math.max(1, Math.min(100, req.query.containsKey("Count") ? (long) number(req.query, "Count") : 20));
        OffsetDateTime now = OffsetDateTime.now();
        Comparator<Map<String, Object>> newestFirst = Comparator.comparingDouble(m -> -stamp(m));
        List<Map<String, Object>> page = timeline.stream()
                .filter(m -> m.get("schoolId") == null || schoolIds.contains(str(m.get("schoolId"))))
                .filter(m -> OffsetDateTime.parse(str(m.get("dateEnd")), ISO).isAfter(now) && stamp(m) <= clientNow)
                .filter(m -> cursor == null || (asc ? stamp(m) > cursor : stamp(m) < cursor))
                .sorted(asc && cursor != null ? newestFirst.reversed() : newestFirst)
                .limit(count).collect(Collectors.toCollection(ArrayList::new));
        if (asc && cursor == null) page.sort(newestFirst.reversed());
        return page.stream().<Object>map(m -> with(m, "isFavorite", false, "userId", user.get("id"), "hasContent", m.get("content") != null))
                .collect(Collectors.toList());
    }

    static double stamp(Map<String, Object> message) {
        return ((Number) message.get("timestamp")).doubleValue();
    }

    /** The achievements defined or unlocked at or after isoDate. */
    List<Object> achievements(Map<String, Object> user, String isoDate, String lang) {
        Instant since = instant(isoDate);
        if (since == null) throw new HttpError(400, "invalid_request", "not a date: " + isoDate);
        unlockAchievements(user);
        Map<String, Object> mine = map(unlocked.getOrDefault(str(user.get("id")), Map.of()));
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> achievement : achievements) {
            String unlockedAt = str(mine.get(str(achievement.get("id")))), defined = str(achievement.get("timestamp"));
            String changed = unlockedAt != null && instant(unlockedAt).isAfter(instant(defined)) ? unlockedAt : defined;
            if (instant(changed).isBefore(since)) continue;
            result.add(obj("id", achievement.get("id"), "imageUri", achievement.get("imageUri"), "name", loc(achievement.get("name"), lang),
                    "title", loc(achievement.get("title"), lang), "text", loc(achievement.get("text"), lang), "type", achievement.get("type"),
                    "date", unlockedAt, "timestamp", changed, "locked", unlockedAt == null));
        }
        return result;
    }

    /** Records when the user was first seen meeting each achievement's rule. */
    void unlockAchievements(Map<String, Object> user) {
        String userId = str(user.get("id"));
        long best = maps(user.get("schools")).stream().mapToLong(m -> score(user, m)).max().orElse(0);
        long batches = answers.stream().filter(a -> map(a).get("userId").equals(userId)).count();
        Map<String, Object> mine = map(unlocked.computeIfAbsent(userId, k -> new TreeMap<String, Object>()));
        boolean changed = false;
        for (Map<String, Object> achievement : achievements) {
            Map<String, Object> rule = map(achievement.get("rule"));
            if (best >= num(rule.getOrDefault("minScore", 0L)) && batches >= num(rule.getOrDefault("minBatches", 0L)))
                changed |= mine.putIfAbsent(str(achievement.get("id")), UTC.format(Instant.now())) == null;
        }
        if (mine.isEmpty()) unlocked.remove(userId);
        if (changed) save("achievements", unlocked);
    }

    Reply notifications(Req req, String userId, boolean subscribe) {
        Map<String, Object> body = map(parseBody(req, Map.class));
        String token = str(body.get("deviceToken"));
        if (token == null || token.isBlank()) throw new HttpError(400, "invalid_request", "deviceToken is required");
        // A device token belongs to one device, and so to whoever subscribed it last.
        boolean removed = false;
        for (Object entries : devices.values()) removed |= list(entries).removeIf(d -> map(d).get("deviceToken").equals(token));
        if (subscribe) list(devices.computeIfAbsent(userId, k -> new ArrayList<>()))
                .add(obj("deviceToken", token, "deviceType", body.getOrDefault("deviceType", "ANDROID"), "since", UTC.format(Instant.now())));
        devices.values().removeIf(entries -> list(entries).isEmpty());
        save("devices", devices);
        return json(200, subscribe ? obj("subscribed", true) : obj("unsubscribed", removed));
    }

    // ---------------------------------------------------------------- users, classes, scores, languages

    static List<String> classesOf(Map<String, Object> membership) {
        List<String> classes = new ArrayList<>();
        Map<String, Object> student = map(membership.get("student")), personnel = map(membership.get("personnel"));
        if (student != null && student.get("grade") != null) classes.add(str(student.get("grade")));
        if (personnel != null) list(personnel.get("grades")).forEach(g -> classes.add(str(g)));
        return classes;
    }

    static Map<String, Object> memberOf(Map<String, Object> user, String classId) {
        return maps(user.get("schools")).stream().filter(m -> classesOf(m).contains(classId)).findFirst().orElse(null);
    }

    static String requireClass(Map<String, Object> user, String classId) {
        if (classId == null || classId.isBlank()) throw new HttpError(400, "invalid_request", "classId is required");
        if (memberOf(user, classId) == null) throw new HttpError(403, "forbidden", "the user is not in class " + classId);
        return classId;
    }

    /** The school named by X-Client-SchoolId (403 when it is not the user's), else the user's first school. */
    static Map<String, Object> selectedSchool(Req req, Map<String, Object> user) {
        String id = req.header("X-Client-SchoolId");
        List<Map<String, Object>> memberships = maps(user.get("schools"));
        if (id == null) return memberships.isEmpty() ? null : memberships.get(0);
        return memberships.stream().filter(m -> id.equals(m.get("schoolId"))).findFirst()
                .orElseThrow(() -> new HttpError(403, "forbidden", "the user is not in school " + id));
    }

    long score(Map<String, Object> user, Map<String, Object> membership) {
        if (membership == null) return 0;
        Object changed = map(scores.getOrDefault(str(user.get("id")), Map.of())).get(str(membership.get("schoolId")));
        return num(changed != null ? changed : membership.get("score"));
    }

    /** X-Client-Lang when it is a language the data has, else the first school's language, else English. */
    String lang(Req req, Map<String, Object> user) {
        String header = Objects.requireNonNullElse(req.header("X-Client-Lang"), "").trim().toLowerCase(Locale.ROOT);
        if (header.length() >= 2 && LANGS.contains(header.substring(0, 2))) return header.substring(0, 2);
        return maps(user.get("schools")).stream().map(m -> str(schools.get(str(m.get("schoolId"))).get("defaultLanguage")))
                .filter(LANGS::contains).findFirst().orElse("en");
    }

    /** A copy of v in which every translation object ({"en":…,"fi":…}) is replaced by its text in lang. */
    static Object loc(Object v, String lang) {
        if (v instanceof Map<?, ?> m) {
            if (!m.isEmpty() && LANGS.containsAll(m.keySet())) return m.containsKey(lang) ? m.get(lang) : m.containsKey("en") ? m.get("en") : m.values().iterator().next();
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((key, value) -> out.put(str(key), loc(value, lang)));
            return out;
        }
        if (v instanceof List<?> l) return l.stream().map(x -> loc(x, lang)).collect(Collectors.toList());
        return v;
    }

    // ---------------------------------------------------------------- small helpers

    void save(String name, Object value) {
        Path file = stateDir.resolve(name + ".json"), temp = stateDir.resolve(name + ".json.tmp");
        unchecked(() -> Files.move(Files.writeString(temp, Json.write(value) + "\n"), file,
                StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE));
    }

    static Object read(Path dir, String name) throws IOException {
        return Json.parse(Files.readString(dir.resolve(name)));
    }

    static Object parseBody(Req req, Class<?> expected) {
        Object body = unchecked(() -> Json.parse(req.body), "not JSON");
        if (!expected.isInstance(body)) throw new HttpError(400, "invalid_request", "unexpected JSON body: " + req.body);
        return body;
    }

    static Map<String, String> form(String raw) {
        // ASP.NET binds query names case-insensitively; so does this.
        Map<String, String> out = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            out.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return out;
    }

    static String need(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null || value.isEmpty()) throw new HttpError(400, "invalid_request", name + " is required");
        return value;
    }

    static double number(Map<String, String> query, String name) {
        return unchecked(() -> Double.parseDouble(query.get(name)), name + " is not a number");
    }

    /** Accepts the app's yyyy-MM-dd'T'HH:mm:ss'Z' (local time with a literal Z), offsets and plain instants; null otherwise. */
    static Instant instant(String text) {
        Instant parsed = unchecked(() -> OffsetDateTime.parse(text, ISO).toInstant(), null);
        if (parsed == null) parsed = unchecked(() -> OffsetDateTime.parse(text).toInstant(), null);
        return parsed != null ? parsed : unchecked(() -> LocalDateTime.parse(text.replaceFirst("Z$", "")).toInstant(ZoneOffset.UTC), null);
    }

    /** The call's result; when it throws, null if badRequest is null, else a 400 with that text. */
    static <T> T unchecked(Callable<T> call, String badRequest) {
        try {
            return call.call();
        } catch (Exception e) {
            if (badRequest == null) return null;
            throw new HttpError(400, "invalid_request", badRequest + ": " + e.getMessage());
        }
    }

    /** The call's result; anything it throws is a server fault. */
    static <T> T unchecked(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    byte[] hmac(String s) {
        return unchecked(() -> {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return mac.doFinal(s.getBytes(UTF_8));
        });
    }

    static byte[] sha256(String s) { return unchecked(() -> MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8))); }

    String randomId() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return b64(bytes);
    }

    static String b64(byte[] bytes) { return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes); }

    static String enc(String s) { return URLEncoder.encode(s, UTF_8).replace("+", "%20"); }

    static String env(String name, String fallback) { return Objects.requireNonNullElse(System.getenv(name), fallback); }

    static String str(Object o) { return o == null ? null : o.toString(); }

    static long num(Object o) { return ((Number) o).longValue(); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }

    static List<Map<String, Object>> maps(Object o) { return list(o).stream().map(StandInBackend::map).collect(Collectors.toList()); }

    static Map<String, Map<String, Object>> byId(Object o) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        maps(o).forEach(m -> out.put(str(m.get("id")), m));
        return out;
    }

    /** An ordered map of key, value pairs; values may be null. */
    static Map<String, Object> obj(Object... pairs) { return with(Map.of(), pairs); }

    /** A copy of the map base with the key, value pairs added. */
    static Map<String, Object> with(Object base, Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>(map(base));
        for (int k = 0; k < pairs.length; k += 2) out.put((String) pairs[k], pairs[k + 1]);
        return out;
    }

    /** Just enough JSON: objects keep their key order, integers read as Long, other numbers as Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            if (p.space() < text.length()) throw p.fail("trailing text");
            return value;
        }

        private Object value() {
            if (space() >= s.length()) throw fail("unexpected end");
            if (eat('{')) {
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do m.put(key(), value()); while (eat(','));
                expect('}');
                return m;
            }
            if (eat('[')) {
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (s.charAt(i) == '"') return string();
            for (String word : List.of("true", "false", "null")) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i); // a bad number throws NumberFormatException, an IllegalArgumentException
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private String key() {
            space();
            String key = string();
            expect(':');
            return key;
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw fail("string expected");
            StringBuilder b = new StringBuilder();
            for (i++; ; ) {
                if (i >= s.length()) throw fail("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                } else if (s.charAt(i) == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 5;
                } else {
                    char e = s.charAt(i++);
                    b.append("nrtbf".indexOf(e) >= 0 ? "\n\r\t\b\f".charAt("nrtbf".indexOf(e)) : e);
                }
            }
        }

        private int space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i;
        }

        private boolean eat(char c) {
            boolean hit = space() < s.length() && s.charAt(i) == c;
            if (hit) i++;
            return hit;
        }

        private void expect(char c) {
            if (!eat(c)) throw fail("'" + c + "' expected");
        }

        private IllegalArgumentException fail(String why) { return new IllegalArgumentException(why + " at " + i); }

        static String write(Object v) {
            if (v instanceof String text) {
                StringBuilder b = new StringBuilder("\"");
                for (char c : text.toCharArray())
                    b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                return b.append('"').toString();
            }
            if (v instanceof Map<?, ?> m)
                return m.entrySet().stream().map(e -> write(String.valueOf(e.getKey())) + ":" + write(e.getValue())).collect(Collectors.joining(",", "{", "}"));
            if (v instanceof Collection<?> c) return c.stream().map(Json::write).collect(Collectors.joining(",", "[", "]"));
            if (v instanceof Double d && (d.isNaN() || d.isInfinite())) return "null";
            return String.valueOf(v); // null, Boolean, Long, Integer, Double
        }
    }
}
