package component.imageselect.matisse;

import android.app.Activity;
import android.content.Intent;

import component.imageselect.matisse.internal.entity.SelectionSpec;
import component.imageselect.matisse.ui.MatisseActivity;
import component.imageselect.upload.callback.UploadCallback;
import component.imageselect.uploadnew.IUploadParamListener;

import java.util.List;

/**
 * Image picker entry: the builder fills SelectionSpec, start opens the picker, which uploads the
 * chosen images through UploadManager and hands the result to the callback.
 */
public final class Matisse {
    /**
     * The request code start uses; the caller's onActivityResult gets the chosen paths under it.
     */
    public static final int REQUEST_CODE_CHOOSE = 1;

    /**
     * Key of the ArrayList of cached copy paths that MatisseActivity returns.
     */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * Every builder writes into this one shared instance, so a setting left unset keeps the value
     * from the previous use.
     */
    private final SelectionSpec spec = SelectionSpec.getInstance();

    private Matisse() {
    }

    /**
     * Each call gives a new builder, but all of them fill the same SelectionSpec.
     */
    public static Matisse from(Activity activity) {
        return new Matisse();
    }

    /**
     * The FileProvider authority of the host app.
     */
    public Matisse authority(String authority) {
        spec.authority = authority;
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse uploadCount(int uploadCount) {
        spec.uploadCount = uploadCount;
        return this;
    }

    public Matisse uploadUrl(String uploadUrl) {
        spec.uploadUrl = uploadUrl;
        return this;
    }

    public Matisse themeColor(int themeColor) {
        spec.themeColor = themeColor;
        return this;
    }

    /**
     * The callback gets the upload results; when it also gives the token, UploadManager reads it
     * from there.
     */
    public Matisse callback(UploadCallback callback) {
        spec.uploadCallback = callback;
        // A callback that is not an IUploadParamListener leaves any earlier listener in place.
        if (callback instanceof IUploadParamListener) {
            spec.uploadParamListener = (IUploadParamListener) callback;
        }
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), REQUEST_CODE_CHOOSE);
    }

    /**
     * The local paths of the images chosen, from the picker's result.
     */
    public static List<String> obtainPathResult(Intent data) {
        // Null when the result carries no such extra.
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
