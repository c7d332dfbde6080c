package com.solvivik.smart.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.protobuf.MessageLite;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.SupportBean;
import com.solvivik.smart.chat.ChatStructure;
import com.solvivik.smart.chat.MessageStructure;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.chat.WebSocketProtobuf.CommonMessage;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.utils.chat.HeartBeat;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The support chat hosted by an app page, against the app server (MockWebServer) and the chat
 * socket (a TLS WebSocket server on loopback, its host handed out by the app server).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, whose curves Conscrypt cannot set up
public class SupportFragmentTest {
    /** An app page holding the chat as a pager page would. */
    public static class Host extends BaseActivity<ViewBinding, BaseViewModel> {
        @Override public ViewBinding inflateBinding(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.rl_root);
            return () -> root;
        }
        @Override public String getToolbarTitle() { return null; }
        @Override public void init() { }
    }

    static class ChatServer extends WebSocketServer {
        final BlockingQueue<CommonMessage> received = new LinkedBlockingQueue<>();
        final AtomicInteger opens = new AtomicInteger();
        final CountDownLatch started = new CountDownLatch(1);
        volatile WebSocket client;

        ChatServer(SSLContext tls) {
            super(new InetSocketAddress("127.0.0.1", 0));
            setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        }
        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { client = conn; opens.incrementAndGet(); }
        @Override public void onMessage(WebSocket conn, ByteBuffer bytes) {
            try { received.add(CommonMessage.parseFrom(bytes)); } catch (Exception e) { throw new AssertionError(e); }
        }
        @Override public void onMessage(WebSocket conn, String message) { }
        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
        @Override public void onError(WebSocket conn, Exception ex) { }
        @Override public void onStart() { started.countDown(); }
        void push(int type, MessageLite data) {
            client.send(CommonMessage.newBuilder().setType(type).setData(data.toByteString()).build().toByteArray());
        }
        CommonMessage next() throws InterruptedException {
            CommonMessage m = received.poll(5, TimeUnit.SECONDS);
            if (m == null) throw new AssertionError("nothing sent on the socket");
            return m;
        }
    }

    private final MockWebServer web = new MockWebServer();
    private ChatServer socket;
    private SSLContext defaultTls;
    private Host host;
    private SupportFragment chat;

    @Before
    public void setUp() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/com/solvivik/smart/chat/chat-socket.p12")) { keys.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        defaultTls = SSLContext.getDefault();
        SSLContext.setDefault(tls); // the phone trusts the chat host's certificate
        socket = new ChatServer(tls);
        socket.start();
        assertTrue(socket.started.await(5, TimeUnit.SECONDS));
        web.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                String data = p.startsWith("/users/getInfoByUserId/") ? "{\"uuid\":\"u-1\",\"userName\":\"alice\",\"email\":\"a@test.example\"}"
                        : p.equals("/ws/servers") ? "\"127.0.0.1:" + socket.getPort() + "\""
                        : p.startsWith("/agentusers/") ? "{\"avatar\":\"http://img.example/agent.png\"}"
                        : p.equals("/files/token") ? "{\"host\":\"http://files.example\",\"token\":\"tk\"}"
                        : p.equals("/chat/messages") || p.startsWith("/faq/") ? "[]" : "\"ok\"";
                return new MockResponse().setBody("{\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        web.start();
        System.setProperty("smart.example.redirect", web.url("/").toString());
        UserCentreTests.signIn();
        HeartBeat.instance = null; // one made earlier without a chat host (e.g. by a language switch) outlives release()
        host = Robolectric.buildActivity(Host.class).setup().get();
        chat = new SupportFragment();
        chat.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(R.id.rl_root, chat).commitNow();
        waitFor(() -> socket.opens.get() == 1 && chat.webSocketClient != null && chat.webSocketClient.isOpen());
    }

    @After
    public void tearDown() throws Exception {
        HeartBeat.release();
        Constants.cachedValueA = Constants.cachedValueB = Constants.cachedValueC = "";
        System.clearProperty("smart.example.redirect");
        SSLContext.setDefault(defaultTls);
        socket.stop(1000);
        web.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private SupportBean last() {
        List<SupportBean> list = chat.messageList;
        return list.get(list.size() - 1);
    }

    private static ChatStructure.ChatMessage chatMessage(CommonMessage m) throws Exception {
        assertEquals(100, m.getType());
        return ChatStructure.ChatMessage.parseFrom(m.getData());
    }

    private void agentSays(String msgType, String content) {
        socket.push(100, ChatStructure.ChatMessage.newBuilder().setSendUserId("a-9").setRecverUserId("u-1")
                .setRecverType("user").setMsgType(msgType).setContent(content).build());
    }

    @Test
    public void chatConnectsShowsTheAgentAndSendsTextEmojiAndFaqQuestions() throws Exception {
        socket.push(1, MessageStructure.AllotAgentSuccessMessage.newBuilder().setAgentId("a-9").build());
        agentSays("text", "Hello, how can I help?");
        waitFor(() -> !chat.messageList.isEmpty() && "http://img.example/agent.png".equals(chat.adapter.robotHeadUrl));
        assertEquals("Hello, how can I help?", last().getStrContent());
        assertEquals(1, last().getItemType());

        chat.binding.etInput.setText("My camera is offline");
        chat.binding.tvSend.performClick();
        CommonMessage sent = socket.next();
        ChatStructure.ChatMessage text = chatMessage(sent);
        assertEquals("My camera is offline", text.getContent());
        assertEquals("u-1", text.getSendUserId());
        assertEquals("a-9", text.getRecverUserId());
        assertEquals(MD5Utils.md5(Constants.STRING_KEY_A + "alice" + Constants.STRING_KEY_B), sent.getSign());
        assertEquals(2, last().getItemType());
        assertEquals("", chat.binding.etInput.getText().toString());

        chat.binding.ivSupportExpression.performClick();
        waitFor(() -> chat.binding.emojickRecyclerView.getChildCount() > 0);
        chat.binding.emojickRecyclerView.getChildAt(0).performClick();
        assertEquals(new String(Character.toChars(0x1F600)), chat.binding.etInput.getText().toString());

        agentSays("faqlist", "[{\"name\":\"Reset the camera\",\"value\":\"7\"},{\"name\":\"Pair again\",\"value\":\"8\"}]");
        waitFor(() -> last().getSupportFAQListBeans() != null);
        RecyclerView list = chat.binding.chatRecyclerView;
        waitFor(() -> list.getChildCount() > 0 && ((RecyclerView) list.getChildAt(list.getChildCount() - 1)
                .findViewById(R.id.support_recycle)).getChildCount() == 2);
        ViewGroup questions = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.support_recycle);
        questions.getChildAt(1).performClick();
        ChatStructure.ChatMessage faq = chatMessage(socket.next());
        assertEquals("Pair again", faq.getContent());
        assertEquals("faqId:8", faq.getRecverUserId());
    }

    @Test
    public void aConnectTipAfterAFaqListIsShownAndTheDraftIsKept() throws Exception {
        chat.binding.etInput.setText("half a question");
        agentSays("faqlist", "[{\"name\":\"Reset the camera\",\"value\":\"7\"},{\"name\":\"Pair again\",\"value\":\"8\"}]");
        waitFor(() -> !chat.messageList.isEmpty() && last().getSupportFAQListBeans() != null);
        socket.push(2, MessageStructure.TooltipMessage.newBuilder().setContent(chat.getString(R.string.support_connect_tip)).build());
        waitFor(() -> chat.getString(R.string.support_connect_tip).equals(last().getStrContent()));
        assertEquals("half a question", chat.binding.etInput.getText().toString());
    }

    @Test
    public void mediaUploadsUnreadCountsRatingAndReconnect() throws Exception {
        socket.push(1, MessageStructure.AllotAgentSuccessMessage.newBuilder().setAgentId("a-9").build());
        waitFor(() -> "a-9".equals(chat.viewModel.agentId));
        File picture = File.createTempFile("shot", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        chat.mediaSource = 1;
        chat.sendMedia(picture.getPath());
        waitFor(() -> !socket.received.isEmpty());
        ChatStructure.ChatMessage image = chatMessage(socket.next());
        assertEquals("image", image.getMsgType());
        assertTrue(image.getContent(), image.getContent().matches("http://files\\.example/\\d+\\.jpg"));
        assertEquals(image.getContent(), last().getStrContent());
        RecyclerView rows = chat.binding.chatRecyclerView;
        waitFor(() -> rows.getChildCount() == chat.messageList.size());
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.iv_chat_content).performClick();
        android.content.Intent preview = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.solvivik.smart.chat.chat.ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(List.of(image.getContent()), preview.getStringArrayListExtra("image_list"));

        int[] unread = {-1};
        host.setUnReadCallBack(count -> unread[0] = count);
        chat.setUserVisibleHint(false);
        socket.push(9, MessageStructure.UnReadCountMessage.newBuilder().setSessionId("s-1").setCount(3).build());
        waitFor(() -> unread[0] == 3);
        chat.setUserVisibleHint(true); // seen while open: the count goes back as 0
        socket.push(9, MessageStructure.UnReadCountMessage.newBuilder().setSessionId("s-1").setCount(2).build());
        waitFor(() -> !socket.received.isEmpty());
        CommonMessage read = socket.next();
        assertEquals(9, read.getType());
        assertEquals(0, MessageStructure.UnReadCountMessage.parseFrom(read.getData()).getCount());

        // the agent closes the session: "not solved" reconnects, "solved" rates it
        socket.push(6, MessageStructure.SessionMessage.newBuilder().setSessionId("s-1").setStatus(2).build());
        waitFor(() -> "text_score".equals(last().getMessageType()));
        RecyclerView list = chat.binding.chatRecyclerView;
        waitFor(() -> list.getChildCount() == chat.messageList.size());
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_unsolved).performClick();
        waitFor(() -> socket.opens.get() == 2 && chat.webSocketClient.isOpen());
        assertTrue(chat.messageList.stream().noneMatch(b -> "text_score".equals(b.getMessageType())));

        socket.push(6, MessageStructure.SessionMessage.newBuilder().setSessionId("s-2").setStatus(2).build());
        waitFor(() -> "text_score".equals(last().getMessageType()) && list.getChildCount() == chat.messageList.size());
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_solved).performClick();
        android.view.View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.RatingBar) dialog.findViewById(com.lxj.xpopup.R.id.ratingBar)).setRating(4);
        dialog.findViewById(com.lxj.xpopup.R.id.tv_confirm).performClick();
        CommonMessage rating = socket.next();
        assertEquals(8, rating.getType());
        MessageStructure.SessionEvaluationMessage score = MessageStructure.SessionEvaluationMessage.parseFrom(rating.getData());
        assertEquals("s-2", score.getSessionId());
        assertEquals(4, score.getScore());
        assertEquals(UserCentreTests.string(R.string.score_success), UserCentreTests.lastToast());
    }

    @Test
    public void aDroppedSocketIsReconnectedAndFramesFollowTheirRules() throws Exception {
        int before = chat.messageList.size();
        socket.push(100, ChatStructure.ChatMessage.newBuilder().setRecverType("customer").setMsgType("text").setContent("to agents only").build());
        socket.push(42, MessageStructure.TooltipMessage.newBuilder().setContent("unknown type").build());
        socket.client.send(new byte[]{(byte) 0xFF, 1, 2}); // not a frame: only logged
        socket.push(2, MessageStructure.TooltipMessage.newBuilder().setContent(chat.getString(R.string.support_connect_tip)).build());
        socket.push(2, MessageStructure.TooltipMessage.newBuilder().setContent(chat.getString(R.string.support_connect_tip)).build());
        agentSays("faqlist", "[{\"name\":\"Only one\",\"value\":\"1\"}]");
        StringBuilder seven = new StringBuilder("[");
        for (int i = 0; i < 7; i++) seven.append(i == 0 ? "" : ",").append("{\"name\":\"Q").append(i).append("\",\"value\":\"").append(i).append("\"}");
        agentSays("faqlist", seven.append("]").toString());
        waitFor(() -> chat.messageList.size() == before + 3);
        assertEquals(chat.getString(R.string.support_connect_tip), chat.messageList.get(before).getStrContent());
        assertEquals("Only one", chat.messageList.get(before + 1).getStrContent());
        assertEquals(5, last().getSupportFAQListBeans().size());

        socket.client.close(); // the heartbeat finds the socket closed and reconnects
        waitFor(() -> socket.opens.get() == 2 && chat.webSocketClient.isOpen());
        chat.viewModel.sendChatMessage("after the drop", false, "0", "text", chat.getContext());
        waitFor(() -> !socket.received.isEmpty());
        assertEquals("after the drop", chatMessage(socket.next()).getContent());
    }
}
