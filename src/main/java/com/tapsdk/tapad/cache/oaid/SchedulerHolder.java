/*
 * Shares one static single-thread scheduler across all subclasses, so work scheduled on it runs
 * one item at a time.
 */
package com.tapsdk.tapad.cache.oaid;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * 线程持有器
 */
public class SchedulerHolder<T> {
    public static final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
}
