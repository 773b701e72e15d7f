/*
 * Shows the device's photos in a four-column grid with a folder list that can be toggled, and
 * takes a picked or newly captured photo through a uCrop crop step into EditPhotoActivity.
 * onCreate wires the views, sets up the video editor SDK and ads, schedules a delayed scan, and
 * starts loading images once read-storage permission is held. The permission callback and onResume
 * start later loads, and needsReload together with onStop decides when onResume does so. Camera
 * capture writes to a file from createImageFile, whose path stays in photoPath until
 * onActivityResult passes it to cropPhoto. Crop results then go on to the editor, and an ad is
 * shown before each of these steps.
 */
package com.evnemex.impressiveneon.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansosdk.videoeditor.LanSoEditor;
import com.evnemex.impressiveneon.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AdCallback;
import unnamed.AdMobInitializer;
import unnamed.AdsManager;
import unnamed.DelayedScanTask;
import unnamed.FolderAdapter;
import unnamed.Folder;
import unnamed.GalleryAdapter;
import unnamed.GalleryScanner;
import unnamed.LoadImagesTask;
import unnamed.Photo;
import unnamed.RateDialog;

public class ShowGalleryActivity extends AppCompatActivity {

    /**
     * Tags the storage permission request so onRequestPermissionsResult acts on it; onCreate and
     * the grant prompt text both request under this code.
     */
    private final static int PERMISSION_REQUEST_CODE = 1000;
    /**
     * Identifies camera results in onActivityResult, which then crops the file at photoPath.
     */
    private final static int IMAGE_CAPTURE_REQUEST_CODE = 1;
    /**
     * Results of the crop screen started through UCrop.start arrive under this code in
     * onActivityResult.
     */
    private final static int IMAGE_CROP_REQUEST_CODE = 69;

    public ImageView moreButton;
    public RecyclerView galleryView;
    public RelativeLayout folderLayout;
    public RecyclerView folderView;
    public ImageView cameraButton;
    public TextView folderNameText;
    public ImageView arrowButton;
    public TextView grantPermissionText;
    public GalleryAdapter galleryAdapter;
    public FolderAdapter folderAdapter;
    public ArrayList<Folder> folders;
    public ArrayList<Photo> photos;
    /**
     * Blocks repeat camera taps so only one capture intent is started; onStop clears it, and so
     * does openCamera when no capture starts.
     */
    public boolean captureInProgress;
    /**
     * Absolute path of the file from the last createImageFile call; after a successful capture
     * onActivityResult crops this file.
     */
    public String photoPath;
    public RateDialog rateDialog;
    /**
     * True when onResume should load images again: true at start and after onStop, and cleared
     * when onCreate or the permission callback loads them.
     */
    public boolean needsReload = true;


    /**
     * Routes taps by comparing the clicked view with the stored views; the folder name and the
     * arrow share one toggle.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == folderNameText || v == arrowButton) {
                // show or hide the folder list
                if(folderLayout.getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE, so the folder layout keeps its space in the
                    // parent layout.
                    folderLayout.setVisibility(View.INVISIBLE);
                    arrowButton.setImageResource(R.drawable.ic_expand_less);
                }
                else {
                    folderLayout.setVisibility(View.VISIBLE);
                    arrowButton.setImageResource(R.drawable.ic_expand_more);
                }
            }
            else if (v == grantPermissionText) {
                // Below API 23 permissions are granted at install, so the tap does nothing there;
                // it also does nothing when read permission is already held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean granted = (permission != PackageManager.PERMISSION_DENIED);

                    if (!granted){
                        requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, PERMISSION_REQUEST_CODE);
                    }
                }
            }
            else if (v == cameraButton) {
                // capture a new photo, on the camera
                if (!captureInProgress) {
                    captureInProgress = true;
                        openCamera();
                }
            }
            else if (v == moreButton) {
                showMoreMenu(v);
            }
        }
    };

    /**
     * Builds a new popup on every tap, anchored to the tapped view; MoreMenuListener handles its
     * items.
     */
    public final void showMoreMenu(View anchorView) {
        PopupMenu popupMenu = new PopupMenu(this, anchorView);
        new MenuInflater(this).inflate(R.menu.more_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MoreMenuListener());
        popupMenu.show();
    }

