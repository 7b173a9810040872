/*
 * Holds one stored path record for a drawing as a Realm object: its own id, the id of the drawing
 * it belongs to, and the path as a JSON string. The public getters and setters go through the
 * realmGet$ and realmSet$ accessors rather than the fields, so a Realm proxy for a managed object
 * can override those accessors and read or write the database instead.
 */
package io.melmetix.dsfm.models.realm;

import io.realm.DrawingPathDataRealmProxyInterface;
import io.realm.RealmObject;

public class DrawingPathData extends RealmObject implements DrawingPathDataRealmProxyInterface {

    private long id;

    private long drawingId;

    /**
     * Kept as an opaque string; nothing in this class parses or checks the JSON.
     */
    private String pathJson;

    public DrawingPathData() {}

    // /////////
    // getters
    // /////////
    public long getId() {
        return realmGet$id();
    }

    public long getDrawingId() {
        return realmGet$drawingId();
    }

    public String getPathJson() {
        return realmGet$pathJson();
    }

    // /////////
    // setters
    // /////////
    public void setId(long id) {
        realmSet$id(id);
    }

    public void setDrawingId(long drawingId) {
        realmSet$drawingId(drawingId);
    }

    public void setPathJson(String pathJson) {
        realmSet$pathJson(pathJson);
    }

    @Override
    public long realmGet$drawingId() {
        return drawingId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$pathJson() {
        return pathJson;
    }

    @Override
    public void realmSet$drawingId(long value) {
        this.drawingId = value;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public void realmSet$pathJson(String value) {
        this.pathJson = value;
    }
}
