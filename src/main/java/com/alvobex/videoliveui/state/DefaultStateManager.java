/*
 * Singleton concrete manager, the one StateManagerFactory hands out. Before observers are
 * notified, it updates the shared ConflictStateManager flags for a few state ids.
 */
package com.alvobex.videoliveui.state;

public class DefaultStateManager extends AbsStateManager {

    private static final DefaultStateManager INSTANCE = new DefaultStateManager();

    private DefaultStateManager() {
    }

    public static DefaultStateManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void applyState(State state) {
        int stateId = state.getId();
        // Ids 1 and 2 lock and unlock controls, and 12 marks finished; every other id changes no
        // flag.
        switch (stateId) {
            case 1:
                ConflictStateManager.getInstance().setControlsLocked(true);
                break;
            case 2:
                ConflictStateManager.getInstance().setControlsLocked(false);
                break;
            case 12:
                ConflictStateManager.getInstance().setFinished(true);
                break;
        }
    }
}
