// Stand-in for the vendor UI kit's large-screen (foldable/pad) support (com.calverex.basic): told when
// the safe drawing size of the screen changes
package com.calverex.basic;

public interface ISafeSizeScreenOnChangeListener {
    /** size: the screen size; size2: the safe size (width first) in px. */
    void onSafeSizeScreenChange(int[] size, int[] size2);
}
