/*
 * Shows a bottom-sheet list of strings with optional per-row icons and an optional check mark on
 * one selected row. setData supplies the items and icons, and setOnSelectListener the callback.
 * initPopupContent then builds an EasyAdapter whose bind sizes the icon, colors the text and
 * places the check by comparing each row with selectedIndex. A click reports the row, moves
 * selectedIndex and rebinds every row, then dismisses if popupInfo.autoDismiss is set. Divider
 * styling follows the dark or light theme only when layoutManagerMode is 0.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.Arrays;

public class BottomListPopSelected extends BottomPopupView {
  /**
   * Zero keeps the layout manager from the layout XML and lets updateDivider theme the dividers;
   * any other value installs a vertical LinearLayoutManager and skips divider theming.
   */
  public int layoutManagerMode;
  /**
   * Zero selects the default row layout, which also turns on the theme-based text color in bind.
   */
  public int itemLayoutId;
  public RecyclerView recyclerView;
  public String[] items;
  public int[] icons;
  public OnSelectListener listener;
  /**
   * Row index that carries the check mark; the initial value comes from the constructor and each
   * click overwrites it.
   */
  public int selectedIndex;
  /**
   * Zero hides the check column on every row; otherwise the column stays visible and only the
   * selected row gets this resource as background.
   */
  public int selectedIconRes;

  public BottomListPopSelected(@NonNull Context context, int layoutManagerMode, int itemLayoutId,int checkIconRes,int selectedIndex) {
    super(context);
    this.layoutManagerMode = layoutManagerMode;
    this.itemLayoutId = itemLayoutId;
    this.selectedIconRes = checkIconRes;
    this.selectedIndex = selectedIndex;
    addInnerContent();
  }

  @Override
  public int getImplLayoutId() {
    return R.layout._xpopup_nation_impl_list;
  }

  @Override
  public void applyDarkTheme() {
    // The cast requires the recycler view in the layout to be a VerticalRecyclerView, in this
    // method and in applyLightTheme.
    super.applyDarkTheme();
    ((VerticalRecyclerView) recyclerView).setupDivider(true);
  }

  @Override
  public void applyLightTheme() {
    super.applyLightTheme();
    ((VerticalRecyclerView) recyclerView).setupDivider(false);
  }

  @Override
  public void initPopupContent() {
    recyclerView = findViewById(R.id.recyclerView);
    if (layoutManagerMode != 0)
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // items is wrapped with Arrays.asList here, so setData must have supplied the array before
    // this method runs.
    EasyAdapter adapter = new EasyAdapter<String>(Arrays.asList(items), itemLayoutId == 0 ? R.layout._xpopup_adapter_nation_selected : itemLayoutId) {
      @Override
      public void bind(@NonNull ViewHolder holder, @NonNull final String item, final int position) {
        final ImageView imageView = holder.getView(R.id.iv_image);
        ImageView iv_seleted = holder.getView(R.id.iv_seleted);
        // The icon is forced to a 16dp square with an 8dp right margin, whatever size the row
        // layout declares.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(XPopupUtils.dp2px(imageView.getContext(), 16f)
                ,XPopupUtils.dp2px(imageView.getContext(), 16f));
        layoutParams.rightMargin = XPopupUtils.dp2px(imageView.getContext(), 8f);
        imageView.setLayoutParams(layoutParams);
        holder.setText(R.id.tv_text, item);
        // With null icons, or rows past the end of the array, the icon is INVISIBLE rather than
        // GONE, so its space stays and texts line up; e.g. three items and two icons leave row 2
        // blank.
        if (icons != null && icons.length > position) {
          imageView.setVisibility(VISIBLE);
          imageView.setImageResource(icons[position]);
        } else {
          imageView.setVisibility(View.INVISIBLE);
        }

        if (itemLayoutId == 0) {
          //设置文字颜色
          if (BottomListPopSelected.this.popupInfo.isDarkTheme) {
            ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color._xpopup_white_color));
          } else {
            ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color._xpopup_dark_color));
          }
        }
        if(selectedIconRes == 0){
          iv_seleted.setVisibility(View.GONE);
        }else{
          iv_seleted.setVisibility(View.VISIBLE);
          if(position == getSelectedIndex(BottomListPopSelected.this)){
            iv_seleted.setBackgroundResource(selectedIconRes);
          }else{
            // Unselected rows must clear the background because a recycled holder may still show
            // the check from the row it displayed before.
            iv_seleted.setBackgroundResource(0);
          }
        }
      }
    };
    adapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // With no listener set, a click neither reports nor marks the row. Dismissal below still
        // follows popupInfo.autoDismiss.
        if (getListener(BottomListPopSelected.this) != null)
        {
          getListener(BottomListPopSelected.this).onSelect(position, (String) adapter.getData().get(position));
          // The clicked row gets the check at once; notifyDataSetChanged then rebinds all rows so
          // the previous row loses it.
          ImageView iv_seleted = view.findViewById(R.id.iv_seleted);
          iv_seleted.setBackgroundResource(selectedIconRes);
          BottomListPopSelected.this.selectedIndex = position;
          adapter.notifyDataSetChanged();
        }

        if (BottomListPopSelected.this.popupInfo.autoDismiss) BottomListPopSelected.this.dismiss();
      }
    });
    recyclerView.setAdapter(adapter);
    updateDivider();
  }

  /**
   * Static accessors let the anonymous adapter and click listener read the popup's current state.
   */
  public static int getSelectedIndex(BottomListPopSelected bottomListPopSelected) {
    return bottomListPopSelected.selectedIndex;
  }

  public static OnSelectListener getListener(BottomListPopSelected bottomListPopSelected) {
    return bottomListPopSelected.listener;
  }

  public BottomListPopSelected setOnSelectListener(OnSelectListener listener) {
    this.listener = listener;
    return this;
  }

  public void updateDivider() {
    if (layoutManagerMode == 0) {
      if (popupInfo.isDarkTheme) {
        applyDarkTheme();
      } else {
        applyLightTheme();
      }
    }
  }

  /**
   * icons may be null or shorter than data; bind hides the icon for uncovered rows. Returns this
   * for chaining.
   */
  public BottomListPopSelected setData(String data[], int[] icons) {
    this.items = data;
    this.icons = icons;
    return this;
  }
}
