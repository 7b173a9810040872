// Stand-in for the interface Realm's annotation processor generates for the Guess model:
// the accessors Guess implements.
package io.realm;

import io.melmetix.dsfm.models.realm.User;

public interface GuessRealmProxyInterface {

    long realmGet$drawingId();

    double realmGet$duration();

    RealmList realmGet$feedback();

    long realmGet$id();

    boolean realmGet$success();

    User realmGet$user();

    void realmSet$drawingId(long value);

    void realmSet$duration(double value);

    void realmSet$feedback(RealmList feedback);

    void realmSet$id(long value);

    void realmSet$success(boolean value);

    void realmSet$user(User value);
}
