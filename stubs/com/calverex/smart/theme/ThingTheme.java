// Stand-in for the smart-home cloud SDK (com.calverex): theme colours; B6 is the text/foreground level,
// N1..N7 its shades from strong to faint
package com.calverex.smart.theme;

public final class ThingTheme {
    public static final ThingTheme INSTANCE = new ThingTheme();

    private ThingTheme() {
    }

    public Level B6() {
        return new Level(0xFF000000);
    }

    /** One base colour and its shades (alpha steps). */
    public static final class Level {
        private final int base;

        Level(int base) {
            this.base = base;
        }

        private int shade(int n) {
            return (base & 0x00FFFFFF) | ((255 - (n - 1) * 32) << 24);
        }

        public int getN1() { return shade(1); }

        public int getN5() { return shade(5); }

        public int getN7() { return shade(7); }

        /** The fifth shade as a level of its own (its shades layered on the white background). */
        public Level N5() {
            return new Level(0xFFFFFFFF);
        }
    }
}
