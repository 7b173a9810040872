/*
 * Reuses the download task machinery to look up only the remote file's size. The background step
 * opens a connection and reads the reported content length, and the result step stores that value
 * in size. It reports success to the listener when the size is positive and failure otherwise.
 */
package net.hockeyapp.android.c;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

public final class GetFileSizeTask extends DownloadFileTask {

    public long size;

    public GetFileSizeTask(Context context, String urlString, net.hockeyapp.android.a.DownloadFileListener listener) {
        super(context, urlString, listener);
    }

    @Override
    protected final Long loadInBackground() {
        // Stays 0 if building the URL or the connection throws, which handleResult then reports as
        // a failure.
        Long result = 0L;

        try {
            URL url = new URL(getURLString());

            HttpURLConnection connection = (HttpURLConnection) createConnection(url, 6);
            // getContentLength gives -1 when the length is unknown or larger than
            // Integer.MAX_VALUE, and that also ends as a failure.
            result = (long) connection.getContentLength();
            // Only the length is wanted, so the connection is let go at once.
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected final void showProgress(Integer... values) {}

    @Override
    protected final void handleResult(Long size) {
        this.size = size;
        if (this.size > 0) {
            listener.downloadSuccessful(this);
        } else {
            listener.downloadFailed(false);
        }
    }
}
