/*
 * Runs as a single Robolectric test. It launches Main2Activity, lets the main looper run its
 * queued work, and prints the toolbar title and the class of the active page. It then draws the
 * window's decor view into a bitmap and writes it as a PNG.
 */
package com.a1102.cn2019001;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches Main2Activity with its JspTerm application in
 * Robolectric, prints the toolbar title and the page showing, and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Runs posted main-thread work, so the title and active page are read after it.
        ShadowLooper.idleMainLooper();
        System.out.println("toolbar: " + a.toolbar.getTitle());
        System.out.println("page: " + a.fmActive.getClass().getSimpleName());
        View root = a.getWindow().getDecorView();
        // Sized from the decor view's laid-out size. Zero width or height makes createBitmap
        // throw.
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        // A relative path, resolved against the working directory. The target directory must
        // already exist, or FileOutputStream throws.
        File f = new File("target/screenshot.png");
        FileOutputStream out = new FileOutputStream(f);
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + f.getAbsolutePath());
    }
}
