/*
 * A single instance is created when the class loads and is the only one, since the constructor is
 * private. Events of any type go in through post and come out through the Observable from
 * toObservable, so subscribers must filter by type themselves. Events posted while no one is
 * subscribed are lost.
 */
package cn.eldario.common.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件中心: a process-wide RxJava bus. post hands an event to everyone subscribed to
 * toObservable() at that moment; the subject is serialized so any thread may post.
 */
public final class EventCenter {

	private static final EventCenter instance = new EventCenter();

	/**
	 * A PublishSubject replays nothing, so a subscriber sees only events posted after it
	 * subscribes; the SerializedSubject wrapper keeps onNext calls from different threads from
	 * overlapping.
	 */
	private final Subject<Object, Object> bus = new SerializedSubject<Object, Object>(PublishSubject.create());

	private EventCenter() {
	}

	public static EventCenter getInstance() {
		return instance;
	}

	/**
	 * Lets a poster skip building an event nobody would receive.
	 */
	public boolean hasListeners() {
		return bus.hasObservers();
	}

	/**
	 * Delivers on the calling thread to the current subscribers unless they switch schedulers.
	 */
	public void post(Object event) {
		bus.onNext(event);
	}

	public Observable<Object> toObservable() {
		return bus;
	}
}
