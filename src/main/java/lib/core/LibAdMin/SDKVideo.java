/*
 * Wraps a Mintegral reward video unit behind the VideoAd module interface. onInit reads the "min"
 * platform config, builds a reward handler for MIN_VIDEOID, forwards SDK callbacks to the
 * VideoAdListener and starts the first load. Readiness comes from the handler's isReady rather
 * than a local flag, so isLoaded is false whenever init found no config. onShow plays the ready ad
 * or, if none is ready, requests a new load, and the reward is delivered on the UI thread when the
 * ad closes.
 */
package lib.core.LibAdMin;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import zygame.config.PublicizesPlatformConfig;
import zygame.handler.PublicizesHandler;
import zygame.listeners.VideoAdListener;
import zygame.modules.VideoAd;
import zygame.utils.Utils;
import zygame.utils.ZLog;

public class SDKVideo extends VideoAd {
       /**
        * Stays null when onInit found no "min" config; isLoaded and onLoad check for that.
        */
       private MTGRewardVideoHandler mMTGRewardVideoHandler;
       private VideoAdListener mAdListener;
       
      @Override
		public void onInit(VideoAdListener adListener) {
		       mAdListener = adListener;
			     PublicizesPlatformConfig config = PublicizesHandler.getInstance().plans
			    				.getPubliceizesPlatformConfig("min");
			    	    // Returning here leaves the handler null, so every later isLoaded is false
			    	    // and onLoad does nothing.
			    	    if(config==null){
			    	    	ZLog.error("无法读取后台广告位参数配置");
			    	    	return;
			    	    }
			    	    ZLog.log("Min视频广告开始初始化，当前视频广告位："+config.getValue("MIN_VIDEOID"));
					    mMTGRewardVideoHandler = new MTGRewardVideoHandler((Activity)Utils.getContext(),
					    		config.getValue("MIN_VIDEOID"));
					    // Only load failures, show, close and show failures reach the listener;
					    // load success and clicks are just logged.
					    mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
					        // load video success callback
					        @Override
					        public void onVideoLoadSuccess(String unitId) {
					            // For ready success, user can call show to play ads now
					        	ZLog.log("Min视频广告加载成功，准备展示：参数："+unitId);
					        }
					        //load video success callback
					        @Override
					        public void onLoadSuccess(String unitId) {
					        	ZLog.log("Min视频广告加载成功，参数："+unitId);
					        }
					        // load video failed callback
					        @Override
					        public void onVideoLoadFail(String errorMsg) {
					        	ZLog.log("Min视频广告加载失败，失败原因："+errorMsg);
					        	// Appends the configured unit id to the error; no ready state
					        	// needs clearing because readiness is read from isReady.
					        	mAdListener.onError(404, errorMsg+"，当前广告参数："+config.getValue("MIN_VIDEOID") );
					        	
					        }
					        // Video AD playing Callback
					        @Override
					        public void onAdShow() {
					        	ZLog.log("Min视频广告展示");
					        	mAdListener.onShow();//广告展示
					        }
					        // When the ad is closed, the reward is granted
					        @Override
					        public void onAdClose(boolean isCompleteView,String RewardName,float RewardAmout) {
					        	// onReward is sent on every close, whether isCompleteView is true
					        	// or false; the reward name and amount are only logged.
					        	ZLog.log("Min视频广告播放完成，发放奖励");
					        	Log.i("CymeZo","isCompleteView"+isCompleteView+"RewardName"+RewardName+"RewardAmout"+RewardAmout);
					        	((Activity)Utils.getContext()).runOnUiThread(new Runnable() {
					                // Posted through runOnUiThread, so the reward call runs on the
					                // Activity's UI thread; the cast throws if the context is not
					                // an Activity.
					                public void run() {
					                	mAdListener.onReward();//奖励给与
					                }
					            });
					        }
					        @Override
					        public void onVideoComplete(String unitId) {
					        	   
					        }
					        // end card playing video ad
					        @Override
					        public void onEndcardShow(String unitId) {
					        }

					        // When the ad is clicked, this callback is called
					        @Override
					        public void onVideoAdClicked(String unitId) {
					        	ZLog.log("Min视频广告点击，参数："+unitId);
					        }
					        @Override
					        public void onShowFail(String errorMsg) { 
					        	ZLog.log("Min视频广告展示失败，失败原因："+errorMsg);
					        	mAdListener.onError(404, errorMsg );
					        }
					    });
					    // Loading only after the listener is set lets the load result reach the
					    // callbacks above.
					    onLoad();
		}

	  @Override
		public Boolean isLoaded() {
			  // The null check comes first, so with no handler this returns false without calling
			  // isReady.
			  return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady();
		}

	  @Override
		public void onLoad() {
			  // Without config at init there is no handler, so nothing is loaded.
			  if (mMTGRewardVideoHandler == null) return;
			  // Unlike the interstitial module, a load request here does not notify the listener.
			  mMTGRewardVideoHandler.load();
		}

	  @Override
		public void onShow() {
		   ZLog.log("Min视频广告调起展示接口");
		   if (isLoaded()) {
		    	   ZLog.log("Min视频广告接口调起，展示成功");
		    	   // Plays the ready ad; this method starts no reload after showing.
		    	   mMTGRewardVideoHandler.show("1");//播放广告
		    } else {
		    	  ZLog.log("Min视频广告接口调起，展示失败");
		    	  // The caller gets no error callback for this miss, only a new load request.
		    	  onLoad();//没有调用播放的时候，需要重新去加载缓冲池中的广告
		    }
	    }

}
