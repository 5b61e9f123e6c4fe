/*
 * Collects a car-hailing request on one screen and saves it through CarHailingRepository. Each
 * widget's listener writes straight into the shared carHailing record, or into one of two
 * Calendars, outCalendar and returnCalendar, where an epoch-zero value means no time has been
 * picked yet. Start and end locations and the ordering user come back from ContentActivityNew
 * screens through onActivityResult, which stores them and calls bindData to redraw every field
 * from that state. checkAndSave validates in a fixed order and marks the first failing view with
 * an error, then converts the calendars to seconds and observes the repository result to show
 * progress, success or error.
 */
package com.obnevio.erp.ui.carhailing

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.database.Util
import com.obnevio.erp.database.entities.CarHailing
import com.obnevio.erp.database.entities.GeoInfo
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.repository.CarHailingRepository
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.ui.common.AppFragment
import com.obnevio.erp.ui.common.DialogHelper
import com.obnevio.erp.ui.common.GatherInputUtil
import com.obnevio.erp.ui.common.MapSelectLocation
import com.obnevio.erp.ui.common.SelectRoleOrUser
import com.yx.common.vo.UserInfo

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 打车申请
 */
class CarHailingAdd : AppFragment() {

    /**
     * Progress dialog for the save in flight. checkAndSave dismisses any earlier one before
     * creating a new one, and the delayed callbacks reach it through this field.
     */
    var dialog: DialogHelper? = null

    /**
     * Request being built. Listeners, picker results and checkAndSave all write into it, and
     * bindData reads it back, so apart from the two calendars it holds everything that gets saved.
     */
    var carHailing = CarHailing()
    /**
     * Person the request is for. It starts as the signed-in user in onCreate, and its userId
     * becomes orderUserId on save. Name and phone are shown only while its id is above zero.
     */
    private var carUser: UserContact = UserContact()

    /**
     * Chosen departure instant. A value of 0 ms means unset: the pickers open on now instead,
     * bindData shows the hint, and checkAndSave refuses to save.
     */
    private val outCalendar = Calendar.getInstance()
    /**
     * Chosen return instant, with the same 0 ms unset rule. It is only required while needReturn
     * is on.
     */
    private val returnCalendar = Calendar.getInstance()

    /**
     * Request codes tell onActivityResult which picker answered, so each must stay distinct.
     */
    companion object {
        private val LOG_TAG = CarHailingAdd::class.java.simpleName
        private const val REQUEST_SELECT_CAR_USER = 1
        private const val REQUEST_SELECT_START_LOCATION = 2
        private const val REQUEST_SELECT_END_LOCATION = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loads the contact record of the current user, so the form opens already filled with them
        // as the person ordering.
        carUser = DBHelper.instance.getUserInfo(UserInfo.current(context).userCode)

        // Forces both calendars to epoch zero, the unset marker that every > 0 check below relies
        // on.
        outCalendar.time = Date(0)
        returnCalendar.time = Date(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.car_hailing_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Both location rows open the same map picker. Only the request code differs, and it
        // routes the result to startPos or endPos.
        requireView().findViewById<FrameLayout>(R.id.edit_start_location).setOnClickListener {
            selectLocation(REQUEST_SELECT_START_LOCATION)
        }

        requireView().findViewById<FrameLayout>(R.id.edit_end_location).setOnClickListener {
            selectLocation(REQUEST_SELECT_END_LOCATION)
        }

        val useTypeList = listOf(getString(R.string.hailing_type_normal),
                getString(R.string.hailing_type_customer),
                getString(R.string.hailing_type_daily))

        val useTypeSpinner = requireView().findViewById<AppCompatSpinner>(R.id.sp_use_type)

        useTypeSpinner.adapter = ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,useTypeList)
        useTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, v: View?, i: Int, l: Long) {
                // Stores the 1-based position, so the first entry becomes 1 and the third becomes
                // 3, leaving 0 for none chosen. bindData subtracts 1 when restoring.
                carHailing.useType = i + 1
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }

        val carTypeList = listOf(getString(R.string.car_type_small),
                getString(R.string.car_type_middle),
                getString(R.string.car_type_large),
                getString(R.string.car_type_business))

