package component.struct.data.model;

/**
 * The status part of BasicApiResponse: the server's code and message.
 */
public class Status {
    /**
     * Plain fields, read and written directly; unset they stay 0 and null.
     */
    public int code;
    public String message;
}
