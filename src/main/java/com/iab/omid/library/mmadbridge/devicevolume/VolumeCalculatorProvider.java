package com.iab.omid.library.mmadbridge.devicevolume;

public class VolumeCalculatorProvider {
    public VolumeCalculator getCalculator() {
        return new VolumeCalculator();
    }
}
