package com.calderen.partner.bean;

import com.calderen.partner.listener.UpdateWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知已注册的观察者
 */
public class GetPicPathListener {

	private List<UpdateWatcher> list = new ArrayList<UpdateWatcher>();

	public void addWatcher(UpdateWatcher orderWatcher) {
		list.add(orderWatcher);
	}

	public void removeWatcher(UpdateWatcher orderWatcher) {
		list.remove(orderWatcher);
	}


	/**
	 * Calls every registered watcher in order of registration; a watcher added twice is called
	 * twice.
	 */
	public void notifyWatchers(boolean isWxPay,String msg) {
		for (UpdateWatcher watcher : list) {
			watcher.update(isWxPay,msg);
		}
	}

	public void notifyWatchers(UpdateWatcher orderWatcher,boolean isWxPay,String msg) {
		// Registers the watcher before notifying, once: a watcher already in the list is not added again.
		if (!list.contains(orderWatcher)) {
			list.add(orderWatcher);
		}
		for (UpdateWatcher watcher : list) {
			watcher.update(isWxPay,msg);
		}
	}
}
