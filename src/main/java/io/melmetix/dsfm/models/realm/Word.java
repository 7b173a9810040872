/*
 * Stores one word as a Realm model that Gson can also fill from the words endpoint, along with
 * helpers that save words into the default Realm. Word.API.getNewWords fetches the list through
 * DsfmApiClient, and each emitted list is written with createOrUpdate before it reaches
 * subscribers. The public getters and setters never touch the fields directly. They go through the
 * realmGet$ and realmSet$ accessors at the bottom, which for a plain instance just read and write
 * the fields.
 */
package io.melmetix.dsfm.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.WordRealmProxyInterface;
import io.melmetix.dsfm.network.DsfmApiClient;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A word with a difficulty and active, trending and ftue flags.
 */
@SuppressWarnings("NullableProblems")
public class Word extends RealmObject implements WordRealmProxyInterface {

    private long           id;
    /**
     * Overrides GsonProvider's lower-case-with-underscores naming so the JSON key "word" fills
     * wordString; the other one-word field names are their own keys.
     */
    @SerializedName("word")
    private String       wordString;
    private int          difficulty;
    /**
     * These flags arrive as 0 or 1 in the JSON and are turned into booleans by
     * IntBooleanDeserializer; any other number fails the whole parse.
     */
    private boolean      trending;
    private boolean      ftue;
    private boolean      active;

    public enum Difficulty {

        EASY(1),
        MEDIUM(2),
        HARD(3);

        private final int value;

        Difficulty(int value) {
            this.value = value;
        }

        /**
         * Gives the integer code 1 to 3. The difficulty field is a plain int, and nothing in this
         * class converts between it and this enum.
         */
        public final int getValue() {
            return value;
        }

    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getWordString() {
        return realmGet$wordString();
    }

    public void setWordString(String wordString) {
        realmSet$wordString(wordString);
    }

    public int getDifficulty() {
        return realmGet$difficulty();
    }

    public void setDifficulty(int difficulty) {
        realmSet$difficulty(difficulty);
    }

    public boolean isTrending() {
        return realmGet$trending();
    }

    public void setTrending(boolean trending) {
        realmSet$trending(trending);
    }

    public boolean isFtue() {
        return realmGet$ftue();
    }

    public void setFtue(boolean ftue) {
        realmSet$ftue(ftue);
    }

    public boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        realmSet$active(active);
    }

    /**
     * Opens its own Realm, writes inside one transaction and closes it, then gives back the word
     * passed in, which holds the stored values and stays readable after that close.
     */
    public static Word createOrUpdate(Word word) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Must sit between begin and commit, because Realm rejects writes made outside a
        // transaction.
        realm.copyToRealmOrUpdate(word);
        realm.commitTransaction();
        realm.close();
        return word;
    }

    /**
     * Like the single-word version, but the whole list is written in one transaction and the
     * stored copies are returned.
     */
    public static List<Word> createOrUpdate(List<Word> words) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Reassigning words swaps the caller's list for the list Realm returns, so the objects
        // handed back are not the ones passed in.
        words = realm.copyToRealmOrUpdate(words);
        realm.commitTransaction();
        realm.close();
        return words;
    }

    public static class API {

        public static Observable<List<Word>> getNewWords() {
            // subscribeOn puts the HTTP call on the io scheduler, and because observeOn comes
            // before flatMap, the Realm write in createOrUpdate runs on the Android main thread. A
            // failed request reaches subscribers as an error, and nothing is written.
            return DsfmApiClient.getApiInterface().getWords()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(words -> Observable.just(createOrUpdate(words)));
        }

    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public int realmGet$difficulty() {
        return difficulty;
    }

    @Override
    public boolean realmGet$ftue() {
        return ftue;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$trending() {
        return trending;
    }

    @Override
    public String realmGet$wordString() {
        return wordString;
    }

    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public void realmSet$difficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public void realmSet$ftue(boolean ftue) {
        this.ftue = ftue;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$trending(boolean trending) {
        this.trending = trending;
    }

    @Override
    public void realmSet$wordString(String wordString) {
        this.wordString = wordString;
    }

}
