// Stand-in for the host's home page guide-mask API (com.calverex.smart.homepage.mask): the mask shown over a page
package com.calverex.smart.homepage.mask;

import java.util.ArrayList;
import java.util.List;

public class GuideMaskLayer {
    private final List<GuideView.Builder> guides = new ArrayList<>();

    public GuideMaskLayer(List<GuideView.Builder> guides) {
        this.guides.addAll(guides);
    }

    public List<GuideView.Builder> getGuides() {
        return guides;
    }
}
