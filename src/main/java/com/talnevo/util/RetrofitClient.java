package com.talnevo.util;

import android.os.Handler;
import android.os.Looper;

import com.talnevo.MankindApplication;
import com.talnevo.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of interfaces/ApiInterface. Its base URL is the new_url_test base with an
 * empty path, e.g. "http://host:port/API/".
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            MankindApplication application = MankindApplication.getInstance();
            retrofit = new Retrofit.Builder()
                    .baseUrl(application.getString(R.string.new_url_test, ""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
