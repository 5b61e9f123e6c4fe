/*
 * Builds the Intents that take the app to its screens and to the system camera and dialer. No
 * state is shared: each static method makes a fresh Intent and Bundle on every call. Most methods
 * return the Intent for the caller to start. The rest start it themselves (selectContact,
 * takeCall) or show a dialog fragment (showUserInfo). Screen fragments run inside ContentActivity
 * or ContentActivityNew: the fragment is named by its class name and gets its arguments as a
 * nested Bundle. Other targets take flat extras directly.
 */
package com.obnevio.erp.v2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.michael.ui.ContentActivityNew;
import com.michael.ui.SignActivity;
import com.obnevio.erp.R;
import com.obnevio.erp.ui.check_5s.DepartmentSelector;
import com.obnevio.erp.ui.common.FileViewer;
import com.obnevio.erp.ui.contact.UserInfoFragment;
import com.obnevio.erp.ui.contact.chooser.UIChooserCircleContact;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.ui.pan.UISkyDrive;
import com.obnevio.erp.ui.videoplayer.VideoPlayerNative;
import com.obnevio.erp.utils.photo.CameraActivity;
import com.obnevio.erp.utils.photo.ImagePreviewActivity;
import com.obnevio.erp.v2.ui.ContentActivity;
import com.obnevio.erp.v2.ui.LoginActivity;
import com.obnevio.erp.v2.ui.usercenter.PersonInfoFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Static builders for navigation Intents. Two host activities use different extra keys:
 * ContentActivity reads "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME"/"..._ARGS", while
 * ContentActivityNew reads "com.michael.EXTRA_CONTENT_FRAGMENT"/"..._ARGS" plus
 * "com.michael.EXTRA_TITLE". Pairing a key set with the wrong host leaves the fragment name
 * unread.
 */
public class IntentHelper {

