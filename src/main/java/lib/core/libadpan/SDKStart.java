/*
 * Loads and displays a full-screen splash ad through the TTAdSdk native API and reports its
 * lifecycle to the supplied AdListener. onInit reads the "pan" platform config, lays an empty
 * FrameLayout over the current Activity's content, builds an AdSlot sized for the screen
 * orientation and requests the splash ad, whose view is then put into that container. A load error
 * reaches the listener as onError, while a timeout, a null ad, a skip, the countdown end or a
 * click each lead to onClose. The isShowStart flag, set by onAdShow, lets a 3-second fallback
 * close the splash when no show was reported.
 */
package lib.core.libadpan;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import zygame.config.PublicizesPlatformConfig;
import zygame.handler.PublicizesHandler;
import zygame.listeners.AdListener;
import zygame.modules.StartAd;
import zygame.utils.Utils;
import zygame.utils.ZLog;

public class SDKStart extends StartAd{
	private TTAdNative mTTAdNative;
	private FrameLayout mSplashContainer;
	/**
	 * Set true only by onAdShow and read by the 3000 ms fallback to decide whether the splash
	 * still has to be closed.
	 */
	private Boolean isShowStart;
	private AdSlot adSlot;
	
	@Override
	public void onInit(final AdListener listener) {
		final PublicizesPlatformConfig config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("pan");
		// Without the "pan" config no slot ID can be chosen, so the method returns before any view
		// is added and before the listener is called.
		if (config == null) {
			ZLog.error("无法读取后台广告位参数配置");
			return;
		}
		isShowStart = false;
		// The container is added over the Activity's existing content with fill-parent params so
		// the splash view covers the screen; Utils.getContext() must be an Activity here, or the
		// cast throws ClassCastException.
		mSplashContainer = new FrameLayout(Utils.getContext());
		((Activity) Utils.getContext()).addContentView(mSplashContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		ZLog.log("穿山甲开屏广告开始初始化");
		mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity)Utils.getContext());

		// The accepted image size follows orientation, 1920x1080 in landscape and 1080x1920 in
		// portrait; the code ID is "PAN_START2" when SDKInit.isTenxunChannel() is true, otherwise
		// "PAN_START".
		if(Utils.getIsLandScape()){
			adSlot = new AdSlot.Builder()
					 //穿山甲广告位ID
				    .setCodeId(SDKInit.isTenxunChannel() ? config.getValue("PAN_START2") : config.getValue("PAN_START"))
				    .setSupportDeepLink(false)
				    .setImageAcceptedSize(1920, 1080)
				    .build();
		}else{
			adSlot = new AdSlot.Builder()
					 //穿山甲广告位ID
				    .setCodeId(SDKInit.isTenxunChannel() ? config.getValue("PAN_START2") : config.getValue("PAN_START")) 
				    .setSupportDeepLink(false)
				    .setImageAcceptedSize(1080, 1920)
				    .build();
		}
		//开始加载
		mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

	      // Every load failure is reported with the fixed code 404 instead of the SDK's code, and
	      // the slot ID in use is appended to the message.
	      @Override
	      public void onError(int code, String message) {
	    	  ZLog.log("穿山甲开屏广告请求失败，失败代码："+code+"，失败原因："+message);
	    	  if(SDKInit.isTenxunChannel()){
	    		  listener.onError(404, message+"，当前广告参数："+config.getValue("PAN_START2"));  
	    	  }else{
	    		  listener.onError(404, message+"，当前广告参数："+config.getValue("PAN_START"));
	    	  }
	    	 
	      }

	      // Fires when loading exceeds the 3000 ms passed as the last argument of loadSplashAd; it
	      // is reported as a close, not an error.
	      @Override
	      public void onTimeout() {
	    	  ZLog.log("穿山甲开屏广告加载超时:"+adSlot);
	          listener.onClose();
	      }

	      @Override
	      public void onSplashAdLoad(TTSplashAd ad) {
	    	  View view = ad == null ? null : ad.getSplashView();
	    	  ZLog.log("穿山甲开屏广告请求成功，输出当前ad:"+ad+"---"+view);
	    	  // A missing ad or splash view is reported as a close, not an error, and nothing is
	    	  // added to the container.
	    	  if (ad == null || view == null) {
	    		  listener.onClose();
	    		  return;
	    	  }
	    	  mSplashContainer.addView(view);	    	 

	    	  //设置SplashView的交互监听器
	    	  ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
	    		  @Override
	    	      public void onAdClicked(View view, int type) {
	    			  ZLog.log("穿山甲开屏广告点击");
	    			  listener.onClick();
	    			  
	    			  // After a click, onClick is sent at once and onClose follows 1000 ms later.
	    			  new Handler().postDelayed(new Runnable() {
						
	    				  public void run() {
							listener.onClose();
						}
					}, 1000);
	    			  
	    	      }

	    	      @Override
	    	      public void onAdShow(View view, int type) {
	    	    	  ZLog.log("穿山甲开屏广告展示成功");
	    	    	  listener.onShow();
	    	    	  isShowStart = true;
	    	      }

	    	      @Override
	    	      public void onAdSkip() {
	    	    	  ZLog.log("穿山甲开屏广告跳过");
	    	    	  listener.onClose();
	    	      }

	    	      @Override
	    	      public void onAdTimeOver() {
	    	    	  ZLog.log("穿山甲开屏广告倒计时结束");
	    	    	  listener.onClose();
	    	      }
	    	  });
	    	  
	    	  // If onAdShow has not fired within 3000 ms of the view being attached, the listener
	    	  // is closed here; once it has fired, the skip or countdown callbacks close it
	    	  // instead.
	    	  new Handler().postDelayed(new Runnable() {
					
				  public void run() {
					  if(!isShowStart) listener.onClose();
					}
				}, 3000);
	      }
	    }, 3000);
	}

}
