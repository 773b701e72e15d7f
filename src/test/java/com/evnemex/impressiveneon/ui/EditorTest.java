package com.evnemex.impressiveneon.ui;

import static com.evnemex.impressiveneon.AppRobolectric.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    static EditPhotoActivity open(int width, int height) throws Exception {
        File photo = writeImage(Files.createTempDirectory("crop").toFile(), "crop.jpg", width, height, 0xFF336699);
        Intent intent = new Intent().putExtra("image_select", Uri.fromFile(photo).toString());
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        idleUntil(() -> activity.originalBitmap != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return activity;
    }

    @Test
    public void loadsThePhotoFittedIntoTheEditArea() throws Exception {
        EditPhotoActivity activity = open(400, 200);
        assertEquals(320, activity.editContainer.getWidth());
        assertEquals(160, activity.editContainer.getHeight());
        assertFalse(activity.progressDialog.isShowing());
    }
}
