// Stand-in for the Facebook SDK's GraphRequest.GraphJSONObjectCallback (not served as a jar).
package com.facebook;

import org.json.JSONObject;

/**
 * Receives a Graph object request's answer; the object is null when the response has an error.
 */
public interface aj {

    void onCompleted(JSONObject object, GraphResponse response);
}
