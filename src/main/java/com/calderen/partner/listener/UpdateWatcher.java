package com.calderen.partner.listener;

public interface UpdateWatcher {
    /**
     * Says whether a newer version exists, along with a flag string.
     */
    void update(boolean hasNewVersion, String flag);
}
