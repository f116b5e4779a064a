/*
 * Wraps a Mintegral interstitial video unit behind the InterstitialAd module interface. onInit
 * reads the "min" platform config, builds a handler for its MIN_INTERID unit, forwards SDK
 * callbacks to the AdListener and starts the first load. The isInterLoad flag holds the ready
 * state: only the video-loaded callback sets it, and init, load failure and every onShow call
 * clear it. onShow either plays the loaded ad or asks for a new load.
 */
package lib.core.LibAdMin;

import android.app.Activity;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

import zygame.config.PublicizesPlatformConfig;
import zygame.handler.PublicizesHandler;
import zygame.listeners.AdListener;
import zygame.modules.InterstitialAd;
import zygame.utils.Utils;
import zygame.utils.ZLog;

public class SDKInterstitial extends InterstitialAd {
    /**
     * Stays null when onInit found no config; onLoad and the not-ready branch of onShow check for
     * that before using it.
     */
    private MTGInterstitialVideoHandler mMtgInterstitalVideoHandler; 
    /**
     * True only between the SDK's video-loaded callback and the next show attempt or load failure;
     * isLoaded returns it as is.
     */
    private  boolean isInterLoad;
    private AdListener mAdListener;
    @Override
	public void onInit(AdListener adListener) {
		      mAdListener = adListener;
    	      // Cleared first, so isLoaded is false even when the config lookup below fails and
    	      // returns early.
    	      isInterLoad = false;
		      PublicizesPlatformConfig config = PublicizesHandler.getInstance().plans
	    				.getPubliceizesPlatformConfig("min");
	    	    // Without a "min" config no handler is built and no load starts, so the module
	    	    // stays unloaded.
	    	    if(config==null){
	    	    	ZLog.error("无法读取后台广告位参数配置");
	    	    	return;
	    	    }
	    	    ZLog.log("Min插屏广告开始初始化，当前插屏广告位："+config.getValue("MIN_INTERID"));
		        // The context is cast to Activity, so Utils.getContext() must return an Activity
		        // here or a ClassCastException is thrown.
		        mMtgInterstitalVideoHandler = new MTGInterstitialVideoHandler((Activity)Utils.getContext(),config.getValue("MIN_INTERID"));     
		      		        
		        mMtgInterstitalVideoHandler.setRewardVideoListener(new InterstitialVideoListener() {
		            @Override
		            public void onLoadSuccess(String unitId) {
		                ZLog.log("Min插屏广告加载成功");
		                // Load success only reports a data request; the ad counts as ready only
		                // once onVideoLoadSuccess arrives.
		                mAdListener.onDataResuest();//数据请求成功
		            }
		            @Override
		            public void onVideoLoadSuccess(String unitId) {
		                ZLog.log("Min插屏广告加载成功，准备展示");
		                // The only place that marks the ad ready to show.
		                isInterLoad = true;
		            }
		            @Override
		            public void onVideoLoadFail(String errorMsg) {
		                ZLog.log("Min插屏广告加载失败，失败原因："+errorMsg);
		                // The configured unit id is appended to the error text; the same code 404
		                // is passed for load and show failures.
		                mAdListener.onError(404, errorMsg+"，当前广告参数："+config.getValue("MIN_INTERID"));
		                isInterLoad = false;
		            }
		            //Interstitial Ad playing ends
		            @Override
		            public void onAdClose(boolean isCompleteView) {
		                // onClose is reported whether or not the video was watched to the end;
		                // isCompleteView is not used.
		                ZLog.log("Min插屏广告关闭");
		                mAdListener.onClose();//广告关闭
		            }
		            //Interstitial Ad playing is completed
		            @Override
		            public void onVideoComplete(String unitId) {       
		            }
		            @Override
		            public void onShowFail(String errorMsg) {
		                ZLog.log("Min插屏广告展示失败，失败原因："+errorMsg);
		                mAdListener.onError(404, errorMsg);
		            }
		            @Override
		            public void onAdShow() {
		                ZLog.log("Min插屏广告展示成功");
		                mAdListener.onShow();//广告展示
		            }
		            @Override
		            public void onVideoAdClicked(String unitId) {  
		                ZLog.log("Min插屏广告点击");
		                mAdListener.onClick();//广告点击
		            }
		            @Override
		            public void onEndcardShow(String unitId) {        
		            }
		       });
		      // Loading only after the listener is set lets the load result reach the callbacks
		      // above.
		      onLoad();
	}

	@Override
	public Boolean isLoaded() {
		return  isInterLoad;
	}

	@Override
	public void onLoad() {
		 // Without config at init there is no handler, so nothing is loaded.
		 if (mMtgInterstitalVideoHandler == null) return;
		 mMtgInterstitalVideoHandler.load();  				     
		 // The listener hears of the data request as soon as a load is asked for, before any SDK
		 // result arrives.
		 mAdListener.onDataResuest();
	}

	@Override
	public void onShow() {
		ZLog.log("Min插屏广告调起展示接口");
	      if (isLoaded()) {
	    	   ZLog.log("Min插屏广告接口调起，展示成功");
	           mMtgInterstitalVideoHandler.show();
	           // Cleared right after show so a second onShow cannot play the same ad again; no new
	           // load is started here.
	           isInterLoad = false;
	      } else {
	    	   ZLog.log("Min插屏广告接口调起，展示失败");
	           // A show attempt while not ready only starts a fresh load; the caller must call
	           // onShow again once isLoaded turns true.
	           if (mMtgInterstitalVideoHandler != null) mMtgInterstitalVideoHandler.load();
	           isInterLoad = false;
	     }

	}

}
