// Stand-in for the smart-home home-card bundle (com.calverex.smart.home.adv.api.ui): one card on the home page, with its
// configuration from the cloud (its link)
package com.calverex.smart.home.adv.api.ui;

public class HomeCardData {
    private final CardInfo cardInfo;

    public HomeCardData() {
        this(null);
    }

    public HomeCardData(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public static class CardInfo {
        private final String link;

        public CardInfo(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }
    }
}
