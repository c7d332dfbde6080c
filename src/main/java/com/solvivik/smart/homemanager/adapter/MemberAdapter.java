/*
 * Renders home members in item_member rows, each with a circular avatar, a display name, the
 * account, a role label and a divider line. The display name comes from parseNickName, which reads
 * the stored nickname as JSON when it can. The members field, set through setMembers, is used only
 * to find the last row so its divider can be hidden. It should hold the same list the adapter
 * shows, or the wrong row loses its divider.
 */
package com.solvivik.smart.homemanager.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.impl.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    /**
     * While this is null or empty, every row keeps its divider.
     */
    public List<MemberBean> members;

    public MemberAdapter() {
        super(R.layout.item_member);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MemberBean memberBean) {
        ImageLoader.getInstance().bindCircleImageUrl(memberBean.getHeadPic(), (ImageView) holder.getView(R.id.ivUserLogo), R.drawable.icon_default_user_head_mifei);
        holder.setText(R.id.tvName, parseNickName(memberBean.getNickName()));
        holder.setText(R.id.tvAccount, memberBean.getAccount());
        // Status 1 wins over role: a member at status 1 is labeled waiting to join whatever its
        // role. Otherwise roles 1 and 2 both read as administrator, and any other role reads as
        // common member.
        if (memberBean.getMemberStatus() == 1) {
            holder.setText(R.id.tvRole, R.string.waiting_to_join);
        } else {
            String text;
            if (1 == memberBean.getRole() || 2 == memberBean.getRole()) {
                //管理员
                text = getContext().getString(R.string.administrator);
            } else {
                //普通成员
                text = getContext().getString(R.string.common_member);
            }
            holder.setText(R.id.tvRole, text);
        }
        // Example: with three members, the row at layout position 2 hides its divider while
        // positions 0 and 1 show it. The else branch restores the divider on recycled holders.
        if (members != null && !members.isEmpty() && holder.getLayoutPosition() == members.size() - 1) {
            holder.setGone(R.id.line, true);
        } else {
            holder.setGone(R.id.line, false);
        }
    }

    /**
     * A nickname like {"n":"Guest"} yields Guest, and a JSON object without key n yields an empty
     * string. Text that is not a JSON object, such as Guest, makes the constructor throw, so the
     * raw nickname is returned unchanged.
     */
    private String parseNickName(String originalNickName) {
        try {
            JSONObject json = new JSONObject(originalNickName);
            return json.optString("n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return originalNickName;
        }
    }


    public void setMembers(List<MemberBean> members) {
        this.members = members;
    }
}
