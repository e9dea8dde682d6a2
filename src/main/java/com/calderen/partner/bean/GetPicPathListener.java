package com.calderen.partner.bean;

import com.calderen.partner.listener.UpdateWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知已注册的观察者
 */
public class GetPicPathListener {

	private List<UpdateWatcher> watchers = new ArrayList<UpdateWatcher>();

	public void addWatcher(UpdateWatcher watcher) {
		watchers.add(watcher);
	}

	public void removeWatcher(UpdateWatcher watcher) {
		watchers.remove(watcher);
	}


	/**
	 * Calls every registered watcher in order of registration; a watcher added twice is called
	 * twice.
	 */
	public void notifyWatchers(boolean isSuccess,String filePath) {
		for (UpdateWatcher watcher : watchers) {
			watcher.update(isSuccess,filePath);
		}
	}

	public void notifyWatchers(UpdateWatcher newWatcher,boolean isSuccess,String filePath) {
		// Registers the watcher before notifying, once: a watcher already in the list is not added again.
		if (!watchers.contains(newWatcher)) {
			watchers.add(newWatcher);
		}
		for (UpdateWatcher watcher : watchers) {
			watcher.update(isSuccess,filePath);
		}
	}
}