    /**
     * Every photo tap in the grid goes straight to cropPhoto with that photo's path.
     */
    public GalleryAdapter.GalleryAdapterListener galleryListener = new GalleryAdapter.GalleryAdapterListener() {
        @Override
        public void onPhotoSelected(String path) {
            cropPhoto(path);
        }
    };

    /**
     * A null path stands for the whole album: the title falls back to the album string and the
     * null is still passed to filter.
     */
    public FolderAdapter.FolderAdapterListener folderListener = new FolderAdapter.FolderAdapterListener() {
        @Override
        public void onFolderSelected(String path) {
            // update name
            String name = getString(R.string.album);
            if (path != null) {
                File f = new File(path);
                // For example, "/storage/emulated/0/DCIM/Camera" gives the title "Camera".
                name = f.getName();
            }
            folderNameText.setText(name);

            // Three fixed folder names filter at once; for any other folder, filter runs only
            // inside onAdDismissed, so the grid changes only when AdsManager calls that back.
            if (!name.equals("Ảnh gần đây") && !name.equals("Ảnh đã xóa") && !name.equals("Ảnh của tôi")) {
                AdsManager.getInstance().showAd(new AdCallback() {
                    @Override
                    public void onAdDismissed() {
                        galleryAdapter.filter(path);
                    }
                });
            } else {
                galleryAdapter.filter(path);
            }

            // close folder view
            folderLayout.setVisibility(View.INVISIBLE);
            arrowButton.setImageResource(R.drawable.ic_expand_less);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_gallery);

        // Video Editor
        LanSoEditor.initSDK(this, null);
        // The video editor's temp files go to a folder named by the folder_video string directly
        // under external storage, with a trailing slash.
        LanSoEditor.setTempFileDir(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_video) + "/");

        // Ads
        AdsManager adsManager = AdsManager.getInstance();
        // AdsManager is one shared instance, and it is given this activity before init is called.
        adsManager.activity = this;
        String appId = getString(R.string.admob_app_id);
        AdMobInitializer.getInstance().initialize(this, appId, null);
        adsManager.init();

        rateDialog = new RateDialog(this, "", true);

        photos = new ArrayList<>();
        folders = new ArrayList<>();

        moreButton = findViewById(R.id.imgMore);
        galleryView = findViewById(R.id.rcvGallery);
        folderLayout = findViewById(R.id.layoutListFolder);
        folderView = findViewById(R.id.rcvFolder);
        cameraButton = findViewById(R.id.imgCamera);
        folderNameText = findViewById(R.id.tvFolderName);
        arrowButton = findViewById(R.id.imgArrow);
        grantPermissionText = findViewById(R.id.tvGrantPermission);

