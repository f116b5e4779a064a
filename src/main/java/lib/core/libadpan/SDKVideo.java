/*
 * Loads and plays rewarded video ads through the TTAdSdk API for a VideoAdListener. onInit stores
 * the listener, creates the TTAdNative and starts the first onLoad, which builds an
 * orientation-specific AdSlot and requests an ad whose result lands in mttRewardVideoAd. isLoaded
 * reports whether that field is non-null, and onShow plays the held ad, clears the field and
 * schedules the next load, so one ad is held at a time. Shows, completions and load errors go to
 * the listener, and the reward is granted on video completion.
 */
package lib.core.libadpan;

import android.app.Activity;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import zygame.config.PublicizesPlatformConfig;
import zygame.handler.PublicizesHandler;
import zygame.listeners.VideoAdListener;
import zygame.modules.VideoAd;
import zygame.utils.Utils;
import zygame.utils.ZLog;

public class SDKVideo extends VideoAd{
	
	private Boolean iscanplay;
	private TTAdNative mTTAdNative;
	private TTRewardVideoAd mttRewardVideoAd;
	/**
	 * Shared by every load and interaction callback, so the listener from the latest onInit
	 * receives events from all later loads.
	 */
	private VideoAdListener mAdListener;
	private AdSlot adSlot;
	
	@Override
	public void onInit(final VideoAdListener listener) {
		// Stored before onLoad runs because onLoad's callbacks and its final onDataResuest call
		// use this field, not the parameter.
		mAdListener = listener;

		ZLog.log("穿山甲视频广告开始初始化");
		iscanplay = false;
		mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity)Utils.getContext());

		onLoad();
	}

	@Override
	public Boolean isLoaded() {
		// Non-null means a load has succeeded and that ad has not yet been shown; onShow resets it
		// to null.
		return mttRewardVideoAd!=null;
	}

	@Override
	public void onLoad() {
		final PublicizesPlatformConfig config = PublicizesHandler.getInstance().plans.getPubliceizesPlatformConfig("pan");
		// Returns without notifying the listener when the "pan" config is missing, so no request
		// is made and isLoaded keeps its current value.
		if (config == null) {
			ZLog.error("无法读取后台广告位参数配置");
			return;
		}
		ZLog.log("穿山甲视频广告开始加载");

		// Landscape asks for 1920x1080 with HORIZONTAL orientation and portrait for 1080x1920 with
		// VERTICAL. Both request 2 ads, use the device ID as user ID and take the code ID from
		// "PAN_VIDEO2" when SDKInit.isTenxunChannel() is true, otherwise from "PAN_VIDEO".
		// Integer.valueOf throws NumberFormatException if "PAN_VIDEO_REWARDAMOUNT" is not a
		// decimal integer.
		if(Utils.getIsLandScape()){
			adSlot = new AdSlot.Builder()
				    .setCodeId(SDKInit.isTenxunChannel() ? config.getValue("PAN_VIDEO2") : config.getValue("PAN_VIDEO"))//穿山甲广告位ID
				    .setSupportDeepLink(false)
				    .setAdCount(2)
				    .setImageAcceptedSize(1920, 1080)
				    .setRewardName("大礼包") //奖励的名称
				    .setRewardAmount(Integer.valueOf(config.getValue("PAN_VIDEO_REWARDAMOUNT"))) //奖励的数量
				    .setUserID(Utils.getDeviceId())//用户id,必传参数
				    .setMediaExtra("") //附加参数，可选
				    .setOrientation(TTAdConstant.HORIZONTAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
				    .build();
		}else{
			adSlot = new AdSlot.Builder()
				    .setCodeId(SDKInit.isTenxunChannel() ? config.getValue("PAN_VIDEO2") : config.getValue("PAN_VIDEO"))//穿山甲广告位ID
				    .setSupportDeepLink(false)
				    .setAdCount(2)
				    .setImageAcceptedSize(1080, 1920)
				    .setRewardName("大礼包") //奖励的名称
				    .setRewardAmount(Integer.valueOf(config.getValue("PAN_VIDEO_REWARDAMOUNT"))) //奖励的数量
				    .setUserID(Utils.getDeviceId())//用户id,必传参数
				    .setMediaExtra("") //附加参数，可选
				    .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
				    .build();
		}
		
		//请求广告，调用激励视频异步请求接口
		mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
		    // The SDK's error code is passed through unchanged, and the slot ID that was used is
		    // appended to the message.
		    @Override
		    public void onError(int code, String message) {
		        ZLog.log("穿山甲视频广告加载失败，错误代码："+code+"，失败原因："+message);
		        if(SDKInit.isTenxunChannel()){
		        	mAdListener.onError(code, message+"，当前广告参数："+config.getValue("PAN_VIDEO2"));
		        }else{
		        	mAdListener.onError(code, message+"，当前广告参数："+config.getValue("PAN_VIDEO"));
		        }
		        
		        
		    }

		    @Override
		    public void onRewardVideoCached() {
		    	ZLog.log("穿山甲视频广告加载后的视频资源缓存到本地");
		    }

		    @Override
		    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
		    	ZLog.log("穿山甲视频广告的素材加载完毕，比如视频url等，输出当前广告内容："+ad);
		        // A successful load replaces any earlier unshown ad, and the interaction listener
		        // is attached before the ad can be shown.
		        mttRewardVideoAd = ad;
		        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
		            @Override
		            public void onAdShow() {
		            	ZLog.log("穿山甲视频广告展示成功");
		            	mAdListener.onShow();
		            }

		            @Override
		            public void onAdVideoBarClick() {
		            	ZLog.log("穿山甲视频广告下载按钮点击");
		            }

		            @Override
		            public void onAdClose() {
		            	// Closing only logs; the next load is already scheduled by onShow.
		            	ZLog.log("穿山甲视频广告关闭");
		            }

		            //视频播放完成回调
		            @Override
		            public void onVideoComplete() {
		            	// The reward is granted on playback completion, not in onRewardVerify, so
		            	// the SDK's verification result is not consulted.
		            	ZLog.log("穿山甲视频广告播放完毕，发放奖励");
		            	mAdListener.onReward();
		            }

		            @Override
		            public void onVideoError() {
		            	ZLog.log("穿山甲视频广告展示失败");
		            }

		            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
		            @Override
		            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

		            }

		            @Override
		            public void onSkippedVideo() {
		            	ZLog.log("穿山甲视频广告跳过播放");
		            }
		        });
		    }

		});
		// Called right after the request is issued, before any load callback arrives.
		mAdListener.onDataResuest();
	}

	@Override
	public void onShow() {
		if(isLoaded()){
			ZLog.log("穿山甲视频广告调起展示成功接口");
			// The reference is cleared right after showing, so isLoaded turns false and a repeated
			// onShow cannot replay the same ad; a new load starts 3000 ms later.
			mttRewardVideoAd.showRewardVideoAd((Activity) Utils.getContext());
			mttRewardVideoAd = null;
			
			new Handler().postDelayed(new Runnable() {
				public void run() {
					onLoad();		
				}
			}, 3000);
		}else{
			ZLog.log("穿山甲视频广告调起展示失败接口");
			// With no ad ready, a load is started instead, and the caller must call onShow again
			// after it succeeds.
			onLoad();
		}
	}

}
