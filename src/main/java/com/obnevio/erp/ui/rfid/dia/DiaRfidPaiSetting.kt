/*
 * Dialog for adjusting an RFID reader's output power, sound mode and working frequency band
 * through the shared Reader instance. Each control sends its value to the reader when it changes:
 * power on seek bar release, sound mode on toggle, and band on spinner selection. The fragment
 * registers itself as the reader's OnSetting callback in onCreate and clears it in onDestroy.
 * Between those calls, onSetting copies the reader's reported values back into the controls. Power
 * is displayed offset by 5 from the seek bar progress, and the spinner position indexes the work
 * array.
 */
package com.obnevio.erp.ui.rfid.dia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import cn.manytag.rfidapi.Reader
import cn.manytag.rfidapi.uhf.data.Setting
import cn.manytag.rfidapi.uhf.listen.OnSetting

import com.obnevio.erp.R

class DiaRfidPaiSetting : DialogFragment(), OnSetting {
    /**
     * Last power in reader units, which is progress + 5; it starts at 10 until a setting arrives
     * or the user releases the bar.
     */
    private var mPower = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before any view exists, means an onSetting delivery can arrive before
        // onViewCreated.
        Reader.getInstance().setSetting(this)
    }

    override fun onDestroy() {
        // Passing null detaches this fragment from the reader so the singleton no longer calls
        // back into a destroyed dialog.
        Reader.getInstance().setSetting(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        loadSetConfig()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dia_rfid_pai_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A max of 25 combined with the +5 offset gives a power range of 5 to 30.
        requireView().findViewById<SeekBar>(R.id.skb_power)?.max = 25
        requireView().findViewById<SeekBar>(R.id.skb_power).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // While the bar is being dragged only the label changes, and the reader is updated
                // on release.
                requireView().findViewById<TextView>(R.id.tv_power)?.text = "当前功率：${progress + 5}"
            }

            override fun onStartTrackingTouch(skb: SeekBar?) {}
            override fun onStopTrackingTouch(skb: SeekBar?) {
                // For example, progress 15 gives power 20; if the SeekBar is null, progress falls
                // back to 20, which gives 25.
                mPower = (skb?.progress ?: 20) + 5
                requireView().findViewById<TextView>(R.id.tv_power)?.text = "当前功率：$mPower"
                Reader.getInstance().setPower(mPower)
            }
        })
        val context: Context = requireContext()
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, work)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spWorkSpace).adapter = adapter
        requireView().findViewById<Spinner>(R.id.spWorkSpace).visibility = View.VISIBLE
        requireView().findViewById<Spinner>(R.id.spWorkSpace).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Spinner position is used as an index into work, so the order of work must match the
            // adapter. The Spinner also reports its initial selection without user input; that
            // first report is skipped.
            private var initialSelection = true

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (initialSelection) {
                    initialSelection = false
                    return
                }
                // Positions 0–5 pass work[position] to the reader, and any other position is
                // ignored.
                when (position) {
                    0 -> {
                        Reader.getInstance().setWorkingFrequency(work[0])
                    }
                    1 -> {
                        Reader.getInstance().setWorkingFrequency(work[1])
                    }
                    2 -> {
                        Reader.getInstance().setWorkingFrequency(work[2])
                    }
                    3 -> {
                        Reader.getInstance().setWorkingFrequency(work[3])
                    }
                    4 -> {
                        Reader.getInstance().setWorkingFrequency(work[4])
                    }
                    5 -> {
                        Reader.getInstance().setWorkingFrequency(work[5])
                    }
                    else -> return
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }
        // The switch state goes straight to the reader as its sound mode.
        requireView().findViewById<Switch>(R.id.slideSwitch)
            .setOnCheckedChangeListener { _, isChecked ->
                Reader.getInstance().setSonudMode(isChecked)
            }
        requireView().findViewById<AppCompatButton>(R.id.btn_ok)
            .setOnClickListener(object : View.OnClickListener {
                // Nothing is applied here, because every setting was already sent when its control
                // changed; the button only confirms and closes.
                override fun onClick(v: View) {
                    Toast.makeText(this@DiaRfidPaiSetting.context, "设置成功", Toast.LENGTH_SHORT).show()
                    dismiss()
                }

            })
    }

    private fun loadSetConfig() {
        var isSoundMode = Reader.getInstance().sonudMode//蜂鸣
        var power = Reader.getInstance().power//功率
        var workSpace = Reader.getInstance().workingFrequency//工作频段
    }


    /**
     * The incoming string has to equal a work entry exactly to move the spinner, and unknown
     * strings leave the selection unchanged.
     */
    private fun selectWorkSpace(s: String) {
        when (s) {
            work[0] -> {
                requireView().findViewById<Spinner>(R.id.spWorkSpace).setSelection(0)
            }
            work[1] -> {
                requireView().findViewById<Spinner>(R.id.spWorkSpace).setSelection(1)
            }
            work[3] -> {
                requireView().findViewById<Spinner>(R.id.spWorkSpace).setSelection(3)
            }
            work[4] -> {
                requireView().findViewById<Spinner>(R.id.spWorkSpace).setSelection(4)
            }
            work[2] -> {
                requireView().findViewById<Spinner>(R.id.spWorkSpace).setSelection(2)
            }
            work[5] -> {
                requireView().findViewById<Spinner>(R.id.spWorkSpace).setSelection(5)
            }
            else -> return
        }
    }

    companion object {
        /**
         * These strings are both the spinner labels and the values compared against the reader's
         * reported frequency, so their order defines the spinner positions.
         */
        val work = arrayOf(
            "China1(840MHz-845MHz)",
            "China2(920MHz-925MHz)",
            "Europe(865MHz-868MHz)",
            "USA(902MHz-928MHz)",
            "Korea(917MHz-923MHz)",
            "Japan(952MHz-953MHz)",
        )
    }

    /**
     * This uses requireView, so it expects the view to exist and throws otherwise.
     */
    override fun onSetting(setting: Setting) {
        mPower = setting.power
        requireView().findViewById<TextView>(R.id.tv_power)?.text = "当前功率：$mPower"
        // This reverses the display offset, so a reported power of 20 sets progress 15.
        requireView().findViewById<SeekBar>(R.id.skb_power)?.progress = mPower - 5
        requireView().findViewById<Switch>(R.id.slideSwitch).isChecked = setting.isSound
        // A null frequency leaves the spinner as it is.
        setting.workingFrequency?.let { selectWorkSpace(it) }
    }

    override fun onResume() {
        // The dialog and its window are forced non-null, which assumes the fragment is shown as a
        // dialog.
        val window = dialog!!.window
        // The layout is sized to wrap its content, and the bottom-sheet animation style is set
        // before super.onResume runs.
        window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val windowParams = window.attributes
        windowParams.windowAnimations = R.style.bottomSheet_animation
        window.attributes = windowParams
        super.onResume()
    }
}
