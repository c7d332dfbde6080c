/*
 * Holds a quaternion of four public, mutable double components. It provides the Hamilton product
 * as an instance method and a static method, both returning a new object, and value equality that
 * compares components bit-consistently.
 */
package com.tapsdk.tapad.internal.animation.quaternion;

import java.io.Serializable;
import java.util.Objects;

public final class Quaternion implements Serializable {

    /**
     * w is the scalar part; x, y and z are the vector part.
     */
    public double w;
    public double x;
    public double y;
    public double z;

    public static final Quaternion IDENTITY = new Quaternion(1.0, 0.0, 0.0, 0.0);
    public static final Quaternion ZERO = new Quaternion(0.0, 0.0, 0.0, 0.0);

    public Quaternion(double w, double x, double y, double z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Quaternion multiply(Quaternion q2) {
        return multiply(this, q2);
    }

    /**
     * Builds from a scalar plus a three-element vector. Any other length throws an Exception with
     * an empty message, and a null array throws NullPointerException.
     */
    public Quaternion(double w, double[] q) throws Exception {
        if (q.length != 3) {
            throw new Exception("");
        }
        this.w = w;
        x = q[0];
        y = q[1];
        z = q[2];
    }

    /**
     * Hamilton product, which is not commutative. For example, i·j with (0,1,0,0)·(0,0,1,0) gives
     * (0,0,0,1), while j·i gives (0,0,0,-1).
     */
    public static Quaternion multiply(Quaternion q1, Quaternion q2) {
      double q1w = q1.w;
      double q1x = q1.x;
      double q1y = q1.y;
      double q1z = q1.z;

      double q2w = q2.w;
      double q2x = q2.x;
      double q2y = q2.y;
      double q2z = q2.z;

      return new Quaternion(
          q1w * q2w - q1x * q2x - q1y * q2y - q1z * q2z,
          q1w * q2x + q1x * q2w + q1y * q2z - q1z * q2y,
          q1w * q2y - q1x * q2z + q1y * q2w + q1z * q2x,
          q1w * q2z + q1x * q2y - q1y * q2x + q1z * q2w);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Quaternion that = (Quaternion) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Objects.hash.
        return Double.compare(that.w, w) == 0 &&
               Double.compare(that.x, x) == 0 &&
               Double.compare(that.y, y) == 0 &&
               Double.compare(that.z, z) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(w, x, y, z);
    }
}
