package expose;

import com.tanx.monitor.model.TanxMonitorSingleUrlModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Remembers which monitor commits (parent models) already called back their ExposeCallback.
 */
public final class ExposeManager {
    public static final Set<Object> invokedModels = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static void markCallbackInvoked(TanxMonitorSingleUrlModel model) {
        if (model.getParent() != null) {
            invokedModels.add(model.getParent());
        }
    }

    /** The UT arguments of a monitor model as a new map; null gives an empty map. */
    public static Map<String, Object> toUtArgs(Map<String, Object> utArgs) {
        return utArgs == null ? new HashMap<>() : new HashMap<>(utArgs);
    }
}
