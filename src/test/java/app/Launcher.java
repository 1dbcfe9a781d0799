/*
 * Starts MainActivity under Robolectric with native graphics and draws its decor view into an ARGB
 * bitmap the size of the window. The bitmap is written as a PNG under target, and then the
 * activity is paused, stopped and destroyed. The absolute path is printed at the end.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.varnitech.swaminivato300.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs MainActivity through its whole lifecycle in Robolectric and
 * saves a picture of its window to target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View window = controller.get().getWindow().getDecorView();
        // The decor view has a size only because setup() ran the activity through layout; a zero
        // width or height here would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/main-activity.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect on the file.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        controller.pause().stop().destroy();
        System.out.println("Picture of MainActivity: " + file.getAbsolutePath());
    }
}
