/*
 * A fragment that lets the signed-in user edit their sex and mobile number. It prefills the form
 * from the stored contact record, sends the edits through doRequest, and on success writes them
 * back to the contact database and shared preferences. It then closes the host activity after a
 * short delay. The submit button is disabled on tap and re-enabled only on error, so repeated taps
 * cannot start a second request while one is pending.
 */
package com.obnevio.erp.ui.me

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.App
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 *
 * 更新个人信息
 *
 */
class UIUpdateUserInfo : AbsKotlinFragment() {


    /**
     *
     * 存储和更新用户的联系方式
     *
     */
    val userContact = getUserInfo(UserInfo.current(App.getInstance()).userCode)





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the screen opens, even though the phone field is
        // editable.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.ui_update_userinfo, container, false)

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Any stored sex other than "男", including null, selects the female button.
        if (userContact.sex == "男") {

            requireView().findViewById<RadioButton>(R.id.rb_male).isChecked = true

        } else {

            requireView().findViewById<RadioButton>(R.id.rb_female).isChecked = true

        }

        requireView().findViewById<EditText>(R.id.et_mobile_number).setText(userContact.phoneNum)

        // The button is disabled before the upload starts; only onError turns it back on.
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {

            // 禁止重复提交
            requireView().findViewById<Button>(R.id.btn_submit).isEnabled = false

            uploadData()

        }


    }



    /**

    {
    "sex":"string",
    "phoneNum":"string"
    }
     */
    fun uploadData() {


        load()



        val rbMale = requireView().findViewById<RadioButton>(R.id.rb_male)


        val etPhoneNumber = requireView().findViewById<EditText>(R.id.et_mobile_number)




        // The request body encodes sex as "1" for male and "0" otherwise, unlike the "男"/"女" form
        // kept locally. The phone number is trimmed first, so " 138 " is sent as "138".
        val header = JSONObject(
                mutableMapOf(

                        "sex" to (if (rbMale.isChecked) "1" else "0"),

                        "phoneNum" to etPhoneNumber.text.toString().trim()

                )
        )





        doRequest("SysWebService.ashx", RequestUtil.createRequestParams2("UpdateUserBasicInformation", header), object : BaseRequestCallback {


            override fun onSuccess(response: String) {


                Snackbar.make(view!!, "操作成功", Snackbar.LENGTH_SHORT).show()



                // Converts the radio state back into the "男"/"女" form that onViewCreated compares
                // against, so the next prefill matches.
                userContact.sex = requireView().findViewById<RadioButton>(R.id.rb_male).run {

                    if (isChecked) "男" else "女"

                }


                userContact.phoneNum = requireView().findViewById<EditText>(R.id.et_mobile_number).text.toString().trim()




                // 持久化到数据库
                DBHelper.instance().contactDao
                        .updateInTx(userContact)


                // 持久化到SP
                val info = UserInfo.current(App.getInstance())

                val preferences = context!!.getSharedPreferences("ERP_SHARED_PREFERENCES", Context.MODE_PRIVATE)

                // Only the phone number is copied into the cached UserInfo; sex is written only to
                // the contact database.
                info.phoneNum = userContact.phoneNum

                info.saveToSharedPreferences(preferences)

                // The 1.8 s sleep runs off the main thread, so the success snackbar stays visible
                // before the activity finishes.
                doAsync {

                    // 延迟1.8s后关闭页面
                    Thread.sleep(1800)

                    uiThread {

                        // 操作完成时, 可能fragment已经被关闭, 需要检查处理
                        if (isResumed) {

                            activity?.finish()
                        }


                    }

                }





            }



            override fun onError(code: Int, msg: String) {

                // A safe call is used because the view may already be destroyed when the error
                // arrives; re-enabling lets the user retry.
                view?.findViewById<Button>(R.id.btn_submit)?.isEnabled = true

            }


        })




    }



}
