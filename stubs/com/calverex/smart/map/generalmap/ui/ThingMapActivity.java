// Stand-in for the smart-home map bundle's map tool page (com.calverex.smart.map.generalmap.ui): same point picker as GeneralMapActivity
package com.calverex.smart.map.generalmap.ui;

public class ThingMapActivity extends GeneralMapActivity {
}