        arrowButton.setOnClickListener(clickListener);
        grantPermissionText.setOnClickListener(clickListener);
        folderNameText.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);

        // Four equal columns for the photo grid.
        galleryView.setLayoutManager(new GridLayoutManager(this, 4));
        galleryAdapter = new GalleryAdapter(this, photos, galleryListener);
        galleryView.setAdapter(galleryAdapter);

        folderView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        folderAdapter = new FolderAdapter(this, folders, folderListener);
        folderView.setAdapter(folderAdapter);

        GalleryScanner scanner = new GalleryScanner();
        String packageName = getPackageName();
        // DelayedScanTask is posted to this thread's looper to run 5000 ms later, whether or not
        // permission is held.
        new Handler().postDelayed(new DelayedScanTask(scanner, packageName, this), 5000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Any state other than DENIED counts as granted here.
            boolean granted = (permission != PackageManager.PERMISSION_DENIED);

            // Without permission nothing loads here; onRequestPermissionsResult loads once the
            // user grants it.
            if (!granted){
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, PERMISSION_REQUEST_CODE);
            } else {
                // Cleared so the onResume that follows onCreate returns early instead of starting
                // a second load.
                needsReload = false;
                loadImages(this);
            }
        } else {
            needsReload = false;
            loadImages(this);
        }
    }

    /**
     * createTempFile puts random characters between prefix and suffix, as in
     * JPEG_12345_<random>.jpg, so two captures in the same millisecond still get distinct files in
     * the app's external Pictures directory.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "JPEG_" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // remember the path so the captured photo can be cropped afterwards
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts a new LoadImagesTask on each call, with the given context and an empty completion
     * callback, so callers never wait for or react to its end.
     */
    public void loadImages(final Context context) {
        // load photos in the background
        LoadImagesTask.LoadImagesCallback callback = new LoadImagesTask.LoadImagesCallback() {
            @Override
            public void onLoadFinished() {
            }
        };

        LoadImagesTask task = new LoadImagesTask(context, callback);
        task.execute();
    }

    /**
     * A null path shows an error toast and returns; photoPath is null, for example, if no capture
     * file was ever created.
     */
    public final void cropPhoto(String path) {
        if (path == null) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            File file = new File(path);
            // FileProvider throws IllegalArgumentException for a file outside the provider's
            // configured paths; the catch below prints it and no crop starts.
            Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

            // clear previous crop
            File cacheDir = this.getCacheDir();
            // Removes the cache directory's direct entries before each crop, so older crop outputs
            // do not pile up; listFiles may return null and delete results are ignored.
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                for (File item : files) {
                    item.delete();
                }
            }

            long timestamp = Calendar.getInstance().getTimeInMillis();
            // The output file is named by the current time in milliseconds, for example 12345.jpg.
            Uri destination = Uri.fromFile(new File(cacheDir, timestamp + ".jpg"));

            // uCrop starts its activity from this activity, and the result returns to
            // onActivityResult under IMAGE_CROP_REQUEST_CODE.
            UCrop.of(photoUri, destination)
                    .start(ShowGalleryActivity.this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects captureInProgress already set by the caller; it stays set only when the camera
     * activity actually starts.
     */
    public final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app writes into this content URI, so the image is found afterwards
                // through photoPath, not in the result intent.
                Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, IMAGE_CAPTURE_REQUEST_CODE);
                return;
            }
        }
        // No camera app or no file for the photo: the camera button can be tried again.
        captureInProgress = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled capture or crop, are ignored without
        // any message.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_CAPTURE_REQUEST_CODE) {
                // The crop screen opens only from the ad's dismissal callback.
                AdsManager.getInstance().showAd(new AdCallback() {
                    @Override
                    public void onAdDismissed() {
                        cropPhoto(photoPath);
                    }
                });
            } else if (requestCode == IMAGE_CROP_REQUEST_CODE) {
                /**
                 * For crop image
                 */
                if (data != null) {
                    // UCrop.getOutput reads the output URI from the result intent, and its string
                    // form becomes the image_select extra of EditPhotoActivity.
                    final Uri resultUri = UCrop.getOutput(data);

                    AdsManager.getInstance().showAd(new AdCallback() {
                        @Override
                        public void onAdDismissed() {
                            Intent intent = new Intent(ShowGalleryActivity.this, EditPhotoActivity.class);
                            intent.putExtra("image_select", resultUri.toString());
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the read permission, is checked; a denial under any request code
        // shows the grant prompt again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                // The load happens here and the flag is cleared, so a following onResume skips its
                // own load.
                needsReload = false;
                loadImages(this);
                grantPermissionText.setVisibility(View.GONE);
            }
        } else {
            grantPermissionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns when onCreate or the permission callback has already loaded; onStop sets the
        // flag so that coming back reloads.
        if (!needsReload)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Only GRANTED counts here, and needsReload is not cleared, so every later onResume
            // loads again until onCreate or the permission callback clears it.
            boolean granted = (permission == PackageManager.PERMISSION_GRANTED);
            if (granted){
                loadImages(this);
                grantPermissionText.setVisibility(View.GONE);
            }
        } else {
            loadImages(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen, for example for the camera app, re-enables the camera button and
        // marks images for reload on return.
        captureInProgress = false;
        needsReload = true;
    }

    @Override
    public void onBackPressed() {
        // Before rating, back shows the rate dialog, whose exit button leaves; once rated it leaves.
        SharedPreferences sharedPreferences = rateDialog.sharedPreferences;
        // Read from the rate dialog's preferences; a missing key counts as not rated.
        boolean isRated = sharedPreferences.getBoolean("key_is_rate", false);
        if (!isRated) {
            // Tells the dialog it was opened from back; the menu's rate item clears this flag.
            rateDialog.fromBackPressed = true;
            rateDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returning true marks an item as handled; ids other than rate and policy return false.
     */
    public class MoreMenuListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            switch (id) {
                case R.id.rate: {
                    rateDialog.fromBackPressed = false;
                    rateDialog.show();
                    return true;
                }
                case R.id.policy: {
                    // Opens the policy link from resources with an app that handles VIEW for it;
                    // startActivity throws ActivityNotFoundException when none does.
                    Uri uri = Uri.parse(getString(R.string.link_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
            }
            return false;
        }
    }
}
