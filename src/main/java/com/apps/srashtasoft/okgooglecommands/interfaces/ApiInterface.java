/*
 * Declares Retrofit GET endpoints resolved against the Retrofit instance's base URL; every
 * argument goes out as a query parameter and each reply is parsed into a raw Gson JsonObject.
 */
package com.apps.srashtasoft.okgooglecommands.interfaces;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("get_google_ok.php")
    Call<JsonObject> getData(@Query("lang") String lang);

    /**
     * Both parameters are sent together; no request happens until the caller executes or enqueues
     * the returned Call.
     */
    @GET("google_ok_check_version.php")
    Call<JsonObject> getVersionCode(@Query("version") String version,@Query("lang") String lang);

    @GET("ok_google_add_feedback.php")
    Call<JsonObject> addFeedback(@Query("name") String name, @Query("email") String email, @Query("message") String msg);

}
