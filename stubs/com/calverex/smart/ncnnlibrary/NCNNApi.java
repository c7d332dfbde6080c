// Stand-in for the NCNN body-composition model (com.calverex.smart.ncnnlibrary, a native library): no model runs here;
// the outputs are computed from the inputs with published estimates (Deurenberg body fat from BMI, age and sex,
// corrected by impedance; Mifflin-St Jeor metabolism).
// Input: sex (1 male), height cm, weight kg, BMI, impedance ohm, age. Output: fat %, water %, muscle kg, protein %,
// bone kg, basal metabolism kcal, body age.
package com.calverex.smart.ncnnlibrary;

public class NCNNApi {
    private static boolean loaded;

    public static void init() {
        loaded = true;
    }

    public static float[] forward(float[] in) {
        if (!loaded) return new float[7];
        boolean male = in[0] == 1;
        float height = in[1], weight = in[2], bmi = in[3], imp = in[4], age = in[5];
        float fat = 1.2f * bmi + 0.23f * age - (male ? 16.2f : 5.4f) + (imp - 500f) * 0.01f;
        fat = Math.max(3f, Math.min(60f, fat));
        float lean = weight * (1 - fat / 100f);
        float bone = lean * 0.05f;
        float muscle = lean - bone;
        float water = (100f - fat) * 0.73f;
        float protein = (100f - fat) * 0.2f;
        float bmr = 10f * weight + 6.25f * height - 5f * age + (male ? 5f : -161f);
        float bodyAge = age + (fat - (male ? 15f : 25f)) / 2f;
        return new float[]{fat, water, muscle, protein, bone, bmr, Math.max(18f, bodyAge)};
    }

    public static void destroy() {
        loaded = false;
    }
}
