// Stand-in for the LanSo video SDK's setup class (a closed native library that can't be had
// here). It only keeps the folder that VideoEditor writes its videos to.
package com.lansosdk.videoeditor;

import android.content.Context;

import java.io.File;

public class LanSoEditor {

    static File tempDir;

    public static void initSDK(Context context, String key) {
        // No native library to load; the app's cache folder is used until a folder is set.
        if (tempDir == null) {
            tempDir = context.getApplicationContext().getCacheDir();
        }
    }

    public static void setTempFileDir(String dir) {
        tempDir = new File(dir);
    }
}
