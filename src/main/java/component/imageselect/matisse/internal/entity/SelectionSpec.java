package component.imageselect.matisse.internal.entity;

import component.imageselect.upload.callback.UploadCallback;
import component.imageselect.uploadnew.IUploadParamListener;

/**
 * The picker's settings, filled by the Matisse builder and read by the picker and UploadManager.
 */
public final class SelectionSpec {
    public String authority;
    /**
     * Defaults for when the builder sets nothing; MatisseActivity treats an uploadCount below 1 as
     * 1.
     */
    public int maxSelectable = 1;
    /** Files sent in one upload request. */
    public int uploadCount = 1;
    public String uploadUrl;
    public int themeColor;
    public UploadCallback uploadCallback;
    public IUploadParamListener uploadParamListener;

    private SelectionSpec() {
    }

    /**
     * The instance is created once, on the first getInstance call, without explicit locking.
     */
    private static class Holder {
        private static final SelectionSpec instance = new SelectionSpec();
    }

    public static SelectionSpec getInstance() {
        return Holder.instance;
    }
}
