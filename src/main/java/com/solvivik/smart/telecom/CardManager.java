/*
 * Keeps each home's list of cards as a JSON array in shared preferences, under a key built from
 * the current home id, behind one shared instance. Every add, save and lookup reloads the stored
 * list first. Cards added through the cache methods stay in memory and in a pending list until the
 * next add or save writes them along with the stored ones. Lookup scans the merged list by card
 * number.
 */
package com.solvivik.smart.telecom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电信卡本地存储管理类
 */
public class CardManager {
    public static final String TAG = "CardManager";
    /**
     * Created on the first getInstance call and shared from then on; addHeavenCard and
     * addTelecomCard also go through it.
     */
    public static CardManager instance;
    /**
     * Each loadCards replaces this with a freshly parsed list, so a card appended here without a
     * pending entry is gone after the next load.
     */
    public List<TelecomBean> telecomBeans;
    // Cards cached by cacheHeavenCard/cacheTelecomCard and not yet written; loadCards keeps them.
    private final List<TelecomBean> unsavedCards = new ArrayList<>();
    /**
     * Stored in each bean's cardType to tell the two kinds apart.
     */
    public static final String TELECOM_CARD_TYPE = "telecom_card";
    public static final String HEAVEN_CARD_TYPE = "heaven_card";

    public static CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    /**
     * 缓存
     */
    public void saveCards(String cardNumber) {
        // The stored list is read first (loadCards adds the unsaved cached cards to it), so cards
        // cached before any load do not overwrite the stored ones.
        loadCards();
        // Writes only when the merged list has cards, and clears the pending list only after that
        // write.
        if (telecomBeans != null && !telecomBeans.isEmpty()) {
            String json = JSON.toJSONString(telecomBeans);
            SharedPreferenceUtil.getInstance()
                    .put(getHomeKey(), json);
            unsavedCards.clear();
        }
    }

    public void addHeavenCard(String cardNumber) {
        TelecomBean telecomBean = new TelecomBean();
        telecomBean.setCardNumber(cardNumber);
        telecomBean.setCardType(HEAVEN_CARD_TYPE);
        CardManager.getInstance().addCard(telecomBean);
    }

    public synchronized void cacheHeavenCard(String cardNumber) {
        TelecomBean telecomBean = new TelecomBean();
        telecomBean.setCardNumber(cardNumber);
        telecomBean.setCardType(HEAVEN_CARD_TYPE);
        // Still null if nothing has been loaded yet.
        if (telecomBeans == null) {
            telecomBeans = new ArrayList<>();
        }
        telecomBeans.add(telecomBean);
        // Also queued as pending, because the next loadCards discards telecomBeans and only adds
        // pending cards back.
        unsavedCards.add(telecomBean);
    }

    public synchronized void cacheTelecomCard(String cardNumber) {
        TelecomBean telecomBean = new TelecomBean();
        telecomBean.setCardNumber(cardNumber);
        telecomBean.setCardType(TELECOM_CARD_TYPE);
        if (telecomBeans == null) {
            telecomBeans = new ArrayList<>();
        }
        telecomBeans.add(telecomBean);
        unsavedCards.add(telecomBean);
    }

    /**
     * 新增卡号 (synchronized with findCard: the home list caches cards on a worker while rows look them up)
     */
    public synchronized void addCard(TelecomBean telecomBeans) {
        // Reloading first merges stored and pending cards, so the write below persists both. No
        // card number is checked for duplicates, so the same number can be stored twice; findCard
        // then returns the first match.
        loadCards();
        this.telecomBeans.add(telecomBeans);
        SharedPreferenceUtil.getInstance()
                .put(getHomeKey(), JSON.toJSONString(this.telecomBeans));
        unsavedCards.clear();
    }

    public final String getHomeKey() {
        // For home id 42 the key is "homeId42", so switching homes switches which stored list is
        // read and written.
        return "homeId" + TuyaApiManager.getInstance().getHomeId();
    }

    /**
     * 新增卡号
     */
    public void addTelecomCard(String cardNumber) {
        TelecomBean telecomBean = new TelecomBean();
        telecomBean.setCardNumber(cardNumber);
        telecomBean.setCardType(TELECOM_CARD_TYPE);
        CardManager.getInstance().addCard(telecomBean);
    }

    /**
     * 加载
     */
    public synchronized void loadCards() {
        String result = SharedPreferenceUtil.getInstance()
                .get(getHomeKey(), "");
        // The null check below turns a missing or unparsed value into an empty list.
        this.telecomBeans = JSON.parseArray(result, TelecomBean.class);
        if (this.telecomBeans == null) {
            this.telecomBeans = new ArrayList<>();
        }
        // Pending cards go after the stored ones, so findCard sees them before they are written.
        this.telecomBeans.addAll(unsavedCards);
        LgUtil.logWarn(TAG + "   telecomBeans=" + JSON.toJSONString(this.telecomBeans) + "    size=" + this.telecomBeans.size());
    }

    /**
     * 根据卡号查询
     */
    public synchronized TelecomBean findCard(String cardNumber) {
        loadCards();
        // TextUtils.equals handles null: a null cardNumber matches a stored card whose number is
        // null.
        for (TelecomBean telecomBeans : telecomBeans) {
            if (TextUtils.equals(telecomBeans.getCardNumber(), cardNumber)) {
                return telecomBeans;
            }
        }
        return null;
    }
}
