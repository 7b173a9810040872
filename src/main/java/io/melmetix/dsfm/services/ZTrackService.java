package io.melmetix.dsfm.services;

import com.google.b.z;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every endpoint posts a JSON body, with the token in the Authorization header.
 */
interface ZTrackService {
    @POST("logInstall")
    d.a_2<z> logInstall(@Header("Authorization") String authToken, @Body z params);

    @POST("logVisit")
    d.a_2<z> logVisit(@Header("Authorization") String authToken, @Body z params);

    @POST("logCount")
    d.a_2<z> logCount(@Header("Authorization") String authToken, @Body z params);

    @POST("logSession")
    d.a_2<z> logSession(@Header("Authorization") String authToken, @Body z params);

    @POST("logDemographic")
    d.a_2<z> logDemographic(@Header("Authorization") String authToken, @Body z params);
}
