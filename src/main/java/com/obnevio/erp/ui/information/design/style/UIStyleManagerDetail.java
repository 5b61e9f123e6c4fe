/*
 * Shows one style's detail in three tabs: style, fabric and history. Each tab is handed the same
 * arguments this fragment received. The menu built in onCreateOptionsMenu drives the rest. Item 2
 * starts a ZXing scan whose result returns through onActivityResult, which accepts only a fabric
 * code and then sends a GetStyleOrMaterialInfo request via doRequest. Item 3 broadcasts a
 * select-reference event over EventBus, and items 11 to 13 open the main-scan screen for the same
 * style.
 */
package com.obnevio.erp.ui.information.design.style;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.michael.library.tab.TabItemModel;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.information.design.base.StyleDetailBase;
import com.obnevio.erp.ui.information.design.base.ui.UIFabricFragment;
import com.obnevio.erp.ui.information.design.base.ui.UIHistoryFragment;
import com.obnevio.erp.ui.information.design.base.ui.UIStyleFragment;
import com.obnevio.erp.ui.information.design.mainscan.UIStyleDetailMainScan;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UIStyleManagerDetail extends StyleDetailBase {

    @Override
    protected void addFragments() {
        contents.add(new TabItemModel(UIStyleManagerFragment.class.getName(), getArguments(), R.string.style_detail, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIFabricFragment.class.getName(), getArguments(), R.string.style_fabric, 0, R.color.tab_item_text_selector, 0));
        contents.add(new TabItemModel(UIHistoryFragment.class.getName(), getArguments(), R.string.style_history, 0, R.color.tab_item_text_selector, 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 2: {
                // Notifies the page listener of page 1 before the scanner starts; in the order set
                // by addFragments, page 1 is the fabric tab.
                onPageChangeListener.onPageSelected(1);
                IntentIntegrator.forSupportFragment(UIStyleManagerDetail.this).setCaptureActivity(BarCodeScanActivity.class).initiateScan();
            }
                return true;
            case 11:
            case 12:
            case 13: {
                // Ids 11 to 13 open the same style with flag 1 (re-plate), 2 (re-process) or 3
                // (issue fabric).
                Bundle args = new Bundle(getArguments());
                // Copies the arguments so the flag is not written into this fragment's own Bundle.
                // Id 12 gives flag 12 - 10 = 2, and the menu item's title becomes the new screen's
                // title.
                args.putInt("flag", item.getItemId() - 10);
                startActivity(IntentHelper.startFragment(getContext(), args, UIStyleDetailMainScan.class.getName(), item.getTitle().toString()));
            }
                return true;
            case 3:{
                // The event carries no data, so the action happens in whatever subscriber is
                // registered on the default bus.
                EventBus.getDefault().post(new UIStyleFragment.SelectRefEvent());
            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result reaches the scan parser here. Content that is not JSON throws
        // JSONException and gets the same scan-fabric prompt as a JSON code whose type is not
        // "material". In every case super still receives the result.
        if(resultCode == Activity.RESULT_OK){
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if(scanResult != null){
                String contents = scanResult.getContents();
                try {
                    JSONObject jsonObject = new JSONObject(contents);
                    String type = jsonObject.optString("type");
                    if(!"material".equals(type)){
                        Toast.makeText(getActivity(), "请扫描面料二维码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String id = jsonObject.optString("id");
                    requestFabric(id, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "请扫描面料二维码", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The type sent is "material", because onActivityResult calls this only after that check; the
     * request is handed to the inherited doRequest.
     */
    private void requestFabric(String sysMaterialId, String designType){
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", sysMaterialId);
        map.put("type", designType);
        map.put("SysPinPM", "QF");
        map.put("OpType", "GetStyleOrMaterialInfo");
        map.put("action", "action");
        RequestJob job = new RequestJob("PIPELINEWebService.ashx", map);
        doRequest(job);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A state of "8" hides the scan item. Screens opened from the list's QR scan carry no
        // KEY_STATE, so the value is null, the check passes and the scan item is shown.
        String sysState = getArguments().getString("KEY_STATE");
        if(!"8".equals(sysState)) {
            menu.add(0, 2, 0, "Scan").setIcon(R.drawable.ic_scan_bg).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        menu.add(0, 3, 1, "参考图").setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 11, 2, "重新制板").setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_NEVER);
        menu.add(0, 12, 3, "重新加工").setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_NEVER);
        menu.add(0, 13, 4, "面料出库").setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_NEVER);
    }
}
