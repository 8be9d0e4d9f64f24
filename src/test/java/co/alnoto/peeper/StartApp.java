/*
 * Starts the app once for a manual look: it optionally signs in a user made on the server,
 * launches, follows the first activity the splash starts, prints its class, fragments and visible
 * texts, and renders its window to a PNG file. Native graphics mode lets the draw produce real
 * pixels.
 */
package co.alnoto.peeper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: stubs/server, then the app launched from SplashActivity, signed out or
 * (-Dpeeper.user=ID) signed in as a user made on the server; prints the screen it reaches and writes
 * a screenshot (-Dpeeper.screenshot, default target/screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
    @Test
    public void start() throws Exception {
        // An empty property, the default, leaves the app signed out.
        String user = System.getProperty("peeper.user", "");
        if (!user.isEmpty()) restartWithToken(createUser(user, "password1").get("token").getAsString());
        Activity splash = launch();
        waitUntil("the first screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The splash's started intent names the next activity; its class is loaded by name so next
        // can wait for it.
        Class<?> type = Class.forName(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity screen = next((Class<Activity>) type);
        waitUntil("the screen to settle", () -> true);
        System.out.println("== activity: " + screen.getClass().getName() + " (from " + splash.getClass().getSimpleName() + ")");
        if (screen instanceof AppCompatActivity)
            for (Fragment f : fragments((AppCompatActivity) screen)) System.out.println("== fragment: " + f.getClass().getName());
        View root = screen.getWindow().getDecorView();
        System.out.println("== texts: " + texts(root));
        // The window is measured and laid out at exactly 1080 by 1920, the bitmap's size, so the
        // draw fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory.
        File out = new File(System.getProperty("peeper.screenshot", "target/screen.png"));
        try (FileOutputStream o = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }
}
