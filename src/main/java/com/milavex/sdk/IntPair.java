/*
 * Holds two ints; getFirst and getSecond return the constructor's first and second arguments
 * respectively.
 */
package com.milavex.sdk;

public class IntPair {
    public int second;
    public int first;
    
    public int getSecond() {
        return first;
    }

    public int getFirst() {
        return second;
    }
    
    public IntPair(int firstValue, int secondValue)
    {
        second = firstValue;
        first = secondValue;
    }
}
