/*
 * Runs one HTTP POST for a WUP session through Apache HttpClient and reports the outcome through
 * onComplete. execute asks the chooser for a route, sets connect and read timeouts, builds the
 * POST from the route and the session request, sends it and parses the reply. Network failures are
 * reported to the route's chooser before onComplete runs. The request body is gzipped and
 * optionally TEA-encrypted, and parseResponse removes the same layers in reverse order. The post
 * field is shared with onCancel, which aborts it once it has been built.
 */
package qrom.component.wup.transport.session;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.net.ApnType;
import qrom.component.wup.base.net.NetType;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.base.utils.TEACoding;
import qrom.component.wup.base.utils.ZipUtils;
import qrom.component.wup.core.BaseInfoManager;
import qrom.component.wup.iplist.WupEnvConfig;

/**
 * HTTP会话实现
 */
public class HttpSession extends BaseHttpSession

{
    /**
     * HTTP请求
     */
    private HttpPost post;

    /**
     * 日志TAG
     */
    private static final String TAG2 = "c";
    /**
     * 通道信息
     */
    private HttpRouteInfo routeInfo;
    /**
     * connect耗时统计
     */
    private long connectCostMs = 0L;
    /**
     * response耗时统计
     */
    private long responseCostMs = 0L;
    /**
     * parse耗时统计
     */
    private long parseCostMs = 0L;

    /**
     * 构造函数
     */
    public HttpSession(long sessionId, SessionRequest sessionRequest, RouteChooser chooser, SessionCallback callback)
    {
        // Only stores the values; no route is chosen and nothing is sent until execute runs.
        super(sessionId, sessionRequest, chooser, callback);
    }

    /**
     * 关闭HTTP请求
     */
    @Override
    public void onCancel()
    {
        // Before buildRequest runs there is no post, so a cancel at that point has nothing to
        // abort.
        if (post != null)
            post.abort();
    }

    /**
     * 报告通道执行失败
     * 
     * @param code 失败
     */
    private void reportFailure(int code)
    {
        // With no route chosen yet there is no chooser to report to, so nothing is reported.
        if (routeInfo != null)
        {
            routeInfo.getRoute().reportFailure(routeInfo, code);
        }
    }

    /**
     * 解析返回数据
     * 
     * @param response http response
     */
    private HttpResponse2 parseResponse(HttpResponse response) throws IOException
    {
        HttpResponse2 ret = new HttpResponse2();

        // Headers and body are read only for an OK status. For any other status the returned
        // object carries just the code, which execute turns into -3.
        ret.setStatus(response.getStatusLine().getStatusCode());

        if (ret.isOk())
        {
            Header h;

            h = response.getFirstHeader("Content-Encoding");
            if (h != null)
                ret.setContentEncoding(h.getValue());

            h = response.getFirstHeader("QQ-S-Encrypt");
            if (h != null)
                ret.setEncryptionType(h.getValue());

            h = response.getFirstHeader("QQ-S-ZIP");
            if (h != null)
                ret.setTransferEncoding(h.getValue());

            h = response.getFirstHeader("Content-Length");

            // A non-numeric Content-Length throws NumberFormatException, which the inner catch in
            // execute maps to -5.
            if (h != null)
                ret.setContentLength(Long.valueOf(h.getValue()));

            byte[] value = EntityUtils.toByteArray(response.getEntity());

            // A missing or empty body leaves the body unset, and execute then reports -2.
            if (value != null && value.length > 0)
            {
                // gzip解压
                if (ret.isGzipEncoded())
                    value = ZipUtils.unGzip(value);

                // 数据解密
                if (ret.isEncrypted())
                {
                    // Layers come off in the reverse of buildRequest's order: HTTP gzip first,
                    // then TEA with the shared signKey, then the QQ-S-ZIP gzip that was applied
                    // before encryption.
                    value = new TEACoding(BaseHttpSession.signKey).decode(value);
                }

                // 数据解压
                if (ret.isGzipTransfer())
                    value = ZipUtils.unGzip(value);

                ret.setBody(value);
            }
        }

        return ret;
    }

