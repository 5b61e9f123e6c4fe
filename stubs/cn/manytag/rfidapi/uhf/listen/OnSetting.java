// Stand-in for the ManyTag RFID SDK's OnSetting.
package cn.manytag.rfidapi.uhf.listen;

import cn.manytag.rfidapi.uhf.data.Setting;

public interface OnSetting {
    void onSetting(Setting setting);
}
