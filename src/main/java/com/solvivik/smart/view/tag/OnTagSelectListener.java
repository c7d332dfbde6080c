package com.solvivik.smart.view.tag;

import java.util.List;

/**
 * Told the positions of all selected tags after each tap.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
