// Stand-in for the game server's starting content (part of the plain stand-in server, not of the app): the
// colour palette, words of each difficulty (and trending ones), and a few other players with drawings, preview
// images and guesses, so that a new player has something to guess. Paths use the format the app's
// Drawing.PathSegment reads: [{"line_width": fraction of the canvas width, "line_color": "rrggbb",
// "points": [{"x": 0..1, "y": 0..1}, ...]}, ...].
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

final class SeedData {

    private static final float LINE_WIDTH = 0.028f;
    private static final long HOUR = 3600L * 1000L;

    private SeedData() {
    }

    /** Fills an empty state; imagesUrl is the base URL under which the preview images are served. */
    static void seed(GameState state, String imagesUrl) {
        String[][] colors = {
                // hex, title, description; the first six are free
                {"000000", "Ink", "The colour every drawing starts with."},
                {"ffffff", "Chalk", "Good for erasing and for snow."},
                {"e53935", "Tomato", "Bright and bold."},
                {"1e88e5", "Sky", "A clear day."},
                {"43a047", "Leaf", "Fresh from the garden."},
                {"fdd835", "Sunflower", "Warm and sunny."},
                {"fb8c00", "Tangerine", "Zesty orange."},
                {"8e24aa", "Plum", "Deep purple."},
                {"6d4c41", "Cocoa", "Earthy brown."},
                {"ec407a", "Bubblegum", "Sweet pink."},
                {"00acc1", "Lagoon", "Cool teal."},
                {"9e9e9e", "Pebble", "Quiet grey."},
        };
        for (int i = 0; i < colors.length; i++) {
            GameState.Swatch swatch = new GameState.Swatch();
            swatch.id = i + 1;
            swatch.hex = colors[i][0];
            swatch.title = colors[i][1];
            swatch.description = colors[i][2];
            swatch.free = i < 6;
            state.palette.add(swatch);
        }

        GameState.WordEntry sun = state.addWord("sun", 1, false, true);
        GameState.WordEntry house = state.addWord("house", 1, false, true);
        GameState.WordEntry tree = state.addWord("tree", 1, false, false);
        state.addWord("fish", 1, false, false);
        state.addWord("cat", 1, false, false);
        GameState.WordEntry rocket = state.addWord("rocket", 2, false, false);
        state.addWord("guitar", 2, false, false);
        state.addWord("castle", 2, false, false);
        state.addWord("bicycle", 2, false, false);
        GameState.WordEntry lighthouse = state.addWord("lighthouse", 3, false, false);
        state.addWord("volcano", 3, false, false);
        state.addWord("telescope", 3, false, false);
        state.addWord("skateboard", 3, false, false);
        GameState.WordEntry snowman = state.addWord("snowman", 2, true, false);
        state.addWord("pizza", 1, true, false);
        state.addWord("dragon", 3, true, false);

        GameState.Player mia = state.addPlayer(100000000000001L, "Mia Fischer");
        GameState.Player noah = state.addPlayer(100000000000002L, "Noah Berg");
        GameState.Player lena = state.addPlayer(100000000000003L, "Lena Ortiz");
        List<GameState.Player> others = Arrays.asList(mia, noah, lena);

        long now = System.currentTimeMillis();
        addDrawing(state, imagesUrl, mia, sun, "fdd835", sun(), now - 30 * HOUR);
        addDrawing(state, imagesUrl, noah, house, "e53935", house(), now - 26 * HOUR);
        addDrawing(state, imagesUrl, lena, tree, "43a047", tree(), now - 20 * HOUR);
        addDrawing(state, imagesUrl, mia, rocket, "1e88e5", rocket(), now - 12 * HOUR);
        addDrawing(state, imagesUrl, noah, snowman, "000000", snowman(), now - 6 * HOUR);
        addDrawing(state, imagesUrl, lena, lighthouse, "e53935", lighthouse(), now - 2 * HOUR);

        // The other seeded players have guessed each drawing, each right two times in three.
        for (GameState.DrawingEntry drawing : state.drawings.values()) {
            for (GameState.Player player : others) {
                if (player != drawing.creator) {
                    boolean success = state.random.nextInt(3) > 0;
                    double duration = 3 + state.random.nextInt(170) / 10.0;
                    state.addGuess(player, drawing.id, success, duration);
                }
            }
        }
    }

    private static void addDrawing(GameState state, String imagesUrl, GameState.Player creator,
            GameState.WordEntry word, String previewHex, JsonArray path, long date) {
        String key = "seed-" + (state.drawings.size() + 1) + ".png";
        state.images.put(key, new GameState.Image(solidPng(previewHex), "image/png"));
        state.addDrawing(creator, word, imagesUrl + key, path.toString(), date);
    }

    /** A small PNG of one colour. */
    static byte[] solidPng(String hex) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0xFF000000 | Integer.parseInt(hex, 16);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ----- shapes, in normalised canvas coordinates

