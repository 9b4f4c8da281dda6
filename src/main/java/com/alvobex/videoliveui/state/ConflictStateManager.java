/*
 * Single shared holder of the flags the state handlers read when deciding to show or hide their
 * views: lock, full screen, visibility, conflict and finished. Setting conflict while visible
 * pushes state 4 through the default manager's setState.
 */
package com.alvobex.videoliveui.state;

public class ConflictStateManager {
    //控件（操作和声音，全屏按钮）的锁住状态，锁住的时候暂时不能够解锁
    private boolean controlsLocked = false;
    //是否是全屏模式
    private boolean fullScreen = false;
    //是否有控件显示
    private boolean visible = true;
    //是否有播放无效
    private boolean conflict = false;
    //当前状态的结束标识
    private boolean finished = false;
    private static final ConflictStateManager INSTANCE = new ConflictStateManager();

    private ConflictStateManager() {
    }

    public static ConflictStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isConflict() {
        return conflict;
    }

    public boolean isControlsLocked() {
        return controlsLocked;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }


    /**
     * Restores the four flags to their starting values; fullScreen is left as it is.
     */
    public void reset() {
        ConflictStateManager.getInstance().setFinished(false);
        ConflictStateManager.getInstance().setControlsLocked(false);
        ConflictStateManager.getInstance().setVisible(true);
        ConflictStateManager.getInstance().setConflict(false);
    }

    public void setConflict(boolean conflict) {
        this.conflict = conflict;
        // Example: with visible true, setConflict(true) broadcasts State(4). A handler whose
        // hide() then runs on a non-GONE view sets visible to false, so a second setConflict(true)
        // broadcasts nothing.
        if (conflict && visible) {
            StateManagerFactory.getManager().setState(new State(4));
        }
    }

    public void setControlsLocked(boolean controlsLocked) {
        this.controlsLocked = controlsLocked;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
