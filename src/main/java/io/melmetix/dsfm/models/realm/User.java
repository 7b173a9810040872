/*
 * Models a player account as a Realm object that Gson fills from server JSON: identity, social
 * ids, flags, balances, counters and owned colors. Server calls in the nested API class return
 * Observables that run the request on an I/O scheduler and switch to the main thread. Each
 * returned user is stored through createOrUpdate before it is passed on. getProfilePicture fetches
 * the account's Facebook picture through the shared ProfileImageLoader, a disk-cached Volley image
 * loader. AuthToken is a plain holder of token fields, kept apart from Realm.
 */
package io.melmetix.dsfm.models.realm;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;

import io.melmetix.dsfm.application.DsfmApp;
import io.melmetix.dsfm.network.DsfmApiClient;
import io.melmetix.dsfm.network.gson.GsonProvider;
import io.melmetix.dsfm.network.image.ImageCacheManager;
import io.melmetix.dsfm.util.DiskCache;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressWarnings("unused")
public class User extends RealmObject implements UserRealmProxyInterface {

    private long id;

    private String name;

    private long facebookId;

    /**
     * Gson maps the JSON key "zid" to this field.
     */
    @SerializedName("zid")
    private long zyngaId;

    /**
     * Read from the JSON key "private". The initializer turns privacy on by default: an object
     * built through the no-argument constructor keeps true when the JSON omits the key.
     */
    @SerializedName("private")
    private boolean privacyEnabled = true;

    /**
     * Read from the JSON key "team"; it stays false when the key is absent, under the same rule as
     * privacyEnabled.
     */
    @SerializedName("team")
    private boolean dsfmTeamMember = false;

    private long coins;

    private long bombs;

    private long unharvestedCoins;

    /**
     * Read from the JSON key "unharvested_drawings_count".
     */
    @SerializedName("unharvested_drawings_count")
    private long unharvestedDrawings;

    private long drawingCount;

    private long guessCount;

    private long colorCount;

    /**
     * Colors the user owns. colorCount is a separate stored number, and nothing here keeps it
     * equal to this list's size.
     */
    private RealmList<ColorSwatch> colors;

    public User() {}

    // ////////////////
    // public methods
    // ////////////////
    public long getId() {
        // Each getter and setter forwards to its realmGet$/realmSet$ twin instead of the field, so
        // that for a managed object a Realm proxy can redirect access to the database.
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public long getFacebookId() {
        return realmGet$facebookId();
    }

    public void setFacebookId(long facebookId) {
        realmSet$facebookId(facebookId);
    }

    public long getZyngaId() {
        return realmGet$zyngaId();
    }

    public void setZyngaId(long zyngaId) {
        realmSet$zyngaId(zyngaId);
    }

    public boolean isPrivacyEnabled() {
        return realmGet$privacyEnabled();
    }

    public void setPrivacyEnabled(boolean privacyEnabled) {
        realmSet$privacyEnabled(privacyEnabled);
    }

    public boolean isDsfmTeamMember() {
        return realmGet$dsfmTeamMember();
    }

    public void setDsfmTeamMember(boolean dsfmTeamMember) {
        realmSet$dsfmTeamMember(dsfmTeamMember);
    }

    public long getCoins() {
        return realmGet$coins();
    }

    public void setCoins(long coins) {
        realmSet$coins(coins);
    }

    public long getBombs() {
        return realmGet$bombs();
    }

    public void setBombs(long bombs) {
        realmSet$bombs(bombs);
    }

    public long getUnharvestedCoins() {
        return realmGet$unharvestedCoins();
    }

    public void setUnharvestedCoins(long unharvestedCoins) {
        realmSet$unharvestedCoins(unharvestedCoins);
    }

    public long getUnharvestedDrawings() {
        return realmGet$unharvestedDrawings();
    }

    public void setUnharvestedDrawings(long unharvestedDrawings) {
        realmSet$unharvestedDrawings(unharvestedDrawings);
    }

    public long getDrawingCount() {
        return realmGet$drawingCount();
    }

    public void setDrawingCount(long drawingCount) {
        realmSet$drawingCount(drawingCount);
    }

    public long getGuessCount() {
        return realmGet$guessCount();
    }

    public void setGuessCount(long guessCount) {
        realmSet$guessCount(guessCount);
    }

    public long getColorCount() {
        return realmGet$colorCount();
    }

    public void setColorCount(long colorCount) {
        realmSet$colorCount(colorCount);
    }

    public RealmList<ColorSwatch> getColors() {
        return realmGet$colors();
    }

    public void setColors(RealmList<ColorSwatch> colors) {
        realmSet$colors(colors);
    }

    /**
     * Opens the default Realm, writes inside a transaction opened by realm.beginTransaction() and
     * closed by realm.commitTransaction(), then closes the instance. Callers should use the returned
     * object from realm.copyToRealmOrUpdate(user) rather than the argument.
     */
    public static User createOrUpdate(User user) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        user = realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();
        return user;
    }