    private static JsonArray sun() {
        JsonArray path = new JsonArray();
        path.add(segment("fdd835", circle(0.5f, 0.5f, 0.2f, 24)));
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * 2 * i / 8;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            path.add(segment("fb8c00", line(0.5f + 0.27f * cos, 0.5f + 0.27f * sin, 0.5f + 0.4f * cos, 0.5f + 0.4f * sin)));
        }
        return path;
    }

    private static JsonArray house() {
        JsonArray path = new JsonArray();
        path.add(segment("6d4c41", polyline(0.25f, 0.5f, 0.25f, 0.85f, 0.75f, 0.85f, 0.75f, 0.5f, 0.25f, 0.5f)));
        path.add(segment("e53935", polyline(0.2f, 0.52f, 0.5f, 0.2f, 0.8f, 0.52f)));
        path.add(segment("1e88e5", polyline(0.45f, 0.85f, 0.45f, 0.68f, 0.55f, 0.68f, 0.55f, 0.85f)));
        return path;
    }

    private static JsonArray tree() {
        JsonArray path = new JsonArray();
        path.add(segment("6d4c41", polyline(0.45f, 0.9f, 0.45f, 0.6f, 0.55f, 0.6f, 0.55f, 0.9f)));
        path.add(segment("43a047", circle(0.5f, 0.4f, 0.22f, 24)));
        return path;
    }

    private static JsonArray rocket() {
        JsonArray path = new JsonArray();
        path.add(segment("9e9e9e", polyline(0.42f, 0.75f, 0.42f, 0.35f, 0.5f, 0.15f, 0.58f, 0.35f, 0.58f, 0.75f, 0.42f, 0.75f)));
        path.add(segment("1e88e5", circle(0.5f, 0.42f, 0.04f, 12)));
        path.add(segment("e53935", polyline(0.42f, 0.62f, 0.32f, 0.8f, 0.42f, 0.75f)));
        path.add(segment("e53935", polyline(0.58f, 0.62f, 0.68f, 0.8f, 0.58f, 0.75f)));
        path.add(segment("fb8c00", polyline(0.45f, 0.78f, 0.5f, 0.92f, 0.55f, 0.78f)));
        return path;
    }

    private static JsonArray snowman() {
        JsonArray path = new JsonArray();
        path.add(segment("000000", circle(0.5f, 0.72f, 0.17f, 24)));
        path.add(segment("000000", circle(0.5f, 0.43f, 0.12f, 20)));
        path.add(segment("000000", circle(0.5f, 0.22f, 0.08f, 16)));
        path.add(segment("fb8c00", line(0.5f, 0.23f, 0.6f, 0.25f)));
        return path;
    }

    private static JsonArray lighthouse() {
        JsonArray path = new JsonArray();
        path.add(segment("e53935", polyline(0.4f, 0.9f, 0.45f, 0.3f, 0.55f, 0.3f, 0.6f, 0.9f, 0.4f, 0.9f)));
        path.add(segment("000000", polyline(0.43f, 0.3f, 0.5f, 0.18f, 0.57f, 0.3f)));
        path.add(segment("fdd835", line(0.57f, 0.24f, 0.9f, 0.12f)));
        path.add(segment("fdd835", line(0.43f, 0.24f, 0.1f, 0.12f)));
        path.add(segment("1e88e5", line(0.05f, 0.9f, 0.95f, 0.9f)));
        return path;
    }

    private static JsonObject segment(String hex, JsonArray points) {
        JsonObject segment = new JsonObject();
        segment.addProperty("line_width", LINE_WIDTH);
        segment.addProperty("line_color", hex);
        segment.add("points", points);
        return segment;
    }

    private static JsonArray circle(float cx, float cy, float r, int steps) {
        JsonArray points = new JsonArray();
        for (int i = 0; i <= steps; i++) {
            double angle = Math.PI * 2 * i / steps;
            points.add(point(cx + r * (float) Math.cos(angle), cy + r * (float) Math.sin(angle)));
        }
        return points;
    }

    private static JsonArray line(float x0, float y0, float x1, float y1) {
        return polyline(x0, y0, x1, y1);
    }

    /** The corners given as x, y pairs, with points in between so that playback draws it stroke by stroke. */
    private static JsonArray polyline(float... xy) {
        JsonArray points = new JsonArray();
        points.add(point(xy[0], xy[1]));
        for (int i = 2; i + 1 < xy.length; i += 2) {
            for (int step = 1; step <= 6; step++) {
                float t = step / 6f;
                points.add(point(xy[i - 2] + (xy[i] - xy[i - 2]) * t, xy[i - 1] + (xy[i + 1] - xy[i - 1]) * t));
            }
        }
        return points;
    }

    private static JsonObject point(float x, float y) {
        JsonObject point = new JsonObject();
        point.addProperty("x", Math.round(x * 1000) / 1000f);
        point.addProperty("y", Math.round(y * 1000) / 1000f);
        return point;
    }
}
