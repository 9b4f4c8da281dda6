/*
 * Declares no members; it exists only as a type in this package.
 */
package component.imageselect.upload.data;

@SuppressWarnings("WeakerAccess")
public interface UploadCode {

}
