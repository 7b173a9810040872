/*
 * Sends analytics about installs, sessions, load time, device details and profile data to a
 * tracking server through a Retrofit client. A lazily created single instance holds the access
 * token, the load-timing marks and the current session, and every public static method fetches
 * that instance by context and then reads or changes its state. setAccessToken must come before
 * startSession, which otherwise does nothing, and endSession only acts while a session is open.
 * Each report is built as a JSON body and handed to trackRequest, which sends it off the main
 * thread and passes the outcome to the success and error actions.
 */
package io.melmetix.dsfm.services;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.gson.JsonObject;
import android.util.Log;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import io.melmetix.dsfm.application.DsfmApp;

import java.util.Date;
import java.util.UUID;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZTrack {
    private static final String logTag = ZTrack.class.getName();

    /**
     * Created on first use by getInstance and kept for the life of the process; its context field
     * holds whatever Context the first caller passed.
     */
    private static ZTrack instance;

    private final Context context;
    private final ZTrackService service;

    /**
     * Null until setAccessToken is called; while it is null, startSession and sendUserDetails
     * return early and getAuthToken gives null.
     */
    private AccessToken accessToken;
    /**
     * Each mark is set only once: markLoadStart keeps the first start, markLoadEnd fills the end
     * only after a start exists, and neither is reset.
     */
    private Date loadStartTime;
    private Date loadEndTime;

    /**
     * Non-null while a session is open; it guards against starting a session twice and is sent as
     * the attribute of session and performance events.
     */
    private String sessionId;
    private Date sessionStartTime;

    private ZTrack(Context context) {
        this.context = context;

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // With level NONE the interceptor sits in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(interceptor);

        // The base URL comes from the dsfm.track.url system property, with a fixed default when it
        // is unset; the paths in ZTrackService resolve against it.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client.build())
                .baseUrl(System.getProperty("dsfm.track.url", "https://api.tracking.example/track/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(ZTrackService.class);
    }

    /**
     * Synchronized so that two threads cannot both see null and build two instances; the state
     * fields themselves are read and written without a lock.
     */
    private static synchronized ZTrack getInstance(Context context) {
        if (instance == null) {
            instance = new ZTrack(context);
        }
        return instance;
    }

    public static void setAccessToken(Context context, AccessToken accessToken) {
        getInstance(context).accessToken = accessToken;
    }

    /**
     * Repeat calls are ignored, so the earliest start is the one measured.
     */
    public static void markLoadStart(Context context) {
        ZTrack ztrack = getInstance(context);
        if (ztrack.loadStartTime == null) {
            ztrack.loadStartTime = new Date();
        }
    }

    /**
     * Runs at most once per process, because once loadEndTime is set the guard fails on every
     * later call. For example, a start at 10,000 ms and an end at 13,700 ms give 3,700 / 1000 = 3
     * seconds, since integer division drops the remainder.
     */
    public static void markLoadEnd(Context context) {
        ZTrack ztrack = getInstance(context);
        if (ztrack.loadStartTime != null && ztrack.loadEndTime == null) {
            ztrack.loadEndTime = new Date();

            long loadTime = (ZTrack.getInstance(context).loadEndTime.getTime() - ZTrack.getInstance(context).loadStartTime.getTime()) / 1000L;
            ztrack = ZTrack.getInstance(context);
            ztrack.trackEvent("performance", "load_time", "load_screen", "total_time", null, DsfmApp.getVersionName(), String.valueOf(loadTime), ztrack.sessionId);

            ztrack.trackEvent("performance", "fps", null, null, null, null, "60", ztrack.sessionId);
        }
    }

    /**
     * Sends the install report with an empty channel; the token may still be null at this point.
     */
    public static void logInstall(Context context) {
        final String methodName = "trackInstall";

        ZTrack ztrack = getInstance(context);
        JsonObject params = new JsonObject();
        params.addProperty("clientId", Integer.valueOf(3));
        params.addProperty("channel", "");
        Observable<JsonObject> request = ztrack.service.logInstall(ztrack.getAuthToken(), params);
        ztrack.trackRequest(methodName, request);
    }

    public static void startSession(Context context, String source) {
        ZTrack ztrack = getInstance(context);
        // Has no effect when no token has been set or a session is already open, so only the first
        // call after setAccessToken, or after endSession, opens a session.
        if (ztrack.accessToken == null || ztrack.sessionId != null) {
            return;
        }

        // sessionId is set before any request goes out, so the events below can carry it and a
        // repeated call returns early.
        ztrack.sessionId = UUID.randomUUID().toString();
        ztrack.sessionStartTime = new Date();

        final String methodName = "trackVisit";

        JsonObject params = new JsonObject();
        params.addProperty("clientId", Integer.valueOf(3));
        Observable<JsonObject> request = ztrack.service.logVisit(ztrack.getAuthToken(), params);
        ztrack.trackRequest(methodName, request);

        // The reports are subscribed in this order, but each one runs on its own thread, so the
        // server may receive them in a different order.
        ztrack.trackEvent("session", "started", source, null, null, null, "1", ztrack.sessionId);

        // Starts the Graph profile request asynchronously; its result is sent later as a separate
        // demographic report.
        ZTrack.getInstance(context).sendUserDetails();

        String carrier = getTelephonyManager(context).getNetworkOperatorName();
        String networkString;

        // Maps the radio technology to a label; any type not listed here becomes Unknown.
        switch (getTelephonyManager(context).getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkString = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkString = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkString = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkString = "eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkString = "EVDOrev0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkString = "EVDOrevA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkString = "EVDOrevB";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkString = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkString = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkString = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkString = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkString = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkString = "IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkString = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkString = "UMTS";
                break;
            default:
                networkString = "Unknown";
        }


        String version = DsfmApp.getVersionName();
        String os = Build.VERSION.RELEASE;
        // Manufacturer and model are upper-cased and joined by a space, so maker "abc" and model
        // "x1" give "ABC X1".
        String device = Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL.toUpperCase();

        ztrack = ZTrack.getInstance(context);
        // Device details are sent with a null attribute, so this event does not carry the session
        // id.
        ztrack.trackEvent("sku", version, os, device, carrier, networkString, "1", null);
    }

    /**
     * Needs an open session, and uses the sessionStartTime that startSession set.
     */
    public static void endSession(Context context, String source) {
        ZTrack ztrack = getInstance(context);
        if (ztrack.sessionId == null) {
            return;
        }

        final String methodName = "trackSession";
        // Start and end are sent as whole epoch seconds; for example, 5,999 ms becomes 5.
        long startTime = ztrack.sessionStartTime.getTime() / 1000L;
        long endTime = new Date().getTime() / 1000L;

        JsonObject params = new JsonObject();
        params.addProperty("clientId", Integer.valueOf(3));
        params.addProperty("startTs", startTime);
        params.addProperty("endTs", endTime);
        params.addProperty("family", "online");
        Observable<JsonObject> request = ztrack.service.logSession(ztrack.getAuthToken(), params);
        ztrack.trackRequest(methodName, request);

        // The duration comes from a fresh clock read, so it can differ by one second from endTs
        // minus startTs when a second boundary falls between the two reads.
        String timeSpent = String.valueOf((new Date().getTime() - ztrack.sessionStartTime.getTime()) / 1000L);

        ztrack.trackEvent("session", "ended", source, null, null, null, timeSpent, ztrack.sessionId);

        // Clearing the id lets the next startSession open a new session; sessionStartTime is left
        // as it is and is overwritten at that point.
        ztrack.sessionId = null;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns null with no token. Otherwise it gives the "token " prefix plus accessToken.getToken().
     */
    private String getAuthToken() {
        return accessToken == null ? null : "token " + accessToken.getToken();
    }

    /**
     * Needs a token; without one nothing is requested.
     */
    private void sendUserDetails() {
        if (accessToken == null) {
            return;
        }

        Bundle params = new Bundle();
        // Asks the Graph API only for these profile fields.
        params.putString("fields", "name,first_name,last_name,gender,email,locale,timezone");

        final ZTrack ztrack = this;

        // Runs when the Graph response arrives; an error is logged and stops the report, and a
        // missing JSON body also stops it.
        GraphRequest.GraphJSONObjectCallback callback = (jsonObject, response) -> {
            if (response.getError() != null) {
                Log.w(logTag, "GraphRequest error: " + response.getError().getErrorMessage());
                return;
            }
            if (jsonObject == null) {
                return;
            }

            final String methodName = "trackDemographic";
            String firstName = jsonObject.optString("first_name", null);
            String lastName = jsonObject.optString("last_name", null);
            String userName = jsonObject.optString("name", null);
            String gender = jsonObject.optString("gender", null);
            // Only "male" and "female", in any case, are kept, as M and F; any other value becomes
            // null, and a missing gender stays null.
            if (gender != null) {
                if (gender.equalsIgnoreCase("male")) {
                    gender = "M";
                } else if (gender.equalsIgnoreCase("female")) {
                    gender = "F";
                } else {
                    gender = null;
                }
            }
            String age = "0";
            String locale = jsonObject.optString("locale", null);
            String timezone = jsonObject.optString("timezone", null);

            JsonObject demographicParams = new JsonObject();
            demographicParams.addProperty("clientId", Integer.valueOf(3));
            demographicParams.addProperty("firstName", firstName);
            demographicParams.addProperty("lastName", lastName);
            demographicParams.addProperty("userName", userName);
            demographicParams.addProperty("email", "");
            demographicParams.addProperty("age", age);
            demographicParams.addProperty("gender", gender);
            demographicParams.addProperty("locale", locale);
            demographicParams.addProperty("timezone", timezone);

            // The token is read again here, when the response arrives, so the token current at
            // that moment is the one sent.
            Observable<JsonObject> request = ztrack.service.logDemographic(ZTrack.getInstance(context).getAuthToken(), demographicParams);
            ztrack.trackRequest(methodName, request);
        };

        GraphRequest request = GraphRequest.newMeRequest(accessToken, callback);
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Sends a generic counter event to logCount: the eight strings map one to one onto JSON
     * fields, with clazz sent as "class". For example, markLoadEnd sends counter performance,
     * kingdom load_time, phylum load_screen, class total_time, the version as genus and the
     * elapsed seconds as value.
     */
    private void trackEvent(
            String counter, String kingdom, String phylum, String clazz,
            String family, String genus, String value, String attribute) {

        final String methodName = "trackData";
        JsonObject params = new JsonObject();
        params.addProperty("clientId", Integer.valueOf(3));
        params.addProperty("counter", counter);
        params.addProperty("kingdom", kingdom);
        params.addProperty("phylum", phylum);
        params.addProperty("class", clazz);
        params.addProperty("family", family);
        params.addProperty("genus", genus);
        params.addProperty("value", value);
        params.addProperty("attribute", attribute);
        Observable<JsonObject> request = service.logCount(getAuthToken(), params);
        trackRequest(methodName, request);
    }

    /**
     * Retrofit observables send nothing until they are subscribed, so every report has to pass
     * through here. Each subscription starts a new thread for the call and delivers the result or
     * error on the main thread; the subscription is not kept, so the call cannot be cancelled.
     */
    private <T> void trackRequest(String methodName, Observable<T> request) {
        request
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZTrackSuccessAction(this, methodName), new ZTrackErrorAction(this, methodName));
    }
}
