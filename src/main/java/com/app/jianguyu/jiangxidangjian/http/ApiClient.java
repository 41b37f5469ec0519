/*
 * Builds one shared Retrofit client on top of OkHttp and hands out service proxies made from it.
 * getInstance creates the singleton lazily. resetWithBaseUrl discards the shared Retrofit and
 * builds a new instance, so later getInstance calls use the new host. The static retrofit and
 * httpCache outlive instances: initRetrofit only builds when retrofit is null, and the cache is
 * made once per process. HttpInterface is created in each constructor, and the other services are
 * created the first time their getter is called.
 */
package com.app.jianguyu.jiangxidangjian.http;

import com.app.jianguyu.jiangxidangjian.BaseApplication;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.http.error.AuthInterceptor;
import com.app.jianguyu.jiangxidangjian.util.LogUtil;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * okhttp封装类
 */
public class ApiClient {

    /**
     * This field is static but is also written by the one-argument constructor, so it holds the
     * host of the latest reset; initRetrofit reads it only when it builds a new Retrofit.
     */
    public static String baseUrl = AppConfig.backendUrl("https://server.example/");
    /**
     * Declared volatile so that the unlocked read in getInstance sees a fully constructed object.
     */
    private static volatile ApiClient instance = null;
    /**
     * Shared by every instance; null means the next initRetrofit call builds a new one.
     */
    private static Retrofit retrofit;
    /**
     * Never cleared, so the same disk cache is kept across base URL resets.
     */
    private static Cache httpCache;
    /**
     * This instance's reference to the Retrofit in use when it was constructed; the lazy getters
     * create their proxies from it.
     */
    private Retrofit clientRetrofit;
    private HttpInterface httpInterface;
    private CommunityInterface communityInterface;
    private LibraryInterface libraryInterface;
    private OfficeInterface officeInterface;
    private MapInterface mapInterface;
    private HeartToHeartInterface heartToHeartInterface;

    private ApiClient() {
        // Must come before create, because the proxy is generated from this Retrofit.
        clientRetrofit = initRetrofit();

        // http请求接口
        httpInterface = clientRetrofit.create(HttpInterface.class);
    }

    private ApiClient(String baseUrl) {
        // Writing the static field before initRetrofit is what makes the rebuilt client use the
        // new host. The value must end with a slash, or Retrofit.Builder.baseUrl throws.
        this.baseUrl = baseUrl;
        clientRetrofit = initRetrofit();

        // http请求接口
        httpInterface = clientRetrofit.create(HttpInterface.class);
    }

    /**
     * 重置baseurl
     *
     * @param baseUrl
     */
    public static void resetWithBaseUrl(String baseUrl) {
        // Clearing retrofit first forces the constructor's initRetrofit to build a new client;
        // without it the old host would be reused. Holding the class lock keeps this step in line
        // with the locked creation in getInstance.
        synchronized (ApiClient.class) {
            retrofit = null;
            instance = new ApiClient(baseUrl);
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
            return instance;
        }
        return instance;
    }

    private Retrofit initRetrofit() {
        if (retrofit == null) {
            //缓存路径
            File cacheFile = new File(BaseApplication.getAppContext().getExternalCacheDir(), "httpCache");
            if (httpCache == null) {
                // 1024 * 1024 * 10 = 10,485,760 bytes of response cache under the external cache
                // directory.
                httpCache = new Cache(cacheFile, 1024 * 1024 * 10);//缓存空间大小10M
            }

            //log日志拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtil.d("RetrofitLog", "retrofitBack = " + message);
                }
            });
            // Debug builds log the headers and bodies of every request and response; release
            // builds log nothing.
            if (AppConfig.DEBUG) {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            //初始化okhttp
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new AuthInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)//禁止代理
                    .cache(httpCache)
                    .build();

            // The logging interceptor is added before AuthInterceptor, so logged requests do not
            // show what AuthInterceptor adds. The plain RxJavaCallAdapterFactory.create() runs
            // each call on the thread that subscribes, so callers choose the scheduler.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        // Returns the existing shared Retrofit whenever there is one, so a change to baseUrl
        // without a reset has no effect.
        return retrofit;
    }

    /**
     * 获取httpInterface
     *
     * @return
     */
    public HttpInterface getHttpInterface() {
        return httpInterface;
    }

    /**
     * 获取CommunityInterface 社区接口
     *
     * @return
     */
    public CommunityInterface getCommunityInterface() {
        // Created on first call and then kept. After a reset the new instance starts with null
        // fields, so its proxies bind to the new Retrofit.
        if (communityInterface == null) {
            communityInterface = clientRetrofit.create(CommunityInterface.class);
        }
        return communityInterface;
    }

    /**
     * 获取LibraryInterface 图书馆接口
     *
     * @return
     */
    public LibraryInterface getLibraryInterface() {
        if (libraryInterface == null) {
            libraryInterface = clientRetrofit.create(LibraryInterface.class);
        }
        return libraryInterface;
    }

    /**
     * 获取OfficeInterface 办公相关接口
     *
     * @return
     */
    public OfficeInterface getOfficeInterface() {
        if (officeInterface == null) {
            officeInterface = clientRetrofit.create(OfficeInterface.class);
        }
        return officeInterface;
    }

    /**
     * 获取MapInterface 地图接口
     *
     * @return
     */
    public MapInterface getMapInterface() {
        if (mapInterface == null) {
            mapInterface = clientRetrofit.create(MapInterface.class);
        }
        return mapInterface;
    }

    /**
     * 获取HeartToHeartInterface
     *
     * @return
     */
    public HeartToHeartInterface getHeartToHeartInterface() {
        if (heartToHeartInterface == null) {
            heartToHeartInterface = clientRetrofit.create(HeartToHeartInterface.class);
        }
        return heartToHeartInterface;
    }
}
