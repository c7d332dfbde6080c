/*
 * Edits a scene's effective period: the time slot (all day, daytime, night or a custom range), the
 * repeat pattern and the city that the scene's first precondition applies to. init reads the
 * NormalScene from the intent and shows its current values. It fills in the city from the stored
 * name, by looking up the stored city id, or from home or device coordinates. Cell clicks change
 * the shared PreConditionExpr in place and redraw through refreshChooseState, while repeat and
 * city picks come back through onActivityResult. Coordinate lookups return through the view
 * model's location LiveData into selectedCity, and the toolbar's next action copies that city into
 * the expression, checks that day or night slots have a city, and returns the scene as the result.
 */
package com.solvivik.smart.scene.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.MapUtil;
import com.calverex.smart.scene.business.util.RelationUtil;
import com.calverex.smart.scene.business.util.RouterManager;
import com.calverex.smart.scene.business.util.TimeUtil;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.construct.databinding.SceneActivityEffectivePeriodBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.constant.EffectiveType;
import com.calverex.smart.scene.model.constant.TimeInterval;
import com.calverex.smart.scene.model.constant.TimerType;
import com.calverex.smart.scene.model.edit.PreCondition;
import com.calverex.smart.scene.model.edit.PreConditionExpr;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.TimeTransferUtils;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.calverex.utilscore.thingpermission.ThingPermission;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.utils.SceneUtils;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@SuppressLint("NonConstantResourceId")
public class MiffyEffectivePeriodActivity extends MiffySceneBaseActivity<SceneActivityEffectivePeriodBinding, SceneViewModel>
        implements View.OnClickListener {
    /**
     * Taken from the scene's first precondition in init; every handler edits its expression in
     * place.
     */
    public PreCondition precondition;
    /**
     * Option cells in the order all day, day, night, custom; setChoose treats the list index as
     * the option number, so this order must match the numbers used in initChooseState.
     */
    public List<ThingCommonCell> cells;
    /**
     * City chosen on this screen, from the location LiveData or from ChooseCityActivity; while it
     * is null, the city already stored on the expression is kept.
     */
    public LocationCity selectedCity;
    /**
     * Used by both the location map and the family map screen; either result is read back as lng
     * and lat extras.
     */
    public static final int REQUEST_CODE_LOCATION = 1001;
    public static final int REQUEST_CODE_CHOOSE_CITY = 1002;
    public static final int REQUEST_CODE_LOOPS = 1003;
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

    /**
     * Shows loading and asks the view model to turn the coordinates into a city; the answer
     * arrives in the getLocation observer set up in init, which ends the loading and fills
     * selectedCity.
     */
    private void locateCity(String longitude, String latitude) {
        viewModel.postShowLoading();
        viewModel.loadLocationByCoordinate(longitude, latitude);
    }

    // Lets the permission listener reach the private locateCity
    public static void locateCityOnActivity(MiffyEffectivePeriodActivity activity, String longitude, String latitude) {
        activity.locateCity(longitude, latitude);
    }

    /**
     * Maps the four fixed loop types to their own labels; any other value, including null because
     * the constant is the receiver of equals, gets the text built by TimeUtil.getRepeatString.
     */
    private void setRepeatTime(String loopType) {
        if (TimerType.MODE_REPEAT_EVERYDAY.getType().equals(loopType)) {
            binding.thingCellPeriodRepeat.setInfoText(getString(R.string.everyday));
            return;
        }

        if (TimerType.MODE_REPEAT_WEEKDAY.getType().equals(loopType)) {
            binding.thingCellPeriodRepeat.setInfoText(getString(R.string.weekday));
            return;
        }

        if (TimerType.MODE_REPEAT_WEEKEND.getType().equals(loopType)) {
            binding.thingCellPeriodRepeat.setInfoText(getString(R.string.weekend));
            return;
        }

        if (TimerType.MODE_REPEAT_ONCE.getType().equals(loopType)) {
            binding.thingCellPeriodRepeat.setInfoText(getString(R.string.clock_timer_once));
            return;
        }

        String repeatString = TimeUtil.INSTANCE.getRepeatString(this, loopType);
        binding.thingCellPeriodRepeat.setInfoText(repeatString);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        // 构建自带数据
        NormalScene scene = (NormalScene) getIntent().getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
        // The next action reads precondition only when tapped, which happens after init has
        // assigned it further down.
        binding.toolbar.setTitle(R.string.scene_valid_time)
                .addBackAction(v -> onBackPressed())
                .addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold, v -> {
                    PreConditionExpr expr = precondition.getExpr();
                    // Copies the city picked on this screen into the expression, so a newly chosen
                    // city overrides the stored one and also satisfies the check below.
                    if (expr != null && selectedCity != null) {
                        expr.setCityName(selectedCity.getCity());
                        expr.setCityId(selectedCity.getCityId());
                        precondition.setExpr(expr);
                    }

                    //作用是只有当值等于timeInterval.night或者timeInterval.day的时候才会进入语句！！！切记！！！！！！！！！！！！
                    if (TimeInterval.TIME_INTERVAL_NIGHT.getValue().equals(expr.getTimeInterval())
                            || TimeInterval.TIME_INTERVAL_DAY.getValue().equals(expr.getTimeInterval())) {
                        // The error toast appears only when both name and id are empty; a stored
                        // city id with no name, for example, is enough to continue.
                        if (TextUtils.isEmpty(expr.getCityName()) && TextUtils.isEmpty(expr.getCityId())) {
                            ToastUtil.showInfoToast(getString(R.string.scene_effective_period_err));
                            return;
                        }
                    }

                    // The scene's preconditions are replaced by a one-element list holding only
                    // the edited precondition, so any other preconditions are left out of the
                    // returned scene.
                    List<PreCondition> preConditions = new ArrayList<>();
                    preConditions.add(precondition);
                    scene.setPreConditions(preConditions);

                    setResult(RESULT_OK, new Intent()
                            .putExtra(EXTRA_SCENE_DETAIL_DATA, scene));
                    finish();
                }));

        // Assumes the scene carries at least one precondition.
        precondition = scene.getPreConditions().get(0);
        cells = new ArrayList<>();
        cells.add(binding.thingCellAllDay);
        cells.add(binding.thingCellDay);
        cells.add(binding.thingCellNight);
        cells.add(binding.thingCellCustom);

        PreConditionExpr expr = precondition.getExpr();
        // A stored city name is shown directly; failing that, a stored city id is parsed as a long
        // and looked up; with neither, or with no expression, the city comes from the home or
        // device location.
        if (null != expr && !TextUtils.isEmpty(expr.getCityName())) {
            binding.thingCellLocation.setInfoText(expr.getCityName());
        } else if (null != expr && !TextUtils.isEmpty(expr.getCityId())) {
            viewModel.postShowLoading();
            viewModel.loadLocationByCityId(Long.parseLong(expr.getCityId()));
        } else {
            showFamilyLocationSetting();
        }

        // Must run after cells is filled, because setChoose walks that list.
        refreshChooseState();

        if (expr != null) {
            setRepeatTime(expr.getLoops());
        }

        // Receives the results of both loadLocationByCoordinate and loadLocationByCityId; each
        // result overwrites selectedCity, so the most recent lookup wins.
        viewModel.getLocation().observe(this, location -> {
            viewModel.postLoadingSuccessAsync();
            selectedCity = location;
            binding.thingCellLocation.setInfoText(selectedCity.getCity());
        });

        binding.thingCellAllDay.setOnClickListener(this);
        binding.thingCellDay.setOnClickListener(this);
        binding.thingCellNight.setOnClickListener(this);
        binding.thingCellCustom.setOnClickListener(this);
        binding.thingCellPeriodRepeat.setOnClickListener(this);
        binding.thingCellLocation.setOnClickListener(this);
    }

    /**
     * Ticks the cell for the interval. For custom only, it writes start-end, the judgeDay text and
     * the zone label into the caption, switching to 12-hour form when the app is not in 24-hour
     * mode. An unknown interval leaves every cell unchanged. Example: custom in 24-hour mode with
     * start 22:00 and end 06:00 gives a caption that begins 22:00-06:00.
     */
    public final void initChooseState(String timeInterval, String start, String end, String timeZoneId) {
        if (TimeInterval.TIME_INTERVAL_ALL_DAY.getValue().equals(timeInterval)) {
            setChoose(0);
            return;
        }
        if (TimeInterval.TIME_INTERVAL_DAY.getValue().equals(timeInterval)) {
            setChoose(1);
            return;
        }
        if (TimeInterval.TIME_INTERVAL_NIGHT.getValue().equals(timeInterval)) {
            setChoose(2);
            return;
        }
        if (TimeInterval.TIME_INTERVAL_CUSTOM.getValue().equals(timeInterval)) {
            setChoose(3);
            if (!ConfigUtil.INSTANCE.isTime24Mode(this)) {
                String startTime = TimeTransferUtils.twentyfourTo12(start);
                String endTime = TimeTransferUtils.twentyfourTo12(end);
                binding.thingCellCustom.setCaption(startTime + "-" + endTime +
                        TimeTransferUtils.judgeDay(this, start, end) +
                        " " + TimeTransferUtils.displayTimeZone(timeZoneId));
            } else {
                binding.thingCellCustom.setCaption(start + "-" + end +
                        TimeTransferUtils.judgeDay(this, start, end) + " " +
                        TimeTransferUtils.displayTimeZone(timeZoneId));
            }
        }
        return;
    }

    /**
     * Builds the custom-range picker from the expression's current start and end. Each picker
     * change is written straight into the expression and redrawn, and the dialog's callback runs
     * chooseTime to rewrite the caption.
     */
    public final void initDialog() {
        PreConditionExpr expr = precondition.getExpr();
        if (expr == null) {
            return;
        }
        View view = LayoutInflater.from(MiffyEffectivePeriodActivity.this).inflate(R.layout.scene_dialog_effective_period, null);
        SETimerPicker timePicker = view.findViewById(R.id.timePicker);
        boolean is24Hour = !ConfigUtil.INSTANCE.isTime24Mode(this);
        timePicker.setStartEndTime(is24Hour, expr.getStart(), expr.getEnd());
        timePicker.setOnTimePickerChangeListener((startTimeString, endTimeString) -> {
            expr.setStart(startTimeString);
            expr.setEnd(endTimeString);
            precondition.setExpr(expr);
            refreshChooseState();
        });
        FamilyDialogUtils.showBottomCustomDialog(this, "", "", view, () -> {
            chooseTime();
        });
    }

    /**
     * Picks a city source in this order: stored home coordinates, then the permission flow, then
     * the device position if coarse location is already held, followed by a prompt to set a home
     * location.
     */
    public final void showFamilyLocationSetting() {
        // A non-zero latitude or longitude counts as a home location; longitude is passed first
        // because locateCity takes it first.
        if (RelationUtil.INSTANCE.getHomeLat() != 0 || RelationUtil.INSTANCE.getHomeLon() != 0) {
            locateCity(String.valueOf(RelationUtil.INSTANCE.getHomeLon()),
                    String.valueOf(RelationUtil.INSTANCE.getHomeLat()));
        } else if (RelationUtil.INSTANCE.getHomeLat() != 0 || RelationUtil.INSTANCE.getHomeLon() != 0
                || (!MapUtil.INSTANCE.getHasAMap() && (!MapUtil.INSTANCE.checkIfHasMap() || !ConfigUtil.INSTANCE.isForeignAccount()))) {
            // Reached only when both home coordinates are zero, so the map clause alone decides:
            // there must be no AMap, and either no map available or a non-foreign account.
            locatePosition();
        } else {
            // No permission prompt is shown here; the device position is used only if coarse
            // location was granted earlier.
            if (ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                SceneUtils.getLocation((longitude, latitude) -> {
                    locateCity(longitude, latitude);
                });
            }
            // The set-home prompt still follows a device lookup, as long as home management is
            // supported.
            if (!FamilyConfigUtil.isSupportHomeManager()) {
                return;
            }
            showGoToSetHomeLocationDialog();
        }
    }

    /**
     * Requests coarse location through the permission UI. A grant reaches
     * LocationPermissionListener.onGranted, and the limit callback locates directly when it
     * reports showDialog and the permission is already held.
     */
    public final void locatePosition() {
        ThingPermissionUI thingPermissionUI = new ThingPermissionUI.Builder(this)
                .addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addLimitForScene("EffectivePeriodActivity", true)
                .setLimitTimeCallBack(showDialog -> {
                    if (showDialog && (ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION))) {
                        SceneUtils.getLocation((longitude, latitude) -> {
                            locateCity(longitude, latitude);
                        });
                    }
                })
                .setListener(new LocationPermissionListener(this))
                .create();
        thingPermissionUI.showPermissionUI();
    }

    public final void showGoToSetHomeLocationDialog() {
        // A call made before the activity is resumed, or once it is finishing or destroyed,
        // returns without a dialog.
        if (isFinishing() || isDestroyed() || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // activity 销毁不能弹窗
            return;
        }
        DialogUtil.showConfirmDialogWithButtons(
                this,
                getString(R.string.thing_scene_goto_set_home_location_2),
                getString(R.string.thing_scene_no_home_location),
                getString(R.string.cancel),
                getString(R.string.thing_scene_home_location_set),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        // The map screen's answer comes back through onActivityResult under
                        // REQUEST_CODE_LOCATION as lng and lat extras.
                        RouterManager.INSTANCE.launchFamilyUpdateMap(MiffyEffectivePeriodActivity.this, REQUEST_CODE_LOCATION);
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * Rewrites the custom caption from the expression. Unlike initChooseState, it uses the
     * device's default time zone instead of the stored zone id, and it computes the day marker
     * from the unconverted 24-hour values.
     */
    public final void chooseTime() {
        PreConditionExpr expr = precondition.getExpr();
        if (expr == null) {
            return;
        }
        boolean is24Hour = ConfigUtil.INSTANCE.isTime24Mode(this);
        String startTime = expr.getStart();
        String endTime = expr.getEnd();
        if (!is24Hour) {
            startTime = TimeTransferUtils.twentyfourTo12(startTime);
            endTime = TimeTransferUtils.twentyfourTo12(endTime);
        }
        binding.thingCellCustom.setCaption(startTime + "-" + endTime +
                TimeTransferUtils.judgeDay(this, expr.getStart(), expr.getEnd()) +
                " " + TimeTransferUtils.displayTimeZone(TimeZone.getDefault().getID()));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // All day, day and night each set start 00:00 and end 23:59, so only the interval value
        // tells them apart.
        if (id == R.id.thing_cell_all_day) {
            PreConditionExpr expr = precondition.getExpr();
            if (expr == null) {
                return;
            }
            expr.setTimeInterval(TimeInterval.TIME_INTERVAL_ALL_DAY.getValue());
            expr.setStart("00:00");
            expr.setEnd("23:59");
            precondition.setExpr(expr);
            refreshChooseState();
            return;
        } else if (id == R.id.thing_cell_day) {
            PreConditionExpr expr = precondition.getExpr();
            if (expr == null) {
                return;
            }
            expr.setTimeInterval(TimeInterval.TIME_INTERVAL_DAY.getValue());
            expr.setStart("00:00");
            expr.setEnd("23:59");
            precondition.setExpr(expr);
            refreshChooseState();
            return;
        } else if (id == R.id.thing_cell_night) {
            PreConditionExpr expr = precondition.getExpr();
            if (expr == null) {
                return;
            }
            expr.setTimeInterval(TimeInterval.TIME_INTERVAL_NIGHT.getValue());
            expr.setStart("00:00");
            expr.setEnd("23:59");
            precondition.setExpr(expr);
            refreshChooseState();
            return;
        } else if (id == R.id.thing_cell_custom) {
            PreConditionExpr expr = precondition.getExpr();
            if (expr == null) {
                return;
            }
            // Custom keeps the current start and end and opens the picker so the user can change
            // them.
            expr.setTimeInterval(TimeInterval.TIME_INTERVAL_CUSTOM.getValue());
            precondition.setExpr(expr);
            refreshChooseState();
            initDialog();
            return;
        } else if (id == R.id.thing_cell_period_repeat) {
            // Sends the current loop type and the NeedTip ordinal; the choice comes back under
            // REQUEST_CODE_LOOPS in the same extra key.
            PreConditionExpr expr = precondition.getExpr();
            startActivityForResult(new Intent(this, MiffyTimerOptionActivity.class)
                            .putExtra("extra_loops_type", expr.getLoops())
                            .putExtra("extra_type_effective_period", EffectiveType.NeedTip.ordinal()),
                    REQUEST_CODE_LOOPS);
            return;
        }else if (id == R.id.thing_cell_location) {
            // Foreign accounts with a map use the map screen, which answers with coordinates; all
            // others pick from ChooseCityActivity, which answers with a LocationCity.
            if (ConfigUtil.INSTANCE.isForeignAccount() && MapUtil.INSTANCE.checkIfHasMap()) {
                RouterManager.INSTANCE.launchLocationMap(this, REQUEST_CODE_LOCATION);
                return;
            }
            startActivityForResult(new Intent(this, ChooseCityActivity.class), REQUEST_CODE_CHOOSE_CITY);
            return;
        }
        return;
    }

    public final void refreshChooseState() {
        PreConditionExpr expr = precondition.getExpr();
        if (expr == null) {
            return;
        }
        initChooseState(expr.getTimeInterval(), expr.getStart(), expr.getEnd(), expr.getTimeZoneId());
    }

    /**
     * The index follows the order of cells. Any index other than 3 also resets the custom caption
     * to its default subtitle; choosing night (2), for example, clears a custom range that was
     * shown.
     */
    public final void setChoose(int index) {
        for (int i = 0; i < cells.size(); i++) {
            ThingCommonCell cell = cells.get(i);
            if (i == index) {
                cell.setInfoFunctionButtonImage(ContextCompat.getDrawable(this,R.drawable.scene_ic_checkbox_checked));
            } else {
                cell.setInfoFunctionButtonImage(ContextCompat.getDrawable(this,R.drawable.scene_ic_checkbox_uncheck));
            }
        }
        if (index != 3) {
            binding.thingCellCustom.setCaption(getString(R.string.scene_custom_sub));
        }
    }

    @Override
    public SceneActivityEffectivePeriodBinding inflateBinding(LayoutInflater layoutInflater) {
        return SceneActivityEffectivePeriodBinding.inflate(layoutInflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCATION && data != null) {
            // A missing extra defaults to 0.0 and is passed on as the string 0.0.
            locateCity(String.valueOf(data.getDoubleExtra("lng", 0.0)), String.valueOf(data.getDoubleExtra("lat", 0.0)));
        } else if (requestCode == REQUEST_CODE_CHOOSE_CITY && data != null) {
            // The chosen city is shown directly with no lookup; the next action later copies it
            // into the expression.
            selectedCity = (LocationCity) data.getSerializableExtra("extra_location_result");
            binding.thingCellLocation.setInfoText(selectedCity.getCity());
        } else if (requestCode == REQUEST_CODE_LOOPS && data != null) {
            String result = data.getStringExtra("extra_loops_type");
            PreConditionExpr expr = precondition.getExpr();
            if (expr != null) {
                // Stores the returned loop type on the expression and relabels the repeat cell
                // from it.
                expr.setLoops(result);
                precondition.setExpr(expr);
                setRepeatTime(result);
            }
        }
    }
}
