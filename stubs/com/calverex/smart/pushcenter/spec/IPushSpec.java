// Stand-in for the smart-home push centre (com.calverex.smart.pushcenter): the push channel a message came through
package com.calverex.smart.pushcenter.spec;

public interface IPushSpec {
    String getName();
}
