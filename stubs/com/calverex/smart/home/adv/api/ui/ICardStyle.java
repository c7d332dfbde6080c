// Stand-in for the home card SDK (com.calverex.smart.home.adv): a home card's size style
package com.calverex.smart.home.adv.api.ui;

public interface ICardStyle {
}
