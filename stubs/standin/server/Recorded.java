// Stand-in for the tracking server's log (part of the plain stand-in server, not of the app): one request
// that the app sent to the tracking server, as the server received it.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Recorded {

    /** The endpoint's name, the last part of the path, e.g. "logCount". */
    public final String endpoint;

    /** The Authorization header as sent, or null when the app sent none. */
    public final String authorization;

    /** The JSON body as sent. */
    public final JsonObject params;

    Recorded(String endpoint, String authorization, JsonObject params) {
        this.endpoint = endpoint;
        this.authorization = authorization;
        this.params = params;
    }

    /** One body field as text, or null when it was not sent. */
    public String param(String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    @Override
    public String toString() {
        return endpoint + " " + params;
    }
}
