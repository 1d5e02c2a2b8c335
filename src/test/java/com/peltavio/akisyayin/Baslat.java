package com.peltavio.akisyayin;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the app's launcher activity in Robolectric, as a user starts it, and prints its
 * title and grid entries. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    @Test
    public void baslat() throws Exception {
        Intent giris = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.peltavio.akisyayin");
        Class<? extends Activity> ekran = Class.forName(giris.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(ekran, giris).setup().get();
        System.out.println(activity.getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.tv_listesi);
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println(" - " + grid.getItemAtPosition(i));
        }
    }
}
