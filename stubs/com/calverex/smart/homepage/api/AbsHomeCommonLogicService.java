// Stand-in for the home page SDK (com.calverex.smart.homepage): the home page's shared events; bundles observe one by its
// key (such as "home_diyhome_view_refresh", a pull-to-refresh of the home page) and the home page posts it
package com.calverex.smart.homepage.api;

import androidx.lifecycle.Observer;

import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbsHomeCommonLogicService extends MicroService {
    private final Map<String, List<Observer<Integer>>> observers = new ConcurrentHashMap<>();

    public void addDataObserver(String key, Observer<Integer> observer) {
        List<Observer<Integer>> list = observers.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(observer)) list.add(observer);
    }

    /** The home page posts an event to the observers of its key. */
    public void postData(String key, int value) {
        List<Observer<Integer>> list = observers.get(key);
        if (list != null) for (Observer<Integer> observer : list) observer.onChanged(value);
    }
}