    /**
     * 构造HTTP请求对象
     */
    private void buildRequest(HttpParams httpParams, HttpRouteInfo routeInfo) throws IOException
    {
        // Without connection info the request goes straight to the address URL, with no proxy
        // handling and no environment Host override.
        if (routeInfo.getConnectInfo() != null)
        {
            // An empty proxy host means a direct connection. Proxy type 1 routes through the proxy
            // via the client parameters while keeping the real URL. Any other type posts to the
            // proxy's own URL and names the real host in x-online-host.
            if (StringUtil.isEmpty(routeInfo.getConnectInfo().getProxyHost()))
            {
                // 直连
                post = new HttpPost(routeInfo.getHttpAddr().getUrl());
            }
            else if (routeInfo.getConnectInfo().getProxyType() == 1)
            {
                // 通过路由参数设置代理
                httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(routeInfo.getConnectInfo().getProxyHost(), routeInfo.getConnectInfo().getProxyPort()));
                post = new HttpPost(routeInfo.getHttpAddr().getUrl());
            }
            else
            {
                // 使用HTTP代理
                post = new HttpPost(routeInfo.getConnectInfo().getHttpProxyUrl());
                post.setHeader("x-online-host", routeInfo.getHttpAddr().getHost());
            }

            // WAP access carries the real host in x-online-host. Other access types set Host, but
            // the next setHeader replaces it with the environment's endpoint host, so that host is
            // the one sent.
            if (routeInfo.getConnectInfo().getApnType() == ApnType.APN_TYPE_WAP)
            {
                post.setHeader("x-online-host", routeInfo.getHttpAddr().getHost());
            }
            else
            {
                post.setHeader("Host", routeInfo.getHttpAddr().getHost());
            }

            // 按环境类型设置Host
            post.setHeader("Host", WupEnvConfig.Endpoints.getHost(routeInfo.getEnvType()));
        }
        else
        {
            // 直连
            post = new HttpPost(routeInfo.getHttpAddr().getUrl());
        }

        // 设置HTTP请求头
        post.setHeader("Content-Type", "application/multipart-formdata");
        // The GUID is the hex string TransportManager built from the request's response bytes.
        post.setHeader("Q-GUID", request.getGuid());

        post.setHeader("Accept-Encoding", "gzip");
        post.setHeader("QQ-S-ZIP", "gzip");
        post.setHeader("Q-UA", BaseInfoManager.getInstance().getQua());

        // Request headers are applied after the fixed ones, so a header with the same name
        // replaces the fixed value, because setHeader overwrites an existing header of that name.
        if (request.getHeaders() != null)
        {
            for (Map.Entry<String, String> it : request.getHeaders().entrySet())
            {
                post.setHeader(it.getKey(), it.getValue());
            }
        }

        // 数据压缩
        byte ayData[] = ZipUtils.gZip(request.getPostData());

        // The body is always gzipped. Encryption is added on top only when the compressed flag is
        // set, and the QQ-S-Encrypt header marks the body as encrypted.
        if (request.isCompressed())
        {
            // 数据加密
            ayData = new TEACoding(BaseHttpSession.signKey).encode(ayData);
            post.setHeader("QQ-S-Encrypt", "mttecr2");
        }

