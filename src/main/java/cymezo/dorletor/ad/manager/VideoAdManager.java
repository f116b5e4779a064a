/*
 * Wraps one SDKVideo in a lazily created singleton whose constructor registers the listener once;
 * every later show() plays or loads through that same video, and only the reward callback does
 * anything, calling VideoAdService.reward.
 */
package cymezo.dorletor.ad.manager;

import cymezo.dorletor.window.VideoAdService;
import lib.core.libadpan.SDKVideo;
import zygame.listeners.VideoAdListener;

/**
 * Shows the rewarded video that the floating window's claim asks for; its reward restarts the
 * countdown.
 */
public class VideoAdManager {

	private static VideoAdManager		instance;
	private final SDKVideo				video			= new SDKVideo();
	
	private VideoAdManager() {
		video.onInit(new VideoAdListener() {
			@Override
			public void onError(int code, String message) {
			}
			
			@Override
			public void onShow() {
			}
			
			@Override
			public void onReward() {
				// Errors, shows and data requests are ignored, so only a finished reward reaches
				// the floating window.
				VideoAdService.reward();
			}
			
			@Override
			public void onDataResuest() {
			}
		});
	}
	
	public static VideoAdManager getInstance() {
		if(instance == null) {
			instance = new VideoAdManager();
		}
		return instance;
	}
	
	/**
	 * Plays the video where one is loaded, else starts its load.
	 */
	public void show() {
		video.onShow();
	}
}
