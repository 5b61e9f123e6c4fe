// Stand-in for the ManyTag RFID SDK's Reader: no hardware; the BLE scan finds the device of the setting
// rfid.ble.device ("name|mac|rssi") and inventory reads the EPCs of the setting rfid.tags (comma-separated).
package cn.manytag.rfidapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.manytag.rfidapi.ble.callback.BleScanCallback;
import cn.manytag.rfidapi.ble.data.BleDevice;
import cn.manytag.rfidapi.uhf.data.InventoryTag;
import cn.manytag.rfidapi.uhf.data.Setting;
import cn.manytag.rfidapi.uhf.data.WorkingModeType;
import cn.manytag.rfidapi.uhf.listen.OnConnStatus;
import cn.manytag.rfidapi.uhf.listen.OnInventoryTag;
import cn.manytag.rfidapi.uhf.listen.OnKeypad;
import cn.manytag.rfidapi.uhf.listen.OnSetting;
import cn.manytag.rfidapi.uhf.listen.OnWorkingMode;

public class Reader {
    private static final Reader INSTANCE = new Reader();

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnConnStatus connStatus;
    private OnInventoryTag inventory;
    private OnWorkingMode workingModeListener;
    private OnSetting setting;
    private boolean connected;
    private boolean reading;
    private WorkingModeType workingMode = WorkingModeType.RFID;
    private int power = 30;
    private boolean sound = true;
    private String workingFrequency = "China2(920MHz-925MHz)";

    public static Reader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // no device to open
    }

    public void startScanBle(BleScanCallback callback) {
        List<BleDevice> found = new ArrayList<>();
        String[] d = System.getProperty("rfid.ble.device", "RFID reader|00:00:00:00:00:01|-50").split("\\|");
        if (d.length == 3) found.add(new BleDevice(d[0], d[1], Integer.parseInt(d[2].trim())));
        main.post(() -> {
            callback.onScanStarted(true);
            for (BleDevice device : found) callback.onScanning(device);
            callback.onScanFinished(found);
        });
    }

    /**
     * Any device connects: connSuccess is always posted and connFail is never called, while a real
     * BLE connection can fail.
     */
    public void connect(BleDevice device, OnConnStatus status) {
        connStatus = status;
        connected = true;
        main.post(status::connSuccess);
    }

    public void closeDevice() {
        OnConnStatus status = connStatus;
        boolean was = connected;
        connected = false;
        reading = false;
        connStatus = null;
        if (was && status != null) main.post(status::disConnected);
    }

    public void removeListening() {
        inventory = null;
        workingModeListener = null;
        setting = null;
        connStatus = null;
    }

    public void setInventory(OnInventoryTag listener) {
        inventory = listener;
    }

    public void setKeypad(OnKeypad listener) {
        // no hardware key to report
    }

    public void setWorkingModeListener(OnWorkingMode listener) {
        workingModeListener = listener;
    }

    public void setSetting(OnSetting listener) {
        setting = listener;
    }

    public void setWorkingMode(WorkingModeType mode) {
        workingMode = mode;
        OnWorkingMode l = workingModeListener;
        if (l != null) main.post(() -> l.onWorkingMode(mode));
    }

    public void startInventory() {
        if (!connected || workingMode != WorkingModeType.RFID) return;
        reading = true;
        for (String epc : System.getProperty("rfid.tags", "").split(",")) {
            if (epc.trim().isEmpty()) continue;
            InventoryTag tag = new InventoryTag(epc.trim());
            main.post(() -> {
                OnInventoryTag l = inventory;
                if (reading && l != null) l.onInventoryTag(tag);
            });
        }
    }

    public void stopInventory() {
        reading = false;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getPower() {
        reportSetting();
        return power;
    }

    public void setWorkingFrequency(String frequency) {
        workingFrequency = frequency;
    }

    public String getWorkingFrequency() {
        reportSetting();
        return workingFrequency;
    }

    public void setSonudMode(boolean sound) {
        this.sound = sound;
    }

    public boolean getSonudMode() {
        reportSetting();
        return sound;
    }

    // A settings query is answered through OnSetting, as the device answers it.
    private void reportSetting() {
        OnSetting l = setting;
        Setting s = new Setting(power, sound, workingFrequency);
        if (l != null) main.post(() -> l.onSetting(s));
    }
}
