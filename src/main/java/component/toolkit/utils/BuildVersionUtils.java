/*
 * Declares the BuildVersionUtils class, which has no fields or methods.
 */
package component.toolkit.utils;

public class BuildVersionUtils {
}
