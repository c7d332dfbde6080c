/*
 * Retries failed WUP requests as a response task. submit asks shouldRetry whether a finished
 * request is due a retry. If so, resendRequest clones the request, decrements the original's retry
 * count, stores a RetryEntry keyed by the original id in pendingRetries, and sends the clone
 * through WupDispatcher with this object as listener. The clone's result reaches
 * onRequestFinished, which finds the entry through the "retry_real_request_id" attribute. It
 * resends again while the error persists and retries remain; otherwise it copies the result into
 * the original response and calls the original callback. cancel drops the entry and cancels the
 * clone.
 */
package qrom.component.wup.retry;

import java.util.HashMap;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.core.WupDispatcher;
import qrom.component.wup.dispatch.ResponseTask;
import qrom.component.wup.dispatch.ResponseTask.ResponseHolder;
import qrom.component.wup.dispatch.Task;
import qrom.component.wup.dispatch.Task.TaskListener;
import qrom.component.wup.dispatch.Task.TaskResult;
import qrom.component.wup.dispatch.WupRequest;
import qrom.component.wup.dispatch.WupResponse;
import qrom.component.wup.dispatch.impl.RetryHandler;

/**
 * Wup重发
 * 
 */
public class RetryWupDispatcher implements RetryHandler, ResponseTask {

	public IWorkRunner workRunner;
	/**
	 * Keyed by the original request id. An entry lives from a resend until its result arrives, the
	 * request is cancelled, or the send fails.
	 */
	public Map<Long, RetryEntry> pendingRetries;

	public static final String LOG_TAG = "a";

	public RetryWupDispatcher(IWorkRunner workRunner) {
		this.workRunner = workRunner;
		pendingRetries = new HashMap<Long, RetryEntry>();
	}

	@SuppressWarnings("deprecation")
	@Override
	public TaskResult submit(long requestId, ResponseHolder request,
			TaskListener<ResponseHolder> callback) {
		/*
		 * 判断是否需要重发
		 */
		if (!shouldRetry(request)) {
			return Task.OK_RESULT;
		}
		/*
		 * 重发请求
		 */
		if (resendRequest(requestId, callback, request)) {
			// PENDING_RESULT means the final result will come later through the callback.
			// OK_RESULT lets the original response through unchanged.
			return Task.PENDING_RESULT;
		} else {
			return Task.OK_RESULT;
		}
	}

	public final boolean resendRequest(long requestId,
			TaskListener<ResponseHolder> callback, ResponseHolder request) {
		final WupRequest origin = request.getRequest();
		/*
		 * 生成重发的请求
		 */
		WupRequest req = new WupRequest(origin.getPacketBytes(),
				origin.getServantName(), origin.getFuncName(), origin.getType());
		req.setTag(origin.getTag());
		req.setEnvType(origin.getEnvType());
		req.getOptions().setTimeout(origin.getOptions().getTimeout());
		req.getOptions().setDelay(origin.getOptions().getDelay());
		req.getOptions().setPriority(origin.getOptions().getPriority());
		if (origin.getOptions().isManualRoute()) {
			req.getOptions().setTargetAddress(origin.getOptions().getManualHost(),
					origin.getOptions().getManualPort());
		} else {
			req.getOptions().clearTarget();
		}
		/*
		 * 记录id
		 */
		req.getOptions().setRunner(workRunner);
		// Marks the clone with the original id. shouldRetry refuses any request carrying this
		// attribute, and onRequestFinished uses it to find the entry.
		req.getAttributes().putValue("retry_real_request_id", requestId);

		/*
		 * 重发次数减一
		 */
		origin.getOptions().setRetryCount(origin.getOptions().getRetryCount() - 1);
		/*
		 * 记录到临时队列
		 */
		final RetryEntry retry = new RetryEntry(req, requestId, callback,
				request);
		// Stored before sending so onRequestFinished can find it. A later resend for the same id
		// replaces the entry that onRequestFinished has just removed.
		pendingRetries.put(requestId, retry);
		/*
		 * 重新发送数据包
		 */
		long real = WupDispatcher.getInstance().sendRequest(req, this);
		// A non-positive id means the send failed. The entry is removed, and false makes the
		// caller deliver the result it already holds.
		if (real > 0) {
			/* got real request id only if dispatch() success */
			retry.setRealRequestId(real);
			return true;
		} else {
			/*
			 * 如果重发包发送失败，则清理该entry
			 */
			pendingRetries.remove(requestId);
			return false;
		}
	}

