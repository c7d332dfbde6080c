/*
 * Binds the main screen layout to a FrameLayout-rooted object with twenty-five typed public final
 * fields, one of which is a nested binding rather than a view. inflate builds the tree from the
 * layout resource and passes the root to bind. bind resolves each ID in a fixed order and wraps
 * the statusBarView view in a StatusPlaceViewBinding. It calls the constructor only when every
 * lookup succeeds. A missing ID ends the lookup with a NullPointerException naming that ID.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;
import com.solvivik.smart.view.CustomViewPager;
import com.solvivik.tuya.databinding.StatusPlaceViewBinding;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * View Binding wrapper class for {@link com.solvivik.smart.home.R.layout layout/activity_main}.
 *
 * <p>The binding consists of the {@link FrameLayout} root
 * view and one or more {@link View} references, accessible through fields of the instance, to
 * reference widgets having an ID on the source XML file.
 *
 * <p>Use one of the {@code inflate} methods to create an instance of the binding class.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind casts the root it receives to FrameLayout, so a layout with another root class fails with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAddScan;

  @NonNull
  public final ImageView ivSceneLogs;

  @NonNull
  public final ImageView ivWeatherIcon;

  /**
   * Typed RelativeLayout; the view under the llToolBar ID must be that class, or bind fails with
   * ClassCastException when it stores it.
   */
  @NonNull
  public final RelativeLayout llToolBar;

  @NonNull
  public final LinearLayout llWeather;

  @NonNull
  public final LinearLayout llWeatherDetail;

  @NonNull
  public final PageNavigationView navigation;

  @NonNull
  public final RelativeLayout rlNavigation;

  @NonNull
  public final RelativeLayout rlWeatherSimple;

  /**
   * A nested binding object, not a View; bind builds it from the view found under the
   * statusBarView ID and stores that object here instead of the view.
   */
  @NonNull
  public final StatusPlaceViewBinding statusBarView;

  @NonNull
  public final TextView tvAriQualityName;

  @NonNull
  public final TextView tvAriQualityValue;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final TextView tvSetHomeLocation;

  @NonNull
  public final TextView tvTemperatureName;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final TextView tvTemperatureValue;

  @NonNull
  public final TextView tvUltravioletName;

  @NonNull
  public final TextView tvUltravioletUnit;

  @NonNull
  public final TextView tvUltravioletValue;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Parameters are positional and many share the TextView type, so two swapped arguments in bind's
   * call would still compile and bind the wrong widgets; that call lists them in this exact order.
   * Each value is stored as given with no checks.
   */
  public ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivAddScan, @NonNull ImageView ivSceneLogs,
      @NonNull ImageView ivWeatherIcon, @NonNull RelativeLayout llToolBar,
      @NonNull LinearLayout llWeather, @NonNull LinearLayout llWeatherDetail,
      @NonNull PageNavigationView navigation, @NonNull RelativeLayout rlNavigation,
      @NonNull RelativeLayout rlWeatherSimple, @NonNull StatusPlaceViewBinding statusBarView,
      @NonNull TextView tvAriQualityName, @NonNull TextView tvAriQualityValue,
      @NonNull TextView tvCityName, @NonNull TextView tvCondition, @NonNull TextView tvHomeName,
      @NonNull TextView tvReadCount, @NonNull TextView tvSetHomeLocation,
      @NonNull TextView tvTemperatureName, @NonNull TextView tvTemperatureUnit,
      @NonNull TextView tvTemperatureValue, @NonNull TextView tvUltravioletName,
      @NonNull TextView tvUltravioletUnit, @NonNull TextView tvUltravioletValue,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivAddScan = ivAddScan;
    this.ivSceneLogs = ivSceneLogs;
    this.ivWeatherIcon = ivWeatherIcon;
    this.llToolBar = llToolBar;
    this.llWeather = llWeather;
    this.llWeatherDetail = llWeatherDetail;
    this.navigation = navigation;
    this.rlNavigation = rlNavigation;
    this.rlWeatherSimple = rlWeatherSimple;
    this.statusBarView = statusBarView;
    this.tvAriQualityName = tvAriQualityName;
    this.tvAriQualityValue = tvAriQualityValue;
    this.tvCityName = tvCityName;
    this.tvCondition = tvCondition;
    this.tvHomeName = tvHomeName;
    this.tvReadCount = tvReadCount;
    this.tvSetHomeLocation = tvSetHomeLocation;
    this.tvTemperatureName = tvTemperatureName;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvTemperatureValue = tvTemperatureValue;
    this.tvUltravioletName = tvUltravioletName;
    this.tvUltravioletUnit = tvUltravioletUnit;
    this.tvUltravioletValue = tvUltravioletValue;
    this.viewPager = viewPager;
  }

  /**
   * The return type is narrowed from ViewBinding's View to FrameLayout, so callers can use
   * FrameLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so inflate returns the layout's own root, which bind needs;
    // a non-null parent still supplies layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first required ID with no view under the root, and
   * ClassCastException when a found view or the root does not match its declared class.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and its ID is reported below.
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves the failing ID there for
    // the message below; the lookups after a failure never run, so one call reports at most one
    // missing ID.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivAddScan;
      ImageView ivAddScan = ViewBindings.findChildViewById(rootView, id);
      if (ivAddScan == null) {
        break missingId;
      }

      id = R.id.ivSceneLogs;
      ImageView ivSceneLogs = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneLogs == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.llToolBar;
      RelativeLayout llToolBar = ViewBindings.findChildViewById(rootView, id);
      if (llToolBar == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.ll_weather_detail;
      LinearLayout llWeatherDetail = ViewBindings.findChildViewById(rootView, id);
      if (llWeatherDetail == null) {
        break missingId;
      }

      id = R.id.navigation;
      // The found view is cast to PageNavigationView through the typed variable; a view of another
      // class under this ID throws ClassCastException instead of counting as missing.
      PageNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.rl_navigation;
      RelativeLayout rlNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rlNavigation == null) {
        break missingId;
      }

      id = R.id.rl_weather_simple;
      RelativeLayout rlWeatherSimple = ViewBindings.findChildViewById(rootView, id);
      if (rlWeatherSimple == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      // Looked up as a plain View, so no widget cast happens here; the null check still applies
      // before the view is handed to the nested binding.
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never gets null; any exception it
      // throws passes straight out of this method and is not turned into the missing-ID message.
      StatusPlaceViewBinding binding_statusBarView = StatusPlaceViewBinding.bind(statusBarView);

      id = R.id.tv_ari_quality_name;
      TextView tvAriQualityName = ViewBindings.findChildViewById(rootView, id);
      if (tvAriQualityName == null) {
        break missingId;
      }

      id = R.id.tv_ari_quality_value;
      TextView tvAriQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAriQualityValue == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tvHomeName;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tv_read_count;
      TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCount == null) {
        break missingId;
      }

      id = R.id.tv_set_home_location;
      TextView tvSetHomeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSetHomeLocation == null) {
        break missingId;
      }

      id = R.id.tv_temperature_name;
      TextView tvTemperatureName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureName == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tv_temperature_value;
      TextView tvTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tv_ultraviolet_name;
      TextView tvUltravioletName = ViewBindings.findChildViewById(rootView, id);
      if (tvUltravioletName == null) {
        break missingId;
      }

      id = R.id.tv_ultraviolet_unit;
      TextView tvUltravioletUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUltravioletUnit == null) {
        break missingId;
      }

      id = R.id.tv_ultraviolet_value;
      TextView tvUltravioletValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUltravioletValue == null) {
        break missingId;
      }

      // Last of the twenty-five lookups; getting past this check means every ID resolved.
      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with the nested binding in the
      // statusBarView slot in place of the raw view.
      return new ActivityMainBinding((FrameLayout) rootView, ivAdd, ivAddScan, ivSceneLogs,
          ivWeatherIcon, llToolBar, llWeather, llWeatherDetail, navigation, rlNavigation,
          rlWeatherSimple, binding_statusBarView, tvAriQualityName, tvAriQualityValue, tvCityName,
          tvCondition, tvHomeName, tvReadCount, tvSetHomeLocation, tvTemperatureName,
          tvTemperatureUnit, tvTemperatureValue, tvUltravioletName, tvUltravioletUnit,
          tvUltravioletValue, viewPager);
    }
    // getResourceName turns the failing int ID into its full resource name for the message; an ID
    // these resources do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
