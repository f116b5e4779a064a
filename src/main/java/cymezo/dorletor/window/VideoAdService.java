/*
 * Shows a draggable floating panel with a countdown and opens a video ad once the countdown
 * reaches zero. onCreate reads the title, adds the overlay through createFloatView, then starts a
 * 16 ms Timer whose work is posted to the main-thread Handler. That work updates the countdown
 * text, fades the panel when idle and slides it toward an edge. Static fields (_time, _x, _y,
 * _tox, self, isStart) outlive any one service instance. The static start/stop/onPuase/onResume
 * methods let callers tear the overlay down and bring it back while keeping its countdown and last
 * position.
 */
package cymezo.dorletor.window;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import cymezo.dorletor.ad.manager.VideoAdManager;
import cymezo.dorletor.general.RUtils;
import cymezo.dorletor.general.ShareManager;

public class VideoAdService extends Service {

	private static final String			TAG				= "CymeZo";
	/**
	 * Set in onCreate and cleared in onDestroy; the posted timer work and onResume treat null as
	 * "no live overlay".
	 */
	public static VideoAdService		self			= null;
	public static Boolean				isStart			= false;
	
	/**
	 * Raw screen coordinates of the last ACTION_DOWN; createFloatView also uses them as the
	 * starting window position.
	 */
	private static int					_x				= 0;
	private static int					_y				= 0;
	/**
	 * Edge x target for the slide animation; it starts at 0, so a new overlay drifts to the left
	 * edge.
	 */
	private static int					_tox			= 0;
	/**
	 * Remaining countdown in seconds; getTimer shows 125 as "02:05s". At 0 or below, getCanGet
	 * allows the ad.
	 */
	private static int					_time			= 10;
	/**
	 * Counts 16 ms ticks, so 60 ticks advance _time by one, roughly once per 0.96 s.
	 */
	private static int					_mtime			= 0;
	
	WindowManager.LayoutParams			wmParams;
	WindowManager						mWindowManager;
	LinearLayout						mFloatLayout;
	ImageButton							mFloatView;
	TextView							mTextView;
	private Timer						timer;
	private TimerTask					timerTask;
	private Handler						_handler;
	private int 						dragThresholdX 	= 10;
	private int 						dragThresholdY 	= 10;
	private Boolean 					_isMove 		= false;
	private String                 		_title 		= "神奇宝贝";
	/**
	 * Countdown steps left before the panel fades; touching resets it to 3, and readiness holds it
	 * at 5.
	 */
	private int                 		_attention 		= 3;
	
