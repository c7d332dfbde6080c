/*
 * Keeps process-wide background threads in static fields: a fixed thread pool built when the class
 * loads, and a HandlerThread named ioThread with its Handler. The HandlerThread and Handler exist
 * only once BackgroundExecutor.getInstance first builds the singleton, so getWorkHandler and
 * getWorkThread return null before that. BackgroundExecutor uses the same pool that getExecutor
 * and getPoolExecutor return.
 */
package com.milavex.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
	public static Handler workHandler;
	public static HandlerThread workThread;
	public static final int cpuCount = Runtime.getRuntime().availableProcessors();
	public static ExecutorService executor;
	static {
		TimeUnit timeUnit = TimeUnit.SECONDS;
		Handler mainHandler = new Handler(Looper.getMainLooper());
		// One thread per processor plus one, so 4 processors give 5 threads; the threads come from
		// PoolThreadFactory.
		executor = Executors.newFixedThreadPool(cpuCount + 1, new PoolThreadFactory());
	}

	public static class BackgroundExecutor {
		public final ExecutorService executor;
		public static volatile BackgroundExecutor instance;

		/**
		 * Double-checked locking on the volatile field builds only one instance even when threads
		 * race on first use.
		 */
		public static BackgroundExecutor getInstance() {
			if (instance == null) {
				Class<BackgroundExecutor> clazz = BackgroundExecutor.class;
				synchronized (clazz) {
					if (instance == null) {
						instance = new BackgroundExecutor();
					}
				}
			}
			return instance;
		}

		public Handler getHandler() {
			return ThreadManager.getWorkHandler();
		}

		public Looper getLooper2() {
			return ThreadManager.getWorkThread().getLooper();
		}

		public void execute(Runnable cmd) {
			try {
				this.executor.submit(cmd);
			} catch (Throwable result) {
			}
		}

		// Starts the shared "ioThread" handler thread and binds the work handler to it
		public BackgroundExecutor() {
			new LinkedBlockingQueue();
			executor = getExecutor();
			setWorkThread(new HandlerThread("ioThread"));
			getWorkThread().start();
			// HandlerThread.getLooper blocks until the started thread has prepared its Looper, so
			// start must come before it.
			setWorkHandler(new Handler(getWorkThread().getLooper()));
		}
	}

	public static Handler setWorkHandler(Handler handler) {
		workHandler = handler;
		return handler;
	}

	public static HandlerThread setWorkThread(HandlerThread handlerThread) {
		workThread = handlerThread;
		return handlerThread;
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

	public static HandlerThread getWorkThread() {
		return workThread;
	}

	public static ExecutorService getPoolExecutor() {
		return executor;
	}

	public static Handler getWorkHandler() {
		return workHandler;
	}
}
