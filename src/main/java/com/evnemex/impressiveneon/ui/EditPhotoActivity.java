/*
 * Hosts the photo editor. It loads the picked image, fits an edit area to the image's aspect
 * ratio, and lets the user switch between the sticker, filter, adjust and draw panels from the
 * bottom navigation. The panel listeners update a shared seven-slot filter group shown on a GPU
 * preview. Stickers are stacked as views over the edit area, and drawing goes to the glow line
 * view. Saving runs refreshAfterSave, which renders the original bitmap through the filter group
 * off screen and then posts a follow-up; a finished video path comes back through
 * GlowLineListener, and openResultScreen opens ResultActivity. A RESULT_OK from that screen closes
 * this one too.
 */
package com.evnemex.impressiveneon.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.filter.base.GPUImageView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lansosdk.videoeditor.VideoEditor;
import com.evnemex.impressiveneon.R;
import com.evnemex.impressiveneon.view.StickerView;
import com.evnemex.impressiveneon.view.control.AdjustFilterView;
import com.evnemex.impressiveneon.view.control.DrawControlView;
import com.evnemex.impressiveneon.view.control.SelectFilterView;
import com.evnemex.impressiveneon.view.control.StickerListView;
import com.evnemex.impressiveneon.view.glowline.GlowLineView;

import java.util.ArrayList;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.ContextHolder;
import unnamed.FilterPresets;
import unnamed.GPUImage;
import unnamed.GPUImageBrightnessFilter;
import unnamed.GPUImageContrastFilter;
import unnamed.GPUImageExposureFilter;
import unnamed.GPUImageFilter;
import unnamed.GPUImageFilterGroup;
import unnamed.GPUImageSaturationFilter;
import unnamed.GPUImageSharpenFilter;
import unnamed.GPUImageWhiteBalanceFilter;
import unnamed.InterstitialAd;
import unnamed.InterstitialListener;
import unnamed.OptionsDialog;
import unnamed.PostLoadRunnable;
import unnamed.PresetFilter;
import unnamed.StickerAdapter;
import unnamed.TempSaveRunnable;
import unnamed.VideoEditorTask;

public class EditPhotoActivity extends AppCompatActivity {

    /**
     * The photo as Glide delivered it, never filtered in place. It feeds the preview, the filter
     * thumbnails and the save render, and its width and height are sent to the result screen.
     */
    public Bitmap originalBitmap;
    public ImageView backButton;
    public ImageView saveButton;
    public BottomNavigationView bottomNavigation;
    public RelativeLayout mainContainer;
    public RelativeLayout editContainer;
    /**
     * Path of the saved output, read by openResultScreen, which treats an empty string as a failed
     * save and shows an error instead of opening the result screen.
     */
    public String resultPath;
    public ArrayList<View> stickerViews;
    /**
     * The edit container's own layout params object. It is resized in place once the photo loads
     * so the container matches the photo's aspect ratio.
     */
    public RelativeLayout.LayoutParams editLayoutParams;
    public GlowLineView glowLineView;
    public AdjustFilterView adjustFilterView;
    public SelectFilterView selectFilterView;
    public DrawControlView drawControlView;
    /**
     * The sticker currently in edit mode. addSticker and the onEdit callback keep at most one
     * sticker in edit at a time, and the field is null until the first sticker is added.
     */
    public StickerView activeSticker;
    public StickerListView stickerListView;
    public Uri imageUri;
    /**
     * Off-screen editor that refreshAfterSave resets and fills with the original bitmap and
     * filterGroup to produce the filtered image for the temporary view.
     */
    public GPUImage imageEditor;
    public GPUImageView adjustImageView;
    public ImageView tempSaveView;
    public VideoEditor videoEditor;
    public ProgressDialog progressDialog;
    /**
     * Holds seven filters. Index 0 holds the picked preset (an identity filter at start), and
     * indices 1 to 6 hold brightness, contrast, exposure, saturation, sharpen and white balance in
     * that order. FilterCallback relies on this layout.
     */
    public GPUImageFilterGroup filterGroup;

