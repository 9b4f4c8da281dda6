/*
 * Public class declaring no members, so it provides no behaviour.
 */
package com.alvobex.videoliveui.utils;

public class StatusBarUtil {
}
