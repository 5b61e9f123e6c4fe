// Stand-in for the ManyTag RFID SDK's OnInventoryTag.
package cn.manytag.rfidapi.uhf.listen;

import cn.manytag.rfidapi.uhf.data.InventoryTag;

public interface OnInventoryTag {
    void onInventoryTag(InventoryTag tag);
}
