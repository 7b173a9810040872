/*
 * Stores one piece of feedback as a Realm object. It links to a guess only by holding that guess's
 * id, and Gson fills the comment from the JSON key "response_string".
 */
package io.melmetix.dsfm.models.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class DrawingFeedback extends RealmObject {

    private long id;

    /**
     * Holds only the id of a guess, not a Realm link, so finding the guess needs a separate query.
     */
    private long guessId;

    @SerializedName("response_string")
    private String comment;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGuessId() {
        return guessId;
    }

    public void setGuessId(long guessId) {
        this.guessId = guessId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
