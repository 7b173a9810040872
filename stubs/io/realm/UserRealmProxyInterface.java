// Stand-in for the interface Realm's annotation processor generates for the User model:
// the accessors User implements.
package io.realm;

public interface UserRealmProxyInterface {

    long realmGet$bombs();

    long realmGet$coins();

    long realmGet$colorCount();

    RealmList realmGet$colors();

    long realmGet$drawingCount();

    boolean realmGet$dsfmTeamMember();

    long realmGet$facebookId();

    long realmGet$guessCount();

    long realmGet$id();

    String realmGet$name();

    boolean realmGet$privacyEnabled();

    long realmGet$unharvestedCoins();

    long realmGet$unharvestedDrawings();

    long realmGet$zyngaId();

    void realmSet$bombs(long value);

    void realmSet$coins(long value);

    void realmSet$colorCount(long value);

    void realmSet$colors(RealmList colors);

    void realmSet$drawingCount(long value);

    void realmSet$dsfmTeamMember(boolean value);

    void realmSet$facebookId(long value);

    void realmSet$guessCount(long value);

    void realmSet$id(long value);

    void realmSet$name(String value);

    void realmSet$privacyEnabled(boolean value);

    void realmSet$unharvestedCoins(long value);

    void realmSet$unharvestedDrawings(long value);

    void realmSet$zyngaId(long value);
}
