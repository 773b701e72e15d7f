// Stand-in for the system media store (Robolectric has none). It answers queries on
// MediaStore.Images.Media.EXTERNAL_CONTENT_URI from the image files found under folder.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MediaProvider extends ContentProvider {

    private static final String[] COLUMNS = {"_id", "_data", "_display_name",
            "bucket_display_name", "date_modified", "mime_type"};

    /** The folder whose images (subfolders included) the store lists; set by whoever registers it. */
    public File folder;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Any other URI gives null here, while the system media provider also serves video, audio
        // and file URIs.
        if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            return null;
        }
        // The selection and its arguments are ignored, so every image found is returned, whereas
        // the system provider filters rows by them.
        List<File> files = new ArrayList<>();
        if (folder != null) {
            collect(folder, files);
        }
        Collections.sort(files);
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            File parent = file.getParentFile();
            // _id is the row's 1-based position in path order, so it shifts when files are added,
            // unlike the system store's lasting ids.
            rows.add(new Object[]{(long) (i + 1), file.getAbsolutePath(), file.getName(),
                    parent != null ? parent.getName() : null, file.lastModified() / 1000,
                    mimeType(file.getName())});
        }

        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] parts = sortOrder.trim().split("\\s+");
            int column = indexOf(parts[0]);
            boolean descending = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
            rows.sort((a, b) -> {
                @SuppressWarnings("unchecked")
                int result = ((Comparable<Object>) a[column]).compareTo(b[column]);
                return descending ? -result : result;
            });
        }

        String[] names = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(names, rows.size());
        for (Object[] row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row[indexOf(names[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (mimeType(child.getName()) != null) {
                out.add(child);
            }
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".gif")) return "image/gif";
        return null;
    }

    private static int indexOf(String column) {
        int index = Arrays.asList(COLUMNS).indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("Unknown column " + column);
        }
        return index;
    }

    /**
     * getType gives null, and insert, delete and update change nothing, unlike the system
     * provider.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
