package com.belvelor.rvwmirror.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.belvelor.rvwmirror.R;

/**
 * Date dialog with a title; it opens on today and confirm reports the picked year, month (1 to
 * 12) and day to the listener. Cancel reports nothing.
 */
public class TimePickerCustom {

    private Context context;
    private String title;
    private TimePickerListener listener;

    public TimePickerCustom(Context context, String title, TimePickerListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker_custom, null);
        DatePicker datePicker = view.findViewById(R.id.dp_time_picker);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> {
                    // DatePicker months are zero-based, so 1 is added.
                    if (listener != null) {
                        listener.onTimeSelect(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface TimePickerListener {
        void onTimeSelect(int year, int month, int day);
    }
}
