// Stand-in for the host's advertisement service API (com.calverex.smart.advertisement): a pop-up ad
package com.calverex.smart.advertisement.api.view;

public interface IADDialog {
    void showDialog();

    void hideDialog();
}
