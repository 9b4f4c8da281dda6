package component.imageselect.upload.exception;

/**
 * An upload failure with the code ZgxtCallback maps it to (or the server's own code).
 */
public class UploadException extends Exception {
    private final int code;

    /**
     * msg becomes getMessage(); code is read back through getCode.
     */
    public UploadException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
