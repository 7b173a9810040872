// Stand-in for the game server's data and rules (part of the plain stand-in server, not of the app): players,
// words, drawings with their paths, guesses and their comments, coins, bombs, colours, device tokens, reports,
// the preview images and the tracking log, all kept in memory. The JSON it writes uses the names the app's
// models read through the app's GsonProvider: snake_case names, flags as 0/1 (IntBooleanDeserializer) and
// dates as whole seconds since the epoch (DateAdapter).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class GameState {

    /**
     * Coins one shop card costs; shop refuses while the balance is below it, so a balance of
     * exactly 100 can buy one.
     */
    static final long SHOP_PRICE = 100;
    static final long NEW_PLAYER_COINS = 100;
    static final long NEW_PLAYER_BOMBS = 2;
    /**
     * Caps a gallery reply; drawings past the first 30 that qualify are left out.
     */
    static final int GALLERY_SIZE = 30;
    /**
     * Caps a userDrawings page; because the filter is id < maxId, a client reaches the next page
     * by sending the lowest id it received.
     */
    static final int PAGE_SIZE = 20;

    /** A refusal with the HTTP status the server answers with. */
    static final class ApiError extends RuntimeException {
        /**
         * 404 for an unknown user, drawing, word or guess, 403 for another player's account or
         * drawing, 400 for too few coins or bombs.
         */
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Player {
        long id;
        long facebookId;
        /**
         * Set in addPlayer to 5000000 + id, so player 3 gets 5000003.
         */
        long zid;
        String name;
        boolean isPrivate;
        long coins;
        long bombs;
        long guessCount;
        /**
         * Holds the palette's own Swatch objects; Swatch doesn't override equals, so contains in
         * shop matches by identity.
         */
        final List<Swatch> colors = new ArrayList<>();
    }

    static final class Swatch {
        int id;
        String hex;
        boolean free;
        String title;
        String description;
    }

    static final class WordEntry {
        long id;
        String word;
        int difficulty;
        boolean trending;
        boolean ftue;
        /**
         * New words start active; addRandomWord only offers active ones.
         */
        boolean active = true;
    }

    static final class DrawingEntry {
        long id;
        /**
         * Milliseconds since the epoch; drawingJson divides by 1000 when writing it.
         */
        long date;
        WordEntry word;
        Player creator;
        String imageUrl;
        /**
         * When not null, sent nested as path.path_json; a null path leaves the path object out.
         */
        String pathJson;
        /**
         * Coins earned from correct guesses, waiting for harvest or harvestAll to move them to the
         * creator.
         */
        long unharvestedCoins;
        final List<GuessEntry> guesses = new ArrayList<>();
    }

    static final class GuessEntry {
        long id;
        DrawingEntry drawing;
        Player user;
        double duration;
        boolean success;
        final List<Feedback> feedback = new ArrayList<>();
    }

    static final class Feedback {
        long id;
        /**
         * Repeats the owning guess's id so each response entry can carry guess_id.
         */
        long guessId;
        Player from;
        String text;
    }

    static final class Image {
        final byte[] data;
        final String contentType;

        Image(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    /**
     * Seeded in the constructor; pickWords and shop draw from it, and no other method does.
     */
    final Random random;
    /**
     * Insertion order, so playerByFacebookId scans from the oldest player.
     */
    final Map<Long, Player> players = new LinkedHashMap<>();
    /**
     * Token string to player; login adds a new token without removing the player's earlier ones,
     * so all of them keep resolving.
     */
    final Map<String, Player> tokens = new HashMap<>();
    final List<Swatch> palette = new ArrayList<>();
    final List<WordEntry> words = new ArrayList<>();
    /**
     * Kept in creation order; gallery and userDrawings sort copies rather than this map.
     */
    final Map<Long, DrawingEntry> drawings = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> deviceTokens = new ArrayList<>();
    /**
     * Key to the signature generateImageUrl handed out; putImage compares against it.
     */
    final Map<String, String> uploadSignatures = new HashMap<>();
    final Map<String, Image> images = new HashMap<>();
    /**
     * Every track call appends one entry, and the list's size goes back as recorded.
     */
    final List<Recorded> trackRequests = new ArrayList<>();

    /**
     * Each counter is read then incremented, so the first id of each kind is 1.
     */
    private long nextPlayerId = 1;
    private long nextTokenId = 1;
    private long nextDrawingId = 1;
    private long nextGuessId = 1;
    private long nextFeedbackId = 1;

    GameState(long seed) {
        random = new Random(seed);
    }

    // ----- players and sign-in

    Player addPlayer(long facebookId, String name) {
        // Not synchronized, so it relies on login's lock or on single-threaded setup; a new player
        // gets the starting coins and bombs and every swatch marked free in palette at this
        // moment.
        Player player = new Player();
        player.id = nextPlayerId++;
        player.facebookId = facebookId;
        player.zid = 5000000 + player.id;
        player.name = name;
        player.coins = NEW_PLAYER_COINS;
        player.bombs = NEW_PLAYER_BOMBS;
        for (Swatch swatch : palette) {
            if (swatch.free) {
                player.colors.add(swatch);
            }
        }
        players.put(player.id, player);
        return player;
    }

    /**
     * Linear scan returning the first match, or null when no player has this Facebook id.
     */
    Player playerByFacebookId(long facebookId) {
        for (Player player : players.values()) {
            if (player.facebookId == facebookId) {
                return player;
            }
        }
        return null;
    }

    /** Finds or makes the player for a Facebook id, keeps the name it was sent and hands out a new token. */
    synchronized JsonObject login(String facebookId, String name) {
        // A non-numeric id throws NumberFormatException here, not an ApiError.
        long fbId = Long.parseLong(facebookId);
        Player player = playerByFacebookId(fbId);
        if (player == null) {
            player = addPlayer(fbId, name);
        } else if (name != null && !name.isEmpty()) {
            player.name = name;
        }
        // A random UUID with its four hyphens dropped: 32 hex characters.
        String tokenString = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tokenString, player);

        JsonObject token = new JsonObject();
        // The token counter is separate from player ids, so a player's second login gets token id
        // 2 while user_id stays the same.
        token.addProperty("id", nextTokenId++);
        token.addProperty("user_id", player.id);
        token.addProperty("token_string", tokenString);
        JsonObject result = new JsonObject();
        result.add("token", token);
        result.add("user", userJson(player));
        return result;
    }

    synchronized Player playerForToken(String token) {
        // A null token and an unknown token both give null.
        return token == null ? null : tokens.get(token);
    }

    synchronized JsonObject user(long userId) {
        return userJson(player(userId));
    }

    synchronized JsonObject updatePrivacy(Player me, long userId, boolean isPrivate) {
        Player player = ownPlayer(me, userId);
        player.isPrivate = isPrivate;
        return userJson(player);
    }

    synchronized JsonObject registerDeviceToken(Player me, long userId, String deviceToken, String platform) {
        Player player = ownPlayer(me, userId);
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", player.id);
        entry.addProperty("device_token", deviceToken);
        entry.addProperty("platform", platform);
        deviceTokens.add(entry);
        // Gson's deepCopy keeps changes a caller makes to the reply out of the stored entry.
        return entry.deepCopy();
    }

    /** Changes the coins by a signed amount; a balance can't go below 0. */
    synchronized JsonObject addCoins(Player me, long amount) {
        // Example: with 30 coins, an amount of -50 would leave -20, so 400 and nothing changes;
        // positive amounts are added with no cap.
        if (me.coins + amount < 0) {
            throw new ApiError(400, "Not enough coins");
        }
        me.coins += amount;
        return userJson(me);
    }

    /** Changes the bombs by a signed amount; a count can't go below 0. */
    synchronized JsonObject addBombs(Player me, long amount) {
        if (me.bombs + amount < 0) {
            throw new ApiError(400, "Not enough bombs");
        }
        me.bombs += amount;
        return userJson(me);
    }

    /**
     * Charges a card and draws its prize: a colour the player lacks, or a bomb when none is lacking or by a
     * one-in-four chance.
     */
    synchronized JsonObject shop(Player me) {
        // The price is checked before anything is charged, so a refusal changes nothing.
        if (me.coins < SHOP_PRICE) {
            throw new ApiError(400, "Not enough coins");
        }
        me.coins -= SHOP_PRICE;
        List<Swatch> lacking = new ArrayList<>();
        for (Swatch swatch : palette) {
            if (!me.colors.contains(swatch)) {
                lacking.add(swatch);
            }
        }
        JsonObject result = new JsonObject();
        // The || stops early, so nextInt(4) is drawn only when a colour is lacking; a player with
        // the full set gets a bomb without advancing the random sequence.
        if (lacking.isEmpty() || random.nextInt(4) == 0) {
            me.bombs += 1;
            result.addProperty("type", "bomb");
            result.addProperty("value", "1");
        } else {
            // Each lacking colour is equally likely: with 3 lacking, each has a 1/3 chance within
            // the other 3/4.
            Swatch prize = lacking.get(random.nextInt(lacking.size()));
            me.colors.add(prize);
            result.addProperty("type", "color");
            result.addProperty("value", prize.hex);
        }
        result.add("user", userJson(me));
        return result;
    }

    // ----- words

    WordEntry addWord(String text, int difficulty, boolean trending, boolean ftue) {
        WordEntry word = new WordEntry();
        // With 4 words stored the next gets id 5; ids stay unique only while words are only
        // appended.
        word.id = words.size() + 1;
        word.word = text;
        word.difficulty = difficulty;
        word.trending = trending;
        word.ftue = ftue;
        words.add(word);
        return word;
    }

    /** One trending word, then one easy, one medium and one hard, each picked at random. */
    synchronized JsonArray pickWords() {
        JsonArray result = new JsonArray();
        // The difficulty argument is ignored for the trending slot; a slot with no candidates is
        // skipped, so the reply may hold fewer than four words.
        addRandomWord(result, true, 0);
        for (int difficulty = 1; difficulty <= 3; difficulty++) {
            addRandomWord(result, false, difficulty);
        }
        return result;
    }

    private void addRandomWord(JsonArray result, boolean trending, int difficulty) {
        List<WordEntry> candidates = new ArrayList<>();
        for (WordEntry word : words) {
            // Trending words go only to the first slot, whatever their difficulty; the three other
            // slots need a non-trending word whose difficulty matches exactly.
            if (word.active && word.trending == trending && (trending || word.difficulty == difficulty)) {
                candidates.add(word);
            }
        }
        if (!candidates.isEmpty()) {
            result.add(wordJson(candidates.get(random.nextInt(candidates.size()))));
        }
    }

    // ----- drawings

    DrawingEntry addDrawing(Player creator, WordEntry word, String imageUrl, String pathJson, long date) {
        DrawingEntry drawing = new DrawingEntry();
        drawing.id = nextDrawingId++;
        drawing.date = date;
        drawing.word = word;
        drawing.creator = creator;
        drawing.imageUrl = imageUrl;
        drawing.pathJson = pathJson;
        drawings.put(drawing.id, drawing);
        return drawing;
    }

    synchronized JsonObject createDrawing(Player me, long wordId, String imageUrl, String pathJson) {
        WordEntry word = null;
        // No break, so if ids repeat, the last matching word wins.
        for (WordEntry entry : words) {
            if (entry.id == wordId) {
                word = entry;
            }
        }
        if (word == null) {
            throw new ApiError(404, "No word " + wordId);
        }
        // The date is the server clock in milliseconds at creation.
        return drawingJson(addDrawing(me, word, imageUrl, pathJson, System.currentTimeMillis()));
    }

    synchronized JsonObject drawing(long drawingId) {
        return drawingJson(drawingEntry(drawingId));
    }

    /** Other players' drawings, newest first, leaving out those of players in private mode. */
    synchronized JsonArray gallery(Player me) {
        List<DrawingEntry> list = new ArrayList<>(drawings.values());
        // List.sort is stable, so drawings with equal dates keep their creation order.
        list.sort((a, b) -> Long.compare(b.date, a.date));
        JsonArray result = new JsonArray();
        for (DrawingEntry drawing : list) {
            // The loop goes on past the cap without adding; the caller's own drawings and those of
            // private creators don't count toward the 30, and privacy is read now, so turning it
            // on hides earlier drawings too.
            if (drawing.creator != me && !drawing.creator.isPrivate && result.size() < GALLERY_SIZE) {
                result.add(drawingJson(drawing));
            }
        }
        return result;
    }

    /** One page of a player's drawings, newest (highest id) first, below maxId when given. */
    synchronized JsonArray userDrawings(long userId, Long maxId) {
        Player player = player(userId);
        List<DrawingEntry> list = new ArrayList<>(drawings.values());
        // Ids only grow, so highest id first is creation order reversed.
        list.sort((a, b) -> Long.compare(b.id, a.id));
        JsonArray result = new JsonArray();
        for (DrawingEntry drawing : list) {
            // maxId is exclusive: with ids 45 down to 1 and maxId 26, the page runs from 25 to 6.
            if (drawing.creator == player && (maxId == null || drawing.id < maxId) && result.size() < PAGE_SIZE) {
                result.add(drawingJson(drawing));
            }
        }
        return result;
    }

    synchronized void deleteDrawing(Player me, long drawingId) {
        DrawingEntry drawing = ownDrawing(me, drawingId);
        // The drawing's guesses go with it, while reports keep its id.
        drawings.remove(drawing.id);
    }

    synchronized JsonObject reportDrawing(Player me, long drawingId) {
        // Any player may report any drawing, their own included, and each call adds another
        // report.
        DrawingEntry drawing = drawingEntry(drawingId);
        JsonObject report = new JsonObject();
        report.addProperty("drawing_id", drawing.id);
        report.addProperty("reporter_id", me.id);
        reports.add(report);
        return report.deepCopy();
    }

    /** Moves one drawing's unharvested coins to its creator. */
    synchronized JsonObject harvest(Player me, long drawingId) {
        DrawingEntry drawing = ownDrawing(me, drawingId);
        // The count is zeroed, so a second harvest adds nothing.
        me.coins += drawing.unharvestedCoins;
        drawing.unharvestedCoins = 0;
        return drawingJson(drawing);
    }

    /** Moves the unharvested coins of all the player's drawings to the player. */
    synchronized JsonObject harvestAll(Player me) {
        for (DrawingEntry drawing : drawings.values()) {
            if (drawing.creator == me) {
                me.coins += drawing.unharvestedCoins;
                drawing.unharvestedCoins = 0;
            }
        }
        return userJson(me);
    }

    // ----- guesses

    /**
     * Records a guess. A correct one earns the guesser the word's difficulty in coins, and the drawing as much
     * in unharvested coins for its creator.
     */
    synchronized GuessEntry addGuess(Player me, long drawingId, boolean success, double duration) {
        // Any existing drawing can be guessed, and guessCount rises on each attempt, right or
        // wrong.
        DrawingEntry drawing = drawingEntry(drawingId);
        GuessEntry guess = new GuessEntry();
        guess.id = nextGuessId++;
        guess.drawing = drawing;
        guess.user = me;
        guess.duration = duration;
        guess.success = success;
        drawing.guesses.add(guess);
        me.guessCount++;
        if (success) {
            // Example: a correct guess on a difficulty-3 word gives the guesser 3 coins and adds 3
            // to the drawing's unharvested coins.
            me.coins += drawing.word.difficulty;
            drawing.unharvestedCoins += drawing.word.difficulty;
        }
        return guess;
    }

    synchronized JsonObject guess(Player me, long drawingId, boolean success, double duration) {
        return guessJson(addGuess(me, drawingId, success, duration));
    }

    synchronized JsonObject addFeedback(Player me, long drawingId, long guessId, String text) {
        DrawingEntry drawing = drawingEntry(drawingId);
        // Only this drawing's guesses are searched, so a guess id from another drawing ends in
        // 404.
        for (GuessEntry guess : drawing.guesses) {
            if (guess.id == guessId) {
                Feedback feedback = new Feedback();
                feedback.id = nextFeedbackId++;
                feedback.guessId = guess.id;
                feedback.from = me;
                feedback.text = text;
                guess.feedback.add(feedback);
                return guessJson(guess);
            }
        }
        throw new ApiError(404, "No guess " + guessId + " on drawing " + drawingId);
    }

    // ----- preview images

    /** A new key with a pre-signed upload URL and its download URL under the given images base URL. */
    synchronized JsonObject generateImageUrl(String imagesUrl) {
        // The key is a random UUID plus .jpg, and its signature is 32 hex characters.
        String key = UUID.randomUUID().toString() + ".jpg";
        String signature = UUID.randomUUID().toString().replace("-", "");
        uploadSignatures.put(key, signature);
        JsonObject result = new JsonObject();
        // The base URL is joined to the key with no separator added, so it needs its own trailing
        // slash.
        result.addProperty("upload_url", imagesUrl + key + "?signature=" + signature);
        result.addProperty("download_url", imagesUrl + key);
        return result;
    }

    /** Stores an upload when its signature is the one handed out for the key. */
    synchronized boolean putImage(String key, String signature, byte[] data, String contentType) {
        // An unknown key has no signature, so equals gives false; the signature stays stored, so
        // the same key can be uploaded again and replaced.
        if (signature == null || !signature.equals(uploadSignatures.get(key))) {
            return false;
        }
        images.put(key, new Image(data, contentType));
        return true;
    }

    synchronized Image image(String key) {
        return images.get(key);
    }

    // ----- tracking

    synchronized JsonObject track(String endpoint, String authorization, JsonObject params) {
        trackRequests.add(new Recorded(endpoint, authorization, params));
        JsonObject result = new JsonObject();
        result.addProperty("endpoint", endpoint);
        // The count includes this request: the first track call answers 1.
        result.addProperty("recorded", trackRequests.size());
        return result;
    }

    // ----- lookups

    private Player player(long userId) {
        Player player = players.get(userId);
        if (player == null) {
            throw new ApiError(404, "No user " + userId);
        }
        return player;
    }

    private Player ownPlayer(Player me, long userId) {
        Player player = player(userId);
        // Identity check: the id must name the caller's own Player object.
        if (player != me) {
            throw new ApiError(403, "Not your account");
        }
        return player;
    }

    private DrawingEntry drawingEntry(long drawingId) {
        DrawingEntry drawing = drawings.get(drawingId);
        if (drawing == null) {
            throw new ApiError(404, "No drawing " + drawingId);
        }
        return drawing;
    }

    private DrawingEntry ownDrawing(Player me, long drawingId) {
        DrawingEntry drawing = drawingEntry(drawingId);
        // Only the creator may delete or harvest a drawing.
        if (drawing.creator != me) {
            throw new ApiError(403, "Not your drawing");
        }
        return drawing;
    }

    // ----- JSON, with the names the app's models read

    JsonObject userJson(Player player) {
        // The counts are rebuilt by scanning all drawings on every call, and drawingJson calls
        // this for the creator and for every guesser, once per guess, so a large reply repeats the
        // scan many times.
        long drawingCount = 0;
        long unharvestedCoins = 0;
        long unharvestedDrawings = 0;
        for (DrawingEntry drawing : drawings.values()) {
            if (drawing.creator == player) {
                drawingCount++;
                unharvestedCoins += drawing.unharvestedCoins;
                // Example: a player with drawings holding 2 and 0 unharvested coins gets
                // unharvested_coins 2, unharvested_drawings_count 1 and drawing_count 2.
                if (drawing.unharvestedCoins > 0) {
                    unharvestedDrawings++;
                }
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", player.id);
        json.addProperty("name", player.name);
        json.addProperty("facebook_id", player.facebookId);
        json.addProperty("zid", player.zid);
        json.addProperty("private", flag(player.isPrivate));
        // Always 0 from this server.
        json.addProperty("team", flag(false));
        json.addProperty("coins", player.coins);
        json.addProperty("bombs", player.bombs);
        json.addProperty("unharvested_coins", unharvestedCoins);
        json.addProperty("unharvested_drawings_count", unharvestedDrawings);
        json.addProperty("drawing_count", drawingCount);
        json.addProperty("guess_count", player.guessCount);
        // Derived from the list size, so it always matches the colors array.
        json.addProperty("color_count", player.colors.size());
        JsonArray colors = new JsonArray();
        for (Swatch swatch : player.colors) {
            colors.add(swatchJson(swatch));
        }
        json.add("colors", colors);
        return json;
    }

    static JsonObject swatchJson(Swatch swatch) {
        JsonObject json = new JsonObject();
        json.addProperty("id", swatch.id);
        json.addProperty("color_string", swatch.hex);
        json.addProperty("free", flag(swatch.free));
        json.addProperty("title", swatch.title);
        json.addProperty("description", swatch.description);
        return json;
    }

    static JsonObject wordJson(WordEntry word) {
        JsonObject json = new JsonObject();
        json.addProperty("id", word.id);
        json.addProperty("word", word.word);
        json.addProperty("difficulty", word.difficulty);
        json.addProperty("trending", flag(word.trending));
        json.addProperty("ftue", flag(word.ftue));
        json.addProperty("active", flag(word.active));
        return json;
    }

    JsonObject drawingJson(DrawingEntry drawing) {
        JsonObject json = new JsonObject();
        json.addProperty("id", drawing.id);
        // Integer division truncates: a date of 1500 ms is written as 1.
        json.addProperty("date", drawing.date / 1000L);
        json.addProperty("image_url", drawing.imageUrl);
        json.add("word", wordJson(drawing.word));
        json.add("creator", userJson(drawing.creator));
        if (drawing.pathJson != null) {
            JsonObject path = new JsonObject();
            // The path takes the drawing's id as its own id.
            path.addProperty("id", drawing.id);
            path.addProperty("drawing_id", drawing.id);
            path.addProperty("path_json", drawing.pathJson);
            json.add("path", path);
        }
        // Always 0 from this server.
        json.addProperty("friend", flag(false));
        json.addProperty("unharvested_coins", drawing.unharvestedCoins);
        JsonArray guesses = new JsonArray();
        for (GuessEntry guess : drawing.guesses) {
            guesses.add(guessJson(guess));
        }
        json.add("guesses", guesses);
        return json;
    }

    JsonObject guessJson(GuessEntry guess) {
        JsonObject json = new JsonObject();
        json.addProperty("id", guess.id);
        json.addProperty("drawing_id", guess.drawing.id);
        json.add("user", userJson(guess.user));
        // The duration is written exactly as the guess sent it.
        json.addProperty("duration", guess.duration);
        json.addProperty("success", flag(guess.success));
        JsonArray responses = new JsonArray();
        for (Feedback feedback : guess.feedback) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", feedback.id);
            entry.addProperty("guess_id", feedback.guessId);
            entry.addProperty("response_string", feedback.text);
            responses.add(entry);
        }
        json.add("responses", responses);
        return json;
    }

    /** The app reads its flags as 0 or 1. */
    static int flag(boolean value) {
        return value ? 1 : 0;
    }
}
