/*
 * Wraps the three web API calls in one method each. Every call builds a Retrofit client on
 * Constant.BASE_URL with a Gson converter, asks it for an ApiInterface and enqueues the request,
 * so the caller's callback receives the JSON reply or the failure asynchronously.
 */
package com.apps.srashtasoft.okgooglecommands.DataProvider;

import com.apps.srashtasoft.okgooglecommands.Utils.Constant;
import com.apps.srashtasoft.okgooglecommands.interfaces.ApiInterface;
import com.google.gson.JsonObject;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the web API's requests; each reply goes to the given callback on the main thread.
 */
public class DPSecurity {

    /**
     * A new client is built for every request; nothing is kept between calls.
     */
    private ApiInterface getApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }

    public void getData(Callback<JsonObject> callback, String lang) {
        getApi().getData(lang).enqueue(callback);
    }

    public void getVersion(Callback<JsonObject> callback, String version, String lang) {
        getApi().getVersionCode(version, lang).enqueue(callback);
    }

    public void addFeedback(Callback<JsonObject> callback, String name, String email, String message) {
        getApi().addFeedback(name, email, message).enqueue(callback);
    }
}
