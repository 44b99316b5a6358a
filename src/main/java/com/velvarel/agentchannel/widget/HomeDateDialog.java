/*
 * Lets the user pick a year and a month no later than the current one, and on confirm reports the
 * choice as a zero-padded "yyyy-MM" string. show() reads today into curYear and curMonth and lets
 * the year range over the last five years up to now. It starts both pickers from the stored
 * "date_time" value when that is a valid month that is not in the future. limitMonth links the two
 * pickers: each year change lowers the month maximum to curMonth in the current year and sets it
 * to 12 in other years.
 */
package com.velvarel.agentchannel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.utils.SharedPreferencesUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 月份选择框：年、月两个选择器，确定时回调"yyyy-MM"
 */
public class HomeDateDialog {
    /**
     * How many years back the year picker reaches.
     */
    private static final int YEARS_BACK = 5;
    private OnItemClick onItemClick;
    private Dialog dialog;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    /**
     * Today's year, captured at each show() and used as the upper bound for both pickers.
     */
    private int curYear;
    private int curMonth;

    public void show(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding one gives 1 to 12, the same range as the
        // month picker.
        curMonth = calendar.get(Calendar.MONTH) + 1;
        dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setContentView(R.layout.dialog_home_date);
        dialog.setCanceledOnTouchOutside(true);
        npYear = (NumberPicker) dialog.findViewById(R.id.np_year);
        npMonth = (NumberPicker) dialog.findViewById(R.id.np_month);
        // Blocking descendant focus keeps the pickers' inner edit fields from taking focus, so
        // values change only by scrolling.
        npYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npYear.setMinValue(curYear - YEARS_BACK);
        npYear.setMaxValue(curYear);
        npYear.setWrapSelectorWheel(false);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitMonth(newVal);
            }
        });
        // Starts at the month the home page shows ("date_time"), else the current month.
        int year = curYear;
        int month = curMonth;
        String shown = SharedPreferencesUtil.getInstance() == null ? "" : SharedPreferencesUtil.getInstance().get("date_time", "");
        // The pattern requires four digits, a dash and two digits, so both substrings stay in
        // range and parseInt cannot throw; for example, a stored month part "07" gives m = 7.
        if (shown != null && shown.matches("\\d{4}-\\d{2}")) {
            int y = Integer.parseInt(shown.substring(0, 4));
            int m = Integer.parseInt(shown.substring(5, 7));
            // A stored value below the year range, or after the current month, is ignored and the
            // dialog opens on the current month.
            if (y >= npYear.getMinValue() && y <= curYear && m >= 1 && m <= 12 && !(y == curYear && m > curMonth)) {
                year = y;
                month = m;
            }
        }
        npYear.setValue(year);
        // This runs before the month is set, because setValue does not fire the year listener;
        // without it, the month maximum would stay 12 in the current year.
        limitMonth(year);
        npMonth.setValue(month);
        dialog.findViewById(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_date_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read here, since callers set it after show().
                if (onItemClick != null) {
                    // %02d pads single-digit months, so month 3 is reported as "-03" after the
                    // year.
                    onItemClick.onClick(String.format(Locale.US, "%d-%02d", npYear.getValue(), npMonth.getValue()));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Months after the current one cannot be picked in the current year.
     */
    private void limitMonth(int year) {
        npMonth.setMaxValue(year == curYear ? curMonth : 12);
        // Wrapping is switched off again after every range change, so the month wheel stops at its
        // ends instead of jumping from the maximum back to 1.
        npMonth.setWrapSelectorWheel(false);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(String curDate);
    }
}
