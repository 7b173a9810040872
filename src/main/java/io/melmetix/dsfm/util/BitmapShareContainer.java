package io.melmetix.dsfm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An image to upload or share. It keeps its own copy of the bitmap, so the caller may recycle
 * the one it passed, and gives the image as encoded data or as a content URI served by the
 * FileProvider under getProviderAuthority().
 */
public abstract class BitmapShareContainer {
    private final Context mContext;
    private final Bitmap mImage;
    private final Bitmap.CompressFormat mFormat;
    private final int mQuality;
    private Uri mImageUri;

    /** Shares the bitmap as a PNG. */
    public BitmapShareContainer(Context context, Bitmap bitmap) {
        // PNG is lossless, so the quality value of 100 has no effect on it.
        this(context, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    public BitmapShareContainer(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        mContext = context;
        // The copy is ARGB_8888 whatever the source config; Bitmap.copy returns null when it
        // cannot allocate.
        mImage = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        mFormat = format;
        mQuality = quality;
    }

    /** The authority of the FileProvider that serves getCacheDirectory(), as in the manifest. */
    public abstract String getProviderAuthority();

    /** The directory, inside the app's cache directory, that holds the shared image files. */
    protected abstract String getCacheDirectory();

    public Bitmap getImage() {
        return mImage;
    }

    public byte[] getImageData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes anew on every call; the result is not cached.
        mImage.compress(mFormat, mQuality, out);
        return out.toByteArray();
    }

    public String getImageMimeType() {
        return "image/" + getExtension();
    }

    /**
     * Writes the image file on the first call; the URI may be handed to other apps with a read
     * grant.
     */
    public Uri getImageUri() throws IOException {
        // mImageUri is set only after the write succeeds, so a failed write leaves it null and the
        // next call retries with a new file.
        if (mImageUri == null) {
            File directory = new File(mContext.getCacheDir(), getCacheDirectory());
            // mkdirs returns false when the directory already exists; the result is not checked,
            // and createTempFile throws if the directory is still missing.
            directory.mkdirs();
            // createTempFile adds a generated part to the name, so each call gets a new file.
            File file = File.createTempFile("image", "." + getExtension(), directory);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(getImageData());
            }
            // getUriForFile throws IllegalArgumentException if the provider's configured paths do
            // not cover the file.
            mImageUri = FileProvider.getUriForFile(mContext, getProviderAuthority(), file);
        }
        return mImageUri;
    }

    private String getExtension() {
        switch (mFormat) {
            case JPEG:
                // jpeg rather than jpg, so the MIME type comes out as image/jpeg.
                return "jpeg";
            case PNG:
                return "png";
            default:
                // Any other format maps here, giving the extension webp and the MIME type
                // image/webp.
                return "webp";
        }
    }
}
