package net.hockeyapp.android.c;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

public final class e extends b_2 {

    public long g;

    public e(Context context, String urlString, net.hockeyapp.android.a.a_2 listener) {
        super(context, urlString, listener);
    }

    @Override
    protected final Long b() {
        Long result = 0L;

        try {
            URL url = new URL(c());

            // This value is the response's content length, which is -1 when the length is unknown,
            // so it is also treated as false.
            HttpURLConnection connection = (HttpURLConnection) a(url, 6);
            result = (long) connection.getContentLength();
            // Only the length is wanted, so the connection is let go at once.
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected final void a(Integer... values) {}

    @Override
    protected final void a(Long size) {
        g = size;
        // Only a positive size passes this task to the listener; zero or unknown reports false.
        if (g > 0) {
            b.a(this);
        } else {
            b.a(false);
        }
    }
}
