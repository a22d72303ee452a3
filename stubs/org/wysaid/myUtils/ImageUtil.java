// Stand-in for the image utilities of org.wysaid's GL filter library, which no registry here serves.
package org.wysaid.myUtils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /** Writes the bitmap as a JPEG file in the pictures folder and returns its path, or null. */
    public static String saveBitmap(Bitmap bmp) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("ImageUtil", "Can not save " + file, e);
            return null;
        }
        return file.getAbsolutePath();
    }
}
