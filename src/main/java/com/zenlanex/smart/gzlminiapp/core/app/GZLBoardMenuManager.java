package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The items of a mini-app's capsule ("more") menu: the mini-app's own board and the system board. */
public class GZLBoardMenuManager {
    /** One board: its items for every page, and the ones set for a single page. */
    public static class BoardManager {
        private List<GZLBoardItem> items = new ArrayList<>();
        private final Map<String, List<GZLBoardItem>> pageItems = new HashMap<>();

        public List<GZLBoardItem> getItems(String pagePath) {
            List<GZLBoardItem> own = pageItems.get(pagePath);
            return own != null ? own : items;
        }
    }

    private final List<String> items = new ArrayList<>();
    private final BoardManager customBoardManager = new BoardManager();
    private final BoardManager systemBoardManager = new BoardManager();

    public static GZLBoardMenuManager newInstance() {
        return new GZLBoardMenuManager();
    }

    public List<String> getItems() {
        return items;
    }

    public BoardManager getCustomBoardManager() {
        return customBoardManager;
    }

    public BoardManager getSystemBoardManager() {
        return systemBoardManager;
    }

    /** Replaces the board's items, for the page [pagePath] only or for every page. */
    public void resetBoardMenu(BoardManager board, String pagePath, boolean onlyCurrent, List<GZLBoardItem> menus) {
        if (onlyCurrent) {
            board.pageItems.put(pagePath, new ArrayList<>(menus));
        } else {
            board.items = new ArrayList<>(menus);
        }
    }
}
