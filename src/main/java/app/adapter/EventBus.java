/*
 * Process-wide event bus. getInstance lazily creates one instance with double-checked locking on a
 * volatile field, and post pushes any object into a serialized PublishSubject. Subscribers to
 * asObservable see only the events posted after they subscribe.
 */
package app.adapter;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {

    private static volatile EventBus instance;

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null)
                    instance = new EventBus();
            }
        }
        return instance;
    }

    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public void post(Object o) {
        subject.onNext(o);
    }

    public Observable<Object> asObservable() {
        return subject;
    }
}
