/*
 * Supplies the token UploadManager sends as each upload's Authorization header.
 */
package component.imageselect.uploadnew;

public interface IUploadParamListener {
    /**
     * 获取token
     */
    String getToken();
}
