// Stand-in for the ManyTag RFID SDK's OnKeypad.
package cn.manytag.rfidapi.uhf.listen;

import cn.manytag.rfidapi.uhf.data.KeypadStatus;

public interface OnKeypad {
    void onKeypad(KeypadStatus keypadStatus);
}