        // 构建HTTP POST实体
        ByteArrayEntity entity = new ByteArrayEntity(ayData);
        post.setEntity(entity);
    }

    @Override
    public void execute()
    {
        try
        {
            // connectCostMs runs from here through route choice and request building, so it
            // measures preparation, not the connection itself, which happens inside
            // httpClient.execute.
            long start = System.currentTimeMillis();
            long end = 0L;
            HttpParams httpParams;

            // 选择通道
            routeInfo = this.chooser.chooseRoute();

            // A missing route or address fails with -17 before any network work and without a
            // route failure report.
            if (routeInfo == null)
            {
                onComplete(null, -17, "no http route info is choosed!");
                return;
            }

            if (routeInfo.getHttpAddr() == null)
            {
                onComplete(null, -17, "http route info has no HttpAddr!");
                return;
            }

            httpParams = new BasicHttpParams();
            NetType netType = routeInfo.getConnectInfo() == null ? null : routeInfo.getConnectInfo().getNetType();

            // The connect timeout depends on network type: WiFi gets CONNECT_TIMEOUT, 3G or 4G
            // gets MEDIUM_TIMEOUT, and anything else, including a route without connection info,
            // gets LONG_TIMEOUT.
            if (netType == NetType.NET_WIFI)
            {
                HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
            }
            else if ((netType == NetType.NET_3G) || (netType == NetType.NET_4G))
            {
                HttpConnectionParams.setConnectionTimeout(httpParams, MEDIUM_TIMEOUT);
            }
            else
            {
                HttpConnectionParams.setConnectionTimeout(httpParams, LONG_TIMEOUT);
            }

            // The read timeout comes from the session request, which TransportManager overrides
            // only for a positive option timeout.
            HttpConnectionParams.setSoTimeout(httpParams, request.getTimeout());

            QRomLog.d(TAG2, "HttpSession start mSessionId=" + sessionId + ", connectInfo=" + routeInfo.getConnectInfo() + ", httpAddr=" + routeInfo.getHttpAddr() + ", envType=" + routeInfo.getEnvType());

            // 新建HTTP客户端
            HttpClient httpClient = new DefaultHttpClient(httpParams);

            // 构建HTTP请求对象
            buildRequest(httpParams, routeInfo);

            HttpResponse response;

            try
            {
                end = System.currentTimeMillis();
                connectCostMs = end - start;
                start = end;
                // 发送请求
                QRomLog.i(TAG2, "Sending request to: " + post.getURI());
                // responseCostMs covers connecting, sending and waiting for the reply, all of
                // which happen inside this call.
                response = httpClient.execute(post);
                end = System.currentTimeMillis();
                responseCostMs = end - start;
                start = end;

                // 解析请求
                HttpResponse2 mResponse = parseResponse(response);
                end = System.currentTimeMillis();
                parseCostMs = end - start;

                // HTTP errors and empty bodies fail with -3 and -2 but, unlike the network
                // failures below, are not reported to the route.
                if (!mResponse.isOk())
                {
                    onComplete(null, -3, "server error! statusCode=" + mResponse.getStatus());
                    return;
                }

                if (mResponse.getBody() == null || mResponse.getBody().length <= 0)
                {
                    onComplete(null, -2, "server response is empty");
                    return;
                }

                onComplete(mResponse, 0, "");
                return;
            }
            catch (ConnectException ex)
            {
                // Each network failure maps to its own code: -20 refused, -18 connect timeout, -19
                // read timeout, -5 anything else. The route gets the code before the caller is
                // notified, so a retry that the caller starts already skips the failed address.
                QRomLog.e(TAG2, ex.getMessage(), ex);
                reportFailure(-20);
                onComplete(null, -20, ex.getMessage());
                return;
            }
            catch (ConnectTimeoutException ex)
            {
                QRomLog.e(TAG2, ex.getMessage(), ex);
                reportFailure(-18);
                onComplete(null, -18, ex.getMessage());
                return;
            }
            catch (SocketTimeoutException ex)
            {
                QRomLog.e(TAG2, ex.getMessage(), ex);
                reportFailure(-19);
                onComplete(null, -19, ex.getMessage());
                return;
            }
            catch (Exception ex)
            {
                QRomLog.e(TAG2, ex.getMessage(), ex);
                reportFailure(-5);
                onComplete(null, -5, ex.getMessage());
                return;
            }
            finally
            {
                // Runs on every exit from the inner try, after onComplete has already been called,
                // so the client's connections close once the outcome is reported.
                httpClient.getConnectionManager().shutdown();
            }


        }
        catch (Throwable ex)
        {
            // Reached for failures outside the inner try, such as those in buildRequest or client
            // creation; these become -17 and are not reported to the route.
            QRomLog.e(TAG2, ex.getMessage(), ex);
            onComplete(null, -17, ex.getMessage());
            return;
        }

    }

    @Override
    public long getSessionId()
    {
        // TransportManager looks up the pending entry by this id when the result comes back.
        return sessionId;
    }

}
