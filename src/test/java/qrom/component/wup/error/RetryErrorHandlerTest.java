package qrom.component.wup.error;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import qrom.component.wup.base.utils.TEACoding;
import qrom.component.wup.dispatch.ResponseTask;
import qrom.component.wup.dispatch.WupRequest;
import qrom.component.wup.dispatch.WupResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetryErrorHandlerTest {
    private static ResponseTask.ResponseHolder handle(int transportCode) {
        WupRequest request = new WupRequest(new byte[]{1}, "S", "f", WupRequest.RequestType.NORMAL_REQUEST);
        ResponseTask.ResponseHolder holder = new ResponseTask.ResponseHolder(request, new WupResponse(transportCode, "x"));
        new RetryErrorHandler().submit(1, holder, null);
        return holder;
    }

    @Test
    public void transportFailuresBecomeNetworkErrorsAndTimeoutsGetOneRetry() {
        ResponseTask.ResponseHolder connectTimeout = handle(-18);
        assertEquals(-5, connectTimeout.getResponse().getErrorCode());
        assertEquals(-18, connectTimeout.getResponse().getSubErrorCode());
        assertEquals(1, connectTimeout.getRequest().getOptions().getRetryCount());

        ResponseTask.ResponseHolder readTimeout = handle(-19);
        assertEquals(-5, readTimeout.getResponse().getErrorCode());
        assertEquals(0, readTimeout.getRequest().getOptions().getRetryCount());

        assertEquals(-3, handle(-3).getResponse().getErrorCode());
    }

    @Test
    public void teaRoundTripsAndRejectsBrokenData() {
        TEACoding tea = new TEACoding("0123456789abcdef".getBytes());
        byte[] data = "wup payload".getBytes();
        byte[] enc = tea.encode(data);
        assertEquals(16, enc.length);
        assertArrayEquals(data, tea.decode(enc));
        assertNull(tea.decode(new byte[]{1, 2, 3}));
    }

    @Test(expected = IllegalArgumentException.class)
    public void requestNeedsItsPacket() {
        new WupRequest((byte[]) null, "S", "f", WupRequest.RequestType.NORMAL_REQUEST);
    }
}
