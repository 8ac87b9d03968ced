/*
 * Tracks live activities so that the app can find the top one or close them all. Entries are keyed
 * by simple class name, so at most one activity per class is held. activityNames keeps push order,
 * and activities maps each name to a soft reference; push, remove and finishAll change both
 * together to keep them in step. Soft references let the garbage collector reclaim an activity
 * that is still listed.
 */
package cn.eldario.common.util;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActivityStack {
	
	/**
	 * Eager singleton; the private constructor leaves getInstance as the only way to reach it.
	 */
	private static ActivityStack instance = new ActivityStack();
	private HashMap<String, SoftReference<Activity>> activities = new HashMap<String, SoftReference<Activity>>();
	private List<String> activityNames = new ArrayList<String>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	/**
	 * If the class name is already held, push first finishes the held instance through remove,
	 * then moves the name to the end of the order list. For example, with names [Main, Detail],
	 * pushing a new Main gives [Detail, Main].
	 */
	public final void push(Activity activity) {
		String name = activity.getClass().getSimpleName();
		if (activityNames.contains(name)) {
			this.remove(activity);
			this.activityNames.remove(name);
		}
		SoftReference<Activity> reference = new SoftReference<Activity>(activity);
		this.activities.put(name, reference);
		this.activityNames.add(name);
	}

	/**
	 * Finishes every activity whose reference has not been cleared, then empties both collections.
	 * Iteration follows HashMap order, not push order.
	 */
	public final void finishAll() {
		Set<Map.Entry<String, SoftReference<Activity>>> set = this.activities.entrySet();
		Iterator<Map.Entry<String, SoftReference<Activity>>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, SoftReference<Activity>> entry = iterator.next();
			SoftReference<Activity> reference = entry.getValue();
			if (reference != null) {
				Activity activity = reference.get();
				if (activity != null) {
					activity.finish();
				}
			}
		}
		this.activities.clear();
		this.activityNames.clear();
	}

	/**
	 * Looks up by the argument's simple class name, so it finishes whichever instance is stored
	 * under that name, and that can be a different object. Does nothing when the name is not held.
	 */
	public final void remove(Activity activity) {
		String tag = activity.getClass().getSimpleName();
		String className = activity.getClass().getSimpleName();
		SoftReference<Activity> reference = this.activities.get(className);
		if (reference != null) {
			Activity act = reference.get();
			if (act != null) {
				act.finish();
			}
			this.activities.remove(tag);
			this.activityNames.remove(tag);
		}
	}

	/**
	 * Only the most recently pushed name is checked. If that activity was reclaimed or is
	 * finishing, the method returns null instead of falling back to earlier entries.
	 */
	public final Activity currentActivity() {
		if (this.activityNames.size() > 0) {
			String className = this.activityNames.get(this.activityNames.size() - 1);
			SoftReference<Activity> reference = this.activities.get(className);
			if (reference != null) {
				Activity activity = reference.get();
				if (activity != null) {
					if (!activity.isFinishing()) {
						return activity;
					}
				}
			}
		}
		return null;
	}
	
	public final int size(){
		return this.activities == null ? 0 : this.activities.size();
	}
}
