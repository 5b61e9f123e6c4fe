/*
 * Shows one car-hailing order and lets the current user act on it according to the order state and
 * their role. On start, the order is fetched by the id in the fragment arguments, and the user's
 * driver and driver-manager flags are fetched separately. Each reply ends in bindData, which fills
 * the texts and decides which action buttons are visible. Buttons either call the repository to
 * change state or driver, or open a picker or evaluation screen in ContentActivityNew whose result
 * arrives in onActivityResult. After a successful update the local order copy is patched and bound
 * again rather than refetched.
 */
package com.obnevio.erp.ui.carhailing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.database.Util
import com.obnevio.erp.database.entities.CarHailing
import com.obnevio.erp.database.entities.CarHailingEvaluate
import com.obnevio.erp.database.entities.DriverInfo
import com.obnevio.erp.database.entities.GeoInfo
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.repository.CarHailingRepository
import com.obnevio.erp.ui.common.AppFragment
import com.obnevio.erp.ui.common.SelectDriver
import com.obnevio.erp.ui.common.SeparatorItemDecoration
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.car_hailing_detail.view.*
import org.jetbrains.anko.AlertDialogBuilder
import java.util.Date
import java.util.Locale

class CarHailingDetail : AppFragment() {
    /**
     * Starts as an empty order whose id is not positive, which onStart takes as not yet loaded; it
     * is replaced when loadDetail succeeds and patched in place after state or driver changes.
     */
    private var carHailing = CarHailing()
    /**
     * Role flags stay false until checkUserPermission succeeds, so the buttons that depend on them
     * stay hidden if that request fails.
     */
    private var userIsDriver = false
    private var userIsDriverManager = false
    /**
     * This same list instance is handed to the adapter in onViewCreated, so loadData clears and
     * refills it instead of replacing it.
     */
    private val evaluateList: MutableList<CarHailingEvaluate> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.car_hailing_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is disabled for the user; the spinner is only switched on by loadData
        // and off by bindData.
        requireView().swipe_refresh.isEnabled = false

        requireView().btn_cancel.setOnClickListener {
            // Cancelling asks for confirmation first; the state change runs only from the OK
            // button.
            AlertDialogBuilder(context!!).apply {
                title(R.string.confirm)
                okButton { changeDataState(CarHailing.STATE_CANCELED) }
                message(R.string.confirm_cancel_order)
            }.show()
        }

        requireView().btn_accept.setOnClickListener {
            // Accepting makes the current user the driver with the self assign type; the !! throws
            // if the current user has no user code.
            changeDriver(UserInfo.current(context).userCode!!, CarHailing.ASSIGN_TYPE_SELF)
        }

        requireView().btn_assign_order.setOnClickListener {
            // Assigning and changing a driver share one request code, so both results go through
            // the same branch in onActivityResult and use the normal assign type.
            selectDriver(REQUEST_ASSIGN_DRIVER)
        }

        requireView().btn_change_driver.setOnClickListener {
            selectDriver(REQUEST_ASSIGN_DRIVER)
        }

        requireView().btn_evaluate.setOnClickListener {
            evaluate()
        }

        requireView().btn_start_journey.setOnClickListener {
            changeDataState(CarHailing.STATE_EXECUTING)
        }

        requireView().btn_complete_journey.setOnClickListener {
            changeDataState(CarHailing.STATE_WAIT_EVALUATE)
        }

        requireView().edit_start_location.setOnClickListener {
            showLocationOnMap(carHailing.startPos)
        }

        requireView().edit_end_location.setOnClickListener {
            showLocationOnMap(carHailing.endPos)
        }