    /**
     * Shared by both toolbar buttons, which are told apart by view identity. Back goes through the
     * same exit confirmation as the system back key.
     */
    public View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == backButton) {
                onBackPressed();
            } else if (view == saveButton) {
                showOptionsDialog();
            }
        }
    };




    /**
     * Static helper that takes the activity explicitly. The follow-up work runs later through
     * TempSaveRunnable, which receives the same asVideo flag.
     */
    public static void refreshAfterSave(final EditPhotoActivity activity , final boolean asVideo) {

        // Takes the current sticker out of edit mode before the save render starts, so no sticker
        // is left in edit while the save runs.
        if (activity.activeSticker != null) {
            activity.activeSticker.setInEdit(false);
        }

        activity.glowLineView.enableDrawing();
        activity.tempSaveView.setVisibility(View.VISIBLE);

        // The editor calls keep this order: deleteImage(), then the source bitmap, then the filter
        // group, and only then is the filtered bitmap read for the temporary view.
        activity.imageEditor.deleteImage();
        activity.imageEditor.setImage(activity.originalBitmap);
        activity.imageEditor.setFilter(activity.filterGroup);

        activity.tempSaveView.setImageBitmap(activity.imageEditor.getBitmapWithFilterApplied());

        // Posting puts the follow-up on the view's message queue, so it runs after the filtered
        // bitmap has been set and the view made visible, not inside this call.
        activity.tempSaveView.post(new TempSaveRunnable(activity, asVideo));
    }

    /**
     * Restores the views the save changed. It hides the temporary render and then either returns
     * to drawing (when the draw tab is selected and its control is not playing) or restarts the
     * glow animation. Then it dismisses the progress dialog. For a non-empty resultPath it opens
     * ResultActivity with the path and the original bitmap's size, after an interstitial when one
     * is loaded.
     */
    public final void openResultScreen() {
        tempSaveView.setVisibility(View.GONE);
        if ((bottomNavigation.getSelectedItemId() == R.id.draw) && !drawControlView.isPlaying()) {
            glowLineView.enableDrawing();
            drawControlView.stopPlayback();
        } else {
            glowLineView.startAnimation();
        }
        progressDialog.dismiss();
        if (!resultPath.equals("")) {
            AdManager adManager = AdManager.getInstance();
            AdCallback callback = new AdCallback() {
                @Override
                public void onContinue() {
                    Intent intent = new Intent(EditPhotoActivity.this, ResultActivity.class);
                    intent.putExtra("result_path", resultPath);
                    intent.putExtra("width_result", originalBitmap.getWidth());
                    intent.putExtra("height_result", originalBitmap.getHeight());
                    // Request code 1001 is matched in onActivityResult, where a RESULT_OK from the
                    // result screen finishes this activity as well.
                    startActivityForResult(intent, 1001);
                }
            };
            // Show the interstitial first when one is loaded, otherwise continue right away
            InterstitialAd interstitialAd = adManager.interstitialAd;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                adManager.interstitialAd.setAdListener(new InterstitialListener(adManager, callback));
                adManager.interstitialAd.ad.show();
            } else {
                adManager.runCallback(callback);
            }

        } else {
            Toast.makeText(EditPhotoActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each save opens a new dialog. Its OptionDialogListener shows the progress dialog and calls
     * refreshAfterSave with false for the photo choice or true for the video choice.
     */
    public final void showOptionsDialog() {
        final OptionsDialog optionsDialog = new OptionsDialog(this);
        OptionDialogListener listener = new OptionDialogListener(this);
        optionsDialog.optionListener = listener;
        optionsDialog.show();
    }



    /**
     * The glow line view's listener: each finished capture starts a new VideoEditorTask for the
     * frames' folder, whose video then opens the result screen.
     */
    public class GlowLineListener implements GlowLineView.ClickListener {
        public final EditPhotoActivity activity = EditPhotoActivity.this;

        public void onFramesSaved(String videoPath) {
            // The task is built with the activity's single VideoEditor. Its callback stores the
            // output path in resultPath before openResultScreen reads it.
            VideoEditorTask videoTask = new VideoEditorTask(videoEditor, videoPath , new VideoEditorTask.Callback() {
                @Override
                public void onVideoSaved(String path) {
                    resultPath = path;
                    openResultScreen();
                }
            });
            videoTask.execute();
        }
    }

    /**
     * The adjust panel's listener: the panel reaches the filter group and the preview through its
     * activity.
     */
    public static class AdjustFilterCallback implements AdjustFilterView.AdjustFilterListener {

        public final EditPhotoActivity activity;

        public AdjustFilterCallback(EditPhotoActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The draw panel's listener: it reaches the glow line view through its activity and takes the
     * single colours picked on the panel as the brush colour.
     */
    public static class DrawControlCallback implements DrawControlView.DrawControlListener {

        public final EditPhotoActivity activity;

        public DrawControlCallback(EditPhotoActivity activity) {
            this.activity = activity;
        }

        public void onSelectNormalColor(int color) {
            activity.glowLineView.setBrushColor(color);
        }
    }

    /**
     * The filter panel's listener: a picked preset goes at index 0 of a new filter group that keeps
     * the six adjustments, and the preview gets the group.
     */
    public static class FilterCallback implements SelectFilterView.FilterChangeListener {

        public final EditPhotoActivity activity;

        public FilterCallback(EditPhotoActivity activity) {
            this.activity = activity;
        }

        /**
         * Builds a new group instead of editing the current one. When the preset entry has no
         * filter, an identity filter takes index 0. Indices 1 to 6 are copied from the current
         * group, so the adjustment settings carry over: after raising brightness and then picking
         * a preset, the same brightness filter object sits at index 1 of the new group.
         */
        public void onChangeFilter(int index) {
            PresetFilter preset = FilterPresets.Holder.INSTANCE.filters.get(index).filter;
            GPUImageFilterGroup group = new GPUImageFilterGroup();
            group.addFilter(preset == null ? new GPUImageFilter() : preset);
            for (int i = 1; i <= 6; i++) {
                group.addFilter(activity.filterGroup.getFilter(i));
            }
            // Replacing the field means refreshAfterSave and onResume pick up the new group, not
            // the old one.
            activity.filterGroup = group;
            activity.adjustImageView.setFilter(activity.filterGroup);
        }
    }

    /**
     * Listeners are created during field initialisation, before onCreate runs, and onCreate
     * attaches each one to its view.
     */
    public GlowLineView.ClickListener glowLineListener = new GlowLineListener();

    public SelectFilterView.FilterChangeListener filterChangeListener = new FilterCallback(this);

    public DrawControlView.DrawControlListener drawControlListener = new DrawControlCallback(this);

    public AdjustFilterView.AdjustFilterListener adjustListener = new AdjustFilterCallback(this);

    public StickerAdapter.OnStickerSelectListener stickerSelectListener = new StickerAdapter.OnStickerSelectListener() {
        @Override
        public void onStickerSelected(String path) {
            // Sticker paths are relative to the app's assets folder and are loaded through Glide
            // with an android_asset file URI.
            RequestBuilder<Bitmap> builder = Glide.with(EditPhotoActivity.this).asBitmap();
            builder.load(Uri.parse("file:///android_asset/" + path));
            builder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Each successful load adds a new sticker, so picking the same sticker twice
                    // adds two layers.
                    addSticker(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
    };

    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // The sticker, filter and adjust tabs each call glowLineView.startPlayback, stop the
            // draw control's playback and show only their own panel. The draw tab instead calls
            // enableDrawing and shows the draw panel without touching its playback state.
            switch (item.getItemId()) {
                case R.id.addSticker:
                    glowLineView.startPlayback();
                    drawControlView.stopPlayback();
                    drawControlView.setVisibility(View.GONE);
                    selectFilterView.setVisibility(View.GONE);
                    adjustFilterView.setVisibility(View.GONE);
                    stickerListView.setVisibility(View.VISIBLE);
                    return true;
                case R.id.filter:
                    glowLineView.startPlayback();
                    drawControlView.stopPlayback();
                    drawControlView.setVisibility(View.GONE);
                    selectFilterView.setVisibility(View.VISIBLE);
                    adjustFilterView.setVisibility(View.GONE);
                    stickerListView.setVisibility(View.GONE);
                    selectFilterView.scrollToSelected();
                    return true;
                case R.id.adjust:
                    glowLineView.startPlayback();
                    drawControlView.stopPlayback();
                    drawControlView.setVisibility(View.GONE);
                    selectFilterView.setVisibility(View.GONE);
                    adjustFilterView.setVisibility(View.VISIBLE);
                    stickerListView.setVisibility(View.GONE);
                    return true;
                case R.id.draw:
                    glowLineView.enableDrawing();
                    drawControlView.setVisibility(View.VISIBLE);
                    selectFilterView.setVisibility(View.GONE);
                    adjustFilterView.setVisibility(View.GONE);
                    stickerListView.setVisibility(View.GONE);
                    return true;
            }
            // Returning false for an unknown id leaves the bottom navigation's selected item
            // unchanged.
            return false;
        }
    };

    /**
     * Replaces the default back behaviour with a confirmation dialog. Cancel only dismisses it; OK
     * passes finish to AdManager.showInterstitial as the continue callback.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditPhotoActivity.this);
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_exit));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AdManager.getInstance().showInterstitial(new AdCallback() {
                    @Override
                    public void onContinue() {
                        finish();
                    }
                });
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Adds a full-size sticker layer over the edit container and makes it the only sticker in edit
     * mode. The sticker bitmap is set up with the container's current width and height, which
     * after the photo loads are the photo-fitted size.
     */
    public final void addSticker  (Bitmap bitmap) {
        StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap , editContainer.getWidth() , editContainer.getHeight());
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick(StickerView stickerView) {
                // Removes the view from both the container and stickerViews so the two stay in
                // step.
                editContainer.removeView(stickerView);
                stickerViews.remove(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Tapping a sticker moves edit mode to it. activeSticker is non-null here, because
                // adding any sticker sets it.
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                activeSticker.setInEdit(true);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT);
        editContainer.addView(stickerView, lp);
        stickerViews.add(stickerView);
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = stickerView;
        activeSticker.setInEdit(true);
    }

    /**
     * Sets up the editors, the filter group and the views, shows a progress dialog, and then loads
     * the photo named by the image_select extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);

        videoEditor = new VideoEditor();
        imageEditor = new GPUImage(this);
        stickerViews = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // The user cannot dismiss the dialog, so it stays up until code dismisses it, as
        // openResultScreen and the load-failure path do.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ContextHolder.context = this;
        ContextHolder.instance = new ContextHolder();
        filterGroup = new GPUImageFilterGroup();
        // The leading identity filter is the slot FilterCallback replaces with a preset; the order
        // of the six after it is what the copy loop there preserves.
        filterGroup.addFilter(new GPUImageFilter());
        filterGroup.addFilter(new GPUImageBrightnessFilter());
        filterGroup.addFilter(new GPUImageContrastFilter());
        filterGroup.addFilter(new GPUImageExposureFilter());
        filterGroup.addFilter(new GPUImageSaturationFilter());
        filterGroup.addFilter(new GPUImageSharpenFilter());
        filterGroup.addFilter(new GPUImageWhiteBalanceFilter());
        tempSaveView = findViewById(R.id.tempSave);
        saveButton = findViewById(R.id.imgSave);
        backButton = findViewById(R.id.imgBack);
        stickerListView = findViewById(R.id.stickerListView);
        adjustFilterView = findViewById(R.id.adjustFilterView);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        glowLineView = findViewById(R.id.glowLineView);
        drawControlView = findViewById(R.id.drawControlView);
        selectFilterView = findViewById(R.id.selectFilterView);
        mainContainer = findViewById(R.id.containerMain);
        editContainer = findViewById(R.id.containerEdit);
        adjustImageView = findViewById(R.id.gpuAdjust);
        glowLineView.setOnGlowLineClickListener(glowLineListener);
        stickerListView.setOnStickerSelectListener(stickerSelectListener);
        adjustFilterView.setOnAdjustFilterListener(adjustListener);
        drawControlView.setOnDrawControlListener(drawControlListener);
        selectFilterView.setOnFilterChangeListener(filterChangeListener);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        backButton.setOnClickListener(toolbarClickListener);
        saveButton.setOnClickListener(toolbarClickListener);
        editLayoutParams = (RelativeLayout.LayoutParams)editContainer.getLayoutParams();
        imageUri = Uri.parse(getIntent().getStringExtra("image_select"));

        // Posting defers the load until the container has been laid out, so getWidth and getHeight
        // return measured sizes for the fit below.
        mainContainer.post(new Runnable() {
            @Override
            public void run() {
                RequestBuilder<Bitmap> builder = Glide.with(EditPhotoActivity.this).asBitmap();
                builder.load(imageUri);
                builder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        originalBitmap = resource;
                        selectFilterView.setBitmap(originalBitmap);

                        int containerWidth = mainContainer.getWidth();
                        int containerHeight = mainContainer.getHeight();
                        // Fits the photo inside the container while keeping its aspect ratio: the
                        // side with the smaller scale factor fills the container. For a 1080x1500
                        // container and a 2000x1000 photo, 0.54 is not greater than 1.5, so the
                        // width becomes 1080 and the height 1080*1000/2000 = 540. Integer division
                        // truncates the derived side.
                        if ((float) containerWidth / originalBitmap.getWidth() > (float) containerHeight / originalBitmap.getHeight()) {
                            editLayoutParams.height = containerHeight;
                            editLayoutParams.width = containerHeight * originalBitmap.getWidth() / originalBitmap.getHeight();
                        } else {
                            editLayoutParams.width = containerWidth;
                            editLayoutParams.height = containerWidth * originalBitmap.getHeight() / originalBitmap.getWidth();
                        }

                        // The params object is the container's own, so requestLayout is what
                        // applies the new size.
                        editContainer.requestLayout();
                        adjustImageView.setImage(originalBitmap);
                        adjustImageView.setFilter(filterGroup);

                        // PostLoadRunnable runs 700 ms later through a Handler bound to the
                        // current thread's looper.
                        new Handler().postDelayed(new PostLoadRunnable(EditPhotoActivity.this), 700);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The photo could not be read: nothing to edit, so the editor closes.
                        progressDialog.dismiss();
                        Toast.makeText(EditPhotoActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Of the result screen's actions, only the home button sets RESULT_OK. Delete and back
        // return without it, which leaves the editor open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current filter group to the preview each time the activity comes to the
        // foreground, including on return from ResultActivity.
        adjustImageView.setFilter(filterGroup);
    }
}