        val carTypeSpinner = requireView().findViewById<AppCompatSpinner>(R.id.sp_car_type)

        carTypeSpinner.adapter = ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,carTypeList)
        carTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, v: View?, i: Int, l: Long) {
                // Same 1-based mapping as the use type: position 0 is stored as 1, and position 3
                // as 4.
                carHailing.carType = i + 1
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }

        requireView().findViewById<LinearLayout>(R.id.edit_passenger_count).setOnClickListener {
            // Opens a numeric input dialog. Empty or non-numeric text falls back to 0 (for
            // example, "" gives 0), and checkAndSave then rejects that as an invalid count.
            GatherInputUtil.dialogForGatherInputData(context!!, R.string.passenger_count, "", onGatheredListener = {
                carHailing.passengerCount = try {
                    Integer.parseInt(it)
                } catch (ex: Exception) {
                    0
                }

                requireView().findViewById<TextView>(R.id.tv_passenger_count).text = getString(R.string.passenger_count_format, carHailing.passengerCount)
                requireView().findViewById<TextView>(R.id.tv_passenger_count).error = null
            }, inputType = InputType.TYPE_CLASS_NUMBER).show()
        }

        // Shows or hides the return date and time buttons together and records the flag. bindData
        // applies the same visibility rule from carHailing.needReturn.
        requireView().findViewById<SwitchCompat>(R.id.switch_need_return).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                requireView().findViewById<Button>(R.id.btn_return_date).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_return_time).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.btn_return_date).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_return_time).visibility = View.GONE
            }
            carHailing.needReturn = b
        }

        requireView().findViewById<Button>(R.id.btn_out_date).setOnClickListener {
            val current = Calendar.getInstance()

            // Starts the dialog on the date already chosen, or on today while the calendar is
            // still at 0.
            current.time = Date(if (outCalendar.timeInMillis > 0) outCalendar.timeInMillis else System.currentTimeMillis())

            // Only year, month and day are written into outCalendar, so its hour and minute stay
            // as they were. While no time has been picked, they are those of epoch zero in the
            // default time zone.
            val datePickerDialog = DatePickerDialog(context,
                    DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        outCalendar.set(Calendar.YEAR, year)
                        outCalendar.set(Calendar.MONTH, month)
                        outCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

                        requireView().findViewById<Button>(R.id.btn_out_date).text = getString(R.string.out_date_format, format.format(outCalendar.time))
                        // All four buttons have their errors cleared, because checkAndSave reports
                        // a missing out time or return time on btn_out_time alone.
                        requireView().findViewById<Button>(R.id.btn_out_time).error = null
                        requireView().findViewById<Button>(R.id.btn_out_date).error = null
                        requireView().findViewById<Button>(R.id.btn_return_time).error = null
                        requireView().findViewById<Button>(R.id.btn_return_date).error = null
                    },
                    current.get(Calendar.YEAR),
                    current.get(Calendar.MONTH),
                    current.get(Calendar.DAY_OF_MONTH))

            datePickerDialog.show()
        }

        requireView().findViewById<Button>(R.id.btn_out_time).setOnClickListener {
            val current = Calendar.getInstance()

            // The dialog's initial hour and minute come from this outer current. The listener
            // below declares its own current, which is a fresh now.
            current.time = Date(if (outCalendar.timeInMillis > 0) outCalendar.timeInMillis else System.currentTimeMillis())

            val datePickerDialog = TimePickerDialog(context,
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        outCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        outCalendar.set(Calendar.MINUTE, minute)

                        val current = Calendar.getInstance()

                        // If no date was picked, the calendar is still in 1970, which is older
                        // than this year, so the date is set to today and its button label is
                        // updated. For example, with an unset calendar and a pick of 09:30,
                        // departure becomes today at 09:30. A date picked in an earlier year is
                        // replaced the same way.
                        if (outCalendar.get(Calendar.YEAR) < current.get(Calendar.YEAR)) {
                            outCalendar.set(Calendar.YEAR, current.get(Calendar.YEAR))
                            outCalendar.set(Calendar.MONTH, current.get(Calendar.MONTH))
                            outCalendar.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH))

                            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

                            requireView().findViewById<Button>(R.id.btn_out_date).text = getString(R.string.out_date_format, dateFormat.format(outCalendar.time))
                        }

                        val format = SimpleDateFormat("HH:mm", Locale.CHINA)

                        requireView().findViewById<Button>(R.id.btn_out_time).text = getString(R.string.out_time_format, format.format(outCalendar.time))
                        requireView().findViewById<Button>(R.id.btn_out_time).error = null
                        requireView().findViewById<Button>(R.id.btn_out_date).error = null
                        requireView().findViewById<Button>(R.id.btn_return_time).error = null
                        requireView().findViewById<Button>(R.id.btn_return_date).error = null
                    },
                    current.get(Calendar.HOUR_OF_DAY),
                    current.get(Calendar.MINUTE),
                    true)

            datePickerDialog.show()

        }

        requireView().findViewById<Button>(R.id.btn_return_date).setOnClickListener {
            val current = Calendar.getInstance()

            // Mirrors the departure date picker, but writes returnCalendar and the return date
            // label.
            current.time = Date(if (returnCalendar.timeInMillis > 0) returnCalendar.timeInMillis else System.currentTimeMillis())

            val datePickerDialog = DatePickerDialog(context,
                    DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        returnCalendar.set(Calendar.YEAR, year)
                        returnCalendar.set(Calendar.MONTH, month)
                        returnCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

                        requireView().findViewById<Button>(R.id.btn_return_date).text = getString(R.string.return_date_format, format.format(returnCalendar.time))

                        requireView().findViewById<Button>(R.id.btn_out_time).error = null
                        requireView().findViewById<Button>(R.id.btn_out_date).error = null
                        requireView().findViewById<Button>(R.id.btn_return_time).error = null
                        requireView().findViewById<Button>(R.id.btn_return_date).error = null
                    },
                    current.get(Calendar.YEAR),
                    current.get(Calendar.MONTH),
                    current.get(Calendar.DAY_OF_MONTH))

            datePickerDialog.show()
        }

        requireView().findViewById<Button>(R.id.btn_return_time).setOnClickListener {
            val current = Calendar.getInstance()

            current.time = Date(if (returnCalendar.timeInMillis > 0) returnCalendar.timeInMillis else System.currentTimeMillis())

            val datePickerDialog = TimePickerDialog(context,
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        returnCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        returnCalendar.set(Calendar.MINUTE, minute)

                        val current = Calendar.getInstance()

                        // Same year check as for departure: picking a time before any return date
                        // makes the return day today.
                        if (returnCalendar.get(Calendar.YEAR) < current.get(Calendar.YEAR)) {
                            returnCalendar.set(Calendar.YEAR, current.get(Calendar.YEAR))
                            returnCalendar.set(Calendar.MONTH, current.get(Calendar.MONTH))
                            returnCalendar.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH))

                            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

                            requireView().findViewById<Button>(R.id.btn_return_date).text = getString(R.string.return_date_format, dateFormat.format(returnCalendar.time))
                        }

                        val format = SimpleDateFormat("HH:mm", Locale.CHINA)

                        requireView().findViewById<Button>(R.id.btn_return_time).text = getString(R.string.return_time_format, format.format(returnCalendar.time))

                        requireView().findViewById<Button>(R.id.btn_out_time).error = null
                        requireView().findViewById<Button>(R.id.btn_out_date).error = null
                        requireView().findViewById<Button>(R.id.btn_return_time).error = null
                        requireView().findViewById<Button>(R.id.btn_return_date).error = null
                    },
                    current.get(Calendar.HOUR_OF_DAY),
                    current.get(Calendar.MINUTE),
                    true)

            datePickerDialog.show()
        }

        requireView().findViewById<LinearLayout>(R.id.edit_comment).setOnClickListener {
            // Prefills the dialog with the current comment so editing keeps the earlier text. The
            // result is stored and displayed as entered.
            GatherInputUtil.dialogForGatherInputData(context!!, R.string.hailing_car_desc, carHailing.comment, onGatheredListener = {
                carHailing.comment = it

                requireView().findViewById<TextView>(R.id.tv_comment).text = it
                requireView().findViewById<TextView>(R.id.tv_comment).error = null
            }).show()
        }

        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            checkAndSave()
        }

        // Runs after all listeners are set, so the views show carHailing and carUser as loaded in
        // onCreate.
        bindData()
    }

    /**
     * Results other than RESULT_OK leave all state untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_SELECT_CAR_USER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns a JSON array, and a missing extra becomes "[]", which
                    // yields an empty list and no change. Only the first entry is used, and the
                    // full record is re-read from DBHelper by its userId.
                    var userInfoListStr = data?.getStringExtra("com.yx.EXTRA_SELECTED_USER_LIST") ?: "[]"

                    val userInfoList = JSON.parseArray(userInfoListStr, UserContact::class.java)

                    if (userInfoList.size > 0) {
                        carUser = DBHelper.instance.getUserInfo(userInfoList[0].userId)

                        bindData()
                    }
                }
            }
            REQUEST_SELECT_START_LOCATION -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra is parsed as "{}", and the resulting GeoInfo replaces
                    // startPos even then.
                    var data1Str = data?.getStringExtra("com.yx.EXTRA_SELECTED_DATA") ?: "{}"

                    val geoData = JSON.parseObject(data1Str, GeoInfo::class.java)

                    carHailing.startPos = geoData

                    bindData()
                }
            }
            REQUEST_SELECT_END_LOCATION -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Same handling as the start location, but the result goes into endPos.
                    var data1Str = data?.getStringExtra("com.yx.EXTRA_SELECTED_DATA") ?: "{}"

                    val geoData = JSON.parseObject(data1Str, GeoInfo::class.java)

                    carHailing.endPos = geoData

                    bindData()
                }
            }
            else -> {
                // Request codes this fragment did not issue go to the superclass.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Launches ContentActivityNew hosting MapSelectLocation, passed by class name. The given
     * requestCode comes back unchanged in onActivityResult, which is how start and end are told
     * apart.
     */
    private fun selectLocation(requestCode: Int) {
        val intent = Intent(activity, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", MapSelectLocation::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.location))

        startActivityForResult(intent, requestCode)
    }

    /**
     * Rewrites every field from carHailing, carUser and the calendars, and clears the location
     * errors. It runs after view creation and after each picker result, so each call overwrites
     * what is shown with the stored state.
     */
    private fun bindData() {

        requireView().findViewById<TextView>(R.id.tv_start_location).text = carHailing.startPos.addressString
        requireView().findViewById<TextView>(R.id.tv_start_location).error = null

        requireView().findViewById<TextView>(R.id.tv_end_location).text = carHailing.endPos.addressString
        requireView().findViewById<TextView>(R.id.tv_end_location).error = null

        if (carHailing.useType > 0) {
            // Restores the use type only once one was stored; for example, 2 selects position 1.
            requireView().findViewById<AppCompatSpinner>(R.id.sp_use_type).setSelection(carHailing.useType - 1)
        }

        requireView().findViewById<TextView>(R.id.tv_passenger_count).text = if (carHailing.passengerCount > 0)
            getString(R.string.passenger_count_format, carHailing.passengerCount)
        else
            ""

        // Once a time was picked, the label the picker wrote is kept. Otherwise a stored outTs in
        // seconds is shown after multiplying by 1000 to get milliseconds (1,700,000,000 becomes
        // 1,700,000,000,000 ms); failing that, the hint is shown.
        requireView().findViewById<Button>(R.id.btn_out_time).text = if (outCalendar.timeInMillis > 0)
            requireView().findViewById<Button>(R.id.btn_out_time).text
        else if (carHailing.outTs > 0)
            getString(R.string.out_time_format, Util.formatDateToDateString(Date(carHailing.outTs * 1000)))
        else
            getString(R.string.out_time_hint)

        // Same three-way choice for the return label, using returnCalendar and returnTs.
        requireView().findViewById<Button>(R.id.btn_return_time).text = if (returnCalendar.timeInMillis > 0)
            requireView().findViewById<Button>(R.id.btn_return_time).text
        else if (carHailing.returnTs > 0)
            getString(R.string.return_time_format, Util.formatDateToDateString(Date(carHailing.returnTs * 1000)))
        else
            getString(R.string.return_time_hint)

        requireView().findViewById<SwitchCompat>(R.id.switch_need_return).isChecked = carHailing.needReturn

        // A null id counts as 0, so a contact without an id shows a blank name and phone.
        requireView().findViewById<TextView>(R.id.tv_use_username).text = if ((carUser.id ?: 0L) > 0L)
            carUser.cName
        else
            ""

        requireView().findViewById<TextView>(R.id.tv_telephone).text = if ((carUser.id ?: 0L) > 0L)
            carUser.phoneNum
        else
            ""

        requireView().findViewById<TextView>(R.id.tv_comment).text = carHailing.comment

        // Keeps the return buttons' visibility consistent with the switch state just restored
        // above.
        requireView().findViewById<Button>(R.id.btn_return_time).visibility = if (carHailing.needReturn) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.btn_return_date).visibility = if (carHailing.needReturn) View.VISIBLE else View.GONE
    }

    /**
     * Checks run in a fixed order and stop at the first failure, putting the message on that
     * field's view: end address, passenger count above 0, departure picked, return picked when
     * needReturn is on, then a non-empty comment.
     */
    private fun checkAndSave() {
        if (carHailing.endPos.addressString.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_end_location).error = getString(R.string.error_invalid_end_location)

            return
        }

        if (carHailing.passengerCount <= 0) {
            requireView().findViewById<TextView>(R.id.tv_passenger_count).error = getString(R.string.error_invalid_passenger_count)

            return
        }

        if (outCalendar.timeInMillis <= 0) {
            requireView().findViewById<Button>(R.id.btn_out_time).error = getString(R.string.error_invalid_out_and_return_time)

            return
        }

        if (carHailing.needReturn) {
            if (returnCalendar.timeInMillis <= 0) {
                // A missing return time is reported on the departure time button, which shares the
                // out-and-return message.
                requireView().findViewById<Button>(R.id.btn_out_time).error = getString(R.string.error_invalid_out_and_return_time)

                return
            }
        }

        if (carHailing.comment.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_comment).error = getString(R.string.error_need_remark)

            return
        }

        // The calendars hold milliseconds, but the record stores seconds. Integer division turns
        // 1,700,000,123,456 ms into 1,700,000,123.
        carHailing.outTs = outCalendar.timeInMillis / 1000

        // Written whether or not a return is needed; an unset calendar gives 0 / 1000 = 0.
        carHailing.returnTs = returnCalendar.timeInMillis / 1000

        carHailing.orderUserId = carUser.userId

        // Any previous dialog is dismissed first, so only one progress dialog is on screen.
        dialog?.dismiss()
        dialog = null
        dialog = DialogHelper(context!!, DialogHelper.STATE_PROGRESS, 0, "")
        dialog?.show()
        CarHailingRepository.saveCarHailing(carHailing)
                .observe(this, Observer<RepoResult<CarHailing>> {
                    if (it?.isSuccess == true) {
                        dialog?.updateMessage(getString(R.string.saveSuccess))
                        dialog?.updateState(DialogHelper.STATE_SUCCESS)

                        // After the short delay the dialog closes and the hosting activity
                        // finishes. The null check skips finishing when the fragment is no longer
                        // attached.
                        Handler(Looper.getMainLooper()).postDelayed({
                            dialog?.dismiss()

                            if (activity != null) {
                                activity?.finish()
                            }

                        }, DialogHelper.LENGTH_SHORT)
                    } else {
                        // On failure the repository message, or an empty one, is shown, and the
                        // dialog closes after the long delay, leaving the form filled for another
                        // attempt.
                        dialog?.updateMessage(it?.message ?: "")
                        dialog?.updateState(DialogHelper.STATE_ERROR)

                        Handler(Looper.getMainLooper()).postDelayed({
                            dialog?.dismiss()
                        }, DialogHelper.LENGTH_LONG)
                    }
                })
    }

    /**
     * Opens the user picker in single-selection mode. Its JSON list result is handled in the
     * REQUEST_SELECT_CAR_USER branch of onActivityResult, which replaces carUser.
     */
    private fun selectCarUser() {
        val args = Bundle()
        args.putInt(SelectRoleOrUser.EXTRA_USE_TYPE, SelectRoleOrUser.SELECT_USER_SINGLE)

        val intent = Intent(activity, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SelectRoleOrUser::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.select_user))

        startActivityForResult(intent, REQUEST_SELECT_CAR_USER)
    }

}
