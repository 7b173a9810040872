/*
 * The image loader uses getBitmap and putBitmap, and Volley's response cache uses get, put,
 * invalidate and remove, all on the same files. The suffix keeps the two kinds of file apart when
 * they share a key. Every public method is synchronized on the cache, so reads, writes and the
 * trim after them never interleave. A read updates the file's modification time, and trim sorts by
 * that time to find the least recently used files.
 */
package io.melmetix.dsfm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Cache;

import io.melmetix.dsfm.network.image.ImageCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps images (as PNG files) and Volley cache entries as files in one directory. After each put
 * the least recently used files go until the directory holds at most maxSize bytes.
 */
public class DiskCache implements ImageCache {
    private static final String IMAGE_SUFFIX = ".png";
    private static final String ENTRY_SUFFIX = ".entry";

    /** Bytes the directory may hold; 0 keeps nothing. */
    public long maxSize = 10 * 1024 * 1024;

    private final File mDirectory;

    public DiskCache(File directory) {
        mDirectory = directory;
    }

    @Override
    public synchronized Bitmap getBitmap(String url) {
        File file = getFile(url, IMAGE_SUFFIX);
        if (!file.exists()) {
            return null;
        }
        // Marks the file as recently used, so trim deletes it after files that have not been read
        // since.
        file.setLastModified(System.currentTimeMillis());
        return BitmapFactory.decodeFile(file.getPath());
    }

    @Override
    public synchronized void putBitmap(String url, Bitmap bitmap) {
        // The stream is closed before trim runs, so the new file's full length counts toward the
        // total.
        try (OutputStream out = openForWrite(url, IMAGE_SUFFIX)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The image is only not cached; the loader already has it.
        }
        trim();
    }

    @Override
    public synchronized Cache.Entry get(String key) {
        File file = getFile(key, ENTRY_SUFFIX);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        // Fields are read in the order put writes them: an etag flag and the optional etag, four
        // longs, a header count and its pairs, then the data length and bytes.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            Cache.Entry entry = new Cache.Entry();
            entry.etag = in.readBoolean() ? in.readUTF() : null;
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            entry.responseHeaders = new HashMap<>();
            for (int count = in.readInt(); count > 0; count--) {
                entry.responseHeaders.put(in.readUTF(), in.readUTF());
            }
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            // A truncated or unreadable file is deleted, so the next get misses instead of failing
            // again.
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Cache.Entry entry) {
        try (DataOutputStream out = new DataOutputStream(openForWrite(key, ENTRY_SUFFIX))) {
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) {
                out.writeUTF(entry.etag);
            }
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            // Null headers are written as a count of zero, so get returns an empty map for them.
            Map<String, String> headers = entry.responseHeaders != null ? entry.responseHeaders : new HashMap<String, String>();
            out.writeInt(headers.size());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            // Deletes the partly written file, so get does not find half an entry.
            getFile(key, ENTRY_SUFFIX).delete();
        }
        trim();
    }

    @Override
    public synchronized void initialize() {
        mDirectory.mkdirs();
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // Expires the entry by rewriting it. A softTtl of 0 marks it as needing a refresh, and a
        // ttl of 0 marks it as expired. The read and the rewrite also make it the most recently
        // used file.
        Cache.Entry entry = get(key);
        if (entry != null) {
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        // Only the entry file is deleted; an image stored under the same key stays.
        getFile(key, ENTRY_SUFFIX).delete();
    }

    @Override
    public synchronized void clear() {
        // Deletes image and entry files alike. listFiles gives null when the directory cannot be
        // listed, and then nothing is deleted.
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Keys are URLs, so the file name is made from the hashes of the key's two halves. */
    private File getFile(String key, String suffix) {
        // Example: the key "abcd" splits into "ab" (hash 3105) and "cd" (hash 3169), which gives
        // the file name "c21c61".
        int half = key.length() / 2;
        String name = Integer.toHexString(key.substring(0, half).hashCode())
                + Integer.toHexString(key.substring(half).hashCode());
        return new File(mDirectory, name + suffix);
    }

    private OutputStream openForWrite(String key, String suffix) throws IOException {
        mDirectory.mkdirs();
        return new BufferedOutputStream(new FileOutputStream(getFile(key, suffix)));
    }

    /** Deletes the least recently used files until the directory fits in maxSize. */
    private void trim() {
        File[] files = mDirectory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Oldest first, so the loop below deletes the least recently used files first; a file
        // written just now has the newest time and goes last.
        Arrays.sort(files, (first, second) -> Long.compare(first.lastModified(), second.lastModified()));
        // Example: with maxSize at 10 MB and 10.5 MB of files, the oldest files are deleted one by
        // one until at most 10 MB remain.
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
