/*
 * Runs the image-selection flow. onCreate opens the system content picker once. onActivityResult
 * gathers the returned URIs, copies up to maxSelectable of them into the cache, starts uploads in
 * chunks of uploadCount, then finishes with the cached paths as its result. All settings come from
 * the shared SelectionSpec, which has to be filled before this activity starts. Uploads are only
 * started here; their results reach spec.uploadCallback later through callbackView, even after
 * this activity has finished.
 */
package component.imageselect.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import component.imageselect.matisse.Matisse;
import component.imageselect.matisse.internal.entity.SelectionSpec;
import component.imageselect.upload.callback.UploadCallback;
import component.imageselect.uploadnew.UploadManager;
import component.imageselect.uploadnew.model.UploadNewEntity;
import component.imageselect.uploadnew.view.UploadNewView;
import component.net.request.Mapper;
import component.toolkit.helper.MainHandlerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose up to SelectionSpec.maxSelectable images in the system picker, copies them
 * into the cache, uploads them uploadCount at a time and returns their paths to the caller.
 */
public class MatisseActivity extends Activity {
    private static final int REQUEST_CODE_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start launches the picker. After recreation, the picker launched earlier
        // still delivers its result, so launching again would open a second one.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple choice is offered only when more than one image may be kept. With
            // maxSelectable of 1, a single pick usually arrives through getData.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, SelectionSpec.getInstance().maxSelectable > 1);
            startActivityForResult(pick, REQUEST_CODE_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result closes the activity without setting a result.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        SelectionSpec spec = SelectionSpec.getInstance();
        List<Uri> uris = new ArrayList<>();
        // Multi-select results arrive as ClipData. A single pick may arrive only as getData.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        List<Mapper<String, String, String>> files = new ArrayList<>();
        // Picks beyond maxSelectable are dropped; for example, 5 chosen with maxSelectable 3 keeps
        // the first 3. The loop index also names each cache subfolder, so picks with equal display
        // names don't overwrite each other.
        for (int i = 0; i < uris.size() && i < spec.maxSelectable; i++) {
            String path = copyToCache(uris.get(i), i);
            // A failed copy is skipped, so paths and files can hold fewer entries than were
            // picked.
            if (path != null) {
                String type = getContentResolver().getType(uris.get(i));
                paths.add(path);
                files.add(new Mapper<>("file", type == null ? "image/*" : type, path));
            }
        }
        // The chunk size is at least 1, so the loop below always advances. For example, 5 files
        // with uploadCount 2 give the chunks [0,2), [2,4) and [4,5).
        int count = Math.max(1, spec.uploadCount);
        for (int i = 0; i < files.size(); i += count) {
            // Each chunk is a subList view over files and gets its own callback view, all wrapping
            // the same spec.uploadCallback.
            UploadManager.getInstance().upload(files.subList(i, Math.min(files.size(), i + count)), callbackView(spec.uploadCallback));
        }
        // The paths are returned at once, without waiting for the uploads.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }

    /**
     * Hands each uploaded list to the caller's callback on the main thread; UploadManager itself
     * tells the user of a failure.
     */
    private static UploadNewView callbackView(final UploadCallback callback) {
        return new UploadNewView() {
            @Override
            public void onUploadSuccess(final List<UploadNewEntity> data) {
                // A null uploadCallback makes success a no-op. Otherwise the list is handed over
                // on the main thread.
                if (callback != null) {
                    MainHandlerHelper.runOnMainThread(() -> callback.uploadNewSuccess(data));
                }
            }

            @Override
            public void onUploadError(String msg) {
            }
        };
    }

    /**
     * Copies the URI's content to cache/matisse/<index>/<name> and returns that path, or null when
     * opening or copying fails. The provider's display name, when present, replaces the last path
     * segment.
     */
    private String copyToCache(Uri uri, int index) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // Only the last path component is kept, so a name containing separators stays inside the
        // index folder. A null name becomes the text "null" through String.valueOf.
        name = new File(String.valueOf(name)).getName();
        File file = new File(getCacheDir(), "matisse" + File.separator + index + File.separator + name);
        // The index folder is created before the streams open. A file already there with the same
        // index and name is overwritten.
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte blocks until read returns -1 at end of stream.
            // Try-with-resources closes both streams, even when the copy fails.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
