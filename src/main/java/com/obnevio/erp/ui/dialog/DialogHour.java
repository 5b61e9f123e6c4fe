/*
 * A dialog fragment that shows only a time picker, with the date picker hidden, so the user can
 * choose an hour and minute, optionally seeded from a "time" millisecond argument. Picker changes
 * and getTime both write the chosen hour and minute into a static Calendar that every instance
 * shares, and getTime formats it as "HH:mm". OK calls the listener without dismissing, or
 * dismisses when no listener is set; Cancel always dismisses. Static helpers convert between
 * "HH:mm" strings and milliseconds using the same shared formatter.
 */
package com.obnevio.erp.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DialogTimeBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DialogHour extends DialogFragment implements View.OnClickListener {

    private DialogTimeBinding binding;

    /**
     * Public and static, so every DialogHour and any caller share one Calendar. Without a "time"
     * argument, a new dialog starts from whatever was last set.
     */
    public static Calendar calendar = Calendar.getInstance();
    /**
     * A 24-hour, zero-padded pattern: 9:05 in the morning formats as "09:05".
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Stays 0 when there are no arguments or the "time" key is missing.
     */
    private long mTime = 0;

    private OkListener listener;

    public DialogHour() {
    }

    public OkListener getListener() {
        return listener;
    }

    public void setListener(OkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogTimeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.dataPicker.setVisibility(View.GONE);
        if (getArguments() != null) {
            mTime = getArguments().getLong("time", 0);
            // If arguments exist but lack "time", mTime is 0 and the calendar is reset to the
            // epoch instant in the default time zone.
            calendar.setTimeInMillis(mTime);
        }
        // setHour and setMinute exist only from API 23; older devices need the deprecated
        // setCurrentHour and setCurrentMinute.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            binding.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        } else {
            binding.timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            binding.timePicker.setMinute(calendar.get(Calendar.MINUTE));
        }
        binding.timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
            }
        });

        binding.tvOk.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
    }

    /**
     * Reads the picker through binding, so it works only after onCreateView. It also updates the
     * shared calendar before formatting.
     */
    public String getTime(){
        int hour,minute;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hour = binding.timePicker.getCurrentHour();
            minute = binding.timePicker.getCurrentMinute();

        } else {
            hour= binding.timePicker.getHour();
            minute = binding.timePicker.getMinute();
        }

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        return sdf.format(calendar.getTime());
    }

    /**
     * Only hour and minute are parsed, so the result is an offset on the epoch day in the default
     * zone: in UTC, "09:30" gives 9*3600000 + 30*60000 = 34200000. It returns 0 when parsing
     * fails.
     */
    public static long getTimeLong(String time){
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Keeps only the hour and minute of the given instant, in the default time zone.
     */
    public static String getTimeString(long time){
        return sdf.format(new Date(time));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // With a listener set, the dialog stays open after OK, and the listener decides
                // what happens next.
                if(listener == null){
                    dismiss();
                }else {
                    listener.ok();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OkListener {
        void ok();
    }
}
