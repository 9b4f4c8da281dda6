/*
 * Declares an empty class with no fields or methods to call.
 */
package component.toolkit.utils;

public class TalkbackUtils {
}
