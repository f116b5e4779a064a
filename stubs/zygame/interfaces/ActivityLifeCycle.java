package zygame.interfaces;

import android.content.Intent;

/**
 * Stand-in for the zygame ad framework: the activity events it passes on to a plug-in.
 */
public interface ActivityLifeCycle {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
