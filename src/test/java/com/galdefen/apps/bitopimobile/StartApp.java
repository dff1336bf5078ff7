package com.galdefen.apps.bitopimobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the stand-in server, then the app from its launcher activity with
 * Robolectric as its host, following each activity the app starts; prints the screen it reached
 * with its visible texts and saves it as target/screen.png.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        Activity screen = AppHost.start();
        for (Intent next = started(screen); next != null; next = started(screen)) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** The activity the app starts next, once its calls have completed; null when it starts none. */
    private static Intent started(Activity screen) {
        Intent[] next = new Intent[1];
        long end = System.currentTimeMillis() + 3000;
        AppHost.waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                || System.currentTimeMillis() > end);
        return next[0];
    }
}
