/*
 * The start: Robolectric stands in for the Android host. With the stand-in servers up, it launches
 * StartActivity as Android launches the app, agrees in the consent dialog, follows each activity
 * that a screen starts (LauncherActivity, then MainActivity), prints the screens it reaches and
 * writes a screenshot of the main screen to <build dir>/main-screen.png. The screenshot shows the
 * screen's pixels under Robolectric's native graphics (-Drobolectric.graphicsMode=NATIVE, shipped
 * for x86_64 Linux and macOS); without it Robolectric draws nothing and the picture stays blank.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=NATIVE
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jzfd.sswyqnqbhaliwx.R;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("jzfd.sswyqnqbhaliwx", "com.selredex.power.nnine.activity.StartActivity");
        Activity screen = show(launch);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            System.out.println("consent dialog shown: agreeing");
            consent.findViewById(R.id.btn_yes).performClick();
        }
        // Under Robolectric, startActivity only records the intent on the calling activity's
        // shadow and launches nothing. So each recorded intent is built into the next screen here,
        // as Android would launch it, and the loop stops at the first screen that starts nothing
        // within the wait.
        for (Intent next; (next = waitForNext(screen)) != null; ) {
            screen = show(next);
        }
        View content = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(shot));
        String file = System.getProperty("buildDir", "target") + "/main-screen.png";
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot of " + screen.getClass().getSimpleName() + ": " + file);
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        return activity;
    }

    /** The activity that this screen starts within 15 s (the app's own timers run meanwhile), or null. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }
}
