// Stand-in for the home card SDK (com.calverex.smart.home.adv): the home page's custom cards. It keeps the cards the bundles add,
// observes the host fragment's lifecycle for the registered listeners once a host is attached, and builds a card's view
// through its controller
package com.calverex.smart.home.adv.api.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.adv.api.base.BaseUiCard;
import com.calverex.smart.home.adv.api.base.BaseViewController;
import com.calverex.smart.home.adv.api.ui.ICardActionController;

import java.util.ArrayList;
import java.util.List;

public class AbsHomeAdvCardService extends MicroService {
    private final List<LifecycleObserver> listeners = new ArrayList<>();
    private final List<BaseUiCard> cards = new ArrayList<>();
    private LifecycleOwner host;

    public void registerLifecycleListener(LifecycleObserver observer) {
        listeners.add(observer);
        if (host != null) host.getLifecycle().addObserver(observer);
    }

    /** The home fragment that shows the cards. */
    public void attachHost(LifecycleOwner owner) {
        host = owner;
        for (LifecycleObserver observer : listeners) owner.getLifecycle().addObserver(observer);
    }

    public void addUiCard(BaseUiCard card) {
        cards.add(card);
    }

    public void removeUiCard(BaseUiCard card) {
        cards.remove(card);
    }

    public List<BaseUiCard> getUiCards() {
        return new ArrayList<>(cards);
    }

    /** Inflates the card's layout into parent and lets its controller set the view up. */
    public View createCardView(BaseUiCard card, ViewGroup parent, ICardActionController actions, boolean editMode) {
        BaseViewController controller = card.createController(actions, editMode);
        View view = LayoutInflater.from(parent.getContext()).inflate(controller.getLayoutId(), parent, false);
        controller.attachView(view);
        controller.onViewCreated(view);
        return view;
    }
}
