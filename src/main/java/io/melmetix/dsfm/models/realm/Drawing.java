/*
 * Keeps drawings in Realm and merges server copies into local rows while carrying over two
 * local-only fields, gallery visibility and download index. It also decodes the stored path JSON
 * into path segments and loads preview bitmaps through a shared, disk-backed Volley loader. The
 * nested API class wraps each server call in an Rx Observable that runs on the io scheduler and is
 * observed on the main thread. Calls that return drawings then pass them to createOrUpdate, which
 * writes them in a transaction on the default Realm of that thread. ShareContainer carries the
 * upload and download URLs from generatePreviewImageUrl to uploadPreviewImage, so those two calls
 * must run in that order.
 */
package io.melmetix.dsfm.models.realm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.melmetix.dsfm.application.DsfmApp;
import io.melmetix.dsfm.network.DsfmApiClient;
import io.melmetix.dsfm.network.gson.GsonProvider;
import io.melmetix.dsfm.network.image.ImageCacheManager;
import io.melmetix.dsfm.util.BitmapShareContainer;
import io.melmetix.dsfm.util.DiskCache;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Drawing extends RealmObject {

    /**
     * Key that every merge and the delete look rows up by, through equalTo("id").
     */
    private long id;

    private Date date;

    /**
     * Local order in which drawings were first stored, taken from a counter
     * kept in shared preferences.
     */
    private long downloadIndex = 0;
    /**
     * Set locally by loadGallery and copied from the stored row on each merge, so other fetches of
     * the same drawing do not reset it.
     */
    private boolean visibleInGallery = false;

    /**
     * The URL of the drawing's preview image.
     */
    private String imageUrl;

    private Word word;

    /**
     * The artist associated with the drawing.
     */
    private User creator;

    /**
     * Filled from the JSON key "path"; getPathSegments decodes its JSON text.
     */
    @SerializedName("path")
    private DrawingPathData pathData;

    /**
     * Whether the drawing was created by a friend.
     */
    private boolean friend;

    /**
     * Coins earned by this drawing that have not been harvested yet.
     */
    private long unharvestedCoins;

    /**
     * Cleared before the drawing is removed in deleteDrawing.
     */
    private RealmList<Guess> guesses;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Word getWord() {
        return word;
    }

    public void setWord(Word word) {
        this.word = word;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public DrawingPathData getPathData() {
        return pathData;
    }

    public void setPathData(DrawingPathData pathData) {
        this.pathData = pathData;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public long getUnharvestedCoins() {
        return unharvestedCoins;
    }

    public void setUnharvestedCoins(long unharvestedCoins) {
        this.unharvestedCoins = unharvestedCoins;
    }

    public RealmList<Guess> getGuesses() {
        return guesses;
    }

    public void setGuesses(RealmList<Guess> guesses) {
        this.guesses = guesses;
    }

    public long getDownloadIndex() {
        return downloadIndex;
    }

    public void setDownloadIndex(long index) {
        this.downloadIndex = index;
    }

    public boolean isVisibleInGallery() {
        return visibleInGallery;
    }

    public void setVisibleInGallery(boolean state) {
        this.visibleInGallery = state;
    }

    /**
     * Looks up the stored row with the same id inside one transaction. If the row exists, its
     * visibility and download index overwrite the values on the incoming object, so a visibility
     * sent by the server is dropped. Otherwise the drawing gets a new download index.
     * copyToRealmOrUpdate then writes every other field from the incoming object over the stored
     * row.
     */
    public static Drawing createOrUpdate(Drawing drawing) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        Drawing existingDrawing = realm.where(Drawing.class).equalTo("id", drawing.getId()).findFirst();
        if(existingDrawing != null) {
            drawing.setVisibleInGallery(existingDrawing.isVisibleInGallery());
            drawing.setDownloadIndex(existingDrawing.getDownloadIndex());
        } else {
            updateDownloadIndex(drawing);
        }

        Drawing savedData = realm.copyToRealmOrUpdate(drawing);
        realm.commitTransaction();
        realm.close();
        return savedData;
    }

    /**
     * Same merge as the single-drawing version, done for the whole list inside one transaction,
     * except that a drawing the caller marked visible in the gallery stays visible.
     */
    public static List<Drawing> createOrUpdate(List<Drawing> drawings) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        for(Drawing drawing : drawings) {
            Drawing existingDrawing = realm.where(Drawing.class).equalTo("id", drawing.getId()).findFirst();
            if(existingDrawing != null) {
                drawing.setVisibleInGallery(drawing.isVisibleInGallery() || existingDrawing.isVisibleInGallery());
                drawing.setDownloadIndex(existingDrawing.getDownloadIndex());
            } else {
                updateDownloadIndex(drawing);
            }
        }
        List<Drawing> savedData = realm.copyToRealmOrUpdate(drawings);
        realm.commitTransaction();
        realm.close();
        return savedData;
    }

    /**
     * Gives a number only when the index is still 0, the field default, so a drawing that already
     * carries an index keeps it. The counter is read, raised by one, set on the drawing and saved
     * back. For example, a stored counter of 41 gives the drawing 42 and saves 42, and on first
     * use the missing key reads as 0, which yields 1.
     */
    private static Drawing updateDownloadIndex(Drawing drawing) {
        if(drawing.getDownloadIndex() == 0) {
            Context appContext = DsfmApp.getAppContext();
            String preferenceId = "com.zynga.dsfm.Drawings";
            SharedPreferences sharedPreferences = appContext.getSharedPreferences(preferenceId, Context.MODE_PRIVATE);

            String propertyId = "com.zynga.dsfm.Drawings.DownloadIndex";
            long downloadIndex = sharedPreferences.getLong(propertyId, 0) + 1;
            drawing.setDownloadIndex(downloadIndex);
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // next drawing in the same list loop reads the raised counter.
            sharedPreferences.edit().putLong(propertyId, downloadIndex).apply();
        }
        return drawing;
    }

    /**
     * Loads with no error callback, so a failure goes unreported.
     */
    public static void getPreviewImage(final Drawing drawing, final Action1<Bitmap> onImageLoaded) {
        getPreviewImage(drawing, onImageLoaded, null);
    }

    public static void getPreviewImage(final Drawing drawing, final Action1<Bitmap> onImageLoaded, final Action1<Throwable> onError) {
        // With a width and height of 0, Volley's ImageLoader does not scale the decoded bitmap.
        getPreviewImage(drawing, 0, 0, ImageView.ScaleType.CENTER_INSIDE, onImageLoaded, onError);
    }

    /**
     * A null or empty URL returns without a request, and neither callback is called. Otherwise the
     * request goes through the shared PreviewImageLoader, which can answer from its disk cache.
     */
    public static void getPreviewImage(final Drawing drawing, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, final Action1<Bitmap> onImageLoaded, final Action1<Throwable> onError) {
        final String imageUrl = drawing.getImageUrl();
        if(!TextUtils.isEmpty(imageUrl)) {
            PreviewImageLoader imageLoader = PreviewImageLoader.getInstance();
            imageLoader.getImageLoader().get(imageUrl, new ImageLoader.ImageListener() {

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    Bitmap rawBitmap = response.getBitmap();
                    // Volley may deliver an immediate response with a null bitmap before loading;
                    // that is no error, as the loaded image follows.
                    if (rawBitmap != null) {
                        onImageLoaded.call(rawBitmap);
                    } else if (onError != null && !isImmediate) {
                        onError.call(new VolleyError("Response returned an empty bitmap."));
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if(onError != null) {
                        onError.call(error);
                    }
                }
            }, maxWidth, maxHeight, scaleType);
        }
    }

    /**
     * Always returns a list, never null. A null pathData, JSON that Gson rejects with
     * JsonParseException, and JSON that decodes to null all give an empty list.
     */
    public static ArrayList<PathSegment> getPathSegments(Drawing drawing) {
        ArrayList<PathSegment> data;
        DrawingPathData pathData = drawing.getPathData();
        if(pathData == null) {
            data = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PathSegment objects instead of plain maps.
            Type listType = new TypeToken<ArrayList<PathSegment>>(){}.getType();
            try {
                Gson gson = GsonProvider.createGson();
                data = gson.fromJson(pathData.getPathJson(), listType);
            } catch (JsonParseException ex) {
                data = null;
            }
            if (data == null) {
                data = new ArrayList<>();
            }
        }
        return data;
    }

    /**
     * In every method the network call runs on the io scheduler and results arrive on the main
     * thread, so the Realm writes inside flatMap happen on the main thread.
     */
    public static class API {

        /**
         * Fetches the gallery, marks each drawing visible and merges the whole list in one
         * transaction. It emits the stored drawings.
         */
        public static Observable<List<Drawing>> loadGallery() {
            return DsfmApiClient.getApiInterface().getGallery()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(drawings -> {
                        // Everything the gallery endpoint returns is marked visible before
                        // merging, and the merge keeps that mark for rows already saved.
                        for(Drawing drawing : drawings) {
                            drawing.setVisibleInGallery(true);
                        }
                        return Observable.just(Drawing.createOrUpdate(drawings));
                    });
        }

        /**
         * Fetches one drawing by id and merges it. A stored row keeps its gallery visibility and
         * download index.
         */
        public static Observable<Drawing> get(long drawingId) {
            return DsfmApiClient.getApiInterface().getDrawing(drawingId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(drawing -> Observable.just(Drawing.createOrUpdate(drawing)));
        }

        /**
         * Side effect: copies download_url and upload_url into the given container before passing
         * the raw JSON on. If a key is missing, get returns null and getAsString throws inside
         * flatMap, so the Observable ends with an error.
         */
        public static Observable<JsonObject> generatePreviewImageUrl(ShareContainer shareContainer) {
            return DsfmApiClient.getApiInterface().generateDrawingPreviewUrl()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(result -> {
                        shareContainer.downloadUrl = result.get("download_url").getAsString();
                        shareContainer.uploadUrl = result.get("upload_url").getAsString();
                        return Observable.just(result);
                    });
        }

        /**
         * Builds the request body at once from the container's MIME type and image data, but sends
         * it only on subscribe. The destination is the container's uploadUrl, so
         * generatePreviewImageUrl must have completed first.
         */
        public static Observable<ResponseBody> uploadPreviewImage(ShareContainer shareContainer){
            MediaType mediaType = MediaType.parse(shareContainer.getImageMimeType());
            RequestBody body = RequestBody.create(mediaType, shareContainer.getImageData());
            return DsfmApiClient.getAmazonS3Interface().uploadFile(shareContainer.uploadUrl, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        }

        /**
         * The server creates the drawing, and the returned copy is merged locally. Because it is a
         * new row, it receives the next download index.
         */
        public static Observable<Drawing> create(long wordId, String previewUrl, String pathJson) {
            return DsfmApiClient.getApiInterface().createDrawing(wordId, previewUrl, pathJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(drawing -> Observable.just(Drawing.createOrUpdate(drawing)));

        }

        /**
         * Only after the server delete succeeds is the local row removed. If no row has that id,
         * an empty transaction is committed.
         */
        public static Observable<ResponseBody> deleteDrawing(long drawingId) {
            return DsfmApiClient.getApiInterface().deleteDrawing(drawingId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).flatMap(result -> {
                        // A drawing that is not stored locally leaves nothing to remove here.
                        Realm realm = Realm.getDefaultInstance();
                        Drawing drawing = realm.where(Drawing.class).equalTo("id", drawingId).findFirst();
                        realm.beginTransaction();
                        if (drawing != null) {
                            RealmList<Guess> guesses = drawing.getGuesses();
                            // Clearing a RealmList removes only the links, so the Guess objects
                            // themselves stay stored.
                            guesses.clear();
                            drawing.removeFromRealm();
                        }
                        realm.commitTransaction();
                        realm.close();
                        return Observable.just(result);
                    });

        }

        /**
         * Only tells the server. No local data changes.
         */
        public static Observable<ResponseBody> reportDrawing(long drawingId) {
            return DsfmApiClient.getApiInterface().reportDrawing(drawingId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        /**
         * The server returns the updated drawing, and merging it stores its new unharvestedCoins
         * value locally.
         */
        public static Observable<Drawing> harvestCoins(long drawingId) {
            return DsfmApiClient.getApiInterface().harvestCoins(drawingId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(drawing -> Observable.just(Drawing.createOrUpdate(drawing)));
        }
    }

    /**
     * A segment of a drawing's path: its <code>points</code>, together with the
     * width and color used to draw them.
     */
    public static class PathSegment implements Parcelable {

        /**
         * Decoded from JSON by Gson through the field names and, for the color, the line_color
         * key.
         */
        public float lineWidth;

        @SerializedName("line_color")
        public String lineColorHex;

        public ArrayList<PointF> points;

        public PathSegment() {}

        /**
         * A color string longer than six characters loses its first two characters, so "FF00AAFF"
         * is stored as "00AAFF". A null color throws NullPointerException.
         */
        public PathSegment(float lineWidth, String lineColor) {
            this.lineWidth = lineWidth;
            this.lineColorHex = (lineColor.length() > 6) ? lineColor.substring(2) : lineColor;
            points = new ArrayList<>();
        }

        /**
         * Reads the fields in the order writeToParcel writes them (float, string, typed list).
         * Changing one order without the other corrupts the data.
         */
        protected PathSegment(Parcel in) {
            lineWidth = in.readFloat();
            lineColorHex = in.readString();
            points = new ArrayList<>();
            in.readTypedList(points, PointF.CREATOR);
        }

        /**
         * Parsed the same way as ColorSwatch.getColor, so "00AAFF" becomes "#00AAFF", and a value
         * Color.parseColor cannot read throws IllegalArgumentException.
         */
        public int getLineColor() {
            return Color.parseColor("#" + lineColorHex);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(lineWidth);
            dest.writeString(lineColorHex);
            dest.writeTypedList(points);
        }

        /**
         * Android needs this static CREATOR to rebuild segments from a Parcel.
         */
        public static final Creator<PathSegment> CREATOR = new Creator<PathSegment>() {
            @Override
            public PathSegment createFromParcel(Parcel in) {
                return new PathSegment(in);
            }

            @Override
            public PathSegment[] newArray(int size) {
                return new PathSegment[size];
            }
        };
    }

    /**
     * Caches preview images on disk in the "drawingPreviews" folder under the app cache directory,
     * with one instance shared by all callers.
     */
    public static class PreviewImageLoader extends ImageCacheManager<DiskCache> {

        private static final String CACHE_NAME = "drawingPreviews";

        private static PreviewImageLoader sSharedInstance;

        private PreviewImageLoader(Context context) {
            super(context, new DiskCache(new File(context.getCacheDir(), CACHE_NAME)));
            // Sets the cache's maxSize to 0 right after it is built. What that limit means is up
            // to DiskCache.
            getCache().maxSize = 0;
        }

        /**
         * Method to create or return the shared instance of the
         * PreviewImageLoader.
         *
         * @return Instance of PreviewImageLoader
         */
        public synchronized static PreviewImageLoader getInstance() {
            // Created on first use from the application context. The synchronized method keeps two
            // threads from each building an instance.
            if(sSharedInstance == null) {
                sSharedInstance = new PreviewImageLoader(DsfmApp.getAppContext());
            }
            return sSharedInstance;
        }

    }

    /**
     * Adds slots for the two URLs that generatePreviewImageUrl fills in. The overrides give the
     * base class its provider authority and cache folder name.
     */
    public static class ShareContainer extends BitmapShareContainer {
        private static final String PROVIDER_AUTHORITY = "com.zynga.dsfm.drawingprovider";
        private static final String CACHE_DIR = "drawingImages";

        public String downloadUrl;
        /**
         * Empty until generatePreviewImageUrl succeeds. uploadPreviewImage sends the image to this
         * address.
         */
        public String uploadUrl;

        public ShareContainer(Context context, Bitmap bitmap) {
            super(context, bitmap);
        }

        public ShareContainer(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
            super(context, bitmap, format, quality);
        }

        @Override
        public String getProviderAuthority() {
            return PROVIDER_AUTHORITY;
        }

        @Override
        protected String getCacheDirectory() {
            return CACHE_DIR;
        }
    }
}
