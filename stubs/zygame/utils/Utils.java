package zygame.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

/**
 * Stand-in for the zygame ad framework: the activity and channel that its host part hands in, and
 * what the plug-ins read of the device and the app.
 */
public class Utils {

    private static Context context;
    private static String channel;

    public static void setContext(Context activity) {
        context = activity;
    }

    public static Context getContext() {
        return context;
    }

    public static void setChannel(String name) {
        channel = name;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean getIsLandScape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppName(Application application) {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }
}
