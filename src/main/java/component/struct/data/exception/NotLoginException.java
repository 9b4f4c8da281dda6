/*
 * Defines a checked exception that mirrors the standard Exception constructors one for one, each
 * delegating straight to super with the same arguments.
 */
package component.struct.data.exception;

public class NotLoginException extends Exception
{
    public NotLoginException()
    {
        super();
    }

    public NotLoginException(String message)
    {
        super(message);
    }

    public NotLoginException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NotLoginException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public NotLoginException(Throwable cause)
    {
        super(cause);
    }
}
