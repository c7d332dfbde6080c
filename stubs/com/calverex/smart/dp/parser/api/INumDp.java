// Stand-in for the smart-home cloud SDK (com.calverex): a numeric data point
package com.calverex.smart.dp.parser.api;

public interface INumDp extends IDpParser<Object> {
    int getMax();
    int getMin();
    String getUnit();
    int getScale();
    int getStep();

    /** The current value; null when the parser does not tell it. */
    default Object getValue() { return null; }
}
