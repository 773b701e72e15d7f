/*
 * Robolectric tests for the gallery screen, each starting from a temp tree of three images in two
 * folders. Most tests go through start(), which prepares the device with that tree, launches the
 * gallery and waits until its grid holds all three photos. The permission tests build the screen
 * without that preparation and watch it ask for storage access. The tap and crop helpers let a
 * flow run from a tap in the grid through the crop screen to the editor launch. Ads, toasts and
 * media scans are checked through shared static state.
 */
package com.evnemex.impressiveneon.ui;

import static com.evnemex.impressiveneon.AppRobolectric.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.impressiveneon.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.AdManager;
import unnamed.AdMobInitializer;
import unnamed.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Root of the temp photo tree, made fresh for each test in setUp.
     */
    File photos;

    @Before
    public void setUp() throws Exception {
        photos = Files.createTempDirectory("photos").toFile();
        // The last-modified times order the photos: c.png in Trips is newest at 3000000 ms, then
        // b.jpg and a.jpg in Camera.
        writeImage(new File(photos, "Camera"), "a.jpg", 40, 30, 0xFFFF0000).setLastModified(1000000);
        writeImage(new File(photos, "Camera"), "b.jpg", 40, 30, 0xFF00FF00).setLastModified(2000000);
        writeImage(new File(photos, "Trips"), "c.png", 30, 40, 0xFF0000FF).setLastModified(3000000);
    }

    ShowGalleryActivity start() throws Exception {
        setUpDevice(photos);
        ShowGalleryActivity activity = (ShowGalleryActivity) launch();
        // Loading is asynchronous, so the activity is handed back only once the grid adapter
        // reports 3 items.
        idleUntil(() -> activity.galleryAdapter.getItemCount() == 3);
        return activity;
    }

    static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out. The row is
        // scrolled to and the list is measured and laid out at an exact 1000 by 1000 first,
        // otherwise the lookup gives null and the click throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsToTheGalleryWithTheFolderPhotosListed() throws Exception {
        ShowGalleryActivity activity = start();
        assertEquals(3, activity.galleryView.getAdapter().getItemCount());
        // Two real folders give three entries: a leading "All photos" entry with a null path, then
        // Trips, which holds the newest photo, ahead of Camera.
        assertEquals(3, activity.folders.size());
        assertEquals("All photos", activity.folders.get(0).name);
        assertNull(activity.folders.get(0).path);
        assertEquals(new File(photos, "Trips").getPath(), activity.folders.get(1).path);
        assertEquals("Camera", activity.folders.get(2).name);
        // Starting the gallery also binds it to the ads manager and loads an interstitial with the
        // app id from resources.
        assertSame(activity, AdsManager.getInstance().activity);
        assertEquals(activity.getString(R.string.admob_app_id), AdMobInitializer.getInstance().appId);
        assertTrue(AdManager.getInstance().interstitialAd.isLoaded());
        assertEquals(View.GONE, activity.grantPermissionText.getVisibility());
    }

    @Test
    public void folderListOpensClosesAndFiltersTheGrid() throws Exception {
        ShowGalleryActivity activity = start();
        // Either the folder name or the arrow toggles the folder list; the arrow shows expand_more
        // while the list is open and expand_less while it is closed.
        activity.folderNameText.performClick();
        assertEquals(View.VISIBLE, activity.folderLayout.getVisibility());
        assertEquals(R.drawable.ic_expand_more, shadowOf(activity.arrowButton.getDrawable()).getCreatedFromResId());
        activity.arrowButton.performClick();
        // Closing hides the list as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.folderLayout.getVisibility());
        assertEquals(R.drawable.ic_expand_less, shadowOf(activity.arrowButton.getDrawable()).getCreatedFromResId());

        // Reopens the list so its rows can be tapped; row 2 is Camera, the third entry.
        activity.arrowButton.performClick();
        tap(activity.folderView, 2);
        assertEquals("Camera", activity.folderNameText.getText().toString());
        assertEquals(View.INVISIBLE, activity.folderLayout.getVisibility());
        // Camera holds only a.jpg and b.jpg, so the filtered grid has 2 items.
        assertEquals(2, activity.galleryAdapter.getItemCount());
        // The ad was shown and reloaded on the way.
        assertTrue(AdManager.getInstance().interstitialAd.isLoaded());

        // Row 0 is the all-photos entry, which brings back all 3.
        tap(activity.folderView, 0);
        assertEquals("All photos", activity.folderNameText.getText().toString());
        assertEquals(3, activity.galleryAdapter.getItemCount());
    }

    @Test
    public void withoutPermissionTheGrantTextAsksAgain() throws Exception {
        // No device setup is done here; only the media provider's folder field is set to the temp
        // tree. The launched activity is then expected to request READ_EXTERNAL_STORAGE with code
        // 1000.
        Robolectric.buildContentProvider(com.android.providers.media.MediaProvider.class).create(MediaStore.AUTHORITY).get().folder = photos;
        ShowGalleryActivity activity = (ShowGalleryActivity) launch();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(1000, first.requestCode);
        // Delivers a denial by hand: the grid stays empty and the grant text appears.
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, activity.grantPermissionText.getVisibility());
        assertEquals(0, activity.galleryAdapter.getItemCount());

        activity.grantPermissionText.performClick();
        // The grant text starts a fresh request, which shows up as a different request object for
        // the same permission.
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted on the application shadow and also reported in the callback,
        // so context checks and the result agree.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> activity.galleryAdapter.getItemCount() == 3);
        assertEquals(3, activity.galleryAdapter.getItemCount());
        assertEquals(View.GONE, activity.grantPermissionText.getVisibility());
    }

    @Test
    public void grantedInTheSettingsTheGridLoadsOnReturn() throws Exception {
        Robolectric.buildContentProvider(com.android.providers.media.MediaProvider.class).create(MediaStore.AUTHORITY).get().folder = photos;
        // setup() takes the activity through create, start and resume before the denial is
        // delivered.
        ActivityController<ShowGalleryActivity> controller = Robolectric.buildActivity(ShowGalleryActivity.class).setup();
        ShowGalleryActivity activity = controller.get();
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The grant happens outside the activity and no permission result follows it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only the leave-and-return cycle runs here, and the test expects the grid to fill after
        // it with no further permission callback.
        controller.pause().stop().restart().start().resume();
        idleUntil(() -> activity.galleryAdapter.getItemCount() == 3);
        assertEquals(3, activity.galleryAdapter.getItemCount());
        assertEquals(View.GONE, activity.grantPermissionText.getVisibility());
    }

    /** Crops as the crop screen would, and hands its result back to the gallery. */
    static Intent crop(ShowGalleryActivity activity) {
        // The gallery must have started the crop screen for a result with code 69; the photo test
        // later replays the same code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(69, request.requestCode);
        // setup() runs the crop screen on the gallery's request intent, and that alone must leave
        // RESULT_OK and a result intent.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Hands the crop result back to the gallery, then idles so the gallery can start its next
        // screen.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Both callers expect this to be the editor.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tappingAPhotoCropsItAndOpensTheEditor() throws Exception {
        ShowGalleryActivity activity = start();
        tap(activity.galleryView, 0);
        Intent editor = crop(activity);
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the cropped file as a Uri string under "image_select"; a non-empty
        // file shows the crop wrote output.
        File cropped = new File(Uri.parse(editor.getStringExtra("image_select")).getPath());
        assertTrue(cropped.length() > 0);

        // A crop result that is OK but carries no data must end in the error toast.
        activity.onActivityResult(69, Activity.RESULT_OK, null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCameraCapturesOnceAndItsPhotoIsCropped() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Registers an activity whose IMAGE_CAPTURE filter includes CATEGORY_DEFAULT, which
        // implicit activity intents need in order to resolve, so the gallery has a camera to
        // launch.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(packageManager).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(packageManager).addIntentFilterForActivity(camera, filter);
        ShowGalleryActivity activity = start();
        activity.cameraButton.performClick();
        // Two quick clicks must start only one capture, so the second lookup is null.
        activity.cameraButton.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The camera receives a content Uri under the app's file provider authority, while
        // photoPath keeps the plain file under the app's external Pictures directory.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.evnemex.impressiveneon.provider", output.getAuthority());
        File photo = new File(activity.photoPath);
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getParentFile());
        // Nothing writes to the capture path, so the test writes a 20 by 20 image there before
        // reporting success with null data.
        writeImage(photo.getParentFile(), photo.getName(), 20, 20, 0xFFFFFF00);

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = crop(activity);
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void theAppsSavedFilesAreScannedFiveSecondsAfterStart() throws Exception {
        // A photo already in NeonPhotoEditor under external storage, the same folder that
        // SaveResultTest's out() uses.
        File saved = writeImage(new File(Environment.getExternalStorageDirectory(), "NeonPhotoEditor"), "Neon_1.jpg", 10, 10, 0xFF000000);
        start();
        // The scan is delayed: it has not happened right after start, and it has happened once 5
        // seconds of main looper time pass.
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
    }
}
