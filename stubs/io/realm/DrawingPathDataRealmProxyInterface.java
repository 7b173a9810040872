// Stand-in for the interface Realm's annotation processor generates for the DrawingPathData model:
// the accessors DrawingPathData implements.
package io.realm;

public interface DrawingPathDataRealmProxyInterface {

    long realmGet$drawingId();

    long realmGet$id();

    String realmGet$pathJson();

    void realmSet$drawingId(long value);

    void realmSet$id(long value);

    void realmSet$pathJson(String value);
}
