/*
 * Delivers a WupMethod's outcome asynchronously. handleError and handleFinished each wrap the
 * onError or onFinished hook in a Runnable. The Runnable goes to the callback runner from the
 * AsyncWupOption, or to the shared TempThreadPool when no runner is set. Subclasses override the
 * empty hooks to receive the result.
 */
package qrom.component.wup.apiv2;

import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.threads.TempThreadPool;

/**
 * 通过Wup/Jce协议请求单条业务数据的异步方式。
 * <p>
 * 由 {@link #onFinished()} 处理正常数据，由 {@link #onError(int, String)} 处理所有异常结果。
 * 设置了回调线程时在该线程上通知，否则在线程池中通知。
 */
public abstract class AsyncWupMethod extends WupMethod {

	public AsyncWupMethod(String servantName, String funcName,
			AsyncWupOption option) {
		super(servantName, funcName, option);
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public void handleError(final int errCode, final String errMsg) {
		// A request id of zero or less suppresses the notification entirely, so even errors are
		// not reported.
		if (mRequestId <= 0) {
			return;
		}
		if (getCallbackRunner() != null) {
			getCallbackRunner().postWork(new Runnable() {
				@Override
				public void run() {
					onError(errCode, errMsg);
				}
			});
		} else {
			TempThreadPool.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					onError(errCode, errMsg);
				}
			});
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleFinished() {
		if (mRequestId <= 0) {
			return;
		}
		// The same runner-or-pool choice as handleError, so success and error notifications arrive
		// on the same kind of thread.
		if (getCallbackRunner() != null) {
			getCallbackRunner().postWork(new Runnable() {
				@Override
				public void run() {
					onFinished();
				}
			});
		} else {
			TempThreadPool.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					onFinished();
				}
			});
		}
	}

	/**
	 * 请求结束通知。当所有处理结束，数据成功后由此函数进行通知。
	 */
	public void onFinished() {
	}

	/**
	 * 请求发生错误后的通知，所有错误情况都会被通知到此处。
	 * 
	 * @param errCode
	 *            错误代码
	 * @param errMsg
	 *            错误描述
	 */
	public void onError(int errCode, String errMsg) {
	}

	private IWorkRunner getCallbackRunner() {
		return ((AsyncWupOption) mWupOption).getCallbackRunner();
	}
}
