/*
 * Builds and caches the Retrofit clients used for network calls, and declares the endpoints they
 * expose. On its first call, getApiInterface creates an OkHttp client with logging, the auth
 * header interceptor and the logout authenticator. It then wraps that client in Retrofit with
 * RxJava Observables and the app's Gson, and later calls return the same instance.
 * getAmazonS3Interface builds a second, leaner client for file uploads. Both getters are
 * synchronized, so concurrent first calls cannot build two instances.
 */
package io.melmetix.dsfm.network;

import com.google.gson.JsonObject;

import io.melmetix.dsfm.models.realm.Drawing;
import io.melmetix.dsfm.models.realm.Guess;
import io.melmetix.dsfm.models.realm.User;
import io.melmetix.dsfm.models.realm.Word;
import io.melmetix.dsfm.network.gson.GsonProvider;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

public final class DsfmApiClient {

    /**
     * Created lazily by the getters below and then reused for the life of the process.
     */
    private static DsfmApiInterface apiInterface;
    private static AmazonS3Interface amazonS3Interface;

    public static synchronized DsfmApiInterface getApiInterface() {
        if (null == apiInterface) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.addInterceptor(logging);
            // Application interceptors run in the order they are added, so the logger sees each
            // request before AuthInterceptor adds the Authorization header.
            clientBuilder.addInterceptor(AuthInterceptor.getInstance());
            // OkHttp calls this authenticator when a response comes back 401, and
            // LogoutInterceptor then ends the session instead of retrying.
            clientBuilder.authenticator(LogoutInterceptor.getInstance());


            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(clientBuilder.build());
            // The dsfm.api.url system property, when set, replaces the default host. Retrofit
            // requires the base URL to end in a slash, and relative paths such as "users/{userId}"
            // resolve against it.
            builder.baseUrl(System.getProperty("dsfm.api.url", "https://api.sketch-service.example/"));
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create(GsonProvider.createGson()));
            apiInterface = builder.build().create(DsfmApiInterface.class);
        }
        return apiInterface;
    }

    public static synchronized AmazonS3Interface getAmazonS3Interface() {

        // This client has no auth interceptor, authenticator or Gson converter: requests carry no
        // session header, a 401 does not log the user out, and responses stay raw ResponseBody.
        if (null == amazonS3Interface) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.addInterceptor(logging);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(clientBuilder.build());
            builder.baseUrl(System.getProperty("dsfm.api.url", "https://api.sketch-service.example/"));
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());

            amazonS3Interface = builder.build().create(AmazonS3Interface.class);
        }
        return amazonS3Interface;

    }

    public interface DsfmApiInterface {

        /**
         * The login result is raw JSON rather than a mapped model, so callers read its fields from
         * the JsonObject themselves.
         */
        @POST("login")
        @FormUrlEncoded
        Observable<JsonObject> authenticateUser(@Field("facebook_id") String facebookId,
                                @Field("facebook_token_string") String facebookToken,
                                @Field("name") String name);

        @GET("users/{userId}")
        Observable<User> getUser(@Path("userId") long userId);

        @FormUrlEncoded
        @PUT("users/{userId}")
        Observable<User> updateUserPrivacy(@Path("userId") long userId,
                                    @Field("private") boolean isPrivate);

        @GET("gallery")
        Observable<List<Drawing>> getGallery();

        @GET("drawings/{drawingId}")
        Observable<Drawing> getDrawing(@Path("drawingId") long drawingId);

        @POST("drawings/harvest")
        Observable<User> harvestAllCoins();

        @POST("drawings/{drawingId}/harvest")
        Observable<Drawing> harvestCoins(@Path("drawingId") long drawingId);

        @POST("drawings/{drawingId}/report")
        Observable<ResponseBody> reportDrawing(@Path("drawingId") long drawingId);

        @POST("shop")
        Observable<JsonObject> getGachaPrize();

        @POST("imageURL/generate")
        Observable<JsonObject> generateDrawingPreviewUrl();

        @FormUrlEncoded
        @POST("bombs")
        Observable<User> incrementBombCount(@Field("bombs") long count);

        @FormUrlEncoded
        @POST("coins")
        Observable<User> incrementCoinCount(@Field("coins") long count);

        /**
         * maxId is a boxed Long so it can be null, and Retrofit leaves a query parameter with a
         * null value out of the URL entirely.
         */
        @GET("users/{userId}/drawings")
        Observable<List<Drawing>> getUserDrawings(@Path("userId") long userId, @Query("max_id") Long maxId);

        @FormUrlEncoded
        @POST("drawings/{drawingId}/guesses/{guessId}/responses")
        Observable<Guess> addDrawingFeedback(@Path("drawingId") long drawingId,
                                      @Path("guessId") long guessId,
                                      @Field("response_string") String response);

        /**
         * Form fields are written with toString, so hasCorrectResponse goes out as true or false
         * rather than 0 or 1, and duration as a decimal string.
         */
        @FormUrlEncoded
        @POST("drawings/{drawingId}/guesses")
        Observable<Guess> addGuess(@Path("drawingId") long drawingId,
                            @Field("success") boolean hasCorrectResponse,
                            @Field("duration") double duration);

        @FormUrlEncoded
        @POST("users/{userId}/deviceTokens")
        Observable<JsonObject> registerDeviceToken(@Path("userId") long userId,
                                               @Field("device_token") String deviceToken,
                                               @Field("platform") String devicePlatform);

        /**
         * The list is parsed by the shared Gson, so each word's flags must be 0 or 1.
         * Word.API.getNewWords calls this and stores the result in Realm.
         */
        @GET("words")
        Observable<List<Word>> getWords();

        @FormUrlEncoded
        @POST("drawings")
        Observable<Drawing> createDrawing(@Field("word_id") long wordId, @Field("image_url") String imageUrl, @Field("path_json") String stringPath);

        @DELETE("drawings/{drawingId}")
        Observable<ResponseBody> deleteDrawing(@Path("drawingId") long drawingId);

    }

    public interface AmazonS3Interface {

        @PUT
        Observable<ResponseBody> uploadFile(@Url String url, @Body RequestBody body);

    }

}
