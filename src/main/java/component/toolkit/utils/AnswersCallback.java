/*
 * Declares an abstract generic class over type T with no members.
 */
package component.toolkit.utils;

public abstract class AnswersCallback<T> {
}
