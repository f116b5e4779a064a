/*
 * Requests and shows one interstitial ad through the ByteDance open ad SDK. onInit keeps the
 * listener, creates the SDK loader, reads the "pan" platform config, builds an AdSlot and then
 * calls onLoad. onLoad chooses a template (express) or classic interstitial request by the same
 * SDKInit flag tests that onInit and onShow use, so the slot, the request and the show call belong
 * together. A loaded ad is held in mTTAd or mInteractionAd. onShow shows it and clears it, so each
 * load serves one show, and SDK callbacks are forwarded to the AdListener as click, show, close
 * and error events.
 */
package lib.core.libadpan;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import zygame.config.PublicizesPlatformConfig;
import zygame.handler.PublicizesHandler;
import zygame.listeners.AdListener;
import zygame.modules.InterstitialAd;
import zygame.utils.Utils;
import zygame.utils.ZLog;

public class SDKInter extends InterstitialAd{
    /**
     * Built once in onInit and reused by every later onLoad request.
     */
    private AdSlot adSlot;
    private TTAdNative mTTAdNative;
    private AdListener mAdListener;
    /**
     * Holds the template ad from the express path until onShow shows it and clears it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Holds the classic interstitial ad from the non-express path until onShow shows it and clears
     * it.
     */
    private TTInteractionAd mInteractionAd;

    private PublicizesPlatformConfig config;

    @Override
    public void onInit(AdListener listener) {
        mAdListener = listener;
        ZLog.log("穿山甲插屏广告开始初始化");

        // The context is cast to Activity, so Utils.getContext must return an Activity here or the
        // cast throws.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) Utils.getContext());
        config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("pan");

        // With no config this returns before adSlot is built and before onLoad runs, so no request
        // is made and adSlot stays null; a later onLoad returns too.
        if (config == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        }

        ZLog.log("穿山甲插屏广告开始加载");

        //初始化好广告广告请求参数
        if(SDKInit.isNewAdConfig2() && SDKInit.isTenxunChannel()) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(config.getValue("PAN_INTER2"))
                    .setSupportDeepLink(false)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(300,300).build();
        }else if(SDKInit.isNewAdConfig()){
            adSlot = new AdSlot.Builder()
                    .setCodeId(config.getValue("PAN_INTER2"))
                    .setSupportDeepLink(false)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(300,300).build();
        } else if (IsComprehensiveScreen.isAllScreenDevice(Utils.getContext()) && Utils.getIsLandScape()==false) {
            ZLog.log("全面屏竖版");
            adSlot = new AdSlot.Builder()
                    .setCodeId(SDKInit.isTenxunChannel() ? config.getValue("PAN_INTER2") : config.getValue("PAN_INTER"))
                    .setSupportDeepLink(false)
                    .setImageAcceptedSize(900, 900)
                    .build();
        } else if (IsComprehensiveScreen.isAllScreenDevice(Utils.getContext()) && Utils.getIsLandScape()==true) {
            ZLog.log("全面屏横版");
            adSlot = new AdSlot.Builder()
                    .setCodeId(SDKInit.isTenxunChannel() ? config.getValue("PAN_INTER2") : config.getValue("PAN_INTER"))
                    .setSupportDeepLink(false)
                    .setImageAcceptedSize(800, 800)
                    .build();
        } else if (!IsComprehensiveScreen.isAllScreenDevice(Utils.getContext()) && Utils.getIsLandScape()==false) {
            ZLog.log("非全面屏竖版");
            adSlot = new AdSlot.Builder()
                    .setCodeId(SDKInit.isTenxunChannel() ? config.getValue("PAN_INTER2") : config.getValue("PAN_INTER"))
                    .setSupportDeepLink(false)
                    .setImageAcceptedSize(600, 600)
                    .build();
        } else if (!IsComprehensiveScreen.isAllScreenDevice(Utils.getContext()) && Utils.getIsLandScape()==true) {
            ZLog.log("非全面屏横版");
            adSlot = new AdSlot.Builder()
                    .setCodeId(SDKInit.isTenxunChannel() ? config.getValue("PAN_INTER2") : config.getValue("PAN_INTER"))
                    .setSupportDeepLink(false)
                    .setImageAcceptedSize(600, 600)
                    .build();
        }

