/*
 * Binds flash-sale products into a list with two row types: type 1 rows (item_limit_buy) show a
 * struck-through original price, a discount price and percentage, and a live countdown, while type
 * 2 rows (item_shop_type) show only a price. The caller sets currentTime before binding, and
 * convert compares it with each item's rush start and end times to pick a countdown to the start,
 * to the end, or none. Each started CountDownTimer is kept in timers and tagged on its row.
 * Rebinding that row cancels its timer first, and cancelTimers can stop the rest. updateTimerViews
 * formats every tick, and the optional timerFinishListener is told when a countdown to the start
 * runs out.
 */
package com.solvivik.smart.shop.adapter;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.SeckillDtoBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseMultiAdapter;
import com.solvivik.smart.shop.R;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PartClickUtil;

import java.util.ArrayList;
import java.util.List;

public class LimitBuyAdapter extends BaseMultiAdapter<SeckillDtoBean> {
    /**
     * Parsed as a decimal long and subtracted from the item's rush times, and the results are
     * passed to CountDownTimer as milliseconds, so all three must be millisecond timestamps. If it
     * is null or empty, no type 1 row shows a countdown.
     */
    public String currentTime;
    /**
     * Each timer started by convert is added here and removed when it finishes or when its row is
     * rebound.
     */
    public final List<CountDownTimer> timers;

