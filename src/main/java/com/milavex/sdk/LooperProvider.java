package com.milavex.sdk;

import android.os.HandlerThread;
import android.os.Looper;

public final class LooperProvider {
  // LooperProvider 的作用是：让 SDK 永远拥有一个独立的后台 Looper，避免依赖主线程。
  public static final Looper looper;

  static {
    // 创建一个 HandlerThread，会自动in run方法中调用prepare() + loop()
    HandlerThread thread = new HandlerThread("ThreadLooperProvider");
    // 启动HandleThread，会自动调用run()方法，进入 looper.loop()
    thread.start();
    looper = thread.getLooper();
  }
}
