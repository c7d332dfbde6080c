// Stand-in for the smart-home cloud SDK (com.calverex): the standard (category) code a dp maps to
package com.calverex.smart.dp.parser.api;

public class StandardSchema {
    private final String standardCode;

    public StandardSchema(String standardCode) { this.standardCode = standardCode; }

    public String getStandardCode() { return standardCode; }
}
