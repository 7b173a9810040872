/*
 * Models one guess at a drawing as a Realm object that Gson can also fill from server JSON: who
 * guessed, how long it took, whether it succeeded, and the feedback list. The static
 * createOrUpdate methods write guesses into the default Realm. The nested API class sends requests
 * through DsfmApiClient and pipes each returned guess through createOrUpdate before emitting it.
 * Accessors use the realmGet$/realmSet$ pair so a Realm proxy can take over field access for
 * managed objects.
 */
package io.melmetix.dsfm.models.realm;

import com.google.gson.annotations.SerializedName;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import io.realm.GuessRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import io.melmetix.dsfm.network.DsfmApiClient;

import java.util.List;

@SuppressWarnings("unused")
public class Guess extends RealmObject implements GuessRealmProxyInterface {

    private long id;

    private long drawingId;

    private User user;

    private double duration;

    private boolean success;

    /**
     * Gson fills this list from the JSON key "responses", not from "feedback".
     */
    @SerializedName("responses")
    private RealmList<DrawingFeedback> feedback;

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getDrawingId() {
        return realmGet$drawingId();
    }

    public void setDrawingId(long drawingId) {
        realmSet$drawingId(drawingId);
    }

    public User getUser() {
        return realmGet$user();
    }

    public void setUser(User user) {
        realmSet$user(user);
    }

    public double getDuration() {
        return realmGet$duration();
    }

    public void setDuration(double duration) {
        realmSet$duration(duration);
    }

    public boolean isSuccess() {
        return realmGet$success();
    }

    public void setSuccess(boolean success) {
        realmSet$success(success);
    }

    public RealmList<DrawingFeedback> getFeedback() {
        return realmGet$feedback();
    }

    public void setFeedback(RealmList<DrawingFeedback> feedback) {
        realmSet$feedback(feedback);
    }

    /**
     * Writes the guess inside a transaction opened by realm.beginTransaction() and closed by
     * realm.commitTransaction(), then closes the instance; the returned object comes from
     * realm.copyToRealmOrUpdate(guess), so callers should use it rather than the argument.
     */
    public static Guess createOrUpdate(Guess guess) {
        // getDefaultInstance opens a reference that has to be paired with close(); both happen
        // inside this call, so no Realm reference stays open after it returns.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        guess = realm.copyToRealmOrUpdate(guess);
        realm.commitTransaction();
        realm.close();
        return guess;
    }

    /**
     * List form: one transaction covers every guess in the list, and the list returned by
     * copyToRealmOrUpdate is what callers should keep in place of the argument's objects.
     */
    public static List<Guess> createOrUpdate(List<Guess> guesses) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<Guess> results = realm.copyToRealmOrUpdate(guesses);
        realm.commitTransaction();
        realm.close();
        return results;
    }

    public static class API {

        /**
         * The request runs on the scheduler from Schedulers.io() and results are delivered on the one
         * from AndroidSchedulers.mainThread(); the stored guess is then emitted in place of the raw response.
         */
        public static Observable<Guess> addGuess(long drawingId, boolean success, double duration) {
            // Because flatMap comes after observeOn, the createOrUpdate write runs on the main
            // thread. Nothing is sent until the Observable is subscribed.
            return DsfmApiClient.getApiInterface().addGuess(drawingId, success, duration)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(guess -> Observable.just(createOrUpdate(guess)));
        }

        /**
         * Same pipeline as addGuess. The server's answer is read as a Guess and stored, so the
         * local record, including its feedback list, is replaced by what came back.
         */
        public static Observable<Guess> addFeedback(long drawingId, long guessId, String message) {
            return DsfmApiClient.getApiInterface().addDrawingFeedback(drawingId, guessId, message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(guess -> Observable.just(createOrUpdate(guess)));
        }
    }

    @Override
    public long realmGet$drawingId() {
        return drawingId;
    }

    @Override
    public double realmGet$duration() {
        return duration;
    }

    @Override
    public RealmList realmGet$feedback() {
        return feedback;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$success() {
        return success;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$drawingId(long value) {
        this.drawingId = value;
    }

    @Override
    public void realmSet$duration(double value) {
        this.duration = value;
    }


    public void realmSet$feedback(RealmList feedback) {
        this.feedback = feedback;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public void realmSet$success(boolean value) {
        this.success = value;
    }

    @Override
    public void realmSet$user(User value) {
        this.user = value;
    }
}
