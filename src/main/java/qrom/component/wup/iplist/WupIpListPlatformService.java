/*
 * Talks to IP-list servers over WUP: fetchServiceIpList asks a name server for the addresses of a
 * set of domains, testService checks that one address answers an echo, and fetchHttp performs a
 * plain HTTP GET. Both WUP calls go through sendWupRequest, which gives the packet to the
 * dispatcher as a direct connection to one IP and port. It then blocks the calling thread on a
 * SyncResult until onWupResponse, run from the dispatcher callback, stores a value or an error and
 * notifies. The envType set by onEnvChanged picks the lookup host and the request environment, and
 * hostPortProvider must be set before a lookup can return anything. Static flags let tests force
 * HTTP failures, mock the HTTP answer or block echo targets.
 */
package qrom.component.wup.iplist;

import TVS.DNS;
import TVS.EchoReq;
import TVS.EchoResp;
import TVS.LookupReq;
import TVS.LookupResp;
import TVS.SmartHeader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.BasePlatformService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.dispatch.WupRequest;
import qrom.component.wup.dispatch.WupResponse;
import qrom.component.wup.guid.GuidProvider;
import qrom.component.wup.core.WupDispatcher;

public class WupIpListPlatformService extends BasePlatformService {
    public RunEnvType envType;
    public final IWorkRunner workRunner;
    public HostPortProvider hostPortProvider;

