/*
 * Shows a QR code for a user: either the plain user id or, when opened with the door_code flag, a
 * door code that includes the current time and is redrawn about every two minutes. onCreate picks
 * the user from the contact id argument, or builds a contact from the signed-in user. genQrCode
 * draws the code on a worker thread and posts it through EventBus. updateQRCode then shows it and,
 * for door codes, restarts the one-second countdown in runnable, which calls genQrCode again at
 * zero. A long press offers a home screen shortcut that reopens this screen in door-code mode, and
 * onDestroyView stops the countdown.
 */
package com.obnevio.erp.ui.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiMyQrcodeBinding;
import com.obnevio.erp.datasource.DBHelper;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.utils.BarCodeUtils;
import com.obnevio.erp.utils.ImageLoaderUtil;
import com.obnevio.erp.v2.utils.IntentHelper;
import com.yx.common.vo.UserInfo;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIMyQRCode extends AbsFragment {

    private static final String TAG = "UIMyQRCode";

    /**
     * Countdown length in ticks of one second each.
     */
    private static final int TIME=120;

    /**
     * Argument key; when true, the screen shows a timed door code instead of the plain user id.
     */
    public static final String DOOR_CODE="door_code";


    @Override
    protected String getTitle() {
        return getString(R.string.titleMyQRCode);
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    private int qrcodeSize;

    private UserContact userContact;

    private boolean isDoorCode = false;

    /**
     * Seconds left before the door code is redrawn; updateQRCode sets it back to TIME after each
     * new code.
     */
    private int count=TIME;

    // Counts down once per second and regenerates the door code when it reaches zero
    private Runnable runnable = new Runnable() {
        @Override
        public void run(){
               // Trace: updateQRCode sets count to 120 and schedules the first tick after 1 s.
               // Ticks at 1 s to 120 s step count from 120 down to 0, and the tick at 121 s calls
               // genQrCode. If genQrCode fails here, the error is only logged and no further tick
               // is scheduled, because only updateQRCode restarts the countdown.
               if(count==0){
                   try {
                       genQrCode();
                   }catch (Exception e){
                       Log.e(TAG,e.toString());
                   }
               }else{
                   count=count-1;
                   S_HANDLER.postDelayed(runnable,1000);
               }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The code is 90% of the screen width, for example 972 px on a 1080 px wide screen. This
        // size is used both for the view and for the generated bitmap.
        qrcodeSize = (int)(getResources().getDisplayMetrics().widthPixels * 0.90);

        Bundle b = getArguments();
        if(b!=null){
            // -1 is returned when the key is absent, so only a stored contact id triggers the
            // database load.
            Long id = b.getLong(UIContact.Companion.getEXTRA_CONTACT_ID(),-1);
            if(id>=0){
                Log.d(TAG,"Scan user info");
                App app = (App) getActivity().getApplication();
                userContact = app.getDaoSession().getUserContactDao().load(id);
            }
            // getBoolean gives false when the key is absent, so the plain user-id code is the
            // default.
            isDoorCode = b.getBoolean(DOOR_CODE);
        }


        // With no contact loaded, one is built from the signed-in userInfo, with id -1 and an
        // empty phone number.
        if(userContact==null){
            userContact = new UserContact();
            userContact.setId(-1L);
            userContact.setUserId(userInfo.getUserCode());
            userContact.setCName(userInfo.getUserName());
            userContact.setHeadPic(userInfo.getHeadPic());
            userContact.setPhoneNum("");
            userContact.setZsP_Name(userInfo.getDepartmentName());
            userContact.setZsParentId(userContact.getDepartmentId());
        }
    }

    private UiMyQrcodeBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ui_my_qrcode, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Width and height are both set to qrcodeSize, so the code is square.
        ViewGroup.LayoutParams lp = binding.qrCode.getLayoutParams();
        lp.width = qrcodeSize;
        lp.height = qrcodeSize;
        binding.qrCode.setLayoutParams(lp);
        // INVISIBLE rather than GONE keeps the tips' space in the layout when they are hidden.
        binding.tvTips.setVisibility(isDoorCode ? View.VISIBLE : View.INVISIBLE);
        // The head picture name is appended to a fixed image URL;
        // R.drawable.icon_user_head_default is shown when loading fails.
        ImageLoaderUtil.loadCircleImage("http://img.example/"+userContact.getHeadPic(), binding.ivHead, R.drawable.icon_user_head_default);
        binding.tvName.setText(String.format(Locale.CHINESE, "%s(%s)", userContact.getCName(), userContact.getUserId()));

        binding.qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping redraws only door codes, since a user-id code never changes.
                if(isDoorCode)
                    show();
            }
        });

        binding.qrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the tap handler does not also run.
                showShortCut();
                return true;
            }
        });
    }

    private void showShortCut()
    {
        AlertDialog dialog=new AlertDialog.Builder(getContext()).create();
        dialog.setTitle("提示");
        dialog.setMessage("确定要创建桌面快捷方式？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                createShortCut();
                dialogInterface.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }



    @Override
    public void onStart() {
        super.onStart();
        // The code is generated each time the fragment starts, so a returning user gets a door
        // code with a fresh time.
        show();
    }

    private void show() {
        // The prompt is hidden by updateQRCode on success, or by the post below on failure.
        showPrompt(new PromptModel(null, 0));
        new Thread() {
            @Override
            public void run() {
                try {
                    genQrCode();
                } catch (Exception e) {
                    Log.e(TAG,e.toString());
                    // hidePrompt is posted through S_HANDLER instead of being called from this
                    // worker thread.
                    S_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            hidePrompt();
                        }
                    });
                }
            }
        }.start();
    }

    private void genQrCode() throws Exception {
        long start = System.currentTimeMillis();
        String content = userContact.getUserId();
        if(isDoorCode) {
            // The new id is left-padded with zeros to seven characters; for example, 42 becomes
            // "0000042". An id already seven or more digits long stays unchanged.
            StringBuilder pin = new StringBuilder(userContact.getNewId().toString());
            while (pin.length()<7){
                pin.insert(0,"0");
            }
            // "300" is followed by the generation time in seconds and the padded id. Example:
            // start 123456789 ms gives 123456 s, so with id 42 the content is "3001234560000042".
            content = String.format(Locale.getDefault(),"300%d%s", start/1000, pin.toString());
        }
        Bitmap bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        bm = BarCodeUtils.overlayBitmap(content, bm, qrcodeSize);
        // ThreadMode.MAIN delivers the event to updateQRCode on the main thread, where the image
        // view can be changed.
        EventBus.getDefault().post(new UpdateEvent(bm));
        Log.d(TAG, "Spend time: " + (System.currentTimeMillis() - start));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQRCode(UpdateEvent event){
        hidePrompt();
        binding.qrCode.setImageBitmap(event.qrcode);
        if(isDoorCode){
            count = TIME;
            // Removing pending ticks before posting keeps at most one countdown running, even when
            // a tap, onStart and the timer all produce new codes.
            S_HANDLER.removeCallbacks(runnable);
            S_HANDLER.postDelayed(runnable,1000);
        }
    }

    private static class UpdateEvent{
        private Bitmap qrcode;

        UpdateEvent(Bitmap bitmap) {
            this.qrcode = bitmap;
        }
    }

    @Override
    protected int getEnterTransitionRes() {
        return 0;
    }

    @Override
    public void onRequestResult(RequestResult result) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown once the view is gone, so runnable no longer redraws codes for this
        // fragment.
        S_HANDLER.removeCallbacks(runnable);
    }

    private void createShortCut(){
        // The shortcut is only created below API 26; on newer versions this method does nothing.
        if(Build.VERSION.SDK_INT < 26) {
            Bundle b = new Bundle();
            // The shortcut always opens the signed-in user's own code, even when this screen is
            // showing another contact.
            UserContact uc = DBHelper.Companion.instance().getUserInfo(UserInfo.Companion.current(getContext()).getUserCode());
            b.putLong(UIContact.Companion.getEXTRA_CONTACT_ID(), uc.getId());
            b.putBoolean(DOOR_CODE, true);
            String className = this.getClass().getName();
            Intent intent = IntentHelper.startFragment(getActivity(), b, className);
            intent.setAction("com.obnevio.action.launcher.SHORTCUT");
            Intent addShortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式名称
            addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "门禁二维码");
            // Extra passed to the launcher with the install request, set to false.
            addShortCutIntent.putExtra("duplicate", false);
            // 快捷方式的图标
            addShortCutIntent.putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getActivity(), R.mipmap.ic_launcher)
            );

            addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // Sent as a broadcast to the launcher, which receives the name, icon and target intent
            // set above.
            getActivity().sendBroadcast(addShortCutIntent);
        }

    }
}
