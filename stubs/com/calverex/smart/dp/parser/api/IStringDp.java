// Stand-in for the smart-home cloud SDK (com.calverex): a string data point
package com.calverex.smart.dp.parser.api;

public interface IStringDp extends IDpParser<String> {
}