    /**
     * List version: a single transaction covers all users, and the list from
     * realm.copyToRealmOrUpdate replaces the argument.
     */
    public static List<User> createOrUpdate(List<User> users) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        users = realm.copyToRealmOrUpdate(users);
        realm.commitTransaction();
        realm.close();
        return users;
    }

    public static void getProfilePicture(User user, Action1<Bitmap> callback) {
        // Shorthand with no error callback: failures are dropped, and an empty late response stays
        // silent.
        getProfilePicture(user, callback, null);
    }

    public static void getProfilePicture(
            User user, Action1<Bitmap> onBitmapLoaded, Action1<Throwable> onFailure) {
        // A width and height of zero tell Volley's ImageLoader not to scale the picture down.
        // CENTER_INSIDE is the scale type it would apply if bounds were set.
        getProfilePicture(user, 0, 0, ImageView.ScaleType.CENTER_INSIDE, onBitmapLoaded, onFailure);
    }

    public static void getProfilePicture(
            User user,
            int maxWidth,
            int maxHeight,
            ImageView.ScaleType scaleType,
            Action1<Bitmap> onImageLoaded,
            Action1<Throwable> onError) {
        // A facebookId of 0 is skipped: the method returns without a request and without calling
        // either callback, so a caller waiting on a callback gets nothing.
        long id = user.getFacebookId();
        if (id != 0) {
            // The id goes into the Graph API picture path, and type=large asks for the large size
            // of the picture.
            String imageUrl = "https://graph.facebook.com/" + id + "/picture?type=large";
            // All profile pictures share one loader and its disk cache, so a picture fetched once
            // can be answered from cache later.
            ImageLoader imageLoader =
                    ProfileImageLoader.getInstance().getImageLoader();
            // Volley's get() calls onResponse at once with isImmediate true. If that call already
            // carries a bitmap from the loader's cache, it is the only call; otherwise a later
            // onResponse or onErrorResponse follows.
            imageLoader.get(
                    imageUrl,
                    new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            Bitmap bitmap = response.getBitmap();
                            // An immediate answer without a bitmap only means the picture is not
                            // cached; the loaded one follows.
                            if (bitmap != null) {
                                onImageLoaded.call(bitmap);
                            } else if (onError != null && !isImmediate) {
                                onError.call(
                                        new VolleyError("Response returned an empty bitmap."));
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // onError is optional; without it, network failures are dropped.
                            if (onError != null) {
                                onError.call(error);
                            }
                        }
                    },
                    maxWidth,
                    maxHeight,
                    scaleType);
        }
    }

    // ////////
    // realm
    // ////////
    @Override
    public long realmGet$bombs() {
        return bombs;
    }

    @Override
    public long realmGet$coins() {
        return coins;
    }

    @Override
    public long realmGet$colorCount() {
        return colorCount;
    }

    @Override
    public RealmList realmGet$colors() {
        return colors;
    }

    @Override
    public long realmGet$drawingCount() {
        return drawingCount;
    }

    @Override
    public boolean realmGet$dsfmTeamMember() {
        return dsfmTeamMember;
    }

    @Override
    public long realmGet$facebookId() {
        return facebookId;
    }

    @Override
    public long realmGet$guessCount() {
        return guessCount;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$privacyEnabled() {
        return privacyEnabled;
    }

    @Override
    public long realmGet$unharvestedCoins() {
        return unharvestedCoins;
    }

    @Override
    public long realmGet$unharvestedDrawings() {
        return unharvestedDrawings;
    }

    @Override
    public long realmGet$zyngaId() {
        return zyngaId;
    }

    @Override
    public void realmSet$bombs(long value) {
        this.bombs = value;
    }

    @Override
    public void realmSet$coins(long value) {
        this.coins = value;
    }

    @Override
    public void realmSet$colorCount(long value) {
        this.colorCount = value;
    }

    public void realmSet$colors(RealmList colors) {
        this.colors = colors;
    }

    @Override
    public void realmSet$drawingCount(long value) {
        this.drawingCount = value;
    }

    @Override
    public void realmSet$dsfmTeamMember(boolean value) {
        this.dsfmTeamMember = value;
    }

    @Override
    public void realmSet$facebookId(long value) {
        this.facebookId = value;
    }

    @Override
    public void realmSet$guessCount(long value) {
        this.guessCount = value;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$privacyEnabled(boolean value) {
        this.privacyEnabled = value;
    }

    @Override
    public void realmSet$unharvestedCoins(long value) {
        this.unharvestedCoins = value;
    }

    @Override
    public void realmSet$unharvestedDrawings(long value) {
        this.unharvestedDrawings = value;
    }

    @Override
    public void realmSet$zyngaId(long value) {
        this.zyngaId = value;
    }

    public static class API {

        /**
         * Fetches one user by id. The response is stored through createOrUpdate on the main
         * thread, after observeOn, and subscribers receive the stored copy.
         */
        public static Observable<User> get(long userId) {
            return DsfmApiClient.getApiInterface().getUser(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(user -> Observable.just(createOrUpdate(user)));
        }

        /**
         * lastSeenId is a boxed Long passed unchanged to getUserDrawings, so null is accepted
         * here. Each response goes to Drawing.createOrUpdate, and its result is emitted instead of
         * the raw list.
         */
        public static Observable<List<Drawing>> getDrawings(User user, Long lastSeenId) {
            return DsfmApiClient.getApiInterface().getUserDrawings(user.getId(), lastSeenId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(response -> Observable.just(Drawing.createOrUpdate(response)));
        }

        /**
         * The server's updated user is stored locally, so subscribers and Realm readers see the
         * new coin balance only after the response arrives. No local arithmetic is done.
         */
        public static Observable<User> harvestAllCoins() {
            return DsfmApiClient.getApiInterface().harvestAllCoins()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(user -> Observable.just(createOrUpdate(user)));
        }

        /**
         * amountToAdd goes to the server unchecked, and the local balance does not change until
         * the returned user is stored.
         */
        public static Observable<User> incrementCoinCount(long amountToAdd) {
            return DsfmApiClient.getApiInterface().incrementCoinCount(amountToAdd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(user -> Observable.just(createOrUpdate(user)));
        }

        /**
         * Same flow as incrementCoinCount, applied to bombs.
         */
        public static Observable<User> incrementBombCount(long amountToAdd) {
            return DsfmApiClient.getApiInterface().incrementBombCount(amountToAdd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(user -> Observable.just(createOrUpdate(user)));
        }

        /**
         * Unlike the other calls, this emits the whole response object rather than a stored user.
         * Only its "user" member is parsed with Gson and written to Realm, as a side effect.
         */
        public static Observable<JsonObject> getGachaPrize() {
            return DsfmApiClient.getApiInterface().getGachaPrize()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(response -> {
                        JsonObject json;
                        try {
                            json = response.getAsJsonObject("user");
                            // A JsonParseException from reading the nested object into a User
                            // becomes a Volley ParseError, delivered through the error path
                            // instead of being thrown inside the operator.
                            createOrUpdate(GsonProvider.createGson().fromJson(json, User.class));
                        } catch (JsonParseException e) {
                            return Observable.error(new ParseError(e));
                        }
                        return Observable.just(response);
                    });
        }

        public static Observable<User> updatePrivacy(long id, boolean privacyEnabled) {
            // id names the user to change and is sent with the new flag. The stored copy takes the
            // privacyEnabled value the server returns, not the argument.
            return DsfmApiClient.getApiInterface().updateUserPrivacy(id, privacyEnabled)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(user -> Observable.just(createOrUpdate(user)));
        }
    }

    // /////////////////////////
    // Inner Classes
    // /////////////////////////
    public static class AuthToken {

        /**
         * AuthToken is not a RealmObject, so the createOrUpdate methods never store it. Its fields
         * have no setters and can only be read through the getters.
         */
        protected long id;

        protected long userId;

        protected String tokenString;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getTokenString() {
            return tokenString;
        }
    }

    // /////////////////////////
    // Loaders
    // /////////////////////////
    public static class ProfileImageLoader extends ImageCacheManager<DiskCache> {

        /**
         * A subfolder of the app's cache directory that holds the profile image disk cache;
         * Android may clear files there.
         */
        private static final String CACHE_NAME = "userProfileImages";

        /**
         * Created lazily and guarded by the synchronized getInstance.
         */
        private static ProfileImageLoader sSharedInstance;

        /**
         * Private, so the loader is built only by getInstance, which keeps a single DiskCache on
         * the folder.
         */
        private ProfileImageLoader(android.content.Context context) {
            super(context, new DiskCache(new File(context.getCacheDir(), CACHE_NAME)));
        }

        /**
         * synchronized stops two threads from each creating an instance on first use; later calls
         * return the same object.
         */
        public static synchronized ProfileImageLoader getInstance() {
            if (sSharedInstance == null) {
                // DsfmApp.getAppContext() must return a usable context by the first call, because
                // the cache folder is taken from it.
                sSharedInstance =
                        new ProfileImageLoader(DsfmApp.getAppContext());
            }
            return sSharedInstance;
        }
    }
}
