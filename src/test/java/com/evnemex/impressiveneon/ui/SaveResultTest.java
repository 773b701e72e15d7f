/*
 * Robolectric tests for saving from the editor and for the result screen that follows, run with
 * native graphics so saved bitmaps have real pixels. Editors come from EditorTest.open with a 400
 * by 200 photo, and save() picks photo or video in the save dialog and runs the queued work.
 * Result screens are built from an intent that carries a file path and its size. That intent is
 * either built by hand or taken from the editor's own start. loadAd binds the ads singletons to
 * the screen under test, so each exit path can be checked for a listener set on the interstitial.
 */
package com.evnemex.impressiveneon.ui;

import static com.evnemex.impressiveneon.AppRobolectric.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.*;
import android.view.*;

import androidx.appcompat.app.AlertDialog;

import com.evnemex.impressiveneon.R;
import com.lansosdk.videoeditor.LanSoEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveResultTest {

    static File out() {
        // Public folder where every save lands, also used by the gallery's scan test.
        return new File(Environment.getExternalStorageDirectory(), "NeonPhotoEditor");
    }

    static void save(EditPhotoActivity editor, int choice) {
        editor.saveButton.performClick();
        // The choice is a view id inside the save dialog, btnPhoto or btnVideo; the progress
        // dialog must be up before the looper runs the save.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        assertTrue(editor.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static InterstitialAd loadAd(Activity activity) {
        // The manager is bound to the given screen before init, so init runs against that screen.
        AdsManager.getInstance().activity = activity;
        AdsManager.getInstance().init();
        return AdManager.getInstance().interstitialAd;
    }

    static ResultActivity result(Intent intent) {
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    static ResultActivity result(File file, int width, int height) {
        // These extra names are the keys the editor puts on the intent it starts, as
        // savesThePhotoAndOpensTheResult checks.
        return result(new Intent().putExtra("result_path", file.getPath())
                .putExtra("width_result", width).putExtra("height_result", height));
    }

    @Test
    public void savesThePhotoAndOpensTheResult() throws Exception {
        EditPhotoActivity editor = EditorTest.open(400, 200);
        InterstitialAd ad = loadAd(editor);
        save(editor, R.id.btnPhoto);
        // Once saving is done, the interstitial has a listener set.
        assertNotNull(ad.ad.listener);
        assertFalse(editor.progressDialog.isShowing());
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(400, intent.getIntExtra("width_result", 0));
        assertEquals(200, intent.getIntExtra("height_result", 0));
        File file = new File(intent.getStringExtra("result_path"));
        assertEquals(out(), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Only the area is checked: 51200 pixels, which is 320 by 160 for the 2:1 source.
        assertEquals(320 * 160, saved.getWidth() * saved.getHeight());
        // The centre pixel's blue channel must be within 4 of 0x99.
        assertEquals(0x99, Color.blue(saved.getPixel(160, 80)), 4);
    }

    @Test
    public void savesTheAnimationAsAVideo() throws Exception {
        EditPhotoActivity editor = EditorTest.open(400, 200);
        // The video library's temp directory is set to the output folder, with a trailing slash.
        LanSoEditor.setTempFileDir(out() + "/");
        save(editor, R.id.btnVideo);
        // Frame export gets 5 seconds of looper time before the frames are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        File frames = new File(editor.getExternalCacheDir(), "Image");
        // The 106 frames are numbered from 0, so the last one is Neon_105.jpeg.
        assertEquals(106, frames.list().length);
        assertTrue(new File(frames, "Neon_105.jpeg").exists());
        // Encoding finishes asynchronously, so the test waits for the result screen to start
        // before reading its path.
        idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        File video = new File(shadowOf(editor).getNextStartedActivity().getStringExtra("result_path"));
        assertEquals(out(), video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 1000);
    }

    @Test
    public void backAsksBeforeClosingTheEditor() throws Exception {
        EditPhotoActivity editor = EditorTest.open(400, 200);
        editor.backButton.performClick();
        // Negative keeps the editor open; the same dialog is then reached through a back key down
        // and up pair.
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        InterstitialAd ad = loadAd(editor);
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Positive closes the editor and sets the interstitial's listener on the way.
        tap(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(ad.ad.listener);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void sizesTheCardAndShowsThePhotoOrPlaysTheVideo() throws Exception {
        ResultActivity photo = result(writeImage(out(), "a.jpg", 400, 200, Color.RED), 400, 200);
        // The card's longer side is 120: 400 by 200 gives 120 by 60, and 200 by 400 gives 60 by
        // 120.
        assertEquals(120, photo.resultCard.getWidth());
        assertEquals(60, photo.resultCard.getHeight());
        // The preview loads asynchronously, so the test waits for it.
        idleUntil(() -> photo.previewImage.getDrawable() != null);
        assertNotNull(photo.previewImage.getDrawable());
        assertEquals(View.GONE, photo.videoView.getVisibility());

        File file = new File(out(), "b.mp4");
        // b.mp4 is never written; only the path handed to the video view is checked.
        ResultActivity video = result(file, 200, 400);
        assertEquals(60, video.resultCard.getWidth());
        assertEquals(120, video.resultCard.getHeight());
        assertEquals(View.GONE, video.previewImage.getVisibility());
        ShadowVideoView view = shadowOf(video.videoView);
        assertEquals(file.getPath(), view.getVideoPath());
        MediaPlayer player = new MediaPlayer();
        // Calling the prepared listener by hand shows that it turns on looping and starts
        // playback.
        view.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
    }

    @Test
    public void sharesTheVideoThroughTheFileProvider() throws Exception {
        // Image bytes are saved under an .mp4 name; the test only compares the shared bytes.
        File file = writeImage(out(), "v.mp4", 20, 40, Color.RED);
        ResultActivity activity = result(file, 200, 400);
        activity.shareButton.performClick();
        // The share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the stream Uri through the content resolver must give exactly the file's bytes.
        assertArrayEquals(Files.readAllBytes(file.toPath()), activity.getContentResolver().openInputStream(uri).readAllBytes());
    }

    @Test
    public void deletesTheFileAfterAsking() throws Exception {
        File file = writeImage(out(), "a.jpg", 40, 20, Color.RED);
        ResultActivity activity = result(file, 40, 20);
        activity.deleteButton.performClick();
        tap(AlertDialog.BUTTON_POSITIVE);
        assertFalse(file.exists());
        // The deleted path goes to the media scanner, and the screen finishes with
        // RESULT_CANCELED.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void homeClosesTheResultAndTheEditor() throws Exception {
        EditPhotoActivity editor = EditorTest.open(400, 200);
        save(editor, R.id.btnPhoto);
        // The editor started the result screen for a result, and that same intent builds the
        // screen here.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        ResultActivity result = result(started.intent);
        InterstitialAd ad = loadAd(result);
        result.homeButton.performClick();
        assertNotNull(ad.ad.listener);
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // Passing home's RESULT_OK back to the editor closes the editor as well.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertTrue(editor.isFinishing());
    }
}
