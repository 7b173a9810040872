// Stand-in for the Facebook SDK's GraphRequest (not served as a jar): only the /me request this app
// makes. Graph can't be reached here: the answer is made from the token's user and the user name
// that the run sets in the system property fb.user.name.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for the token's user ("/me"). Only the id and name fields are known; other requested
 * fields are left out of the answer, as Graph does for fields a user doesn't share.
 */
public final class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The callback runs later on the main thread. */
    public void executeAsync() {
        // Returns nothing here; the SDK returns a GraphRequestAsyncTask.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accessToken == null) {
                callback.onCompleted(null, new GraphResponse(new FacebookRequestError(
                        "An active access token must be used to query information about the current user.")));
                return;
            }
            String fields = "," + parameters.getString("fields", "id,name").replace(" ", "") + ",";
            JSONObject me = new JSONObject();
            try {
                // Graph always answers with the id.
                me.put("id", accessToken.getUserId());
                if (fields.contains(",name,")) {
                    me.put("name", System.getProperty("fb.user.name", "Test Player"));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse(null));
        });
    }

    /**
     * Receives a Graph object request's answer; the object is null when the response has an error.
     */
    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
