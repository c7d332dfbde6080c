// Stand-in for the smart-home cloud SDK (com.calverex): display text and command of one data point
package com.calverex.smart.dp.parser.api;

public interface IDpParser<T> {
    String getDisplayStatus();
    String getDisplayStatusForQuickOp();
    String getDisplayStatus(Object dpValue);
    String getCommands(T value);
}
