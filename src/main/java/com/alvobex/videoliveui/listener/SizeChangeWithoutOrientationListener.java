/*
 * Callback for a size change, told whether orientation may change.
 */
package com.alvobex.videoliveui.listener;

public interface SizeChangeWithoutOrientationListener {

    void onSizeChange(boolean allowOrientationChange);

}
