package qrom.component.wup.base.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** In-process event bus: subscribers get every posted event on the posting thread. */
public final class EventBus {
    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final EventBus DEFAULT = new EventBus();
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Subscriber s) {
        subscribers.add(s);
    }

    public void unregister(Subscriber s) {
        subscribers.remove(s);
    }

    public void post(Object event) {
        for (Subscriber s : subscribers) s.onEvent(event);
    }
}
