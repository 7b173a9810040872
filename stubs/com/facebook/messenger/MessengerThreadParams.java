// Stand-in for the Facebook Messenger SDK's MessengerThreadParams (not served as a jar): the parameters of the
// conversation that Messenger opened the app in (see MessengerUtils); the app hands it on with its
// intents and reads the metadata.
package com.facebook.messenger;

import java.io.Serializable;

public class MessengerThreadParams implements Serializable {

    /** What the app sent with the message replied to (ShareHelper: the drawing's id); null when composing. */
    public final String metadata;

    /**
     * Only metadata; the SDK's also holds thread token and participants.
     */
    public MessengerThreadParams(String metadata) {
        this.metadata = metadata;
    }
}
