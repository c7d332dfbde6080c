// Stand-in for the smart-home cloud SDK (com.calverex): one start-up task of a bundle, run by PipeLineManager
package com.calverex.smart.api.start;

public abstract class AbstractPipeLineRunnable implements Runnable {
}
