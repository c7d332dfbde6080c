// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): an interface the remote core implements
package com.qumeng.advlib.core;

public interface IADBrowser {
}
