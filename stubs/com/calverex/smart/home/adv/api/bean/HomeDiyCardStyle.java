// Stand-in for the home card SDK (com.calverex.smart.home.adv): a card's own style changes
package com.calverex.smart.home.adv.api.bean;

public class HomeDiyCardStyle {
}
