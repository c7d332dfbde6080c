// Stand-in for the smart-home home-card bundle (com.calverex.smart.home.adv.api.ui): one card on the home page
package com.calverex.smart.home.adv.api.ui;

public class HomeCardData {
}
