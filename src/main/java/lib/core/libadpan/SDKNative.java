/*
 * Shows a template native ad in a container anchored at the bottom centre over the current
 * Activity's content. onInit creates the SDK loader and schedules the first onLoad one second
 * later. onLoad rebuilds the container, reads the "pan" config and requests one express ad, and a
 * successful render stores the ad view. onShow adds the stored view to the container. onClose
 * hides and empties it, and when an ad was showing, it clears the state and loads again, with
 * isShowing and isRendered tracking these steps.
 */
package lib.core.libadpan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import zygame.config.PublicizesPlatformConfig;
import zygame.handler.PublicizesHandler;
import zygame.interfaces.ActivityLifeCycle;
import zygame.listeners.AdListener;
import zygame.modules.NativeGameAd;
import zygame.utils.Utils;
import zygame.utils.ZLog;

public class SDKNative extends NativeGameAd implements ActivityLifeCycle{
    private View mTTAdView;
    /**
     * Set false in onInit. It is true only between the onShow that adds the view and the next
     * onClose.
     */
    private Boolean isShowing;
    private Boolean isRendered;
    private AdListener mAdListener;
    private AdSlot adSlot;
    private FrameLayout mNativeContainer;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;


    @Override
    public void onInit(AdListener listener) {
        mAdListener = listener;
        isShowing = false;
        isRendered = false;
        mTTAdView = null;
        ZLog.log("穿山甲原生广告开始初始化");

        mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) Utils.getContext());

        // The Handler binds to the calling thread's Looper. Because of the 1000 ms delay, isLoaded
        // stays false for at least the first second after onInit.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1000);
    }

    @Override
    public Boolean isLoaded() {
        // Both checks are needed: mTTAdView survives onClose, but isRendered is set true only on
        // render success and false on close.
        return mTTAdView != null && isRendered;
    }

    @Override
    public void onLoad() {
        ZLog.log("穿山甲原生广告开始加载");
        // Each call takes the previous container out of the layout and adds a new one.
        if (mNativeContainer != null) {
            ((ViewGroup) mNativeContainer.getParent()).removeView(mNativeContainer);
        }
        // The container spans the full screen width and height/2.42. For example, 1080x2340 pixels
        // gives a 1080x966 container.
        WindowManager wm = (WindowManager) Utils.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  // 屏幕宽度（像素）
        int height = dm.heightPixels;
        ZLog.log("输出当前屏幕宽度：" + width + "，输出当前屏幕高度：" + height + "，输出转化后的高度：" + (int) (height / 2.42));

        // 广告容器
        mNativeContainer = new FrameLayout(Utils.getContext());
        FrameLayout.LayoutParams lpsContainer =
                new FrameLayout.LayoutParams(width, (int) (height / 2.42));

        lpsContainer.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        ((Activity) Utils.getContext()).addContentView(mNativeContainer, lpsContainer);

        // 读取广告ID
        PublicizesPlatformConfig config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("pan");
        // The container has already been added by this point, so a missing config leaves an empty
        // container in the layout and sends no request.
        if (config == null) {
            ZLog.error("无法读取后台广告位参数配置");
            return;
        }

        // The code id is PAN_FLOW2 on the Tencent channel and PAN_FLOW otherwise, with one 640x570
        // express ad.
        adSlot = new AdSlot.Builder()
                .setCodeId(SDKInit.isTenxunChannel() ? config.getValue("PAN_FLOW2") : config.getValue("PAN_FLOW"))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(640, 570)
                .setImageAcceptedSize(640, 320)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is only logged. No retry is scheduled, so isLoaded stays false
                // until onLoad is called again.
                ZLog.log("穿山甲原生广告开始加载失败，错误代码："+code + "，错误原因："+message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0){
                    return;
                }

                // The previous ad is destroyed before the reference is replaced, so at most one
                // SDK ad is held.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = list.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ZLog.log("穿山甲原生广告--广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                ZLog.log("穿山甲原生广告--广告被展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ZLog.log("穿山甲原生广告--广告渲染失败，失败原因："+msg+"，错误代码："+code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ZLog.log("穿山甲原生广告--广告渲染成功");
                // Emptying the container here drops any old view before the new one is stored. The
                // view is not added until onShow.
                isRendered = true;
                mNativeContainer.removeAllViews();
                mTTAdView = view;
            }
        });
    }

    @Override
    public void onClose() {
        ZLog.log("穿山甲原生广告-主动关闭");
        if (mNativeContainer != null) {
            // The container is hidden and emptied on every close. A reload happens only if an ad
            // was shown, so closing an unshown ad keeps its rendered view for the next onShow.
            mNativeContainer.setVisibility(View.GONE);
            mNativeContainer.removeAllViews();

            if (isShowing) {
                isRendered = false;
                isShowing = false;
                onLoad();
            }
        }
    }

    @Override
    public void onShow() {
        ZLog.log("穿山甲原生广告开始展示");
        if (mNativeContainer != null) {
            mNativeContainer.setVisibility(View.VISIBLE);
        }
        // isShowing stops the same view from being added twice across repeated onShow calls.
        // Nothing is added before an ad has rendered.
        if (mNativeContainer != null && !isShowing && mTTAdView != null) {
            isShowing = true;
            mNativeContainer.addView(mTTAdView);
        }
    }

    /**
     * Converts dp to pixels using the display density. For example, 10 dp at density 3.0 gives 30
     * px.
     */
    public int dp2px(int dpValue, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        // Earlier ads were destroyed as each next one loaded.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
