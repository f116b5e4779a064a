/*
 * Checks that the manifest's launcher entry resolves to MainActivity and that Robolectric can take
 * it through its start-up lifecycle to resumed.
 */
package com.dorletor.keng6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherIntentStartsMainActivityToResumed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null here, and a NullPointerException on the next line, if the manifest declares no
        // launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName gives Class<?>, hence the unchecked cast; taking the class from the intent
        // makes the manifest, not a literal, decide what starts.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(activity, launch).setup().get();
        assertEquals(MainActivity.class, started.getClass());
        assertTrue(started.isResumed());
    }
}
