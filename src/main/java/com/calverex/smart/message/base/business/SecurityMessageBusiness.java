package com.calverex.smart.message.base.business;

import com.calverex.smart.android.network.Business;

/**
 * Cloud calls of the security message list.
 */
public class SecurityMessageBusiness extends Business {
}
