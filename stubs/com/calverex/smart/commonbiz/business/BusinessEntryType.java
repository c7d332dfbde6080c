// Stand-in for the smart-home cloud SDK (com.calverex): kinds of paid-service entries
package com.calverex.smart.commonbiz.business;

public enum BusinessEntryType { ENTRY_TYPE_MINI_APP, ENTRY_TYPE_NATIVE }