        //发起广告请求
        onLoad();
    }

    @Override
    public Boolean isLoaded() {
        // True while either holder is set. Each holder is cleared only in onShow, and each is set
        // again only by a new load.
        return mInteractionAd != null || mTTAd != null;
    }

    @Override
    public void onLoad() {
        ZLog.log("穿山甲插屏开始加载");
        if (config == null) return;
        // 加载插屏广告
        if(SDKInit.isNewAdConfig2() && SDKInit.isTenxunChannel()) {
            mTTAdNative.loadInteractionExpressAd(adSlot, new LoadInterListener());
        }else if(SDKInit.isNewAdConfig()){
            mTTAdNative.loadInteractionExpressAd(adSlot, new LoadInterListener());
        } else {
            mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The code id appended to the message follows the same channel choice as the
                    // classic slots in onInit, so the reported id is the one that was requested.
                    ZLog.log("穿山甲插屏广告展示失败");
                    if (SDKInit.isTenxunChannel()) {
                        mAdListener.onError(code, message + "，当前广告参数：" + config.getValue("PAN_INTER2"));
                    } else {
                        mAdListener.onError(code, message + "，当前广告参数：" + config.getValue("PAN_INTER"));
                    }
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ad) {
                    // Storing the ad makes isLoaded true. The interaction listener below forwards
                    // click, show and dismiss to mAdListener.
                    mInteractionAd = ad;

                    mInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            ZLog.log("穿山甲插屏广告--点击");
                            mAdListener.onClick();
                        }

                        @Override
                        public void onAdShow() {
                            ZLog.log("穿山甲插屏广告--加载成功");
                            mAdListener.onShow();
                        }

                        @Override
                        public void onAdDismiss() {
                            ZLog.log("穿山甲插屏广告--关闭");
                            mAdListener.onClose();
                        }
                    });
                    // A download listener is attached only to download-type ads, and it only logs
                    // progress.
                    if (mInteractionAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        mInteractionAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                ZLog.log("穿山甲（下载）插屏广告点击下载");
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                ZLog.log("穿山甲（下载）插屏广告下载中");
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                ZLog.log("穿山甲（下载）插屏广告下载暂停");
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                ZLog.log("穿山甲（下载）插屏广告下载失败，失败原因：" + fileName + "-----and----" + appName);
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                ZLog.log("穿山甲（下载）插屏广告安装完成");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                ZLog.log("穿山甲（下载）插屏广告下载完成");
                            }
                        });
                    }
                }
            });
        }

        // Runs right after the request is issued, before any SDK callback, on both paths. It is
        // skipped only by the config guard above.
        mAdListener.onDataResuest();
    }

    /**
     * Handles the template path. The first ad is stored and rendered, and its events are reported
     * through bindAdListener.
     */
    private class LoadInterListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            // Template load errors reach mAdListener with the SDK's code, as render failures do.
            ZLog.log("穿山甲插屏广告--加载失败，当前错误码："+code+"，输出当前错误信息："+message);
            mAdListener.onError(code, message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            ZLog.log("穿山甲插屏广告--加载成功，输出ads:"+ads);
            // On an empty list nothing reaches mAdListener, and mTTAd keeps its previous value.
            if (ads == null || ads.size() == 0){
                return;
            }
            // The slot asks for one ad, so only the first is used. mTTAd is set before render
            // finishes, so isLoaded reports true from this point.
            mTTAd = ads.get(0);
            bindAdListener(mTTAd);
            mTTAd.render();
        }
    }

    /**
     * Forwards template ad events to mAdListener. Render failure is reported as an error with the
     * SDK code and message.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ZLog.log("穿山甲模板插屏广告--点击");
                mAdListener.onClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                ZLog.log("穿山甲模板插屏广告--展示");
                mAdListener.onShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ZLog.log("穿山甲模板插屏广告--渲染失败，输出错误原因："+msg+"，输出当前错误码："+code);
                mAdListener.onError(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ZLog.log("穿山甲模板插屏广告--渲染成功");
                // Rendering is not showing: only onAdShow reports onShow to the listener.
            }

            @Override
            public void onAdDismiss() {
                ZLog.log("穿山甲模板插屏广告--关闭");
                mAdListener.onClose();
            }
        });
        // Download-type ads get a listener whose callbacks do nothing.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }
            });
        }
    }

    @Override
    public void onShow() {
        // When nothing is loaded, onShow only logs and makes no load request of its own.
        if (isLoaded()) {
            ZLog.log("穿山甲插屏广告调起展示成功接口");
            // The branch order must match onInit and onLoad so that the holder filled by the
            // matching load is the one shown. Clearing it afterwards makes isLoaded false until
            // onLoad runs again.
            if(SDKInit.isNewAdConfig2() && SDKInit.isTenxunChannel()) {
                mTTAd.showInteractionExpressAd((Activity) Utils.getContext());
                mTTAd = null;
            }else if(SDKInit.isNewAdConfig()){
                mTTAd.showInteractionExpressAd((Activity) Utils.getContext());
                mTTAd = null;
            }else {
                mInteractionAd.showInteractionAd((Activity) Utils.getContext());
                mInteractionAd = null;
            }
        } else {
            ZLog.log("穿山甲插屏广告调起展示失败接口");
        }
    }

}
