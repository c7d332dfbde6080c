/*
 * Creates threads named prefix-pool-Thread-n. The pool number is shared by all factories and the
 * thread number belongs to each factory. Every thread is non-daemon with normal priority, in the
 * security manager's group or else the caller's group.
 */
package com.milavex.sdk;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
  public static final AtomicInteger poolNumber = new AtomicInteger(1);
  public final AtomicInteger threadNumber = new AtomicInteger(1);
  public final ThreadGroup group;
  public final String namePrefix;

  public NamedThreadFactory(String namePrefix) {
    SecurityManager s = System.getSecurityManager();
    group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
    this.namePrefix = namePrefix + "-" + poolNumber.getAndIncrement() + "-Thread-";
  }

  @Override
  public Thread newThread(Runnable r) {
    // A stack size of 0 leaves the platform default.
    Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
    if (t.isDaemon()) {
      t.setDaemon(false);
    }
    if (t.getPriority() != Thread.NORM_PRIORITY) {
      t.setPriority(Thread.NORM_PRIORITY);
    }
    return t;
  }
}