    /**
     * Opens the contact screen with useType under UIContact's use-type key in the nested args
     * Bundle. The result comes back to this activity's onActivityResult with requestCode.
     */
    public static void selectContact(Activity activity, int useType, int requestCode) {
        Intent intent = new Intent(activity, ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), useType);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the same Intent as the Activity overload, but starts it through the fragment, so the
     * result reaches the fragment's own onActivityResult. getContext() must be non-null, so the
     * fragment has to be attached.
     */
    public static void selectContact(Fragment fragment, int useType, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), useType);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the same contact-screen Intent as selectContact but does not start it. The caller
     * chooses how to launch it and where the result goes.
     */
    public static Intent chooseUser(Context context, int useType) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), useType);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        return intent;
    }

    /**
     * Always opens the multi-select chooser, starting from an empty list.
     */
    public static Intent selectUser(Context context) {
        return UIChooserCircleContact.Companion.multi(context, new ArrayList<>());
    }

    /**
     * When single is true, opens the single-pick chooser. When it is false, the result matches the
     * one-argument overload.
     */
    public static Intent selectUser(Context context, boolean single) {
        return single ? UIChooserCircleContact.Companion.single(context) : UIChooserCircleContact.Companion.multi(context, new ArrayList<>());
    }

    /**
     * Stores the id as a long under UIContact's contact-id key, while the hosted fragment is
     * PersonInfoFragment. showUserInfo passes its id as a String instead.
     */
    public static Intent showUserDetailIntent(Context context, long userId) {
        Intent intent = new Intent(context, ContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(UIContact.Companion.getEXTRA_CONTACT_ID(), userId);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", PersonInfoFragment.class.getName());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        return intent;
    }

    /**
     * Shows UserInfoFragment as a dialog in this fragment's child FragmentManager, so it follows
     * that fragment's lifecycle. The id goes under "key_user_id", and no tag is given.
     */
    public static void showUserInfo(Fragment fragment, String userId) {
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", userId);
        userInfoFragment.setArguments(bundle);
        if (!userInfoFragment.isAdded()) {
            userInfoFragment.show(fragment.getChildFragmentManager(), null);
        }
    }

    /**
     * Same as the Fragment overload, but attaches the dialog to the activity's support
     * FragmentManager.
     */
    public static void showUserInfo(AppCompatActivity activity, String userId) {
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", userId);
        userInfoFragment.setArguments(bundle);
        if (!userInfoFragment.isAdded()) {
            userInfoFragment.show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * The four-argument overloads target ContentActivityNew and its "com.michael" keys, which
     * include a toolbar title. name must be a fully qualified fragment class name.
     */
    public static Intent startFragment(Fragment fragment, Bundle bundle, String name, String title) {
        Intent intent = new Intent(fragment.getContext(), ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", name);
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        intent.putExtra("com.michael.EXTRA_TITLE", title);
        return intent;
    }

    public static Intent startFragment(Context context, Bundle bundle, String name, String title) {
        Intent intent = new Intent(context, ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", name);
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        intent.putExtra("com.michael.EXTRA_TITLE", title);
        return intent;
    }

    /**
     * The three-argument overloads target ContentActivity and its "com.obnevio" keys, which have
     * no title. Keep the key set and the host activity paired.
     */
    public static Intent startFragment(Context context, Bundle bundle, String name) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", name);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        return intent;
    }

    public static Intent startFragment(Fragment fragment, Bundle bundle, String name) {
        Intent intent = new Intent(fragment.getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", name);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", bundle);
        return intent;
    }

    public static Intent loginIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Returns without doing anything when phone is null or empty. ACTION_DIAL only pre-fills the
     * dialer, so the user still places the call and no call permission is needed.
     */
    public static void takeCall(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) return;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }


    /**
     * Passes the type under SignActivity's save-type key. That is the only extra.
     */
    public static Intent signIntent(Context context, int type) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra(SignActivity.Companion.getEXTRA_SAVE_TYPE(), type);
        return intent;
    }

    /**
     * 文件查看
     */
    public static Intent fileScanIntent(Context context, String path) {
        // Sets no share flag, so FileViewer runs with whatever default it has for sharing.
        // fileScanIntentNoShare sets the flag to false.
        Intent intent = new Intent(context, ContentActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.yx.EXTRA_FILE_PATH", path);
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", FileViewer.class.getName());
        intent.putExtra("com.michael.EXTRA_TITLE", context.getString(R.string.title_file_view));
        return intent;
    }

    /**
     * 文件查看，没有分享按钮
     */
    public static Intent fileScanIntentNoShare(Context context, String path) {
        Intent intent = new Intent(context, ContentActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.yx.EXTRA_FILE_PATH", path);
        bundle.putBoolean("com.yx.EXTRA_FILE_SHARE", false);
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        intent.putExtra("com.michael.EXTRA_TITLE", context.getString(R.string.title_file_view));
        // The suffix test is case-sensitive and path must be non-null. "clip.ts" opens
        // VideoPlayerNative, while "clip.TS" or "a.mp4" opens FileViewer.
        if (path.endsWith(".ts")) {
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", VideoPlayerNative.class.getName());
        } else {
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", FileViewer.class.getName());
        }

        return intent;
    }

    /**
     * 选择部门
     */
    public static Intent departmentSelectorIntent(Context context, boolean showAll) {
        // Uses a fixed title and passes showAll under DepartmentSelector's show-all key.
        Intent intent = new Intent(context, ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", DepartmentSelector.class.getName());
        intent.putExtra("com.michael.EXTRA_TITLE", "选择部门");
        Bundle bundle = new Bundle();
        bundle.putBoolean(DepartmentSelector.Companion.getEXTRA_SHOW_ALL(), showAll);
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        return intent;
    }

    /**
     * 选择网盘文件
     */
    public static Intent selectSkyDriveFile(Context context, int type, int choosetype) {
        // Both ints go under UISkyDrive's own keys: choosetype under the choose-type key and type
        // under the type key.
        Intent intent = new Intent(context, ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_TITLE", "选择文件");
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISkyDrive.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UISkyDrive.Companion.getEXTRA_SKY_DRIVE_CHOOSE_TYPE(), choosetype);
        bundle.putInt(UISkyDrive.Companion.getEXTRA_TYPE(), type);
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        return intent;
    }

    /**
     * 选择网盘文件
     */
    public static Intent selectSkyDriveFile(Context context, int type, int choosetype, String user) {
        Intent intent = new Intent(context, ContentActivityNew.class);
        intent.putExtra("com.michael.EXTRA_TITLE", "选择文件");
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISkyDrive.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt(UISkyDrive.Companion.getEXTRA_SKY_DRIVE_CHOOSE_TYPE(), choosetype);
        bundle.putInt(UISkyDrive.Companion.getEXTRA_TYPE(), type);
        // The only difference from the three-argument overload: user goes under the literal key
        // "filterUser".
        bundle.putString("filterUser", user);
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle);
        return intent;
    }

    public static Intent takePhotoOrVideo(Context context) {
        return new Intent(context, CameraActivity.class);
    }

    /**
     * Passes duration under "duration" for CameraActivity. The one-argument overload leaves that
     * extra out.
     */
    public static Intent takePhotoOrVideo(Context context, int duration) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("duration", duration);
        return intent;
    }

    /**
     * 查看图片
     */
    public static Intent scanLargePic(Context context, ArrayList<String> photoes, int position) {
        // Copies into a new list, so the caller's list stays unchanged. photoes and every entry in
        // it must be non-null.
        ArrayList<String> imagePath = new ArrayList<>(photoes.size());
        for (String photo : photoes) {
            if (photo.contains("cdn.example")) {
                // 七牛云文件压缩模式
                photo = photo.split("\\?")[0];
                photo = photo + "?imageslim";
                imagePath.add(photo);
            } else {
                imagePath.add(photo);
            }
        }

        // position indexes imagePath. The order matches the input, so an index the caller took
        // from photoes still points to the same image.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.Companion.getEXTRA_IMAGE_PATH(), imagePath);
        intent.putExtra(ImagePreviewActivity.Companion.getEXTRA_IMAGE_POSITION(), position);
        return intent;
    }

    /**
     * Asks the system camera to write the photo into file. Start it for a result and read file
     * once the result comes back.
     */
    public static Intent takePhoto(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoURI = FileProvider.getUriForFile(context,
                    context.getApplicationInfo().packageName + ".provider", file);
            // setFlags replaces any existing flags. addFlags then adds write permission so the
            // camera app can write the image through the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }

        return intent;
    }

    public static Intent takeVideo(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds, so recordings are capped at 15 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        return intent;
    }
}
