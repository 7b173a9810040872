/*
 * Download outcome callbacks that do nothing by default; subclasses override only the ones they
 * need.
 */
package net.hockeyapp.android.a;

import net.hockeyapp.android.StringListener;

public abstract class DownloadFileListener extends StringListener {
    public void downloadFailed(Boolean userWantsRetry) {

    }

    public void downloadSuccessful(net.hockeyapp.android.c.DownloadFileTask task) {

    }
}
