/*
 * Declares no members; it exists only as a type in this package.
 */
package component.imageselect.upload.constants;

@SuppressWarnings("WeakerAccess")
public interface ActivityRequestCode {

}
