/*
 * Checked exception for network failures that can carry an integer code alongside its message;
 * code stays 0 otherwise.
 */
package component.net.exception;

public class NetWorkException extends Exception{

    public int code;

    public NetWorkException(){}

    public NetWorkException(int code , String msg){
        super(msg);
        this.code = code;
    }

    public NetWorkException(String msg) {
        super(msg);
    }

    public int getCode() {
        return code;
    }
}
