/*
 * Renders a support chat as a list of messages, binding view type 1 to the left-hand layout and
 * type 2 to the right-hand one. For the four known message types, convert first shows one of the
 * text, image, video or card views. It then fills the side-specific parts: the robot avatar, an
 * embedded FAQ list, the score bar and card details for type 1, and the current user's avatar for
 * type 2. FAQ entry clicks and the solved and unsolved buttons reach the host through the single
 * SupprotItemClickListener; clicks are dropped while it is null.
 */
package com.solvivik.smart.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.bean.CardBean;
import com.solvivik.smart.bean.SupportBean;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @description : Support消息适配器
 */
public class SupportAdapter extends BaseMultiItemQuickAdapter<SupportBean, BaseViewHolder> implements OnItemClickListener, DraggableModule {
    /**
     * Read on every bind of a type 1 row, so a new value reaches rows only as they are rebound.
     */
    public String robotHeadUrl;
    public SupprotItemClickListener itemClickListener;

    public SupportAdapter(List<SupportBean> supportBeanList) {
        super(supportBeanList);

        // The keys 1 and 2 are the values the switch in convert branches on, and each must equal
        // the item type a SupportBean reports.
        addItemType(1, R.layout.item_support_left);
        addItemType(2, R.layout.item_support_right);
        setRobotHeadUrl(robotHeadUrl);
        // Registers the image and card views with the base adapter's child click callback, so a
        // host listening for child clicks can tell image and card taps apart by view id.
        addChildClickViewIds(R.id.iv_chat_content);
        addChildClickViewIds(R.id.rl_card);
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int i) {
        if (itemClickListener != null) {
            itemClickListener.onChildItemClick(adapter, view, i);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SupportBean item) {
        ImageView ivUserHeader = helper.getView(R.id.iv_user_header);
        helper.setText(R.id.tv_chat_time, item.getSendTime());
        // Text, scored text and FAQ messages all use the text view. Any other type not listed
        // below leaves the four content views as the recycled holder last set them.
        if ("text".equals(item.getMessageType()) || "text_score".equals(item.getMessageType()) || "faqlist".equals(item.getMessageType())) {
            helper.setGone(R.id.iv_chat_content, true);
            helper.setGone(R.id.tv_chat_content, false);
            helper.setGone(R.id.fl_video, true);
            helper.setGone(R.id.rl_card, true);
            helper.setText(R.id.tv_chat_content, item.getStrContent());
        } else if ("image".equals(item.getMessageType())) {
            helper.setGone(R.id.iv_chat_content, false);
            helper.setGone(R.id.tv_chat_content, true);
            helper.setGone(R.id.fl_video, true);
            helper.setGone(R.id.rl_card, true);
            ImageLoader.getInstance().bindImageUrl(item.getStrContent(), helper.getView(R.id.iv_chat_content), R.drawable.icon_placeholder, R.drawable.icon_placeholder);
        } else if ("video".equals(item.getMessageType())) {
            helper.setGone(R.id.iv_chat_content, true);
            helper.setGone(R.id.tv_chat_content, true);
            helper.setGone(R.id.fl_video, false);
            helper.setGone(R.id.rl_card, true);
            ImageLoader.getInstance().bindVideo(item.getStrContent(), helper.getView(R.id.image_frame));
            // The listener is set on each bind and captures this row's item, so the route gets the
            // video path of the row currently bound.
            helper.getView(R.id.fl_video).setOnClickListener(v -> {
                ARouter.getInstance().build("/chat/Video").withString("videoPath", item.getStrContent()).navigation();
            });
        } else if ("card".equals(item.getMessageType())) {
            helper.setGone(R.id.rl_card, false);
            helper.setGone(R.id.iv_chat_content, true);
            helper.setGone(R.id.tv_chat_content, true);
            helper.setGone(R.id.fl_video, true);
        }

        // The view type separates left and right rows, while the message type decides content.
        // Card details are filled only in the left-hand branch.
        switch (helper.getItemViewType()) {
            case 1:
                RecyclerView recyclerView = helper.getView(R.id.support_recycle);
                // Turning off nested scrolling keeps the inner FAQ list from taking scroll
                // gestures away from the outer chat list.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(false);
                recyclerView.setFocusable(false);
                if ("faqlist".equals(item.getMessageType()) && item.getSupportFAQListBeans() != null && !item.getSupportFAQListBeans().isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    // A fresh FAQ adapter is built on each bind and wired back to this adapter,
                    // which relays its item clicks through onItemClick.
                    SupportQuestionAdapter supportQuestionAdapter = new SupportQuestionAdapter();
                    supportQuestionAdapter.setList(item.getSupportFAQListBeans());
                    recyclerView.setAdapter(supportQuestionAdapter);
                    supportQuestionAdapter.setOnItemClickListener(SupportAdapter.this);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().bindCircleImageUrl(robotHeadUrl, ivUserHeader, R.drawable.icon_support_robot);
                // The score bar is visible only for text_score messages.
                if ("text_score".equals(item.getMessageType())) {
                    helper.setGone(R.id.ll_score, false);
                } else {
                    helper.setGone(R.id.ll_score, true);
                }

                // Both feedback buttons pass the tapped view to onFeedbackClick, so the host tells
                // solved from unsolved by the view's id.
                helper.getView(R.id.tv_solved).setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onFeedbackClick(v);
                    }
                });

                helper.getView(R.id.tv_unsolved).setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onFeedbackClick(v);
                    }
                });

                if ("card".equals(item.getMessageType())) {
                    CardBean cardBean = item.getCardBean();
                    if (cardBean != null) {
                        helper.setText(R.id.tv_card_title, cardBean.getTopic());
                        helper.setText(R.id.tv_card_content, cardBean.getContent());
                        // A jumpType of 0 shows the card's web URL as the link text. Any other
                        // value, for example 1, shows getAndroid_scheme() instead.
                        if (cardBean.getJumpType() == 0) {
                            helper.setText(R.id.tv_card_link, cardBean.getUrl());
                        } else {
                            helper.setText(R.id.tv_card_link, cardBean.getAndroid_scheme());
                        }
                        ImageView imageView = helper.getView(R.id.iv_card);
                        // The 8dp corner radius is converted to pixels for the current screen
                        // density before the cover loads.
                        ImageLoader.getInstance().bindRoundImageUrl(cardBean.getCover(), imageView, DpUtils.dpToPx(8.0F), R.drawable.icon_placeholder);
                        helper.setText(R.id.tv_card_title, cardBean.getTopic());
                    }
                }
                break;
            case 2:
                // Right-hand rows show the logged-in user's head picture from the SDK, with the
                // default user head drawable passed alongside.
                ImageLoader.getInstance().bindCircleImageUrl(getUserHeadPic(), ivUserHeader, R.drawable.icon_default_user_head_mifei);
                break;
            default:
                break;
        }
    }

    public final String getUserHeadPic() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        // With no current user this returns an empty string rather than null.
        if (user == null) {
            return "";
        }
        return user.getHeadPic();
    }

    public void setRobotHeadUrl(String robotHeadUrl) {
        this.robotHeadUrl = robotHeadUrl;
    }

    public void setItemClickListener(SupprotItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SupprotItemClickListener {
        /**
         * position is relative to the FAQ list shown by adapter, not to the chat list.
         */
        void onChildItemClick(BaseQuickAdapter adapter, View view, int position);

        void onFeedbackClick(View view);
    }
}
