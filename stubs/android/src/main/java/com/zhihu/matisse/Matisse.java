// Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves: a small
// replacement whose picker screen (ui.MatisseActivity) asks the system picker and answers the caller
// with the chosen pictures in the result's extras, read back here as uris, file paths or Items.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** The application, kept by from() so that the static readers can reach content providers. */
    private static Context appContext;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The chosen uris, from the result's extras; none for no result. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = data == null ? null : data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<>() : uris;
    }

    /**
     * The chosen pictures as file paths: a file uri's own path, the media store's path of a
     * content uri, or else a copy in the cache. A picture that cannot be read is left out.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = pathOf(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    public static List<Item> obtainItemsResult(Intent data) {
        List<Item> items = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                items.add(new Item(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension),
                        new File(uri.getPath()).length()));
            } else {
                ContentResolver resolver = appContext.getContentResolver();
                String size = queryColumn(uri, OpenableColumns.SIZE);
                items.add(new Item(uri, resolver.getType(uri), size == null ? 0 : Long.parseLong(size)));
            }
        }
        return items;
    }

    private static String pathOf(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = queryColumn(uri, MediaStore.MediaColumns.DATA);
        if (path != null) {
            return path;
        }
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            File copy = File.createTempFile("picked", null, appContext.getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return copy.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** One column of a content uri's row, or null when the provider has no such row or column. */
    private static String queryColumn(Uri uri, String column) {
        try (Cursor cursor = appContext.getContentResolver()
                .query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A provider that does not know the column throws; the caller falls back.
        }
        return null;
    }
}
