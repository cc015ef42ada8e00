package com.selredex.power.nnine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.selredex.power.nnine.activity.LauncherActivity;
import com.selredex.power.nnine.activity.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jzfd.sswyqnqbhaliwx.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void servers() {
        Robo.servers();
    }

    @Test
    public void consentOpensLauncherWhichOpensMain() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_yes).performClick();
        Intent launcher = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(start.get().isFinishing());

        LauncherActivity launch = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        Intent main = Robo.nextStarted(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
