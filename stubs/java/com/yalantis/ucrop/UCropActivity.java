// Stand-in for uCrop's crop screen (an outside library not served here). It has no cropping
// UI: it keeps the whole image, writes it as JPEG to the destination and returns it.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri destination = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + source);
            }
            try (OutputStream out = new FileOutputStream(new File(destination.getPath()))) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Cannot write " + destination);
                }
            }
            Intent result = new Intent();
            result.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A failure gives RESULT_CANCELED with no data, whereas uCrop reports it as
            // UCrop.RESULT_ERROR with the error in the result Intent.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