    public LimitBuyAdapter(List<SeckillDtoBean> data) {
        super(data);
        addItemType(1, R.layout.item_limit_buy);
        addItemType(2, R.layout.item_shop_type);
        timers = new ArrayList<>();
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, SeckillDtoBean item) {
        // Rows are recycled, so the timer left by the row's previous item must stop before
        // rebinding; otherwise its ticks would keep overwriting this item's countdown views.
        cancelHolderTimer(holder);
        ImageView show = holder.getView(R.id.iv_shop_show);
        ImageLoader.getInstance().bindRoundImageUrlLTRB(item.getPicture(), show, 1, DpUtils.dpToPx(10.0F), R.drawable.icon_placeholder);
        holder.setText(R.id.tv_shop_name, item.getName());
        TextView name = holder.getView(R.id.tv_shop_name);
        name.setLines(3);
        name.setEllipsize(TextUtils.TruncateAt.END);
        // A price of exactly 0.0 returns after the name is set; the price, discount and countdown
        // views are emptied or hidden first, so a reused row keeps none of its previous item's.
        if (item.getPrice() == 0.0) {
            holder.setText(R.id.tv_shop_price, "");
            holder.setText(R.id.tv_shop_price_unit, "");
            if (holder.getItemViewType() == 1) {
                holder.setText(R.id.tv_shop_discount_price_unit, "");
                holder.setText(R.id.tv_shop_discount_price, "");
                holder.setText(R.id.tv_discount_percent, "");
                holder.setText(R.id.tv_discount, "");
                holder.setVisible(R.id.ll_limit_time, false);
            }
            return;
        }

        String oldPrice = item.getCurrencyType() + item.getPrice();
        if (holder.getItemViewType() == 1) {
            // The cast truncates toward zero, e.g. a ratio of 0.25 gives 25 and the text "25%".
            int discount = (int) (item.getDiscountRatio() * 100.0);
            String newDiscount = discount + "%";
            TextView spxx = holder.getView(R.id.tv_shop_price);
            holder.setText(R.id.tv_shop_discount_price_unit, String.valueOf(item.getCurrencyType()));
            holder.setText(R.id.tv_shop_discount_price, String.valueOf(item.getDiscountPrice()));
            // The size span runs from 0 to the length of the currency string, so it covers only
            // the currency prefix of the old-price text.
            holder.setText(R.id.tv_shop_price, PartClickUtil.setSizeSpan(oldPrice, 11, 0, item.getCurrencyType().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
            // setFlags replaces the paint's whole flag set, so anti-aliasing is passed again
            // together with the strike-through.
            spxx.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The start works out to the digit count, so for "25%" the range is 2 to 3 and covers
            // only the percent sign.
            holder.setText(R.id.tv_discount_percent, PartClickUtil.setSizeSpan(newDiscount, 10, newDiscount.length() - (newDiscount.length() - String.valueOf(discount).length()), newDiscount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
            holder.setText(R.id.tv_discount, "OFF");
            if (TextUtils.isEmpty(currentTime)) {
                holder.setVisible(R.id.ll_limit_time, false);
            } else {
                //秒杀开始了吗
                holder.setVisible(R.id.ll_limit_time, true);
                // parseLong throws NumberFormatException if this value or either rush time is not
                // a plain integer string.
                long current = Long.parseLong(currentTime);
                long start = Long.parseLong(item.getRushStartTime());

                long end = Long.parseLong(item.getRushEndTime());
                if (current < start) {

                    holder.setText(R.id.tv_limit_type, getContext().getResources().getString(R.string.shop_limit_start));
                    // Counts down the time until the sale opens and ticks once per second.
                    CountDownTimer timer = new CountDownTimer(start - current, 1000) {
                            //负责倒计时
                        @Override
                        public void onFinish() {
                            timers.remove(this);
                            // The listener is optional and is told true when the countdown to the
                            // start reaches zero; the row itself is not changed here.
                            if (timerFinishListener != null) {
                                timerFinishListener.onTimerFinish(true);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            updateTimerViews(millisUntilFinished, holder);
                        }
                    };
                    timer.start();
                    timers.add(timer);
                    // Stored under the ll_limit_time id as the tag key, so cancelHolderTimer can
                    // find and stop it when this row is rebound.
                    holder.itemView.setTag(R.id.ll_limit_time, timer);

                } else if (current > start && current < end) {
                    holder.setText(R.id.tv_limit_type, getContext().getResources().getString(R.string.shop_limit_end));
                    // Counts down the time left until the sale ends.
                    CountDownTimer timer = new CountDownTimer(end - current, 1000) {

                        @Override
                        public void onFinish() {
                            timers.remove(this);
                            // When the sale ends the countdown block is hidden here, because
                            // nothing rebinds the row at that moment.
                            holder.setVisible(R.id.ll_limit_time, false);
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            updateTimerViews(millisUntilFinished, holder);
                        }
                    };
                    timer.start();
                    timers.add(timer);
                    holder.itemView.setTag(R.id.ll_limit_time, timer);
                } else {
                    // The sale has already ended, so no countdown is shown and no timer is
                    // started.
                    holder.setVisible(R.id.ll_limit_time, false);
                }
            }
        } else {
            holder.setText(R.id.tv_shop_price_unit, String.valueOf(item.getCurrencyType()));
            holder.setText(R.id.tv_shop_price, String.valueOf(item.getPrice()));
        }
    }

    /**
     * Cancels the timer stored in the row's tag, drops it from timers and clears the tag, so a
     * second call does nothing.
     */
    private void cancelHolderTimer(BaseViewHolder holder) {
        Object tag = holder.itemView.getTag(R.id.ll_limit_time);
        if (tag instanceof CountDownTimer) {
            ((CountDownTimer) tag).cancel();
            timers.remove(tag);
            holder.itemView.setTag(R.id.ll_limit_time, null);
        }
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Stops every timer still held in timers, so none keeps ticking into views.
     */
    public void cancelTimers() {
        if (timers != null && !timers.isEmpty()) {
            for (CountDownTimer timer : timers) {
                timer.cancel();
            }
        }
    }


    // Two or more days left: show only the day count, otherwise hours, minutes and seconds.
    public final void updateTimerViews(long millisUntilFinished, BaseViewHolder holder) {

        // Trace: 90,061,000 ms gives 25 hours, 1 minute and 1 second, and day is 1, so the hour,
        // minute and second fields show 25, 01 and 01. Hours are not reduced modulo 24, so under
        // two days the hour field can reach 47.
        int lCHour = (int) (millisUntilFinished / 1000 / 3600);
        int lCMinute = (int) (millisUntilFinished % (1000 * 60 * 60) / 60 / 1000);
        int lCSecond = (int) (millisUntilFinished % (1000 * 60) / 1000);

        int day = lCHour / 24;
        if (day >= 2) {
            // setGone with false shows the view. For example, 172,800,000 ms gives 48 hours and
            // day 2, so only the day count is shown.
            holder.setGone(R.id.ll_day, false);
            holder.setGone(R.id.ll_hms, true);
            holder.setText(R.id.tv_day, String.valueOf(day));
        } else {
            holder.setGone(R.id.ll_day, true);
            holder.setGone(R.id.ll_hms, false);
            holder.setText(R.id.tv_limit_hour, padTwoDigits(String.valueOf(lCHour)));
            holder.setText(R.id.tv_limit_minute, padTwoDigits(String.valueOf(lCMinute)));
            holder.setText(R.id.tv_limit_second, padTwoDigits(String.valueOf(lCSecond)));

        }

    }

    public interface TimerFinishListener {
        void onTimerFinish(boolean isFinish);
    }

    /**
     * Stays null unless setTimerFinishListener is called; onFinish checks it before use.
     */
    public TimerFinishListener timerFinishListener;

    public void setTimerFinishListener(TimerFinishListener listener) {
        this.timerFinishListener = listener;
    }

    /**
     * Left-pads to two characters: "5" becomes "05", and null or empty becomes "00". Strings of
     * two or more characters, such as "47" or "123", are returned unchanged.
     */
    public final String padTwoDigits(String value) {

        if (TextUtils.isEmpty(value)) {
            return "00";
        } else if (!TextUtils.isEmpty(value) && value.length() < 2) {
            return "0" + value;
        } else {
            return value;
        }
    }
}
