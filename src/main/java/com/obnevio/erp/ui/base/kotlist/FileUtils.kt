/*
 * Static helpers that open photo, video and cloud-drive pickers from a fragment, so each result
 * comes back to that fragment's onActivityResult under a fixed request code. Photos use code 1,
 * both video helpers use 6, and both drive-file helpers use 5. A result handler therefore can't
 * tell gallery video from camera video by the request code alone, nor the personal drive from the
 * shared drive.
 */
package com.obnevio.erp.ui.base.kotlist

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.obnevio.erp.App
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import me.iwf.photopicker.PhotoPicker

class FileUtils {

    companion object{

        /**
         * Allows up to count photos (9 by default), with the camera and preview turned on, and
         * uses request code 1.
         */
        fun takePhoto(context:Context,fragment: Fragment,count:Int=9) =
            PhotoPicker.builder().setPhotoCount(count).setShowCamera(true).setPreviewEnabled(true)
                .start(context, fragment, 1)

        fun selectVideo(fragment: Fragment) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "video/*"
            fragment.startActivityForResult(
                intent,
                6
            )
        }

        fun takeVideo(context: Context, fragment: Fragment) {
            fragment.startActivityForResult(
                IntentHelper.takeVideo(context),
                6
            )
        }

        /**
         * Opens the personal drive with multiple selection, under request code 5.
         */
        fun chooseAttachFilesPersonal(context: Context, fragment: Fragment) {
            fragment.startActivityForResult(
                IntentHelper.selectSkyDriveFile(
                    context,
                    UISkyDrive.PERSONAL_SKY_DRIVE,
                    UISkyDrive.MULTI_CHOOSE
                ),
                5
            )
        }

        /**
         * Opens the shared data drive with single selection, scoped by the current user's code,
         * under the same code 5 as the personal drive.
         */
        fun chooseAttachFilesShare(context: Context, fragment: Fragment) {
            fragment.startActivityForResult(
                IntentHelper.selectSkyDriveFile(
                    context,
                    UISkyDrive.SKY_DRIVE_DATA,
                    UISkyDrive.SINGLE_CHOOSE,
                    UserInfo.current(App.getInstance()).userCode
                ),
                5 )
        }
    }
}
