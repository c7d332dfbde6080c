/*
 * Builds a horizontal row of video-effect thumbnails on a supplied RecyclerView and passes the
 * user's choice to an IVideoEditPresenter. The assist owns a VideoEffectAdapter, which is fed a
 * fixed three-item list. It also installs a listener that turns a pick into selectVideoEffect and
 * a removal into removeVideoEffect. The adapter keeps one selected position, which doubles as the
 * VideoEffectType value, and shows the selected effect's name in a popup under its thumbnail.
 * Callers toggle or hide the row through the assist, which opens or closes that popup at the same
 * time.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;

import java.util.ArrayList;
import java.util.List;

public class VideoEditAssist {
  private Context mContext;
  private VideoEffectAdapter mVideoEffectAdapter;
  private RecyclerView mRecyclerView;
  private OnVideoEffectSetListener mVideoEffectSetListener;
  IVideoEditPresenter mPresenter;

  public VideoEditAssist(Context context, RecyclerView recyclerView, IVideoEditPresenter presenter) {
    mContext = context;
    this.mRecyclerView = recyclerView;
    mPresenter = presenter;
    // The type given to onRemoveVideoEffect is ignored; removal always calls removeVideoEffect()
    // with no arguments.
    this.mVideoEffectSetListener =
        new OnVideoEffectSetListener() {
          @Override
          public void onRemoveVideoEffect(VideoEffectType type) {
            mPresenter.removeVideoEffect();
          }

          @Override
          public void onVideoEffectType(VideoEffectType effectType) {
            mPresenter.selectVideoEffect(mContext, effectType);
          }
        };
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    mVideoEffectAdapter = new VideoEffectAdapter(context, getSampleData());
    mVideoEffectAdapter.setVideoEffectSetListener(this.mVideoEffectSetListener);
    mRecyclerView.setAdapter(mVideoEffectAdapter);
  }

  /**
   * Order matters because the adapter uses each list index as a VideoEffectType value, through
   * type.getValue() in setSelectedPosition and fromValue(position) on click. Index 0 is the
   * no-effect entry, and its empty title is never shown because no name popup opens at position 0.
   */
  private List<ItemData> getSampleData() {
    List<ItemData> data = new ArrayList<>();

    data.add(new ItemData(R.drawable.video_edit_video_effect_item_none, ""));

    data.add(
        new ItemData(
            R.drawable.video_edit_video_effect_item_pet,
            mContext.getString(R.string.ipc_video_edit_video_effect_pet_zoomin)));

    data.add(
        new ItemData(
            R.drawable.video_edit_video_effect_item_person,
            mContext.getString(R.string.ipc_video_edit_video_effect_person_zoomin)));

    return data;
  }

  /** 切换视频特效列表的显示与隐藏 */
  public void controlVideoEffectView() {
    // The name popup is its own window, so hiding the row also dismisses it. When showing,
    // showSelectPopWindow rebinds the selected row, and that bind reopens the popup if an effect
    // other than position 0 is selected.
    if (mRecyclerView.getVisibility() == View.VISIBLE) {
      mRecyclerView.setVisibility(View.GONE);
      mVideoEffectAdapter.dismissEffectNamePopWindow();
    } else {
      mVideoEffectAdapter.showSelectPopWindow();
      mRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  /** 隐藏视频特效列表视图 */
  public void hideVideoEffectView() {
    if (mRecyclerView.getVisibility() == View.VISIBLE) {
      mRecyclerView.setVisibility(View.GONE);
      mVideoEffectAdapter.dismissEffectNamePopWindow();
    }
  }
  /**
   * 选中指定的视频特效
   *
   * @param videoEffectType {@link VideoEffectType}
   */
  public void selectItem(VideoEffectType videoEffectType) {
    // Only the highlight and popup change; the listener is not called, so the presenter is not
    // notified of this selection.
    mVideoEffectAdapter.setSelectedPosition(videoEffectType);
  }

  public static class VideoEffectAdapter
      extends RecyclerView.Adapter<VideoEffectAdapter.VideoEffectHolder> {
    private final List<ItemData> dataList;
    private OnVideoEffectSetListener mVideoEffectSetListener;
    private Context mContext;
    PopupWindow mPopupWindow;
    private int mSelectedPosition = 0; // 用于跟踪当前选中的位置

    public VideoEffectAdapter(Context context, List<ItemData> dataList) {
      this.dataList = dataList;
      this.mContext = context;
    }

    public void dismissEffectNamePopWindow() {
      if (mPopupWindow != null && mPopupWindow.isShowing()) {
        mPopupWindow.dismiss();
        mPopupWindow = null;
      }
    }

    @Override
    public int getItemCount() {
      return dataList.size();
    }

    @NonNull
    @Override
    public VideoEffectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.video_edit_video_effect_item, parent, false);
      return new VideoEffectHolder(view);
    }

    public void setSelectedPosition(VideoEffectType type) {
      int previousPosition = mSelectedPosition;
      // The value is used directly as an adapter position, so it must lie within 0 to
      // getItemCount() - 1 for the notify calls to reach real rows.
      this.mSelectedPosition = type.getValue();
      notifyItemChanged(previousPosition); // 更新取消选中项的UI
      notifyItemChanged(mSelectedPosition); // 更新选中项的UI
    }

    public void setVideoEffectSetListener(OnVideoEffectSetListener videoEffectSetListener) {
      this.mVideoEffectSetListener = videoEffectSetListener; // 设置滤镜选择监听器
    }

    private void showEffectNamePopupWindow(View anchorView, String effectName) {
      // 如果已经有一个显示的 PopupWindow，先关掉它
      dismissEffectNamePopWindow();

      // 加载弹窗布局
      LayoutInflater inflater = LayoutInflater.from(mContext);
      View popupView =
          inflater.inflate(R.layout.video_edit_popwnd_video_effect_name, null); // 使用 inflate 加载布局

      // 测量 PopupWindow 的宽度和高度
      popupView.measure(
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int measuredWidth = popupView.getMeasuredWidth();

      // 创建 PopupWindow
      mPopupWindow =
          new PopupWindow(
              popupView,
              popupView.getMeasuredWidth(), // 自适应宽度
              popupView.getMeasuredHeight(), // 自适应高度
              false); // 不可聚焦

      // 设置效果名称
      TextView tvEffectName = popupView.findViewById(R.id.video_edit_rv_item_tv_name);
      tvEffectName.setText(effectName);
      // Tapping the name removes the effect: the listener's onRemoveVideoEffect runs, selection
      // returns to position 0 and both rows are rebound, and binding position 0 closes the popup
      // instead of opening one.
      tvEffectName.setOnClickListener(
          v -> {
            dismissEffectNamePopWindow();
            if (null != mVideoEffectSetListener) {
              mVideoEffectSetListener.onRemoveVideoEffect(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
            }
            int previousPosition = mSelectedPosition;
            this.mSelectedPosition = 0;
            notifyItemChanged(previousPosition);
            notifyItemChanged(mSelectedPosition);
          });

      // The x offset shifts the popup left by half of how much its width exceeds thing_dp_70. For
      // example, a 200px popup with a 140px dimension gets -(200 - 140) / 2 = -30px, and a
      // narrower popup shifts right. The y offset is thing_dp_10.
      mPopupWindow.showAsDropDown(
          anchorView, -(measuredWidth - mContext.getResources().getDimensionPixelSize(R.dimen.thing_dp_70)) / 2, mContext.getResources().getDimensionPixelSize(R.dimen.thing_dp_10));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoEffectHolder holder, int position) {
      ItemData item = dataList.get(position);
      holder.content.setImageResource(item.imageRes);

      // 设置选中状态
      boolean isSelected = mSelectedPosition == position;
      holder.content.setSelected(isSelected);
      // Binding the selected row keeps the popup in sync. Any notifyItemChanged on that row, such
      // as from showSelectPopWindow or setSelectedPosition, reopens the name popup, or closes it
      // when position 0 is selected.
      if (isSelected) {
        if (mSelectedPosition != 0) {
          showEffectNamePopupWindow(holder.content, item.title);
        } else {
          // 选中无效果项，取消显示
          dismissEffectNamePopWindow();
        }
      }
      holder.content.setOnClickListener(
          v -> {
            // The handler uses the position and item captured at this bind; a repeat tap on the
            // selected row returns before the listener runs, so the same effect is not sent twice.
            if (mSelectedPosition == position) {
              // 如果点击的是已选中的项，直接返回
              return;
            }
            int previousPosition = mSelectedPosition;
            this.mSelectedPosition = position;

            notifyItemChanged(previousPosition);
            notifyItemChanged(mSelectedPosition);

            // 触发滤镜选择监听器
            if (mVideoEffectSetListener != null) {
              mVideoEffectSetListener.onVideoEffectType(
                  VideoEffectType.fromValue(mSelectedPosition));
            }
            // 显示滤镜名称弹窗
            if (mSelectedPosition != 0) {
              // showEffectNamePopupWindow dismisses the current popup before creating a new one,
              // so if the rebind triggered above also opens a popup, only one stays on screen.
              showEffectNamePopupWindow(holder.content, item.title);
            } else {
              // 点击无效果项，取消显示
              dismissEffectNamePopWindow();
            }
          });
    }

    public static class VideoEffectHolder extends RecyclerView.ViewHolder {
      ImageView content;

      public VideoEffectHolder(@NonNull View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.video_edit_rv_item_iv_content);
      }
    }

    /** 刷新当前选中项的视图 */
    public void showSelectPopWindow() {
      if (mSelectedPosition != 0) {
        notifyItemChanged(mSelectedPosition);
      }
    }
  }


  public static class ItemData {
    int imageRes;
    String title;

    public ItemData(int imageRes, String title) {
      this.imageRes = imageRes;
      this.title = title;
    }
  }

  public interface OnVideoEffectSetListener {

    void onRemoveVideoEffect(VideoEffectType type);
    void onVideoEffectType(VideoEffectType  type);
  }
}