        requireView().rv_evaluate.layoutManager = LinearLayoutManager(context)
        // The separator is 1dp converted to whole pixels for this display, e.g. 3 px at density
        // 3.0 and 2 px at 2.625, since toInt truncates.
        requireView().rv_evaluate.addItemDecoration(SeparatorItemDecoration().apply { setSeparatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()) })
        requireView().rv_evaluate.adapter = CarHailingEvaluateAdapter(evaluateList)
    }

    override fun onStart() {
        super.onStart()
        // Loads only while the held order id is not positive, so coming back to a loaded fragment
        // does not refetch, while a failed load is retried on the next start.
        if (carHailing.id <= 0) {
            loadData()
            checkUserPermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_EVALUATE -> {
                // The evaluation screen reports success with RESULT_OK; the order is then
                // refetched so the new state and evaluation list appear.
                if (resultCode == Activity.RESULT_OK) {
                    loadData()
                }
            }

            REQUEST_ASSIGN_DRIVER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // With no extra, an empty JSON object is parsed, leaving userId at whatever
                    // DriverInfo defaults to; the !! below throws if that is null.
                    val json = data?.getStringExtra("com.yx.EXTRA_SELECTED_DATA") ?: "{}"
                    val users = JSON.parseObject<DriverInfo>(json, DriverInfo::class.java)
                    val driverId = users.userId!!
                    changeDriver(driverId, CarHailing.ASSIGN_TYPE_NORMAL) //当前用户选择的,设置为指派
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun selectDriver(requestCode: Int) {
        val args = Bundle()
        args.putInt("com.yx.EXTRA_USE_TYPE", 1)
        // The fragment class name, its arguments and a title are passed as extras for
        // ContentActivityNew; the chosen driver is read back in onActivityResult.
        val intent = Intent(activity, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", SelectDriver::class.java.name)
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.select_user))
        startActivityForResult(intent, requestCode)
    }

    /**
     * 在地图上查看地点
     */
    private fun showLocationOnMap(geoInfo: GeoInfo) {
        // Locale.US keeps the decimal separator a dot, and %f gives six decimals, e.g.
        // geo:31.230000,121.470000?q= followed by the encoded address; startActivity throws
        // ActivityNotFoundException if no app handles geo URIs.
        val loc = String.format(
            Locale.US,
            "geo:%f,%f?q=%s",
            geoInfo.lat,
            geoInfo.long,
            Uri.encode(geoInfo.addressString)
        )
        val uri = Uri.parse(loc)
        this.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun evaluate() {
        val intent = Intent(activity, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", getString(R.string.evaluate))
        val args = Bundle()
        // The order id tells the evaluation screen which order is rated.
        args.putInt(EXTRA_DATA_ID, carHailing.id)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        intent.putExtra(
            "com.michael.EXTRA_CONTENT_FRAGMENT",
            EvaluateAdd::class.java.name
        )
        startActivityForResult(intent, REQUEST_EVALUATE)
    }

    fun changeDataState(newState: Int) {
        // The result is observed with the fragment as lifecycle owner, so the callback is removed
        // once the fragment is destroyed; on success only the local state changes and the screen
        // is rebound, on failure the server message, or an empty text, is shown longer.
        CarHailingRepository.updateDataState(carHailing.id, newState)
            .observe(this, Observer { result ->
                if (result?.isSuccess == true) {
                    Snackbar.make(view!!, R.string.saveSuccess, Snackbar.LENGTH_SHORT).show()
                    carHailing.state = newState
                    bindData()
                } else
                    Snackbar.make(view!!, result?.message ?: "", Snackbar.LENGTH_LONG).show()
            })
    }

    private fun changeDriver(driverId: String, assignType: Int) {
        CarHailingRepository.updateDriver(carHailing.id, driverId, assignType)
            .observe(this, Observer { result ->
                if (result?.isSuccess == true) {
                    Snackbar.make(view!!, R.string.saveSuccess, Snackbar.LENGTH_SHORT).show()
                    // The server-side change is mirrored locally: the chosen driver, the assign
                    // type, the current user as assigner, and the ready-to-out state, which brings
                    // up the start-journey and change-driver buttons.
                    carHailing.driverUserId = driverId
                    carHailing.assignType = assignType
                    carHailing.assignUserId = UserInfo.current(context).userCode
                    carHailing.state = CarHailing.STATE_READY_TO_OUT
                    bindData()
                } else
                    Snackbar.make(view!!, result?.message ?: "", Snackbar.LENGTH_LONG).show()
            })
    }

    private fun loadData() {
        // A missing id yields -1 and, like 0, goes straight to notFound without a request.
        val dataId = arguments!!.getInt(EXTRA_DATA_ID, -1)
        if (dataId > 0) {
            requireView().swipe_refresh.isRefreshing = true
            CarHailingRepository.loadDetail(dataId).observe(this, Observer { result ->
                if (result?.isSuccess == true) {
                    // A successful reply with null data falls back to an empty order, which binds
                    // blank fields.
                    carHailing = result.data ?: CarHailing()
                    evaluateList.clear()
                    evaluateList.addAll(carHailing.evaluateList ?: emptyList())
                    bindData()
                } else
                    notFound(result?.message ?: "")
            })
        } else
            notFound()
    }

    private fun checkUserPermission() {
        CarHailingRepository.checkUserPermission().observe(this, Observer { result ->
            if (result?.isSuccess == true) {
                // Missing keys count as false; the !! throws if a successful reply carries null
                // data.
                userIsDriver = result.data!!["isDriver"] ?: false
                userIsDriverManager = result.data!!["isDriverMgr"] ?: false
            }
            // Binding runs even on failure, since this reply may come before or after loadData's
            // and either must leave the buttons matching the latest flags.
            bindData()
        })
    }

    private fun notFound(@StringRes messageRes: Int = R.string.error_data_not_found) {
        notFound(getString(messageRes))
    }

    private fun notFound(message: String) {
        // The whole content is hidden and an indefinite snackbar stays, so the user sees only the
        // message.
        view?.visibility = View.GONE
        Snackbar.make(view!!, message, Snackbar.LENGTH_INDEFINITE).show()
    }

    private fun bindData() {
        requireView().swipe_refresh.isRefreshing = false
        requireView().tv_hailing_desc.text = carHailing.comment
        requireView().tv_state.setText(carHailing.stateNameRes())

        // Timestamps are seconds and Date takes milliseconds; the 1000L factor makes the product a
        // Long so large values do not overflow Int.
        requireView().tv_out_time.text = Util.formatDateToDateTimeNoSecondString(Date(carHailing.outTs * 1000L))
        // The return row is shown, and its text set, only when a return trip is needed.
        requireView().edit_return_time.visibility = if (carHailing.needReturn) {
            requireView().tv_return_time.text = Util.formatDateToDateTimeNoSecondString(Date(carHailing.returnTs * 1000L))
            View.VISIBLE
        } else
            View.GONE

        val dbHelper = DBHelper.instance
        val driverUserInfo: UserContact = if (carHailing.state in 2..5)//司机ID在"已安排"之后才可以获取
            // Outside 2..5 the driver lookup is skipped and an empty UserContact is used instead.
            dbHelper.getUserInfo(carHailing.driverUserId)
        else
            UserContact()
        val orderUserInfo: UserContact = dbHelper.getUserInfo(carHailing.orderUserId)
        val createUserInfo: UserContact = dbHelper.getUserInfo(carHailing.createUserId)
        val currentUserInfo = UserInfo.current(context)

        requireView().tv_create_time.text = Util.formatDateToDateTimeNoSecondString(Date(carHailing.createTs * 1000L))
        requireView().tv_use_type.setText(carHailing.useTypeRes())
        requireView().tv_passenger_count.text = getString(R.string.passenger_count_format, carHailing.passengerCount)
        requireView().tv_use_username.text = orderUserInfo.cName
        requireView().tv_telephone.text = orderUserInfo.phoneNum

        // A driver counts as assigned only when the looked-up contact has a positive id; a null id
        // is treated as 0.
        requireView().tv_driver.text = if ((driverUserInfo.id ?: 0L) > 0L) driverUserInfo.cName else getString(R.string.not_allocated)
        requireView().tv_driver_telephone.text = driverUserInfo.phoneNum

        requireView().tv_start_location.text = carHailing.startPos.addressString
        requireView().tv_end_location.text = carHailing.endPos.addressString

        // Only the creator may cancel, and only in states numerically below executing, so this
        // relies on the state values being ordered.
        requireView().btn_cancel.visibility = if (carHailing.state < CarHailing.STATE_EXECUTING && createUserInfo.userId == currentUserInfo.userCode) View.VISIBLE else View.GONE
        // Accepting and assigning are offered only while the order waits for a driver, to drivers
        // and driver managers respectively.
        if (carHailing.state == CarHailing.STATE_WAIT_RECEIVE) {
            requireView().btn_accept.visibility = if (userIsDriver) View.VISIBLE else View.GONE
            requireView().btn_assign_order.visibility = if (userIsDriverManager) View.VISIBLE else View.GONE
        } else {
            requireView().btn_accept.visibility = View.GONE
            requireView().btn_assign_order.visibility = View.GONE
        }
        requireView().btn_change_driver.visibility = if (carHailing.state == CarHailing.STATE_READY_TO_OUT && userIsDriverManager) View.VISIBLE else View.GONE
        // Evaluating is for the creator after the trip; starting and completing below are only for
        // the assigned driver, matched by user code.
        requireView().btn_evaluate.visibility = if (carHailing.state == CarHailing.STATE_WAIT_EVALUATE && currentUserInfo.userCode == createUserInfo.userId) View.VISIBLE else View.GONE
        requireView().btn_start_journey.visibility = if (carHailing.state == CarHailing.STATE_READY_TO_OUT && driverUserInfo.userId == currentUserInfo.userCode) View.VISIBLE else View.GONE
        requireView().btn_complete_journey.visibility = if (carHailing.state == CarHailing.STATE_EXECUTING && driverUserInfo.userId == currentUserInfo.userCode) View.VISIBLE else View.GONE

        // The adapter already holds evaluateList, so notifying it is enough to show the refilled
        // items.
        if (carHailing.state == CarHailing.STATE__EVALUATED) {//绑定评价内容
            requireView().rv_evaluate.visibility = View.VISIBLE
            requireView().rv_evaluate.adapter?.notifyDataSetChanged()
        } else
            requireView().rv_evaluate.visibility = View.GONE
    }

    companion object {
        const val EXTRA_DATA_ID = "com.yx.EXTRA_DATA_ID"
        private val LOG_TAG = CarHailingDetail::class.java.simpleName

        /**
         * Request codes tell onActivityResult which launched screen is replying; any other code
         * goes to the superclass.
         */
        const val REQUEST_ASSIGN_DRIVER = 3

        private const val REQUEST_EVALUATE = 1
    }

}
