/*
 * Shows a bottom-aligned banner ad through TTAdSdk within the BannerAd lifecycle. onInit reads the
 * "pan" platform config, adds a full-width FrameLayout to the activity, builds an AdSlot for one
 * of three modes chosen by SDKInit flags, and starts onLoad. onLoad clears and hides the container
 * and requests an ad. Its callbacks store the result in bannerView (classic mode) or, once
 * rendering succeeds, in nativebannerView (the two express modes). onShow makes the container
 * visible and attaches the stored view if isLoaded, else it reloads; onClose hides and reloads.
 * The mode checks read SDKInit.config, so SDKInit.onInit must have set it first.
 */
package lib.core.libadpan;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import zygame.config.PublicizesPlatformConfig;
import zygame.handler.PublicizesHandler;
import zygame.listeners.AdListener;
import zygame.modules.BannerAd;
import zygame.modules.BannerRefresh;
import zygame.utils.Utils;
import zygame.utils.ZLog;

public class SDKBanner extends BannerAd {


    //穿山甲banner位
    private View bannerView;
    /**
     * Set only in onRenderSuccess of an express ad, and attached by onShow in both express modes.
     */
    private View nativebannerView;
    /**
     * Latest express ad; each successful express load replaces it.
     */
    private TTNativeExpressAd mTTAd;
    private FrameLayout mBannerContainer;

    private AdSlot adSlot;
    private TTAdNative mTTAdNative;
    private AdListener mAdListener;
    private PublicizesPlatformConfig config;
    private BannerRefresh bannerRefresh;


