// Stand-in for the interface Realm's annotation processor generates for the Word model:
// the accessors Word implements.
package io.realm;

public interface WordRealmProxyInterface {

    boolean realmGet$active();

    int realmGet$difficulty();

    boolean realmGet$ftue();

    long realmGet$id();

    boolean realmGet$trending();

    String realmGet$wordString();

    void realmSet$active(boolean active);

    void realmSet$difficulty(int difficulty);

    void realmSet$ftue(boolean ftue);

    void realmSet$id(long id);

    void realmSet$trending(boolean trending);

    void realmSet$wordString(String wordString);
}
