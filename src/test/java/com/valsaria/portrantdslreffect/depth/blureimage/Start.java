/*
 * Runs one test that builds the editor screen, lets queued main-looper work finish, then renders
 * the decor view into a bitmap of its own size and saves it as a PNG, printing the file's path.
 */
package com.valsaria.portrantdslreffect.depth.blureimage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric, its host here: mvn -B -ntp test -Dtest=Start -Dphoto=/path/to/photo.jpg
 * SecondActivity opens the photo given (none: the editor opens empty), and its screen is drawn
 * into target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class);
        String photo = System.getProperty("photo");
        // An absent or empty property adds no "path" extra, so the screen opens with no photo.
        if (photo != null && !photo.isEmpty()) {
            intent.putExtra("path", new File(photo).getAbsolutePath());
        }
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // The decor view has a size only after setup has laid it out; Bitmap.createBitmap rejects
        // a width or height of 0.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // Resolved against the working folder; the target folder must already exist, or
        // FileOutputStream throws.
        File file = new File("target", "start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SecondActivity drawn to " + file);
    }
}
