package com.evnemex.impressiveneon;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start: launches the app under Robolectric with the media store answering from the folder
 * given as -Dphotos (a few generated images when none is given) and writes the window to
 * target/start.png. Run: mvn test -Dtest=StartApp -Dphotos=/path/to/images
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String given = System.getProperty("photos", "");
        File photos = given.isEmpty() ? Files.createTempDirectory("photos").toFile() : new File(given);
        if (given.isEmpty()) {
            int[] colors = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835, 0xFF8E24AA};
            for (int i = 0; i < colors.length; i++) {
                AppRobolectric.writeImage(new File(photos, i < 3 ? "Camera" : "Screenshots"), "photo" + i + ".jpg", 400, 300, colors[i]);
            }
        }
        AppRobolectric.setUpDevice(photos);
        Activity activity = AppRobolectric.launch();
        RecyclerView grid = activity.findViewById(R.id.rcvGallery);
        AppRobolectric.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        // Lets Glide decode the thumbnails.
        AppRobolectric.idleUntil(() -> false);
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            AppRobolectric.screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: " + activity.getClass().getSimpleName() + " shows "
                + grid.getAdapter().getItemCount() + " photos of " + photos + "; window written to " + png.getAbsolutePath());
    }
}
