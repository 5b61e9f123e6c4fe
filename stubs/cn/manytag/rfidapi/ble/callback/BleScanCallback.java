// Stand-in for the ManyTag RFID SDK's BleScanCallback.
package cn.manytag.rfidapi.ble.callback;

import java.util.List;

import cn.manytag.rfidapi.ble.data.BleDevice;

public interface BleScanCallback {
    void onScanStarted(boolean success);

    void onScanning(BleDevice bleDevice);

    void onScanFinished(List<? extends BleDevice> scanResultList);
}
