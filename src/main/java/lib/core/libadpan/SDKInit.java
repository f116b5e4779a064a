/*
 * Initializes the ad SDK at app start from the "pan" platform config, and exposes that config
 * through static flag methods that SDKBanner reads to pick its banner mode and slot ids. When the
 * config is missing, the SDK is not initialized and config stays null.
 */
package lib.core.libadpan;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import zygame.config.PublicizesPlatformConfig;
import zygame.handler.PublicizesHandler;
import zygame.listeners.CommonCallListener;
import zygame.modules.ApplicationInit;
import zygame.utils.Utils;
import zygame.utils.ZLog;

public class SDKInit extends ApplicationInit {

    /**
     * Shared with SDKBanner through the static flag methods, which dereference it; null until
     * onInit finds a config.
     */
    public static PublicizesPlatformConfig config;
    public static TTAdManager ttAdManager;

    @Override
    public void onInit(CommonCallListener commonCallListener) {
        ZLog.log("穿山甲广告开始初始化！！！");

        config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("pan");
        if (config == null) {

            ZLog.error("无法读取后台广告位参数配置");
            return;
        }
        // The app id key depends on isTenxunChannel, which reads config already assigned above:
        // PAN_APPID2 on those channels, PAN_APPID otherwise.
        TTAdSdk.init(Utils.getContext(),
                new TTAdConfig.Builder()
                        .appId(isTenxunChannel()?config.getValue("PAN_APPID2"):config.getValue("PAN_APPID"))

                        .useTextureView(false)
                        .appName(Utils.getAppName((Application) Utils.getContext().getApplicationContext()))
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(true)
                        .directDownloadNetworkType(4, 5, 3)
                        .supportMultiProcess(false)
                        .build());

        //获取TTAdManager实例
        ttAdManager = TTAdSdk.getAdManager();
    }


    /**
     * 判断是否扣量腾讯渠道
     */
    public static boolean isTenxunChannel(){
        // True only for the channels "4g", "qqguanjia" or "txqq" when PAN_APPID2 is present and
        // not "2"; e.g. channel "txqq" with PAN_APPID2 "2" gives false.
        return ((Utils.getChannel().equals("4g")||Utils.getChannel().equals("qqguanjia")||Utils.getChannel().equals("txqq"))
                &&config.getValue("PAN_APPID2")!=null
                &&!config.getValue("PAN_APPID2").equals("2"));
    }

    /**
     * 是否使用最新版的广告位参数配置
     */
    public static boolean isNewAdConfig(){
        // Only the exact string "true" counts; a missing key or "TRUE" gives false.
        return config.getValue("PAN_ISNEWADCONFIG")!=null&&config.getValue("PAN_ISNEWADCONFIG").equals("true");
    }

    /**
     * 特殊广告配置
     */
    public static boolean isNewAdConfig2(){
        // Same rule as isNewAdConfig; SDKBanner tests it together with isTenxunChannel before
        // isNewAdConfig.
        return config.getValue("PAN_ISNEWADCONFIG2")!=null&&config.getValue("PAN_ISNEWADCONFIG2").equals("true");

    }

}
