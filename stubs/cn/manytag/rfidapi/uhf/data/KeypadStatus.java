// Stand-in for the ManyTag RFID SDK's KeypadStatus.
package cn.manytag.rfidapi.uhf.data;

public enum KeypadStatus {
    START, STOP
}
