/*
 * Checks the Gson that GsonProvider.createGson returns on the JSON shapes the app exchanges. It
 * reads server user JSON with snake_case names and 0/1 flags, and a drawing whose date is in
 * seconds and whose path carries its segments as a JSON string. It also writes a list of
 * PathSegment objects back out. Reading a drawing takes two steps: Gson fills the object graph,
 * then Drawing.getPathSegments parses the inner path_json.
 */
package io.melmetix.dsfm.network.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.User;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

/**
 * The Gson that GsonProvider makes reads users and drawings as the server sends them and writes
 * path segments as DrawFragment sends them.
 */
public class GsonProviderTest {

    /**
     * Reused as the creator inside the drawing JSON; private 0 and team 1 are the flags read as
     * false and true.
     */
    private static final String USER_JSON = "{\"id\":7,\"name\":\"Ann Lee\",\"facebook_id\":1234,\"zid\":99,"
            + "\"private\":0,\"team\":1,\"coins\":20,\"bombs\":3,\"unharvested_coins\":5,"
            + "\"unharvested_drawings_count\":2,\"drawing_count\":4,\"guess_count\":6,\"color_count\":8}";

    /**
     * A new Gson per test instance, so no state is shared between tests.
     */
    private final Gson gson = GsonProvider.createGson();

    @Test
    public void readsUserWithSnakeCaseNamesAndIntBooleans() {
        User user = gson.fromJson(USER_JSON, User.class);

        assertEquals(7L, user.getId());
        assertEquals("Ann Lee", user.getName());
        assertEquals(1234L, user.getFacebookId());
        assertEquals(99L, user.getZyngaId());
        assertFalse(user.isPrivacyEnabled());
        assertTrue(user.isDsfmTeamMember());
        assertEquals(20L, user.getCoins());
        assertEquals(5L, user.getUnharvestedCoins());
        assertEquals(2L, user.getUnharvestedDrawings());
        assertEquals(8L, user.getColorCount());
    }

    @Test
    public void readsDrawingWithDateCreatorWordAndPath() {
        // The date is in seconds: 1450000000 s × 1000 = 1450000000000 ms, the Date expected below.
        // path_json is a JSON string holding more JSON, so its quotes are escaped once for that
        // string and once more for Java.
        String json = "{\"id\":11,\"date\":1450000000,\"image_url\":\"http://localhost/p/11.png\",\"friend\":1,"
                + "\"unharvested_coins\":3,\"creator\":" + USER_JSON + ","
                + "\"word\":{\"id\":5,\"word\":\"cat\",\"difficulty\":2,\"trending\":0,\"ftue\":0,\"active\":1},"
                + "\"path\":{\"id\":11,\"drawing_id\":11,\"path_json\":"
                + "\"[{\\\"line_width\\\":0.5,\\\"line_color\\\":\\\"00AA11\\\",\\\"points\\\":[{\\\"x\\\":1.0,\\\"y\\\":2.0}]}]\"}}";

        Drawing drawing = gson.fromJson(json, Drawing.class);

        assertEquals(11L, drawing.getId());
        assertEquals(new Date(1450000000000L), drawing.getDate());
        assertEquals("http://localhost/p/11.png", drawing.getImageUrl());
        assertTrue(drawing.isFriend());
        assertEquals(3L, drawing.getUnharvestedCoins());
        assertEquals("Ann Lee", drawing.getCreator().getName());
        assertEquals("cat", drawing.getWord().getWordString());
        assertFalse(drawing.getWord().isTrending());
        assertTrue(drawing.getWord().isActive());
        // The path object keeps its own drawing_id, here equal to the drawing's id, 11.
        assertEquals(11L, drawing.getPathData().getDrawingId());

        // Gson leaves path_json a string; this call parses it into segments.
        ArrayList<Drawing.PathSegment> segments = Drawing.getPathSegments(drawing);
        assertEquals(1, segments.size());
        assertEquals("00AA11", segments.get(0).lineColorHex);
        assertEquals(2.0f, segments.get(0).points.get(0).y, 0f);
    }

    @Test
    public void writesPathSegmentsAsDrawFragmentSendsThem() {
        ArrayList<Drawing.PathSegment> pathSegments = new ArrayList<>();
        // The color is given as eight hex digits, FF00AA11, and written as six, 00AA11, with the
        // leading FF dropped, the same form the reading test gets back.
        Drawing.PathSegment segment = new Drawing.PathSegment(0.25f, "FF00AA11");
        segment.points.add(new PointF(1.5f, 2.5f));
        pathSegments.add(segment);

        // DrawFragment.createDrawing passes the list's runtime class as the type.
        String pathJson = gson.toJson(pathSegments, pathSegments.getClass());

        JsonArray array = JsonParser.parseString(pathJson).getAsJsonArray();
        assertEquals(1, array.size());
        JsonObject written = array.get(0).getAsJsonObject();
        // Field names are written in snake_case, line_width and line_color, as in the JSON read
        // above.
        assertEquals(0.25f, written.get("line_width").getAsFloat(), 0f);
        assertEquals("00AA11", written.get("line_color").getAsString());
        JsonObject point = written.getAsJsonArray("points").get(0).getAsJsonObject();
        assertEquals(1.5f, point.get("x").getAsFloat(), 0f);
        assertEquals(2.5f, point.get("y").getAsFloat(), 0f);
    }
}
