// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): the banner view the remote core implements
package com.qumeng.advlib.ui.banner;

public interface Banner {
}
