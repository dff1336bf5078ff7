package com.galdefen.apps.bitopimobile.data;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance every *ApiService uses.
 */
public class Config {

    /**
     * The converter's Gson is lenient, so a plain-text reply such as a bare Success reads as the
     * same String as the JSON string "Success" that the screens compare with.
     *
     * The screens touch views in their callbacks, so callbacks are always posted to the main
     * thread. Android's Retrofit does that by itself, but on a plain JVM (Robolectric) Retrofit
     * does not detect Android and would call back on OkHttp's threads.
     */
    public static Retrofit Create(String baseUrl) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(new MainThreadExecutor())
                .build();
    }

    /**
     * Posts each callback to the main looper. The looper is looked up on every call rather than
     * kept, since the services hold their Retrofit in static fields that live as long as the
     * process.
     */
    private static class MainThreadExecutor implements Executor {

        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
