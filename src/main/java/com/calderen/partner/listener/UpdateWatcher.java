package com.calderen.partner.listener;

public interface UpdateWatcher {
    /**
     * Says whether the picked photo was saved, along with its file path.
     */
    void update(boolean isSuccess, String filePath);
}
