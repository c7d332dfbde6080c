// Stand-in for the camera panel API's MVP base (com.calverex.smart.ipc.panel.api): a presenter bound to its view, with the
// model it creates and the value channels it observes
package com.calverex.smart.ipc.panel.api.base.basemvp;

import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<M, V> {
    protected M mIModel;
    protected V mIView;
    private final List<LiveDataObserver<?>> observers = new ArrayList<>();

    public BasePresenter() {
    }

    /** Binds the view, creates the model and starts observing. */
    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        mIView = (V) view;
        mIModel = getModel();
        onObserver();
    }

    public abstract M getModel();

    /** Where a presenter names the keys it observes. */
    public void onObserver() {
    }

    protected <T> void observer(String key, Class<T> type) {
        LiveDataObserver<T> observer = new LiveDataObserver<>(key, type, this::onObserverChanged);
        observer.observe();
        observers.add(observer);
    }

    public void onObserverChanged(String key, Object value, LiveDataObserver<?> observer) {
    }

    public void onDestroy() {
        for (LiveDataObserver<?> o : observers) o.remove();
        observers.clear();
        mIView = null;
    }
}
