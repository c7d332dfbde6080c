/*
 * Runs the support chat screen. It fills a RecyclerView of SupportBean rows from view-model
 * LiveData for incoming, sent and history messages, and lets the user send typed text, emojis, FAQ
 * picks, photos and videos. Setup waits until login data exists: init(), setUserVisibleHint and
 * the user-info observer all call initializeFragment. That method builds the list, listeners and
 * observers only once, then starts the server fetch and HeartBeat connection 800 ms later. The
 * emoji and add panels, the soft keyboard and the content padding are kept in step by togglePanel,
 * showPanel and a global layout listener. Picked or captured media flows through permission and
 * activity callbacks into sendMedia, which records mediaSource and hands the file to the view
 * model for upload.
 */
package com.solvivik.smart.chat.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.util.KeyboardUtils;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.bean.CardBean;
import com.solvivik.smart.bean.ChatMessageBean;
import com.solvivik.smart.bean.ProblemBean;
import com.solvivik.smart.bean.SupportBean;
import com.solvivik.smart.bean.SupportFAQListBean;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.chat.adapter.SupportAdapter;
import com.solvivik.smart.chat.chat.emojick.EmojickAdapter;
import com.solvivik.smart.chat.chat.emojick.EmojickUtils;
import com.solvivik.smart.chat.databinding.FragmentSupportBinding;
import com.solvivik.smart.chat.viewmodel.SupportModel;
import com.solvivik.smart.chat.websocket.CommonChatBean;
import com.solvivik.smart.chat.websocket.CommonChatItemBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.FileUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemCameraManager;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.chat.HeartBeat;
import com.solvivik.smart.utils.chat.JWebSocketClient;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SupportFragment extends BaseFragment<FragmentSupportBinding, SupportModel>

        implements View.OnClickListener,
        TextView.OnEditorActionListener,
        SupportAdapter.SupprotItemClickListener,
        View.OnTouchListener,
        OnResultCallbackListener<LocalMedia> {

    /**
     * Holds the input text plus the emojis appended from the emoji grid. It is created in
     * initEmojiPanel and emptied by the text watcher whenever the input becomes empty.
     */
    public StringBuilder emojiBuilder;
    /**
     * Wraps messageList; refreshMessages rebinds it in full after every change.
     */
    public SupportAdapter adapter;
    /**
     * Rows shown in the chat. addMessage appends to it, and each history update replaces its
     * contents.
     */
    public List<SupportBean> messageList;
    /**
     * Taken from the HeartBeat singleton in connectWebSocket. It is passed to
     * viewModel.sendMessage for score submissions and unread-count resets.
     */
    public JWebSocketClient webSocketClient;
    /**
     * The last bean delivered by viewModel.getMessage(). addMessage reads card JSON from it, and
     * onFeedbackClick reuses it as the score message.
     */
    public CommonChatBean currentChatBean;
    /**
     * userHeadPic is the logged-in user's picture and goes on user-side rows; userAvatar is the
     * agent's picture and is handed to the adapter as the robot head.
     */
    public String userHeadPic, userAvatar;
    /**
     * Mirrors setUserVisibleHint. Type 9 unread counts are reset over the socket when true and
     * reported to the activity when false.
     */
    public boolean userVisible;

    // 上传来源：1-相册/拍照, 2-视频
    public int mediaSource = 0;

    /**
     * Permission request codes for EasyPermissions, matched in onPermissionsGranted. They are
     * separate from the activity request codes 1, 2 and 4 checked in onActivityResult.
     */
    public static final int ALBUM_PERMISSION_REQUEST = 1000;
    public static final int CAMERA_PERMISSION_REQUEST = 1001;
    public static final int VIDEO_PERMISSION_REQUEST = 1002;

    public List<SupportBean> historyMessages;
    /**
     * Rebuilt on every history update, then copied into messageList.
     */
    public List<SupportBean> mergedMessages;

    /**
     * Launches the image, video and camera pickers, and turns a camera result into a file path.
     */
    public final SystemCameraManager cameraManager = new SystemCameraManager();
    /**
     * Starts true. setUserVisibleHint sets it false when visibility arrives before the view model
     * exists, which lets init() start setup directly once login data is present.
     */
    public boolean pendingInit = true;
    /**
     * Guard that keeps initializeFragment's one-time setup from running twice.
     */
    public boolean initialized = false;
    /**
     * Kept so onDestroy can detach the exact listener added in registerKeyboardListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;


    /**
     * Registers the three message observers. Types 5, 100 and 2 are agent messages shown on side
     * 1. Type 6 carries session status. Type 9 carries an unread count.
     */
    private void initData() {

        // Tied to the activity's lifecycle rather than the fragment's, so it stays active as long
        // as the activity does.
        viewModel.getMessage().observe(getActivity(), chatBean -> {
            currentChatBean = chatBean;
            int type = chatBean.getType();
            // Type 5 is always shown as plain text. Type 100 takes its message type from the item,
            // so faqlist or card content is handled in addMessage.
            if (type == 5 || type == 100 || type == 2) {
                String messageType = "text";
                if (type == 100) {
                    messageType = chatBean.getChatItemBean().getMsgType();
                } else if (type == 2) {
                    List<SupportBean> list = adapter.getData();
                    String tipContent = chatBean.getChatItemBean().getContent();
                    // Drops a repeated connection tip. If the incoming tip equals
                    // support_connect_tip and the newest row already holds that same text, nothing
                    // is added.
                    if ((tipContent.equals(getResources().getString(R.string.support_connect_tip))) && list != null && !list.isEmpty()) {
                        String content = list.get(list.size() - 1).getStrContent();
                        if (getResources().getString(R.string.support_connect_tip).equals(content)) {
                            return;
                        }
                    }

                }
                addMessage(chatBean.getChatItemBean().getContent(), 1, messageType);
            } else if (type == 6) {
                // Status 2 stores the session id and status for the later score submission, then
                // adds the text_score prompt row. Any other status only updates common_status.
                if (chatBean.getChatItemBean().getStatus() == 2) {
                    SharedPreferenceUtil.getInstance().put("sessionId", chatBean.getChatItemBean().getSessionId());
                    SharedPreferenceUtil.getInstance().put("common_status", 2);
                    addMessage(getResources().getString(R.string.support_score_title), 1, "text_score");
                } else {
                    SharedPreferenceUtil.getInstance().put("common_status", chatBean.getChatItemBean().getStatus());
                }
            } else if (type == 9) {
                if (chatBean.getChatItemBean().getCount() > 0) {
                    // A positive count is cleared to zero and sent back with mode 2 while the user
                    // can see the screen. Otherwise the count is passed to the hosting
                    // BaseActivity.
                    if (userVisible) {
                        chatBean.getChatItemBean().setCount(0);
                        viewModel.sendMessage(webSocketClient, chatBean, getContext(), 2);
                    } else {
                        viewModel.notifyUnReadCount((BaseActivity) getActivity(), chatBean.getChatItemBean().getCount());
                    }

                }

            }
        });

        viewModel.getSentMessage().observe(this, sent -> {
            // Type 8 is the score message built in onFeedbackClick. It is skipped so a rating
            // never shows up as a chat bubble; every other sent message is shown on the user side
            // (2).
            if (sent.getType() != 8) {
                addMessage(sent.getChatItemBean().getContent(), 2, sent.getChatItemBean().getMsgType());
            }
        });

        // Each FAQ/problem update triggers a history fetch. The rows themselves arrive later
        // through observeChatHistory.
        viewModel.getProblems().observe(getActivity(), chatBizContent -> {
            viewModel.fetchHistoryMessages();
            refreshMessages();
        });

    }

    /**
     * Wires the click, touch and editor-action handlers. It needs the adapter already built by
     * initRecyclerView.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {

        binding.ivSupportExpression.setOnClickListener(this);
        binding.ivSupportAdd.setOnClickListener(this);
        binding.etInput.setOnTouchListener(this);
        binding.chatRecyclerView.setOnTouchListener(this);
        binding.etInput.setOnEditorActionListener(this);
        adapter.setItemClickListener(this);
        binding.popSupportAdd.rlAlbum.setOnClickListener(this);
        binding.popSupportAdd.rlPicture.setOnClickListener(this);
        binding.popSupportAdd.rlVideo.setOnClickListener(this);
        binding.ivIsuus.setOnClickListener(this);
        // 输入框文本变化的监听
        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text swaps the add button for the send button. Empty text restores the
                // add button and clears emojiBuilder, so later emoji taps do not bring back
                // deleted text.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    binding.ivSupportAdd.setVisibility(View.GONE);
                    binding.tvSend.setVisibility(View.VISIBLE);
                } else {
                    emojiBuilder.delete(0, emojiBuilder.length());
                    binding.ivSupportAdd.setVisibility(View.VISIBLE);
                    binding.tvSend.setVisibility(View.GONE);
                }
            }
        });

        // The input is not cleared here. It is cleared by addMessage when the message comes back
        // through getSentMessage with side 2.
        binding.tvSend.setOnClickListener(v -> {
            // 先收起键盘
            KeyboardUtils.hideSoftInput(binding.llInput);

            String textToSend = binding.etInput.getText().toString();
            viewModel.sendChatMessage(textToSend, false, "0", "text",getContext());

        });
    }

    /**
     * Creates messageList and the adapter that wraps it, and handles taps on image and card
     * children.
     */
    private void initRecyclerView() {

        messageList = new ArrayList<>();

        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.chatRecyclerView.setLayoutManager(layoutManager);
        // 创建适配器并设置给RecyclerView
        adapter = new SupportAdapter(messageList);
        binding.chatRecyclerView.setAdapter(adapter);
        // An image tap opens the preview with a one-element URL list and passes the row position
        // under Constant.typeKey. A card with jumpType 0 opens its url; any other jump type opens
        // WebViewActivity with the card's Android scheme.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            SupportBean item = (SupportBean) adapter.getData().get(position);
            if (item == null) {
                return;
            }
            if (id == R.id.iv_chat_content) {
                ArrayList<String> urls = new ArrayList<>();
                urls.add(item.getStrContent());
                ARouter.getInstance().build("/chat/imagePreview")
                        .withStringArrayList("image_list", urls)
                        .withInt(Constant.typeKey, position)

                        .navigation();

            } else if (id == R.id.rl_card) {
                CardBean cardBean = item.getCardBean();
                if (cardBean == null) {
                    return;
                }
                if (cardBean.getJumpType() == 0) {
                    AppUtil.openUrl(getContext(), cardBean.getUrl());
                } else {
                    ARouter.getInstance().build("/user/WebViewActivity")
                            .withInt(Constant.typeKey, 1)
                            .withString("url", cardBean.getAndroid_scheme())
                            .navigation();
                }

            }
        });

    }

    private void initializeFragment() {

        // setAppContext runs on every call. Everything after the guard runs only once, although
        // this method is reached from init(), the user-info observer and setUserVisibleHint.
        viewModel.setAppContext((BaseActivity) getActivity());
        if (initialized) {
            return;
        }
        initialized = true;
        // The recycler must be set up first. initListener registers on the adapter, and the
        // observers added next call addMessage and refreshMessages, which use messageList and the
        // adapter.
        initRecyclerView();

        initListener();
        registerKeyboardListener();
        initData();
        loadChatConfig();
        observeChatHistory();
        observeAvatar();
        initEmojiPanel();
        // The plain Handler posts to the calling thread's looper, so initSession runs 800 ms later
        // on that thread.
        new Handler().postDelayed(() -> {

            initSession();
        }, 800);

    }

    public final void initSession() {
        // The fetch is started before the observer is attached. LiveData still hands the latest
        // value to the observer once it becomes active.
        viewModel.fetchServers();

        // Every non-empty server URL overwrites the global Constants.cachedValueC and reconnects.
        // The observer is added once, because initSession only runs through the guarded
        // initializeFragment.
        viewModel.getServer().observe(this, result -> {
            if (!TextUtils.isEmpty(result)) {
                Constants.cachedValueC = result;
                connectWebSocket();
            }
        });
    }

    /**
     * Listens for layout changes on the window's decor view to pad the content view when the
     * keyboard covers it.
     */
    public final void registerKeyboardListener() {
        View decorView = getActivity().getWindow().getDecorView();
        View contentView = getActivity().findViewById(android.R.id.content);
        keyboardListener = createLayoutListener(decorView, contentView);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroy() {
        // Detaching is needed because the decor view outlives this fragment, and the listener
        // would otherwise keep reaching into binding and adapter.
        if (keyboardListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        super.onDestroy();
    }

    public final void observeAvatar() {

        // Each agent-user update replaces the robot avatar and rebinds every row so old messages
        // pick up the new picture.
        viewModel.getAgentUser().observe(this, agentUserInfoByAiBean -> {

            userAvatar = agentUserInfoByAiBean.getAvatar();
            refreshMessages();

        });
    }

    public final void connectWebSocket() {
        // Sets the view model as the message and reconnect callback on the shared HeartBeat, then
        // takes its client for later sends. Reaching this again only re-registers the callbacks
        // and refreshes the reference.
        HeartBeat heartBeat = HeartBeat.getInstance();
        heartBeat.setMessageCallBack(viewModel);
        heartBeat.setReconnectBack(viewModel);


        webSocketClient = heartBeat.getWebSocketClient();
    }

    public final void loadChatConfig() {
        viewModel.fetchFaqs();
    }

    /**
     * Handles the two answers on the score prompt. Solved turns currentChatBean into a type 8
     * message carrying the stored session id and opens the rating dialog. Unsolved releases
     * HeartBeat, connects again and removes the prompt row.
     */
    @Override
    public void onFeedbackClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_solved) {
            if (currentChatBean != null) {
                //评分
                currentChatBean.setType(8);
                CommonChatItemBean contentBean = new CommonChatItemBean();
                contentBean.setSessionId(SharedPreferenceUtil.getInstance().getString("sessionId", "465165"));
                currentChatBean.setChatItemBean(contentBean);
                showScoreDialog(currentChatBean);
            }
        } else if (id == R.id.tv_unsolved) {
            HeartBeat.release();
            connectWebSocket();
            removeScorePrompt(adapter.getData());
        }

    }

    @SuppressLint("StringFormatMatches")
    public void showProblems(List<ProblemBean> list) {

    }


    /**
     * A tapped FAQ entry is sent as a text message with its name as the text, true as the second
     * argument and its value as the third. It shows up through getSentMessage like typed text.
     */
    @Override
    public void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        SupportFAQListBean data = (SupportFAQListBean) adapter.getData().get(position);
        if (data == null) {
            return;
        }
        viewModel.sendChatMessage(data.getName(), true, data.getValue(), "text",getContext());
    }

    @Override
    public void onCancel() {
    }

    /**
     * If the SDK has no user, userHeadPic stays unset and user-side rows get no picture.
     */
    public final void loadUserAvatar() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        userHeadPic = user.getHeadPic();
    }


    /**
     * Builds the five-column emoji grid from EmojickUtils' code list. Each tap rebuilds the input
     * text with the chosen emoji appended.
     */
    public final void initEmojiPanel() {

        emojiBuilder = new StringBuilder();
        EmojickAdapter emojickAdapter = new EmojickAdapter();

        binding.emojickRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        setupEmojiLayout();
        binding.emojickRecyclerView.setAdapter(emojickAdapter);
        emojickAdapter.setList(EmojickUtils.getEmojiCodes());
        emojickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When the input has text, the buffer is first reset to exactly that text, so typed
            // edits and deletions since the last emoji are kept.
            if (!TextUtils.isEmpty(binding.etInput.getText())) {
                emojiBuilder.delete(0, emojiBuilder.length());
                emojiBuilder.append(binding.etInput.getText());
            }
            int emojiRes = (int) adapter.getData().get(position);
            emojiBuilder.append(EmojickUtils.fromCodePoint(emojiRes));
            binding.etInput.setText(emojiBuilder);
            // Moves the cursor to the end of the rebuilt text; otherwise setText would leave it at
            // the start.
            binding.etInput.setSelection(emojiBuilder.length());
        });

    }


    /**
     * Turns each history batch into SupportBean rows and replaces the whole visible list. Rows
     * added earlier by addMessage are dropped unless historyMessages holds them.
     */
    public final void observeChatHistory() {

        viewModel.getHistory().observe(getActivity(), data -> {

            mergedMessages = new ArrayList<>();
            if (historyMessages != null && !historyMessages.isEmpty()) {
                mergedMessages.addAll(historyMessages);
            }

            SupportBean bean;
            // Reads the batch from its last element to its first, so a batch [c, b, a] is shown as
            // a, b, c from top to bottom.
            for (int index = data.size() - 1; index >= 0; index--) {
                ChatMessageBean message = data.get(index);
                bean = new SupportBean();
                bean.setMessageType(message.getMsgType());
                bean.setSendTime(DateUtils.formatTime(message.getSendTime()));
                bean.setSendUserId(message.getSendUserId());
                bean.setRecverUserId(message.getRecverUserId());
                bean.setTitle(message.getTitle());
                bean.setMsgId(message.getId());
                CardBean cardBean = null;
                // Card content is parsed from JSON into a CardBean. The row is then kept even when
                // other checks would leave it out.
                if ("card".equals(message.getMsgType())) {
                    cardBean = JSON.parseObject(message.getContent(), CardBean.class);
                    bean.setCardBean(cardBean);
                }

                // Messages with empty content that are not cards are skipped entirely.
                if (!TextUtils.isEmpty(message.getContent()) || cardBean != null) {
                    bean.setStrContent(message.getContent());
                    // Messages from Constants.cachedValueB go on the user side (2) with the user's
                    // picture; all others go on the agent side (1).
                    if (Constants.cachedValueB.equals(message.getSendUserId())) {
                        bean.setType(2);
                        bean.setIconUrl(userHeadPic);
                    } else {
                        bean.setType(1);
                        if (!"card".equals(message.getMsgType())) {
                            fillFaqContent(message.getContent(), message.getMsgType(), bean);
                        }
                    }
                    mergedMessages.add(bean);
                }
            }
            messageList.clear();
            messageList.addAll(mergedMessages);
            refreshMessages();
        });

    }

    /**
     * Adds spacing between emoji cells and clears the grid's side margins. It runs once, from the
     * guarded initializeFragment.
     */
    public final void setupEmojiLayout() {
        RelativeLayout.LayoutParams emojickParams = (RelativeLayout.LayoutParams) binding.emojickRecyclerView.getLayoutParams();
        binding.emojickRecyclerView.addItemDecoration(new SpacesItemDecoration(5, 0));
        emojickParams.rightMargin = 0;
        emojickParams.leftMargin = 0;
        binding.emojickRecyclerView.setLayoutParams(emojickParams);
    }


    /**
     * Removes only the first text_score row. The break right after remove is required, because
     * continuing the for-each after a removal would make the iterator throw
     * ConcurrentModificationException.
     */
    public final void removeScorePrompt(List<SupportBean> list) {
        for (SupportBean item : list) {
            if ("text_score".equals(item.getMessageType())) {
                list.remove(item);
                LogUtils.d("item.getMessageType()==" + item.getMessageType() + "   " + item.getStrContent());
                break;
            }
        }
        refreshMessages();
    }

    /**
     * Returns true only when both cachedValueB and cachedValueA are non-empty. Otherwise it starts
     * a user-info fetch, and setup finishes later through the getUserInfoLoaded observer
     * registered in init().
     */
    public final boolean hasLoginInfo() {

        if (!TextUtils.isEmpty(Constants.cachedValueB) && !TextUtils.isEmpty(Constants.cachedValueA)) {

            return true;

        }
        viewModel.fetchUserInfo();
        return false;
    }


    /**
     * The toggle's selected state records whether its panel is open. Opening shows the panel and
     * hides the keyboard; closing brings the keyboard back and hides the panel.
     */
    public final void togglePanel(View targetPanel, View toggle) {
        boolean isSelected = toggle.isSelected();
        toggle.setSelected(!isSelected);

        if (!isSelected) {
            targetPanel.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftInput(binding.llInput);
        } else {
            KeyboardUtils.showSoftInput(binding.llInput);
            targetPanel.setVisibility(View.GONE);
        }

    }

    /**
     * After a score is picked, it is written into the bean's item, sent over the socket with mode
     * 2, and the prompt row is removed. The sent bean has type 8, so getSentMessage will not echo
     * it.
     */
    public final void showScoreDialog(CommonChatBean commonChatBean) {
        DialogUtil.showScoreDialog(getActivity(), getResources().getString(R.string.support_score), null, score -> {
            CommonChatItemBean chatItemBean = commonChatBean.getChatItemBean();
            chatItemBean.setScore(score);
            commonChatBean.setChatItemBean(chatItemBean);
            viewModel.sendMessage(webSocketClient, commonChatBean, getContext(), 2);

            removeScorePrompt(adapter.getData());
        }, null);
    }


    // 根据索引隐藏不同的面板
    public final void showPanel(int index) {
        // 1 closes the emoji panel before the add panel opens, 2 does the reverse, 3 closes both,
        // and any other value closes both and then calls KeyboardUtils.hideSoftInput.
        if (index == 1) {
            hidePanel(binding.rlEmojick, binding.ivSupportExpression);
        } else if (index == 2) {
            hidePanel(binding.popSupportAdd.contentLayout, binding.ivSupportAdd);
        } else if (index == 3) {
            hidePanel(binding.rlEmojick, binding.ivSupportExpression);
            hidePanel(binding.popSupportAdd.contentLayout, binding.ivSupportAdd);
        } else {
            hidePanel(binding.rlEmojick, binding.ivSupportExpression);
            hidePanel(binding.popSupportAdd.contentLayout, binding.ivSupportAdd);
            // Used for touches on the message list, where the keyboard is closed together with the
            // panels.
            KeyboardUtils.hideSoftInput(binding.llInput);

        }
    }

    // 隐藏指定的面板
    public final void hidePanel(View panel, View toggle) {
        if (panel.isShown()) {
            panel.setVisibility(View.GONE);
            toggle.setSelected(false);
        }
    }

    /**
     * Sets the agent avatar again on every call, rebinds all rows and jumps to the newest row.
     */
    public final void refreshMessages() {

        adapter.setRobotHeadUrl(userAvatar);
        adapter.notifyDataSetChanged();
        binding.chatRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }


    /**
     * Flips the add toggle, closes both panels, hides the keyboard, then uploads. A file that
     * fails FileUtils' size check is dropped after the panels have already closed. mediaSource
     * must be set by the caller before this call.
     */
    public final void sendMedia(String path) {

        togglePanel(binding.popSupportAdd.contentLayout, binding.ivSupportAdd);
        this.showPanel(3);
        KeyboardUtils.hideSoftInput(binding.llInput);
        if (FileUtils.isOverSizeLimit(path, getContext())) {
            return;
        }
        File file = new File(path);

        viewModel.fetchQiniuTokenAndUpload(file, getActivity(), mediaSource);

    }

    /**
     * Appends one row at the current time. Side 2 gets the user's picture; side 1 non-card text
     * goes through FAQ processing. Empty content adds nothing.
     */
    public final void addMessage(String strContent, int msgType, String messageType) {

        if (TextUtils.isEmpty(strContent)) {
            return;
        }
        SupportBean bean = new SupportBean();
        if ("card".equals(messageType)) {
            // Card JSON is read from currentChatBean rather than from strContent, so this depends
            // on the observer having just stored the matching bean.
            CommonChatItemBean data = currentChatBean.getChatItemBean();
            CardBean cardBean = JSON.parseObject(data.getContent(), CardBean.class);
            bean.setCardBean(cardBean);
        }
        bean.setStrContent(strContent);

        bean.setSendTime(DateUtils.getCurrentTime());
        bean.setType(msgType);
        if (msgType == 2) {
            bean.setIconUrl(userHeadPic);
        } else if (!"card".equals(messageType)) {
            fillFaqContent(strContent, messageType, bean);
        }
        bean.setMessageType(messageType);
        messageList.add(bean);
        refreshMessages();
        // Clearing the input after each of the user's own messages also resets the emoji buffer
        // and shows the add button again through the text watcher.
        if (msgType == 2) {
            binding.etInput.setText("");
        }
    }

    /**
     * Only faqlist content is changed. One entry becomes its name as plain text. Two to five
     * entries become the bean's title plus the full list. Zero or more than five entries become
     * the title plus at most the first five entries.
     */
    public final void fillFaqContent(String content, String messageType, SupportBean bean) {

        if ("faqlist".equals(messageType)) {
            List<SupportFAQListBean> supportFAQListBeans = JSON.parseArray(content, SupportFAQListBean.class);
            int faqSize = supportFAQListBeans.size();
            if (faqSize == 1) {
                //直接显示文本
                bean.setStrContent(supportFAQListBeans.get(0).getName());
            } else if (1 < faqSize && faqSize <= 5) {
                //显示多选引导，并且显示问题列表
                bean.setStrContent(bean.getTitle());
                bean.setSupportFAQListBeans(supportFAQListBeans);
            } else {
                //显示多选引导，只显示5条问题
                bean.setStrContent(bean.getTitle());
                List<SupportFAQListBean> firstFiveFaqs = new ArrayList<>();
                // Stops at index 5. For 8 entries, indexes 0 to 4 are kept and three are dropped.
                for (int i = 0; i < supportFAQListBeans.size(); i++) {
                    if (i > 4) {
                        break;
                    }
                    firstFiveFaqs.add(supportFAQListBeans.get(i));
                }
                bean.setSupportFAQListBeans(firstFiveFaqs);

            }
        }

    }

    @Override
    public FragmentSupportBinding inflateBinding(LayoutInflater inflater) {
        return FragmentSupportBinding.inflate(inflater);
    }


    /**
     * Loads the user's picture, starts with both panels hidden and waits for user info before
     * setup. It calls initializeFragment directly only if visibility has already been reported
     * (pendingInit false) and login data is present.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init() {
        loadUserAvatar();
        binding.popSupportAdd.contentLayout.setVisibility(View.GONE);
        binding.rlEmojick.setVisibility(View.GONE);

        // Every true value calls initializeFragment again, which refreshes the app context; the
        // initialized guard keeps the rest from repeating.
        viewModel.getUserInfoLoaded().observe(this, loaded -> {
            if (loaded) {
                initializeFragment();
            }
        });

        if (!pendingInit && hasLoginInfo()) {
            initializeFragment();
        }

    }

    /**
     * Records visibility for unread-count handling. When the view model already exists, becoming
     * visible with login data completes setup. Before that, only pendingInit is cleared so init()
     * can take over.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (viewModel != null) {
                if (hasLoginInfo()) {
                    initializeFragment();
                }
            } else {
                // 视图模型尚未创建，留待 init() 中初始化
                pendingInit = false;
            }
        }

    }


    /**
     * The add and emoji buttons first close the other panel, then toggle their own, so at most one
     * panel is open. Album and video ask for storage permissions; the camera asks for the camera
     * permission. The results go to onPermissionsGranted.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_support_add) {
            showPanel(1);
            togglePanel(binding.popSupportAdd.contentLayout, binding.ivSupportAdd);
        } else if (id == R.id.iv_support_expression) {
            showPanel(2);
            togglePanel(binding.rlEmojick, binding.ivSupportExpression);
        } else if (id == R.id.rl_album) {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera), ALBUM_PERMISSION_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.rl_picture) {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera), CAMERA_PERMISSION_REQUEST, Manifest.permission.CAMERA);
        } else if (id == R.id.rl_video) {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera), VIDEO_PERMISSION_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.iv_isuus) {

            ARouter.getInstance().build("/feedback/HelpCenter").withString("title", getResources().getString(R.string.help_center)).navigation();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action with non-empty text sends. Returning true stops further handling
        // of the key, while other actions fall through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText())) {
            KeyboardUtils.hideSoftInput(binding.llInput);
            String textToSend = v.getText().toString();
            viewModel.sendChatMessage(textToSend, false, "0", "text",getContext());
            return true;
        }
        return false;
    }


    /**
     * Returns false in every case, so the input still gets focus and the list still scrolls after
     * the panels are closed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        if (id == R.id.et_input) {
            // Releasing a touch on the input closes both panels and leaves the keyboard to the
            // EditText. A touch on the list closes the panels and the keyboard too.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showPanel(3);
            }
        } else if (id == R.id.chat_recyclerView) {
            this.showPanel(4);

        }
        return false;
    }


    /**
     * Measures how much of the screen the keyboard covers and pads the bottom of the content view
     * by that amount. The padding goes back to zero when the keyboard closes.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                DisplayMetrics metrics = decorView.getContext().getResources().getDisplayMetrics();
                int statusBarHeight = DpUtils.dpToPx(52.0F);
                // A fixed 52 dp is subtracted. With a 2400 px screen, a 1500 px visible frame and
                // 52 dp converting to 143 px, the result is 757 px of padding; zero or less means
                // no keyboard.
                int heightDifference = metrics.heightPixels - r.height() - statusBarHeight;

                if (heightDifference > 0) {
                    // Padding is set only when it changes, so the layout pass it triggers does not
                    // set it again in a loop. Scrolling first keeps the newest message in view
                    // above the keyboard.
                    if (contentView.getPaddingBottom() != heightDifference) {
                        binding.chatRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        contentView.setPadding(0, 0, 0, heightDifference);
                    }
                } else if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        };
    }


    /**
     * Starts the image picker, camera or video picker that matches the permission request.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        super.onPermissionsGranted(requestCode, list);
        if (requestCode == ALBUM_PERMISSION_REQUEST) {
            cameraManager.pickImage(this);
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // selectMedia takes the photo with the camera app: the photo comes back in
            // onActivityResult (request 2); without a camera app this fragment's onCancel runs.
            cameraManager.selectMedia(this, this);
        } else if (requestCode == VIDEO_PERMISSION_REQUEST) {
            cameraManager.pickVideo(this);
        }
    }


    /**
     * Any denied request only shows a toast; no picker is opened.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        ToastUtil.showToast(getString(R.string.permission_denied));
    }


    /**
     * Request 1 is the image picker, 2 is the camera and 4 is the video picker. Each resolves a
     * file path and calls sendMedia after setting mediaSource to 1 for images or 2 for video.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) { // 相册
            if (resultCode == Activity.RESULT_OK && data != null) {
                mediaSource = 1;
                // 回调的图片的uri
                Uri uri = data.getData();
                //查询数据库
                String[] file = {MediaStore.Images.Media.DATA};
                // Looks up the file path in the MediaStore DATA column. A null cursor, a missing
                // column or an empty first row sends nothing, and the finally block closes the
                // cursor on every path.
                Cursor cursor = getContext().getContentResolver().query(uri, file, null, null, null);
                if (cursor != null) {
                    try {
                        //获取索引
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (index >= 0 && cursor.moveToFirst()) {
                            String picturePath = cursor.getString(index);
                            if (!TextUtils.isEmpty(picturePath)) {
                                this.sendMedia(picturePath);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        } else if (requestCode == 2) { // 拍照
            mediaSource = 1;
            // The result code is passed to cameraManager. An empty path sends nothing.
            String currentTakeImagePath = cameraManager.getCapturedPath(getActivity(), resultCode);
            if (!TextUtils.isEmpty(currentTakeImagePath)) {
                this.sendMedia(currentTakeImagePath);
            }
        } else if (requestCode == 4) {// 相册视频
            // This branch checks only that data is present, not the result code, before querying
            // the video path.
            if (data != null) {
                mediaSource = 2;
                // 回调的视频的uri
                Uri uri = data.getData();
                //查询数据库
                String[] file = {MediaStore.Video.Media.DATA};
                Cursor cursor = getContext().getContentResolver().query(uri, file, null, null, null);

                if (cursor != null) {
                    try {
                        //获取索引
                        int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        if (index >= 0 && cursor.moveToFirst()) {
                            String videoPath = cursor.getString(index);
                            if (!TextUtils.isEmpty(videoPath)) {
                                this.sendMedia(videoPath);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }

            }
        }
    }


    /**
     * Only the first selected item's real path is uploaded; a null or empty result does nothing.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        mediaSource = 1;
        String path = result.get(0).getRealPath();
        if (!TextUtils.isEmpty(path)) {
            this.sendMedia(path);
        }

    }


}
