/*
 * Shows a saved photo or video in a card sized to the result's aspect ratio, taking the path,
 * width and height from the intent extras. Whether the path contains .jpg decides between an image
 * preview and video playback, and the same test picks the share MIME type. Home goes through an
 * interstitial and returns RESULT_OK. Share hands the file to MediaUtils, and delete asks for
 * confirmation before removing the file.
 */
package com.evnemex.impressiveneon.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.evnemex.impressiveneon.R;

import java.io.File;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.MediaUtils;
import unnamed.VideoPreparedListener;

public class ResultActivity extends AppCompatActivity {

    public CardView resultCard;
    public String resultPath;
    /**
     * Result size from the extras, defaulting to 0, used for the card's aspect ratio.
     */
    public int resultWidth;
    public int resultHeight;
    public ImageView previewImage;
    public ImageView homeButton;
    public ImageView shareButton;
    public ImageView deleteButton;
    public RelativeLayout.LayoutParams cardLayoutParams;
    public VideoView videoView;

    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == homeButton) {
                AdManager.getInstance().showInterstitial(new AdCallback() {
                    @Override
                    public void onContinue() {
                        // RESULT_OK tells EditPhotoActivity to finish too, so home skips back past
                        // the editor.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            } else if (view == shareButton) {
                // The MIME type depends on whether the path contains .jpg anywhere; every other
                // path is shared as video.
                if (resultPath.contains(".jpg")) {
                    MediaUtils.share(ResultActivity.this, resultPath, "image/*");
                } else {
                    MediaUtils.share(ResultActivity.this, resultPath, "video/*");
                }

            } else if (view == deleteButton) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ResultActivity.this);
                builder.setMessage(getString(R.string.are_you_sure_you_want_to_delete));
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Removes the file if present, passes it to MediaUtils.scanFile whether or
                        // not it existed, and closes this screen without RESULT_OK, so the editor
                        // stays open.
                        File file = new File(resultPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        MediaUtils.scanFile(ResultActivity.this, file);
                        dialog.dismiss();
                        finish();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result);
        resultPath = getIntent().getStringExtra("result_path");
        resultWidth = getIntent().getIntExtra("width_result", 0);
        resultHeight = getIntent().getIntExtra("height_result", 0);
        resultCard = findViewById(R.id.cardView);
        cardLayoutParams = (RelativeLayout.LayoutParams) resultCard.getLayoutParams();
        homeButton = findViewById(R.id.imgHome);
        shareButton = findViewById(R.id.imgShare);
        deleteButton = findViewById(R.id.imgDelete);
        previewImage = findViewById(R.id.imageView);
        videoView = findViewById(R.id.videoView);
        homeButton.setOnClickListener(buttonClickListener);
        shareButton.setOnClickListener(buttonClickListener);
        deleteButton.setOnClickListener(buttonClickListener);
        // Both branches size the card's longer side from the screen width minus 200 pixels and
        // derive the other side from the aspect ratio with integer division; a square result takes
        // the first branch. With a screen width of 1080, a 1000x2000 result gets height 880 and
        // width 880*1000/2000 = 440, and a 2000x1000 result gets width 880 and height 440.
        if (resultWidth >= resultHeight) {
            cardLayoutParams.width = getResources().getDisplayMetrics().widthPixels - 200;
            cardLayoutParams.height = cardLayoutParams.width * resultHeight / resultWidth;
        } else {
            cardLayoutParams.height = getResources().getDisplayMetrics().widthPixels - 200;
            cardLayoutParams.width = cardLayoutParams.height * resultWidth / resultHeight;
        }
        resultCard.setLayoutParams(cardLayoutParams);


        // Uses the same .jpg test as sharing: an image loads into the ImageView through Glide, and
        // anything else plays in the VideoView with a VideoPreparedListener attached.
        if (resultPath.contains(".jpg")) {
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(resultPath).into(previewImage);
        } else {
            previewImage.setVisibility(View.GONE);
            videoView.setVideoPath(resultPath);
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
        }
    }
}
