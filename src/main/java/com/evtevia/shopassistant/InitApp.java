/*
 * Sets up process-wide services when the application starts and tracks whether any activity is
 * visible. onCreate stores the application context and configures image loading, the shared OkGo
 * HTTP client, toast colors and WeChat registration on every launch. Utility and crash setup and
 * push initialization run only when the first-enter flag is stored as false, and a few preference
 * keys are then reset. The application registers itself for activity lifecycle callbacks: starts
 * and stops are counted, and a start that follows a drop to zero triggers a server version check.
 * The Pusher is a lazily created static reached through getPusher.
 */
package com.evtevia.shopassistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;
import com.easy.module.image.GlideImageLoaderStrategy;
import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.api.ShopAssistantCookieStore;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.evtevia.shopassistant.push.base.Pusher;
import com.evtevia.shopassistant.push.base.PusherFactory;
import com.evtevia.shopassistant.utils.BadgeUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class InitApp extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Application context, assigned first thing in onCreate and shared statically.
     */
    public static Context appContext;

    /**
     * Number of activities between onStart and onStop; it rises in onActivityStarted and falls in
     * onActivityStopped.
     */
    private int activityCount = 0;

    /**
     * Starts true, so the first activity start after launch does not trigger a version check; it
     * becomes false only when activityCount drops to zero.
     */
    private boolean isForeground = true;

    /**
     * Created on first use by getPusher and kept for the life of the process.
     */
    public static Pusher pusher;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Defaults to true when the key is absent, so on a fresh install initUtils and initPush
        // are skipped during this launch.
        boolean isFirstOpen = SpManager.getBoolean("SP_IS_FIRST_ENTER_APP", true);
        // checkAppVersion returns early while this flag is true, so clearing it here lets the
        // version check run again in this process.
        SpManager.putBoolean("update_hint", false);
        if (!isFirstOpen) {
            initUtils();
        }
        initGlide();
        initOkGo();
        initToasty();
        if (!isFirstOpen) {
            initPush();
        }
        registerWechat();

        // These goods keys and the chat flag are reset to empty or false on every process start,
        // regardless of the first-enter flag.
        SpManager.putString("goodsKey", "");
        SpManager.putString("goods_cate_ids", "");
        SpManager.putBoolean("inChat", false);

        //注册监听
        registerActivityLifecycleCallbacks(this);
    }

    private void initOkGo() {
        // Builds the single OkHttpClient handed to OkGo: basic request logging, 60 s read and
        // write timeouts, a 15 s connect timeout, persistent cookies through
        // ShopAssistantCookieStore, and the platform default hostname check.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("http");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);       //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);

        //超时时间设置
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(15, TimeUnit.SECONDS);   //全局的连接超时时间

        //自动管理cookie（或者叫session的保持）
       builder.cookieJar(new CookieJarImpl(new ShopAssistantCookieStore(this))); //cookie持久化

        //https使用系统默认的证书校验
        //https校验域名
        builder.hostnameVerifier((hostname, sslSession) -> verifyHostname(hostname, sslSession));
        OkHttpClient okHttpClient = builder.build();
        // With REQUEST_FAILED_READ_CACHE, a request that fails returns the cached response for
        // that request if one exists.
        OkGo.getInstance().init(this) // 初始化
                .setOkHttpClient(okHttpClient)
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)                                  //全局统一缓存模式
                .setCacheTime(-1L)   //全局统一缓存时间，永不过期
                .setRetryCount(3);                           //全局统一超时重连次数
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 监视器进行计数
        activityCount++;
        // Only a start that follows the count reaching zero counts as returning to the foreground;
        // for example, a stop taking the count 1→0 sets isForeground false, and the next start
        // taking it 0→1 runs checkAppVersion.
        if (!isForeground) {
            //前台
            isForeground = true;
            //验证版本信息
            checkAppVersion(activity);
        }
        // The badge is refreshed on every activity start, not only when the app returns from the
        // background.
        BadgeUtils.refreshBadge(this); //验证消息提醒
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // When switching activities, Android starts the new one before stopping the old one, so
        // the count stays above zero and the app is not marked as in the background.
        if (!hasStartedActivities()) {
            //后台
            isForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    //Toasty config
    private void initToasty() {
        Toasty.Config.getInstance()
                .setInfoColor(ContextCompat.getColor(this, R.color.toasty_info))// 指定自定义填充颜色
                .apply();
    }

    // 打印日志
    @SuppressLint("MissingPermission")
    private void initUtils() {
        Utils.init(this);
        LogUtils.getConfig().setGlobalTag("shopapp").setLogHeadSwitch(true).setBorderSwitch(true);
        // 初始化采集崩溃信息
        CrashUtils.init(new File(appContext.getExternalCacheDir(), "crash"), (crashInfo, throwable) -> onCrash(crashInfo, throwable));
        SpManager.init();
    }

    /**
     * Crash callback registered in initUtils; it only writes the crash text to the error log,
     * prefixed with escrash.
     */
    private static void onCrash(String crashInfo, Throwable throwable) {
        LogUtils.e("escrash:" + crashInfo);
    }

    /**
     * Registers R.id.glide_tag as the view tag id under which Glide stores its request, then
     * installs the Glide strategy as the ImageLoader backend.
     */
    private void initGlide() {
        // 初始化Glide
        ViewTarget.setTagId(R.id.glide_tag);
        ImageLoader.getInstance().setStrategy(new GlideImageLoaderStrategy(this));
    }

    // 是否还有已启动的Activity
    private boolean hasStartedActivities() {
        return activityCount > 0;
    }

    /**
     * The pusher is initialized immediately but started 30 s later, and only when a login token is
     * stored. The Handler is created here during onCreate on the main thread, so the delayed start
     * also runs there.
     */
    private void initPush() {
        getPusher().init(this);
        if (!MyStringUtils.isEmpty(SpManager.getToken())) {
            // 延迟30秒再开启推送
            new Handler().postDelayed(() -> initPushDelayed(), 30000L);
        }
    }

    private void initPushDelayed() {
        getPusher().start(this, null);
    }

    /**
     * Delegates to the platform default verifier; a false result makes OkHttp reject the HTTPS
     * connection.
     */
    private static boolean verifyHostname(String hostname, SSLSession session) {
        //验证失败, return false
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Creates the pusher through PusherFactory on the first call and returns that same instance on
     * later calls.
     */
    public static Pusher getPusher() {
        if (pusher == null) {
            pusher = PusherFactory.create();
        }
        return pusher;
    }

    /**
     * 微信sdk注册 并初始化
     */
    private void registerWechat() {
        // The same app id string both creates and registers the API; the third argument of
        // createWXAPI turns on signature checking.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    //验证APP版本
    private void checkAppVersion(final Activity activity) {
        // Makes no request while the flag is set.
        if (SpManager.getBoolean("update_hint")) {
            return;
        }
        // The update dialog appears only when the server version is greater than the built-in
        // number 12; for example, 13 shows it and 12 does not.
        ShopServiceApi.checkAppUpdate().subscribe(new SimpleNetObserver<RemoteVersionData>() {
            @Override
            public void onSuccess(RemoteVersionData data) {
                // 12 为当前版本号
                if (data.getVersion() > 12) {
                    PromptManager.showUpdateDialog(activity, data.getFile(), false);
                }
            }
        });
    }

}
