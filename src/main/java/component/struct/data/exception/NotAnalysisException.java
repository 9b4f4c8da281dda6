/*
 * Defines a checked exception with the five standard Exception constructors, each passing its
 * arguments unchanged to the superclass, so callers must declare or catch it.
 */
package component.struct.data.exception;

public class NotAnalysisException extends Exception
{

    public NotAnalysisException()
    {
    }

    public NotAnalysisException(String message)
    {
        super(message);
    }

    public NotAnalysisException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NotAnalysisException(String message, Throwable cause,
                                boolean enableSuppression,
                                boolean writableStackTrace)
    {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public NotAnalysisException(Throwable cause)
    {
        super(cause);
    }
}
