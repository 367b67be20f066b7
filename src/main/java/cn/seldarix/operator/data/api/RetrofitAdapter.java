/*
 * Lazily builds one Retrofit with Gson conversion and RxJava call adaptation, which is shared by
 * the services created from it.
 */
package cn.seldarix.operator.data.api;

import cn.seldarix.operator.data.config.NetUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is the system property BASE_URL_PROPERTY, else
 * NetUrl.baseUrl.
 */
public class RetrofitAdapter {

    public static final String BASE_URL_PROPERTY = "operator.baseUrl";

    private static Retrofit retrofit;

    /**
     * Synchronized so that two first callers cannot build two instances. The property is read only
     * on that first build, so changing it later has no effect.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, NetUrl.baseUrl))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
