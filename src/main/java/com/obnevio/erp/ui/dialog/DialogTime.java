/*
 * Shows a dialog with a date picker and a time picker, opening on the epoch-millisecond value
 * passed under KEY_TIME, or on the current time when there are no arguments. Both pickers copy
 * each change into the static calendar, which every instance shares. getTime and getTimestamp read
 * the pickers again and return either a formatted string or epoch milliseconds. The static helpers
 * convert between those two forms with the same pattern, which always writes seconds as 00. Cancel
 * dismisses the dialog, while OK hands control to the listener and only dismisses when none is
 * set.
 */
package com.obnevio.erp.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DialogTimeBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DialogTime extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the starting time in epoch milliseconds. A bundle without this key yields
     * 0, so the pickers open on the epoch.
     */
    public static final String KEY_TIME="time";

    private DialogTimeBinding binding;

    /**
     * The pattern prints a literal "00" for seconds, so 14:35:42 formats as "14:35:00". Parsing
     * only accepts strings that contain that literal.
     */
    private static SimpleDateFormat sdf;

    private OkListener listener;
    /**
     * Holds 0 unless the arguments supplied a time.
     */
    private long mTime=0;

    /**
     * Static, so every dialog instance and any outside code read and write this one selection.
     */
    public static Calendar calendar=Calendar.getInstance();

    static {
        sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA);
    }

    public DialogTime() {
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding= DialogTimeBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments()!=null){
            mTime=getArguments().getLong(KEY_TIME,0);
            calendar.setTimeInMillis(mTime);
        }else{
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        // Calendar and DatePicker both count months from zero, so the month passes through
        // unchanged. The listener mirrors every date change into the calendar.
        binding.dataPicker.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
            }
        });

        // setHour and setMinute exist from API 23; older devices use setCurrentHour and
        // setCurrentMinute. HOUR_OF_DAY keeps the 0–23 range that the picker expects.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            binding.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            binding.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        } else {
            binding.timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            binding.timePicker.setMinute(calendar.get(Calendar.MINUTE));
        }

        binding.timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
                calendar.set(Calendar.MINUTE,minute);
            }
        });

        // Both buttons share onClick, which tells them apart by view id.
        binding.tvOk.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);

    }

    /**
     * Reads the picker widgets directly, so the result is right even without the change listeners.
     * The binding must exist, which means the view has been created. Seconds in the calendar are
     * not reset here, but the format prints 00 anyway.
     */
    public String getTime() {
        calendar.set(binding.dataPicker.getYear(),binding.dataPicker.getMonth(),binding.dataPicker.getDayOfMonth(),
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M?binding.timePicker.getCurrentHour():binding.timePicker.getHour(),
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M?binding.timePicker.getCurrentMinute():binding.timePicker.getMinute()
        );
        return sdf.format(calendar.getTime());
    }
    /**
     * The six-argument set and the MILLISECOND reset clear every leftover sub-minute part. For
     * example, 42 s and 123 ms left from an earlier value both become 0, so the result is a whole
     * minute.
     */
    public long getTimestamp() {

        // Seconds and milliseconds are zeroed here.
        calendar.set(binding.dataPicker.getYear(),binding.dataPicker.getMonth(),binding.dataPicker.getDayOfMonth(),
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M?binding.timePicker.getCurrentHour():binding.timePicker.getHour(),
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M?binding.timePicker.getCurrentMinute():binding.timePicker.getMinute(),
                0
        );
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTimeInMillis();

    }
    /**
     * Returns 0 when the string does not match the pattern, and 0 is also the epoch's own value.
     * Input must end in ":00", or parsing fails.
     */
    public  static long getTimeLong(String time){
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A round trip through getTimeLong drops seconds and milliseconds.
     */
    public static String getTimeString(long timeLong){
        return sdf.format(new Date(timeLong));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // When a listener is set, OK does not dismiss the dialog, so the listener has to
                // close it if it should close.
                if(listener==null){
                    dismiss();
                }else{
                    listener.ok();
                }
                break;
        }
    }

    /**
     * Carries no value; the receiver reads the choice through getTime or getTimestamp.
     */
    public interface OkListener{
        void ok();
    }
}
