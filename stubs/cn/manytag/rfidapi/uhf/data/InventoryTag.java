// Stand-in for the ManyTag RFID SDK's InventoryTag: one tag read (its EPC).
package cn.manytag.rfidapi.uhf.data;

public class InventoryTag {
    private final String tag;

    public InventoryTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
