/*
 * Declares an empty interface in the constant package, with no members.
 */
package com.alvobex.videoliveui.constant;

public interface StateType {
}
