// Stand-in for the ManyTag RFID SDK's WorkingModeType.
package cn.manytag.rfidapi.uhf.data;

public enum WorkingModeType {
    RFID, BARCODE, FREE
}
