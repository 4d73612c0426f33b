/*
 * Gives every API callback a shared base. Subclasses keep the activity passed in, while this base
 * only logs each reply's URL and HTTP status, and on failure logs the error and shows a short
 * toast.
 */
package com.apps.srashtasoft.okgooglecommands.DataProvider;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the screens' API callbacks. The screens handle the reply and call these first.
 */
public abstract class RetrofitCallbacks<T> implements Callback<T> {

    protected Activity activity;

    public RetrofitCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.d("RetrofitCallbacks", call.request().url() + " -> " + response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d("RetrofitCallbacks", call.request().url() + " failed", t);
        // The toast is skipped once the activity is finishing, because a reply can arrive after
        // its screen has closed.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, "The request failed. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
