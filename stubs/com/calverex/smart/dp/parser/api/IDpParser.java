// Stand-in for the smart-home cloud SDK (com.calverex): display text and command of one data point
package com.calverex.smart.dp.parser.api;

public interface IDpParser<T> {
    String getDisplayStatus();
    String getDisplayStatusForQuickOp();
    String getDisplayStatus(Object dpValue);
    String getCommands(T value);

    /** The dp's id; null when the parser does not tell it. */
    default String getDpId() { return null; }

    /** The standard code the dp maps to; null when it has none. */
    default StandardSchema getStandardSchema() { return null; }
}
