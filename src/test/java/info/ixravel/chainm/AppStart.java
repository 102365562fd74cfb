package info.ixravel.chainm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import info.ixravel.chainm.main.activity.HomeActivity;
import standin.StandInServer;

/**
 * Starts the app the way its users do, with Robolectric as the host: runs the stand-in server, launches
 * {@link HomeActivity}, prints the texts the first screen shows and writes a screenshot under target/.
 * Run it with {@code mvn -q test-compile exec:exec@demo}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("chainm.api.base", server.baseUrl());
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            View root = controller.get().getWindow().getDecorView();
            TestSupport.waitUntil(() -> TestSupport.texts(root).size() > 8);
            System.out.println("The first screen shows:");
            for (String text : TestSupport.texts(root)) {
                System.out.println("  " + text);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/home.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot written to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
