/*
 * A response step that turns error codes -18, -19 and -20 into -5 and keeps the original code as
 * the sub error code. For -18, and for -20 only while connected, it also allows one retry if none
 * is set. Other codes pass through unchanged, and every path returns OK_RESULT.
 */
package qrom.component.wup.error;

import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.dispatch.ResponseTask;
import qrom.component.wup.dispatch.Task;

public class RetryErrorHandler implements ResponseTask {

	@Override
	public String getName() {
		return RetryErrorHandler.class.getSimpleName();
	}

	@Override
	public Task.TaskResult submit(long taskId,
			ResponseHolder responseHolder, Task.TaskListener<ResponseHolder> listener) {
		int status = responseHolder.getResponse().getErrorCode();
		if (status == -18) {
			// 尚未安排重试时，允许重试一次
			if (responseHolder.getRequest().getOptions().getRetryCount() <= 0) {
				responseHolder.getRequest().getOptions().setRetryCount(1);
			}
			responseHolder.getResponse().setSubErrorCode(status);
			responseHolder.getResponse().setErrorCode(-5);
		} else if (status == -19) {
			responseHolder.getResponse().setErrorCode(-5);
			responseHolder.getResponse().setSubErrorCode(status);
		} else if (status == -20) {
			// 仅在网络已连接时允许重试一次
			if (ConnectInfoManager.get().getConnectInfo().isConnected()) {
				// Example: a -20 response with retry count 0 on a live connection leaves count 1,
				// error -5 and sub code -20. An existing count of 2 is kept as it is.
				if (responseHolder.getRequest().getOptions().getRetryCount() <= 0) {
					responseHolder.getRequest().getOptions().setRetryCount(1);
				}
			}
			responseHolder.getResponse().setErrorCode(-5);
			responseHolder.getResponse().setSubErrorCode(status);
		}

		return Task.OK_RESULT;
	}

	@Override
	public void cancel(long taskId) {
	}

}
