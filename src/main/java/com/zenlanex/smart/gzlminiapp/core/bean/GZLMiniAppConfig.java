package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A mini-app's app config: its pages (path -> page config), entry page, theme and the APIs it prefetches. */
public class GZLMiniAppConfig {
    /** One tab of "tabBar": its page and label. */
    public static class TabItem {
        private String pagePath = "";
        private String text;

        public String getPagePath() { return pagePath; }
        public void setPagePath(String v) { pagePath = v; }
        public String getText() { return text; }
        public void setText(String v) { text = v; }
    }

    private Map<String, MiniAppPageConfig> pages = new LinkedHashMap<>();
    private String entryPagePath = "";
    private boolean customTheme;
    private List<String> preFetch;
    /** "dark" or "light", as the launch resolved the theme. */
    private String darkmode;
    /** The function pages of the mini-app by page id. */
    private Map<String, FunctionalPageConfigBean> functionalPages;
    /** The tabs of "tabBar", in order. */
    private List<TabItem> tabBar;

    public Map<String, MiniAppPageConfig> getPages() { return pages; }
    public void setPages(Map<String, MiniAppPageConfig> v) { pages = v; }
    public String getEntryPagePath() { return entryPagePath; }
    public void setEntryPagePath(String v) { entryPagePath = v; }
    public boolean isCustomTheme() { return customTheme; }
    public void setCustomTheme(boolean v) { customTheme = v; }
    public List<String> getPreFetch() { return preFetch; }
    public void setPreFetch(List<String> v) { preFetch = v; }
    public String getDarkmode() { return darkmode; }
    public void setDarkmode(String v) { darkmode = v; }
    public Map<String, FunctionalPageConfigBean> getFunctionalPages() { return functionalPages; }
    public void setFunctionalPages(Map<String, FunctionalPageConfigBean> v) { functionalPages = v; }
    public List<TabItem> getTabBar() { return tabBar; }
    public void setTabBar(List<TabItem> v) { tabBar = v; }
}
