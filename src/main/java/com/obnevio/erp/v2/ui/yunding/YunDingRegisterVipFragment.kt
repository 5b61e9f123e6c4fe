/*
 * Shows a customer record, passed in as a JSON argument, and a form to register that customer as a
 * VIP. onCreate parses the argument, hands it to a RegisterVipViewModel scoped to the activity,
 * and observes the view model's LiveData to fill views, toggle saving and report results.
 * onViewCreated wires the spinners and text fields so each edit is pushed back into the view
 * model, and the save button calls saveVipInfo. The observers call requireView(), so they depend
 * on LiveData delivering only once the fragment is started, which is after its view exists.
 */
package com.obnevio.erp.v2.ui.yunding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.welbelix.arch.ui.BaseFragment
import com.obnevio.erp.R
import com.obnevio.erp.text.SimpleTextWatcher
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.viewmodel.yunding.RegisterVipViewModel
import com.obnevio.erp.v2.vo.YunDingVO
import org.jetbrains.anko.find
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class YunDingRegisterVipFragment : BaseFragment() {

  companion object {
    /**
     * Shared by every instance and used only from main-thread observers; it formats to the minute,
     * with no seconds.
     */
    private val sDateTimeFormator = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    /**
     * Keys must match the labels in the sex spinner list, otherwise the lookup falls back to an
     * empty string.
     */
    private val sexMap = mapOf(
      "女" to "FEMALE",
      "男" to "MALE"
    )
    /**
     * Display name to id, refilled by the VIP type observer; it is shared across instances, and if
     * two types share a name the later id wins.
     */
    val vipTypeMap = mutableMapOf<String, String>()

    const val EXTRA_VIP_DATA = "com.yx.EXTRA_VIP_DATA"
  }

  private val viewModel: RegisterVipViewModel by lazy {
    // activity!! throws if the fragment is not attached; the first access is in onCreate, when it
    // is.
    ViewModelProviders.of(activity!!).get(RegisterVipViewModel::class.java)
  }

  private var vipInfo: YunDingVO.CustomerInfo? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing argument becomes "{}", so parsing gives a CustomerInfo with no fields set instead
    // of failing.
    val rawVipInfo = arguments?.getString(EXTRA_VIP_DATA) ?: "{}"
    val vipInfo = JSON.parseObject(rawVipInfo, YunDingVO.CustomerInfo::class.java)
    viewModel.setVipInfo(vipInfo)

    viewModel.run {
      this.getVipInfo().observe(this@YunDingRegisterVipFragment, Observer {
        this@YunDingRegisterVipFragment.vipInfo = it
        bindVipInfo(it)
      })
      getValidateChanged().observe(this@YunDingRegisterVipFragment, Observer {
        // A null validation value counts as invalid.
        requireView().find<Button>(R.id.btn_save).isEnabled = it == true
      })
      getNickName().observe(this@YunDingRegisterVipFragment, Observer {
        // The text watcher feeds edits back into getNickName, so without this check setText would
        // re-trigger the watcher and reset the cursor while the user types.
        if (requireView().find<EditText>(R.id.edit_nick_name).text.toString() != it) {
          requireView().find<EditText>(R.id.edit_nick_name).setText(it)
          requireView().find<EditText>(R.id.edit_nick_name).setSelection(it.length)
        }
      })
      getCardNumber().observe(this@YunDingRegisterVipFragment, Observer {
        if (requireView().find<EditText>(R.id.edit_vip_card_no).text.toString() != it) {
          requireView().find<EditText>(R.id.edit_vip_card_no).setText(it)
          requireView().find<EditText>(R.id.edit_vip_card_no).setSelection(it.length)
        }
      })
      getRegisterResult().observe(this@YunDingRegisterVipFragment, Observer {
        // Only an explicit true closes the screen; false or null leaves the form open.
        if (it == true) {
          Snackbar.make(requireView().find<Button>(R.id.btn_save), "注册成功", Snackbar.LENGTH_SHORT).show()
          activity?.finish()
        }
      })
      errorMessage.observe(this@YunDingRegisterVipFragment, Observer {
        Snackbar.make(requireView().find<Button>(R.id.btn_save), it, Snackbar.LENGTH_SHORT).show()
      })
      // VIP 类型
      getVipTypeList().observe(this@YunDingRegisterVipFragment, Observer {
        val vipTypeNameList  = mutableListOf<String>()
        // Cleared first so that types from an earlier list cannot linger.
        vipTypeMap.clear()
        it?.forEach {
          val context =  it.context
          vipTypeNameList.add(context.name)
          vipTypeMap[context.name] = context.id
        }

        requireView().find<Spinner>(R.id.sp_vip_type).apply {
          adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, vipTypeNameList)
        }
        requireView().find<Spinner>(R.id.sp_vip_type).apply {
          onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
              // The position indexes vipTypeNameList, which is in the same order as the adapter;
              // an unmatched name sends an empty string.
              viewModel.updateVipType(vipTypeMap[vipTypeNameList[position]]?:"" )
            }

          }
        }
      })
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.yunding_register, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    requireView().find<Button>(R.id.btn_save).run {
      // Reads the current value because the validation observer may not have fired yet.
      isEnabled = viewModel.getValidateChanged().value == true
      setOnClickListener {
        viewModel.saveVipInfo()
      }
    }

    val list = arrayListOf("女", "男")
    requireView().find<Spinner>(R.id.sp_vip_sex).apply {
      adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, list)
    }
    requireView().find<Spinner>(R.id.sp_vip_sex).apply {
      onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: AdapterView<*>?) {

        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
          // Spinners report their first selection on layout, so "女" → "FEMALE" is sent even if the
          // user never touches this spinner.
          viewModel.updateSex(sexMap[list[position]]?:"")
        }

      }
    }

    requireView().find<EditText>(R.id.edit_nick_name).addTextChangedListener(object : SimpleTextWatcher() {
      override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        viewModel.updateNickName(charSequence.toString())
      }
    })

    requireView().find<EditText>(R.id.edit_vip_card_no).addTextChangedListener(object : SimpleTextWatcher() {
      override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        viewModel.updateCardNumber(charSequence.toString())
      }
    })
  }

  private fun bindVipInfo(vipInfo: YunDingVO.CustomerInfo) {
    ImageLoaderUtil.loadCircleImage(vipInfo.faceImgUrl, requireView().find(R.id.iv_head_pic), R.drawable.__picker_ic_broken_image_black_48dp)
    // If storeId has no entry, the text is set to null and shows empty.
    requireView().find<TextView>(R.id.tv_shop_name).text = vipInfo.nameMap[vipInfo.storeId]?.toString()
    // For example, a count of 3 shows "第（3）次到店".
    requireView().find<TextView>(R.id.tv_times).text = "第（${vipInfo.count}）次到店"
    // lastArrivedTime is read as epoch milliseconds.
    requireView().find<TextView>(R.id.tv_last_time).text = sDateTimeFormator.format(Date(vipInfo.lastArrivedTime))
  }
}