    public WupIpListPlatformService(Context context, IWorkRunner pool) {
        super(context);
        workRunner = pool;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void setHostPortProvider(HostPortProvider provider) {
        this.hostPortProvider = provider;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final <REQ, RESP> SyncResult<RESP> sendWupRequest(RunEnvType env, String ip, int port,
            String servant, @SuppressWarnings("SameParameterValue") String func,
            String packageName, REQ loginRequest, String typeName, RESP proto)
            throws IOException {

        String tag = "WUP [" + servant + "." + func + "] ";

        UniPacket uniPacket = QRomWupDataBuilder.createReqUnipackageV3(servant, func,
                packageName, loginRequest);

        WupRequest wupRequest = new WupRequest(uniPacket, WupRequest.RequestType.NORMAL_REQUEST);
        wupRequest.setEnvType(env);
        wupRequest.getOptions().setRunner(workRunner);
        wupRequest.getOptions().setTargetAddress(ip, port);
        // Direct connect with the given target so the request goes to exactly this ip and port,
        // the address being looked up or tested.
        wupRequest.getOptions().setDirectConnect(true);

        SyncResult<RESP> result = new SyncResult<>();

        long requestCode = WupDispatcher.getInstance().sendRequest(wupRequest,
                (requestId, requestW, responseW) -> onWupResponse(result, tag, servant, func,
                        typeName, proto, requestId, requestW, responseW));

        // A negative request code counts as a send failure and is returned at once, so the caller
        // never waits on a request that was not accepted.
        if (requestCode < 0) {
            SyncResult.setError(result, new RuntimeException("Failed to send WUP request: code = " + requestCode));
            return result;
        }

        // Block until the response callback has stored a value or an error
        synchronized (result) {
            try {
                // The condition is checked in a loop under the same lock the callback takes, so a
                // response stored before wait() is not missed and a spurious wakeup just waits
                // again.
                while (result.error == null && result.value == null) {
                    result.wait();
                }
            } catch (InterruptedException ignored) {
                ignored.printStackTrace();
                // Restore the interrupt flag for the caller and report the interruption as the
                // result's error, which ends the wait with a non-null error.
                Thread.currentThread().interrupt();
                SyncResult.setError(result, new RuntimeException(tag + "interrupted while waiting for response", ignored));
            }
        }

        return result;
    }

    /**
     * Turns a WupResponse into the SyncResult in stages: a transport error code, an unparsable
     * body, a missing or nonzero return code and a missing payload each record an error. Otherwise
     * the payload read under typeName, with proto as its template, is stored as the value. Every
     * path notifies the waiting sender while holding the result's lock.
     */
    public static <REQ, RESP> void onWupResponse(SyncResult<RESP> result, String tag,
            String servant, String func, String typeName, RESP proto,
            @SuppressWarnings("unused") long requestId,
            @SuppressWarnings("unused") @NonNull WupRequest requestW,
            @NonNull WupResponse responseW) {
        if (responseW.getErrorCode() != 0) {
            synchronized (result) {
                SyncResult.setError(result, new RuntimeException(tag + "request failed: "
                        + "servant = " + servant + ", func = " + func + ", "
                        + "code = " + responseW.getErrorCode() + ", msg = " + responseW.getErrorMessage()));
                result.notify();
            }
            return;
        }

        UniAttribute uniPacket = QRomWupDataBuilder.getUniPacketV3(responseW.getBody());
        if (uniPacket == null) {
            synchronized (result) {
                SyncResult.setError(result, new RuntimeException(tag + "response content parse UniPacket failed!"));
                result.notify();
            }
            return;
        }

        // The return code must be present and equal to zero before the payload is decoded.
        Integer res = uniPacket.getByClass("", 0);
        if (res == null || res != 0) {
            synchronized (result) {
                SyncResult.setError(result, new RuntimeException(tag + "response server returns error! result=" + res));
                result.notify();
            }
            return;
        }

        RESP response = uniPacket.getByClass(typeName, proto);
        if (response == null) {
            synchronized (result) {
                SyncResult.setError(result, new RuntimeException(tag + "response server returns error! can not get stIPListRsp"));
                result.notify();
            }
        }

        synchronized (result) {
            SyncResult.setValue(result, response);
            result.notify();
        }
    }

    /**
     * Holder shared between the sending thread and the dispatcher callback. Its fields are written
     * and waited on under the holder's own monitor, and the private constructor lets only the
     * enclosing class create one.
     */
    public static class SyncResult<T> {
        public T value;
        public RuntimeException error;

        private SyncResult() {}

        public static Object setValue(SyncResult result, Object value) {
            result.value = value;
            return value;
        }

        public static RuntimeException getError(SyncResult result) {
            return result.error;
        }

        public static RuntimeException setError(SyncResult result, RuntimeException error) {
            result.error = error;
            return error;
        }

        public static Object getValue(SyncResult result) {
            return result.value;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void onEnvChanged(RunEnvType newEnv) {
        QRomLog.d("WupIpListPlatformServic", "onEnvChanged: newEnv = " + newEnv);
        // Later lookups and echo tests use this value both to choose the lookup host and as the
        // environment of each request.
        this.envType = newEnv;
    }

    /**
     * Returns the body of a GET on the given URL. Any status outside 200–299 throws, for example
     * 302 or 404. The test flags are checked only after a successful status, and the client's
     * connections are shut down in finally on every path.
     */
    @Override
    public String fetchHttp(String dns) throws IOException {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpGet request = new HttpGet(dns);
        try {
            HttpResponse response = httpClient.execute(request);
            int code = response.getStatusLine().getStatusCode();
            if (code < HttpURLConnection.HTTP_OK ||
                    code >= HttpURLConnection.HTTP_MULT_CHOICE) {
                throw new RuntimeException("HTTP GET failed: status code = " + code);
            }

            if (forceHttpDnsFailure) {
                throw new RuntimeException("FORCE_HTTP_DNS_FAILURE_HOOK");
            }

            if (mockHttpDns) {
                return "114.5.1.4,600";
            }

            HttpEntity entity = response.getEntity();
            InputStream in = entity.getContent();
            return readStreamToString(in);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Joins all lines with their line breaks dropped, so "a\nb" becomes "ab". Returns null if
     * reading fails, and the reader is closed in either case.
     */
    @Nullable
    public static String readStreamToString(InputStream in) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Returns null without sending anything when domains is empty, no provider is set or the
     * lookup host does not resolve. Otherwise it looks up all domains in one request and throws on
     * transport or server errors.
     */
    @Override
    public IpListResponse fetchServiceIpList(String[] domains) throws IOException {
        if (domains.length == 0) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: domains = []");
            return null;
        }

        if (hostPortProvider == null) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: mHostPortProvider = null");
            return null;
        }

        ResolvedIpPort resolvedHost = hostPortProvider.getResolvedIpPort(
                WupEnvConfig.Endpoints.getHost(envType));
        if (resolvedHost == null) {
            QRomLog.d("WupIpListPlatformServic", "fetchServiceIpList: resolvedIpPort = null");
            return null;
        }

        // The domains' masks are OR-ed into one request flag set, so masks 1 and 4 give 5; domains
        // whose mask is zero or negative add nothing.
        int netType = 0;
        for (String domain : domains) {
            int mask = WupEnvConfig.Endpoints.getPortByHost(domain);
            if (mask > 0) {
                netType |= mask;
            }
        }

        // The device GUID, as hex, identifies the sender in the request header.
        String fromGuid = StringUtil.byteToHexString(GuidProvider.getInstance().getGuid());
        SmartHeader loginRequestHeader = new SmartHeader("wup_v2", fromGuid, "");
        LookupReq request = new LookupReq(loginRequestHeader, netType);

        SyncResult<LookupResp> result = sendWupRequest(
                envType,
                resolvedHost.getIp(),
                resolvedHost.getPort(),
                "TVSDomainNameServer",
                "lookup",
                "req",
                request,
                "resp",
                new LookupResp());

        if (result.error != null) {
            throw result.error;
        }

        // A nonzero lookup code becomes an exception carrying the server's code and message.
        if (result.value.result.code != 0) {
            throw new RuntimeException("Failed to fetch IP List: LookupResp code = "
                    + result.value.result.code + ", " + "message = " + result.value.result.message);
        }

        IpListResponse response = new IpListResponse();
        response.dnsList = Stream.of(result.value.dnsList)
                .map(WupIpListPlatformService::convertDns)
                .toList();

        // Removes later entries whose ip repeats an earlier one, keeping the first occurrence.
        // Walking i downward means removing index i never shifts the entries still to be compared.
        // Example: ips [A, B, A] gives i=2, which matches j=0 and is removed, leaving [A, B].
        for (int i = response.dnsList.size() - 1; i > 0; i--) {
            for (int j = i - 1; j >= 0; j--) {
                if (TextUtils.equals(
                        response.dnsList.get(i).ip,
                        response.dnsList.get(j).ip)) {
                    response.dnsList.remove(i);
                    break;
                }
            }
        }

        return response;
    }

    /**
     * The port comes from the environment derived from the domain name, not from the server's
     * reply.
     */
    public static IpListResponse.DNS convertDns(DNS dns) {
        return new IpListResponse.DNS(
                dns.domain,
                dns.ip,
                WupEnvConfig.Endpoints.getPort(WupEnvConfig.Endpoints.getEnvByHost(dns.domain)),
                dns.ispName);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void testService(String host, String ip, int port) throws IOException {
        QRomLog.d("WupPlatform", "testService: domain = " + host + ", ip = " + ip + ", port: " + port);

        // This is a substring check on the blockedIpList string; an empty ip is never blocked.
        if (!TextUtils.isEmpty(ip) && blockedIpList.contains(ip)) {
            throw new RuntimeException("ECHO_BLOCKED_IP_LIST_HOOK: blocked by: " + blockedIpList);
        }

        // A random UUID makes each echo message unique, so only a reply to this call can match it.
        String echoMsg = "yukino-chan-saikou|" + UUID.randomUUID().toString();
        String fromGuid = StringUtil.byteToHexString(GuidProvider.getInstance().getGuid());
        SmartHeader loginRequestHeader = new SmartHeader("wup_v2", fromGuid, "");
        EchoReq request = new EchoReq(loginRequestHeader, echoMsg);

        SyncResult<EchoResp> result = sendWupRequest(
                envType,
                ip,
                port,
                "DobbyAIProxy",
                "echo",
                "req",
                request,
                "resp",
                new EchoResp());

        if (result.error != null) {
            throw result.error;
        }

        // A mismatched echo is reported as an IOException, while transport and server errors
        // arrive as RuntimeExceptions.
        if (!echoMsg.equals(result.value.echoMsg)) {
            throw new IOException("Echo Msg not match! Expected: " + echoMsg + ", received: " + result.value.echoMsg);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static String blockedIpList = "";
    /**
     * Test hooks read by fetchHttp after a successful status: the first makes every GET throw, the
     * second returns a fixed string instead of the body.
     */
    public static boolean forceHttpDnsFailure = false;
    public static boolean mockHttpDns = false;
}
