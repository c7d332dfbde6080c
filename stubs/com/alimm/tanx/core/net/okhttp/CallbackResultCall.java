// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.net.okhttp;

import com.alimm.tanx.core.net.okhttp.callback.ResultCall;

public abstract class CallbackResultCall extends ResultCall {
}
