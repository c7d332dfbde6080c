/*
 * Provides one shared executor sized by the CPU core count, created lazily by getInstance with
 * double-checked locking. Its threads are named TempThread and log uncaught exceptions, and
 * execute hands tasks straight to it.
 */
package qrom.component.wup.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.utils.PhoneStatUtils;

public class TempThreadPool {

	public ThreadPoolExecutor executor;
	
	public TempThreadPool() {
		int cpuNum = PhoneStatUtils.getCpuCoreNum();
		// A core count of zero or less falls back to 1, which gives 1 core thread and 2 maximum
		// threads.
		cpuNum = cpuNum <= 0 ? 1 : cpuNum;
		
		// With an unbounded LinkedBlockingQueue, tasks wait in the queue once all core threads are
		// busy, so the pool does not grow past cpuNum threads.
		executor = new ThreadPoolExecutor(
						cpuNum,
						cpuNum << 1,
						300,
						TimeUnit.SECONDS,
						new LinkedBlockingQueue<Runnable>(),
						new ThreadFactory() {
							@Override
							public Thread newThread(Runnable r) {
								Thread thread = new Thread(r, "TempThread");
								thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
									
									@Override
									public void uncaughtException(Thread t, Throwable ex) {
										QRomLog.wtf("TempThread",ex.getMessage(),ex);
										
									}
								});
								return thread;
							}
						},
						new ThreadPoolExecutor.AbortPolicy()
					);
		// Core threads also end after 300 idle seconds, so an idle pool keeps no threads alive.
		executor.allowCoreThreadTimeOut(true);
	}
	
	public static TempThreadPool instance;
	public static TempThreadPool getInstance() {
		if(instance == null) {
			synchronized(TempThreadPool.class) {
				if(instance == null) {
					instance = new TempThreadPool();
				}
			}
		}
		return instance;
	}
	
	public void execute(Runnable command) {
		executor.execute(command);
	}


}
