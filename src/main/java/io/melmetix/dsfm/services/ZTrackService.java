/*
 * Retrofit interface for the tracking server: each method POSTs its JSON body to a path relative
 * to the base URL and returns an Observable that sends the request only when subscribed.
 */
package io.melmetix.dsfm.services;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

interface ZTrackService {
    /**
     * Retrofit leaves the Authorization header off when the token argument is null.
     */
    @POST("logInstall")
    Observable<JsonObject> logInstall(@Header("Authorization") String authToken, @Body JsonObject params);

    @POST("logVisit")
    Observable<JsonObject> logVisit(@Header("Authorization") String authToken, @Body JsonObject params);

    @POST("logCount")
    Observable<JsonObject> logCount(@Header("Authorization") String authToken, @Body JsonObject params);

    @POST("logSession")
    Observable<JsonObject> logSession(@Header("Authorization") String authToken, @Body JsonObject params);

    @POST("logDemographic")
    Observable<JsonObject> logDemographic(@Header("Authorization") String authToken, @Body JsonObject params);
}
