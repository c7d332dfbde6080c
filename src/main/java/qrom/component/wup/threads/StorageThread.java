/*
 * Runs one background looper thread, which starts itself in its constructor, and hands out a
 * Handler bound to that looper so work can be posted to it. getInstance and getHandler each use
 * double-checked locking to create their object once. isStorageThread reports whether the calling
 * thread is that instance.
 */
package qrom.component.wup.threads;

import android.os.Handler;
import android.os.HandlerThread;

import qrom.component.log.QRomLog;

/**
 * 用于存储磁盘操作的线程，继承自HandlerThread
 *
 */
public class StorageThread extends HandlerThread {
	public 		 Handler 		handler;
	
	public	static StorageThread 	instance;
	
	public StorageThread() {
		super("StorageThread");
		this.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				QRomLog.wtf("StorageThread",ex.getMessage(),ex);
			}
		});
		this.start();
	}
	public static StorageThread getInstance() {
		if(instance == null) {
			synchronized(StorageThread.class) {
				if(instance == null) {
					instance = new StorageThread();
				}
			}
		}
		return instance;
	}
	
	public static boolean isStorageThread() {
		StorageThread current = instance;
		if(current==null)
			return false;
		
		return current==Thread.currentThread();
	}
	
	public Handler getHandler() {
		if(handler == null) {
			synchronized(StorageThread.this) {
				if(handler == null) {
					// getLooper blocks until the started thread has prepared its looper, so this
					// Handler posts to this thread.
					handler = new Handler(this.getLooper());
				}
			}
		}
		return handler;
	}
}