    @Override
    public void onInit(AdListener adListener) {
        ZLog.log("穿山甲横幅广告开始初始化");
        mAdListener=adListener;

        // Clearing both views makes isLoaded report false until a new load delivers one.
        bannerView=null;
        nativebannerView=null;

        config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("pan");
        // Without config this returns before the container, slot and loader exist, so no ad is
        // ever requested, and onLoad, onShow and onClose do nothing.
        if (config == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        }

        bannerRefresh = new BannerRefresh();

        //穿山甲 banner 变量初始化
        WindowManager wm = (WindowManager) Utils.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        int bannerWidth = dm.widthPixels;
        // Used only as the container height in classic mode, e.g. a 1080 px wide screen gives
        // 1080/6 = 180 px.
        int bannerHeight = bannerWidth/6;

        mBannerContainer = new FrameLayout(Utils.getContext());

        // Both express modes keep the full width but let the height wrap the rendered view; only
        // classic mode fixes the height.
        FrameLayout.LayoutParams containerParams;

        //扣量腾讯渠道新配置
        if(SDKInit.isNewAdConfig2()&&SDKInit.isTenxunChannel()){
            containerParams = new FrameLayout.LayoutParams(bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        }else if(SDKInit.isNewAdConfig()){
            //后台控制，是否使用最新版横幅广告原生模板
            containerParams = new FrameLayout.LayoutParams(bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        }else{
            //使用默认的banner计算大小
            containerParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        }
        //设置对齐方式
        containerParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        ((Activity) Utils.getContext()).addContentView(mBannerContainer, containerParams);

        //step1:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) Utils.getContext());

        // Same condition order as the layout choice, so when both flags are true the first branch
        // wins. The two express branches build identical slots on PAN_BANNER2.
        if(SDKInit.isNewAdConfig2()&&SDKInit.isTenxunChannel()){

            // Integer division sets the accepted express height, e.g. 1080/13 = 83 px for a 1080
            // px width.
            adSlot = new AdSlot.Builder()
                    .setCodeId(config.getValue("PAN_BANNER2"))
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(bannerWidth, bannerWidth/13)//适应屏幕
                    .build();
        }else if(SDKInit.isNewAdConfig()){

            adSlot = new AdSlot.Builder()
                    .setCodeId(config.getValue("PAN_BANNER2"))
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(bannerWidth, bannerWidth/13)//适应屏幕
                    .build();
        }else{

            // Classic slot: the code id comes from PAN_BANNER2 on the isTenxunChannel channels and
            // PAN_BANNER otherwise. The 600x100 image size has the same 6:1 ratio as the
            // container.
            adSlot = new AdSlot.Builder()
                    .setCodeId(SDKInit.isTenxunChannel()?config.getValue("PAN_BANNER2"):config.getValue("PAN_BANNER"))
                    .setSupportDeepLink(false)
                    .setImageAcceptedSize(600, 100)
                    .build();
        }
        // The first request starts at once, so an ad may be ready by the first onShow.
        onLoad();
    }


    /**
     * Classic banners only; each download state change is just logged.
     */
    private void bindDownloadListener(TTBannerAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {


            @Override
            public void onIdle() {
                ZLog.log("穿山甲横幅广告点击图片开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                ZLog.log("穿山甲横幅广告下载中，点击图片暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                ZLog.log("穿山甲横幅广告下载暂停，点击图片继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                ZLog.log("穿山甲横幅广告下载失败，点击图片重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                ZLog.log("穿山甲横幅广告安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                ZLog.log("穿山甲横幅广告点击图片安装");
            }
        });
    }

    @Override
    public void onClose() {
        // A null container means onInit stopped early for lack of config.
        if (mBannerContainer == null) return;
        mBannerContainer.setVisibility(View.GONE);
        // Reloads immediately so a fresh view is ready for the next onShow; onLoad also detaches
        // the old one.
        onLoad();
    }

    @Override
    public Boolean isLoaded() {

        // A stored view counts as ready only while it has no parent. Once onShow adds it, this
        // returns false, and the removeAllViews in onLoad makes it count again.
        if ((bannerView!=null && bannerView.getParent()==null) || (nativebannerView!=null && nativebannerView.getParent()==null)){
            return true;
        }
        return false;
    }

    @Override
    public void onLoad() {
        if(mBannerContainer==null){
            return;
        }
        // Detaches the view onShow added, so a view can be added to the container again.
        mBannerContainer.removeAllViews();

        if(SDKInit.isNewAdConfig2()&&SDKInit.isTenxunChannel()){//扣量腾讯
            ZLog.log("穿山甲原生模板横幅广告开始加载");
            // In the express modes mAdListener hears of a load error with the SDK's code, and of
            // a render failure through onRenderFail.
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    ZLog.log("穿山甲原生模板横幅广告--加载失败，错误代码："+code+"，失败原因："+message);
                    mAdListener.onError(code,message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty result ends here without telling mAdListener.
                    if (ads == null || ads.size() == 0){
                        return;
                    }
                    ZLog.log("穿山甲原生模板横幅广告--加载成功，输出ads："+ads);
                    // The slot asks for one ad, so only the first is used.
                    mTTAd = ads.get(0);
                    bindAdListener(mTTAd);
                    // Rendering reports back through bindAdListener; the view reaches
                    // nativebannerView only in onRenderSuccess.
                    mTTAd.render();
                }
            });
        }else if(SDKInit.isNewAdConfig()){
            //后台控制，是否使用最新版横幅广告原生模板
            ZLog.log("穿山甲原生模板横幅广告开始加载");
            // Same handling as the first express branch.
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    ZLog.log("穿山甲原生模板横幅广告--加载失败，错误代码："+code+"，失败原因："+message);
                    mAdListener.onError(code,message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() == 0){
                        return;
                    }
                    ZLog.log("穿山甲原生模板横幅广告--加载成功，输出ads："+ads);
                    mTTAd = ads.get(0);
                    bindAdListener(mTTAd);
                    mTTAd.render();
                }
            });
        }
        else{
            //调用load方法请求广告，在回调中获取广告素材
            mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

                @Override
                public void onError(int code, String message) {
                    ZLog.log("穿山甲横幅广告展示失败，错误代码："+code+"，失败原因："+message);
                    // Hides the container so a failed load leaves no empty space.
                    mBannerContainer.setVisibility(View.GONE);
                    if(SDKInit.isTenxunChannel()){
                        // The listener always gets 404 here; the SDK's own code is only logged.
                        // The message adds the same code id key the classic slot used.
                        mAdListener.onError(404,message+"，当前广告参数："+config.getValue("PAN_BANNER2"));
                    }else{
                        mAdListener.onError(404,message+"，当前广告参数："+config.getValue("PAN_BANNER"));
                    }

                }

                @Override
                public void onBannerAdLoad(TTBannerAd ad) {
                    ZLog.log("穿山甲横幅广告开始加载");

                    if (ad == null)
                        return;
                    //获取广告view
                    bannerView = ad.getBannerView();
                    if (bannerView == null) {
                        return;
                    }
                    //设置轮播的时间间隔
                    ad.setSlideIntervalTime(30 * 1000);

                    // The new view is not attached here. onShow adds it to the container; a
                    // banner that onShow put up after the reload started stays until then.
                    if (mBannerContainer.getVisibility() != View.VISIBLE) mBannerContainer.removeAllViews();
                    //设置广告互动监听回调
                    ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                        }
                    });
                    bindDownloadListener(ad);
                    //在banner中显示dislike icon
                    ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                        // Choosing a dislike reason hides the container without reloading; it
                        // stays hidden until onShow.
                        @Override
                        public void onSelected(int position, String value) {
                            //用户选择不喜欢原因后，隐藏广告
                            mBannerContainer.setVisibility(View.GONE);
                        }
                        @Override
                        public void onCancel() {
                        }
                    });

                }
            });
        }


        // Runs right after the request starts, before any callback, so the container stays hidden
        // until onShow.
        mBannerContainer.setVisibility(View.GONE);
    }

    //新配置原生模板横幅广告点击监听
    public void bindAdListener(TTNativeExpressAd ad) {
        // Clicks go to mAdListener.onClick, render failures to mAdListener.onError, and a render
        // success stores the view for onShow.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ZLog.log("穿山甲原生模板横幅广告--点击");
                mAdListener.onClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                ZLog.log("穿山甲原生模板横幅广告--展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ZLog.log("穿山甲原生模板横幅广告--渲染失败，失败原因："+msg+"，错误代码："+code);
                mAdListener.onError(code,msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ZLog.log("穿山甲原生模板横幅广告渲染成功");
                // Until this runs, isLoaded is false in express mode and onShow reloads instead.
                nativebannerView = view;
            }
        });
        // Download states of express ads are ignored.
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

    @Override
    public void onShow() {
        if (mBannerContainer == null) return;
        // Made visible before the check; if nothing is ready, onLoad hides it again.
        mBannerContainer.setVisibility(View.VISIBLE);
        ZLog.log("穿山甲横幅广告开始展示");
        if(isLoaded()){
            // The listener hears of the show before the view is added.
            mAdListener.onShow();

            if(SDKInit.isNewAdConfig2()&&SDKInit.isTenxunChannel()){//扣量腾讯
                ZLog.log("穿山甲横幅广告开始展示，输出nativebannerView："+nativebannerView);
                // Attaches the rendered express view; isLoaded has just confirmed it has no
                // parent.
                mBannerContainer.addView(nativebannerView);

            }else if(SDKInit.isNewAdConfig()){
                //后台控制，是否使用最新版横幅广告原生模板
                ZLog.log("穿山甲横幅广告开始展示，输出nativebannerView："+nativebannerView);
                mBannerContainer.addView(nativebannerView);
            }else{
                ZLog.log("穿山甲横幅广告开始展示，输出bannerView："+bannerView);
                // Attaches the classic banner view stored by onBannerAdLoad.
                mBannerContainer.addView(bannerView);
            }

        }else {
            ZLog.log("横幅广告加载失败");
            // No view is ready, so a new request starts and the container is hidden again.
            onLoad();
        }

    }
}
