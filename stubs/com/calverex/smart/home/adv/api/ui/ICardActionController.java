// Stand-in for the home card SDK (com.calverex.smart.home.adv): the host's actions on a home card
package com.calverex.smart.home.adv.api.ui;

public interface ICardActionController {
}
