// Stand-in for the ManyTag RFID SDK's OnConnStatus.
package cn.manytag.rfidapi.uhf.listen;

public interface OnConnStatus {
    void connSuccess();

    void connFail();

    void disConnected();
}