	public final boolean shouldRetry(ResponseHolder entry) {
		WupResponse resp = entry.getResponse();
		// 是否需要重试
		if (resp.getErrorCode() == 0) {
			return false;
		}
		// 不重发
		if (entry.getRequest().getOptions().isNoRetry()) {
			return false;
		}
		// 重发次数已经完毕
		if (entry.getRequest().getOptions().getRetryCount() <= 0) {
			return false;
		}
		/*
		 * 已经是重发包的返回结果，则不需要继续重发
		 */
		if (entry.getRequest().getAttributes()
				.getValue("retry_real_request_id") != null) {
			return false;
		}
		return true;
	}

	@Override
	public void cancel(long requestId) {
		RetryEntry retry = pendingRetries.remove(requestId);
		if (retry == null) {
			return;
		}
		WupDispatcher.getInstance().cancel(retry.getRealRequestId());
	}

	/**
	 * 通知回调
	 */
	@Override
	public void onRequestFinished(long realRequestId, WupRequest request,
			WupResponse resp) {
		/*
		 * 判断id， 实际应该是来自重发包的请求结果
		 */
		Object data = request.getAttributes().getValue(
				"retry_real_request_id");
		// A response without the attribute did not come from resendRequest, so it is logged and
		// ignored.
		if (data == null) {
			QRomLog.w(LOG_TAG,
					"onRequestFinished unexpected! can not get user data key=retry_real_request_id");
			return;
		}
		Long originRequestId = (Long) data;
		long requestId = originRequestId;
		RetryEntry retry = pendingRetries.remove(originRequestId);
		// With no entry, usually after cancel, the result is dropped and the original callback is
		// never called.
		if (retry == null) {
			QRomLog.d(LOG_TAG,
					"onRequestFinished get retry entry is null for real request id="
							+ requestId + ", maybe cancelled");
			return;
		}
		/*
		 * 仍然失败且还有重发次数，则继续重发
		 */
		if (resp.getErrorCode() != 0
				&& retry.getRequest().getRequest().getOptions().getRetryCount() > 0
				&& resendRequest(retry.getRequestId(), retry.getCallback(),
						retry.getRequest())) {
			return;
		}
		/*
		 * 将重发包的结果写回原请求，并通知原先的回调
		 */
		retry.getRequest().getResponse().setErrorCode(resp.getErrorCode());
		retry.getRequest().getResponse().setErrorMessage(resp.getErrorMessage());
		retry.getRequest().getResponse().setBody(resp.getBody());
		retry.getRequest().getResponse().setSubErrorCode(resp.getSubErrorCode());
		retry.getCallback().onFinished(this, requestId, retry.getRequest());
	}

	@Override
	public String getName() {
		return RetryWupDispatcher.class.getSimpleName();
	}

	/**
	 * 重发队列，用于保存相关的信息
	 * 
	 */
	public static class RetryEntry {
		/*
		 * 由重发队列发出来的请求
		 */
		public long realRequestId;
		/*
		 * 本次请求原先的请求id
		 */
		public long requestId;
		/*
		 * 本次请求原先的回调
		 */
		public TaskListener<ResponseHolder> callback;
		/*
		 * 本次请求原先的
		 */
		public ResponseHolder request;

		/**
		 * realRequestId stays 0 until resendRequest records the id returned by a successful send.
		 */
		public RetryEntry(WupRequest req, long requestId,
				TaskListener<ResponseHolder> callback, ResponseHolder request) {
			this.requestId = requestId;
			this.callback = callback;
			this.request = request;
		}

		public long getRealRequestId() {
			return realRequestId;
		}

		public void setRealRequestId(long realRequestId) {
			this.realRequestId = realRequestId;
		}

		public long getRequestId() {
			return requestId;
		}

		public TaskListener<ResponseHolder> getCallback() {
			return callback;
		}

		public ResponseHolder getRequest() {
			return request;
		}

	}

}
