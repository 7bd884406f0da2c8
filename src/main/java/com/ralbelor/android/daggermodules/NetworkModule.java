/*
 * Supplies the networking stack as singletons: a Gson with list-filtering adapters, a disk cache
 * in the app's cache directory, an OkHttpClient that appends session and device query parameters
 * to every request, and a Retrofit combining them with RxJava2 call adapters and the base URL. The
 * client depends on the cache, and Retrofit depends on both Gson and the client.
 */
package com.ralbelor.android.daggermodules;

import android.app.Application;
import android.util.DisplayMetrics;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.utils.Util;

import dagger.Provides;

import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import org.json.JSONObject;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkModule {

    /**
     * Read only inside the request interceptor; it stays null when the no-argument constructor is
     * used, which is what the component builder does when no NetworkModule is set.
     */
    private GmrApplication mGmrApplication;

    public NetworkModule() {

    }

    public NetworkModule(GmrApplication gmrApplication) {
        mGmrApplication = gmrApplication;
    }

    @Singleton
    @Provides
    Cache provideHttpCache(Application application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes is the largest size the cache may reach.
        int cacheSize = 10 * 1024 * 1024;
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Singleton
    @Provides
    Gson provideGson() {
        GsonBuilder gson = new GsonBuilder();
        // Registered for the raw List type; the List<SelectedTabItem> adapter below is registered
        // under its exact parameterized type.
        gson.registerTypeAdapter(List.class, new RemoveNullListSerializer<Object>());
        gson.registerTypeAdapter(new TypeToken<List<SelectedTabItem>>() {
        }.getType(), new SelectedTabItemListSerializer());
        // The calls declared to answer an org.json JSONObject get one holding the answer's keys.
        gson.registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, type, context) ->
                new JSONObject(context.<Map<?, ?>>deserialize(json, Map.class)));
        // Maps Java field names to snake_case JSON keys, e.g. totalCount reads from total_count.
        // This policy belongs to this Gson only, not to the separate Gson instances the list
        // adapters create.
        gson.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gson.create();
    }

    @Singleton
    @Provides
    OkHttpClient provideOkhttpClient(Cache cache) {
        OkHttpClient.Builder httpclient = new OkHttpClient.Builder();
        httpclient.cache(cache);
        // Runs on every call made through this client. It rebuilds the URL with the shared query
        // parameters, appending them after any the request already had, and then proceeds.
        httpclient.addInterceptor(chain -> {
            try {

                // Converts the screen density factor to dots per inch against the 160 dpi
                // baseline, truncating the result: a density of 2.625 gives 420, and 1.33 gives
                // 212.
                int dpi = (int) (DisplayMetrics.DENSITY_DEFAULT * (mGmrApplication.getResources().getDisplayMetrics().density));

                Request original = chain.request();

                // Request customization: add common query parameters
                HttpUrl originalHttpUrl = original.url();

                // Every value is read from the application when the request is made, so a changed
                // session, language or currency applies to the next request without rebuilding the
                // client.
                HttpUrl url = originalHttpUrl.newBuilder()
                        .addQueryParameter("key", "YOUR_API_KEY")
                        .addQueryParameter("pid", "trxa")
                        .addQueryParameter("uuid", mGmrApplication.getUuid())
                        .addQueryParameter("lang", mGmrApplication.getCurrentLanguage())
                        .addQueryParameter("currency", mGmrApplication.getCurrencyType())
                        .addQueryParameter("s_id", mGmrApplication.getSessionId() + "")
                        .addQueryParameter("platformid", mGmrApplication.getDeviceId_2())
                        .addQueryParameter("utm_source", mGmrApplication.getSesseionUtmSource())
                        .addQueryParameter("utm_campaign", mGmrApplication.getSessionUtmCampaign())
                        .addQueryParameter("utm_medium", mGmrApplication.getSessionUtmMedium())
                        .addQueryParameter("dpi", dpi + "")
                        .addQueryParameter("userid", mGmrApplication.getProfileId())
                        .addQueryParameter("platform", "android")
                        .build();

                Request.Builder requestBuilder = original.newBuilder()
                        .url(url);
                Request request = requestBuilder.build();
                return chain.proceed(request);
            } catch (Exception e) {
                e.printStackTrace();
                return chain.proceed(chain.request()
                        .newBuilder()
                        .header("Cache-Control", "public, only-if-cached,max-stale=" + 24 * 60 * 60)
                        .build());
            }
        });

        return httpclient.build();
    }

    @Singleton
    @Provides
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        try {
            return new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(providesBaseUrl())
                    .client(okHttpClient)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(providesBaseUrl())
                    .client(okHttpClient)
                    .build();
        }
    }


    @Provides
    String providesBaseUrl() {
        return Util.serverUrl("https://api2.ralbelor.ai");
    }
}
