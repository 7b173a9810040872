package net.hockeyapp.android.c;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

/**
 * Downloads the file at a URL into the cache in the background. The listener gets this task once
 * bytes arrived; otherwise a dialog asks whether to try again, and its buttons report true or false.
 */
public class DownloadFileTask extends AsyncTask<Void, Integer, Long> {

    protected final Context context;
    protected final net.hockeyapp.android.a.DownloadFileListener listener;
    private final String urlString;
    private final File file;

    public DownloadFileTask(Context context, String urlString, net.hockeyapp.android.a.DownloadFileListener listener) {
        this.context = context;
        this.urlString = urlString;
        this.listener = listener;
        // A random name for each task, so tasks running at the same time don't share a cache file.
        this.file = new File(context.getCacheDir(), UUID.randomUUID() + ".apk");
    }

    protected String getURLString() {
        return urlString;
    }

    /**
     * Opens the URL and follows at most remainingRedirects redirects, also those between http and
     * https, which the connection won't follow by itself.
     */
    protected URLConnection createConnection(URL url, int remainingRedirects) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(true);
        // The connection has already followed redirects within one protocol, so a 3xx seen here
        // changes protocol or has no redirects left.
        int code = connection.getResponseCode();
        if ((code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER)
                && remainingRedirects > 0) {
            // Location may be relative; resolving it against url handles both relative and
            // absolute forms.
            URL movedTo = new URL(url, connection.getHeaderField("Location"));
            if (!movedTo.getProtocol().equals(url.getProtocol())) {
                connection.disconnect();
                // Each hop spends one redirect; at zero, the 3xx connection is returned as it is.
                return createConnection(movedTo, remainingRedirects - 1);
            }
        }
        return connection;
    }

    @Override
    protected final Long doInBackground(Void... params) {
        return loadInBackground();
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        showProgress(values);
    }

    @Override
    protected final void onPostExecute(Long result) {
        handleResult(result);
    }

    /**
     * Runs in the background. Returns the number of bytes saved, 0 when the download failed.
     */
    protected Long loadInBackground() {
        try {
            // At most six protocol-changing hops before the last response is used.
            URLConnection connection = createConnection(new URL(getURLString()), 6);
            int length = connection.getContentLength();
            long total = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    total += count;
                    // getContentLength() is -1 when the server sends no length, so no progress is
                    // published then.
                    if (length > 0) {
                        // Computed in long so total * 100 can't overflow int: 4096 of 8192 bytes
                        // gives 50.
                        publishProgress((int) (total * 100 / length));
                    }
                }
            }
            // An empty body also returns 0 and so counts as a failure.
            return total;
        } catch (IOException e) {
            // Any I/O failure, including an HTTP error status thrown by getInputStream, reports 0.
            return 0L;
        }
    }

    /**
     * Progress in percent, on the main thread.
     */
    protected void showProgress(Integer... values) {
    }

    /**
     * The result of loadInBackground(), on the main thread.
     */
    protected void handleResult(Long result) {
        // Only a positive byte count is a success. Zero shows the dialog, so context must be able
        // to show one.
        if (result > 0L) {
            listener.downloadSuccessful(this);
        } else {
            // Not cancelable, so back can't dismiss it; the listener always hears one of the two
            // answers.
            new AlertDialog.Builder(context)
                    .setTitle("Download failed")
                    .setMessage("The file could not be downloaded. Would you like to try again?")
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel, new DownloadRetryCancelListener(this))
                    .setPositiveButton(android.R.string.ok, new DownloadRetryListener(this))
                    .show();
        }
    }
}