	public VideoAdService() {
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		
		Log.i(TAG, "VideoAd OnCreate");
		
		self = this;
		
		_title = ShareManager.getString("VIDEO_TITLE");
		if(_title == null) {
			_title = "神秘礼物";
		}
		
		createFloatView();
		
		_handler = new Handler();
		
		// Ticks every 16 ms; 60 ticks count down one unit of _time
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				_handler.post(new Runnable() {
					@Override
					public void run() {
						// Runnables posted before onDestroy may still run after it; this stops
						// them touching removed views.
						if (self == null) return;
						
						_mtime ++ ;
						if(_mtime >= 60) {
							// _mtime is not reset here, so once ready this branch runs on every
							// tick and keeps attention at 5.
							if(_time == 0) {
								mTextView.setText(_title + "\n【可领取】");
								_attention = 5;
							} else {
								_mtime = 0;
								_time -- ;
								// Clamps at zero, so after three idle seconds the panel drops to
								// half alpha.
								_attention -= ( _attention > 0 ? 1 : 0);
								mTextView.setText(_title + "\n" + getTimer());
							}
						}
						
						if(_attention == 0) {
							mTextView.setAlpha(0.5f);
							mFloatView.setAlpha(0.5f);
							mFloatLayout.findViewById(RUtils.getIdByName(RUtils.getContext(), "id", "imageView2")).setAlpha(0.5f);
						} else {
							mTextView.setAlpha(1f);
							mFloatView.setAlpha(1f);
							mFloatLayout.findViewById(RUtils.getIdByName(RUtils.getContext(), "id", "imageView2")).setAlpha(1f);
						}
						
						// Slide the floating view towards the nearest screen edge
						if(_isMove == false) {
							// Moves 35% of the remaining gap per tick, e.g. x=100 toward 0 gives
							// 65, then 43. The int cast stops it once the step truncates to zero.
							wmParams.x += (int)((_tox - wmParams.x) * 0.35);
							mWindowManager.updateViewLayout(mFloatLayout, wmParams);
						}
					}
				});
			}
		};
		timer.schedule(timerTask, 0, 16);
	}
	
	/**
	 * Splits _time into minutes and seconds, each padded to two digits.
	 */
	private String getTimer() {
		String result = "";
		int h = _time / 60;
		if (h < 10) {
			result += "0";
		}
		result += h;
		result += ":";
		
		h = _time - h * 60;
		if (h < 10) {
			result += "0";
		}
		result += h;
		result += "s";
		
		return result;
	}
	
	@SuppressLint("NewApi")
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@SuppressLint("NewApi")
	private void createFloatView() {
		// onCreate sets self before calling here, so this returns early only when called without a
		// live instance.
		if(self == null) return;
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) RUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
		Log.i(TAG, "mWindowManager--->" + mWindowManager);
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = _x;
		wmParams.y = _y;
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		LayoutInflater inflater = LayoutInflater.from(getApplication());
		mFloatLayout = (LinearLayout) inflater.inflate(RUtils.getIdByName(RUtils.getContext(), "layout", "video_activity"), null);
		mWindowManager.addView(mFloatLayout, wmParams);
		
		mFloatView = mFloatLayout.findViewById(RUtils.getIdByName(RUtils.getContext(), "id", "imageButton1"));
		
		// Measuring up front makes getMeasuredWidth/Height valid for centring the view under the
		// finger during a drag.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		mFloatView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				_attention = 3;
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					_x = (int)event.getRawX();
					_y = (int)event.getRawY();
					_isMove = false;
				} else if(event.getAction() == MotionEvent.ACTION_UP) {
					int screenWidth = RUtils.getWindowWidth(RUtils.getContext());
					// Chooses the nearer side by comparing the left x with half the screen width.
					if(wmParams.x > screenWidth/2) {
						_tox = screenWidth;
					} else {
						_tox = 0;
					}
					// Returning true after a drag consumes the UP event, so the drag does not also
					// count as a click.
					if(_isMove) {
						result = true;
						_isMove = false;
					}
				}else{
					// Movement under 10 px from the down point is treated as a tap and leaves the
					// window where it is.
					if (Math.abs((int)event.getRawX() - _x) > dragThresholdX || Math.abs((int)event.getRawY() - _y) > dragThresholdY) {
						_isMove = true;
						wmParams.x = (int)event.getRawX() - mFloatView.getMeasuredWidth() / 2;
						wmParams.y = (int)event.getRawY() - mFloatView.getMeasuredHeight() / 2;
						mWindowManager.updateViewLayout(mFloatLayout, wmParams);
					}
				}
				return result;
			}
		});
		mTextView = mFloatLayout.findViewById(RUtils.getIdByName(RUtils.getContext(), "id", "textView1"));
		mTextView.setOnClickListener(pClickEvent);
		mFloatView.setOnClickListener(pClickEvent);
		mTextView.setText(_title + "\n获取中");
	}
	
	private View.OnClickListener pClickEvent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A pending drag flag only clears here, so a click right after a drag is ignored.
			if(_isMove == false) {
				if(getCanGet()) {
					VideoAdManager.getInstance().show();
				} else {
					Toast.makeText(VideoAdService.this, "耐心再等等儿，待会就能领了！", Toast.LENGTH_SHORT).show();
				}
			} else {
				_isMove = false;
			}
		}
	};
	
	@Override
	public void onDestroy() {
		Log.i(TAG, "VideoService onDestroy");
		if(mFloatLayout != null) {
			// Clearing self first makes queued ticks return before the view is removed.
			self = null;
			timer.cancel();
			mWindowManager.removeView(mFloatLayout);
		}
		super.onDestroy();
	}
	
	public Boolean getCanGet() {
		if(_time <= 0) {
			return true;
		}
		return false;
	}
	
	public static void start() {
		isStart = true;
		Intent service = new Intent(RUtils.getContext(), VideoAdService.class);
		RUtils.getContext().startService(service);
	}
	
	public static void stop() {
		isStart = false;
		RUtils.getContext().stopService(new Intent(RUtils.getContext(), VideoAdService.class));
	}
	
	/**
	 * Stops the service but keeps isStart, so onResume can restart it.
	 */
	public static void onPuase() {
		if(isStart) {
			RUtils.getContext().stopService(new Intent(RUtils.getContext(), VideoAdService.class));
		}
	}
	
	public static void onResume() {
		if(isStart && self == null) {
			start();
		}
	}
	
	public static void onVideoDestroy() {
		isStart = false;
	}
	
	public static void reward() {
		// Default is 10 minutes; a stored VIDEO_INTERVAL in minutes replaces it. Integer.valueOf
		// throws on non-numeric text.
		VideoAdService._time = 10 * 60;
		
		String timestr = ShareManager.getString("VIDEO_INTERVAL");
		if(timestr != null) {
			VideoAdService._time = Integer.valueOf(timestr) * 60;
		}
		
		Log.i(TAG, "获取广告的奖励");
	}
}
