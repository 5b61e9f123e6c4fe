// Stand-in for the ManyTag RFID SDK's OnWorkingMode.
package cn.manytag.rfidapi.uhf.listen;

import cn.manytag.rfidapi.uhf.data.WorkingModeType;

public interface OnWorkingMode {
    void onWorkingMode(WorkingModeType workingModeType);
}
