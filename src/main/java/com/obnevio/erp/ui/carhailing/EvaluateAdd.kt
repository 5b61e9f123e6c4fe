/*
 * Fragment that records an evaluation for the order whose id arrives in the arguments under
 * EXTRA_DATA_ID. The comment text is typed into an input dialog and copied into tv_comment, and
 * the score comes from the rating bar. On save, a progress dialog is shown while the repository
 * result is observed. On success the activity is finished with RESULT_OK after a short delay; on
 * failure the error is shown and the dialog is dismissed after a longer delay.
 */
package com.obnevio.erp.ui.carhailing

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CarHailingEvaluate
import com.obnevio.erp.repository.CarHailingRepository
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.ui.common.AppFragment
import com.obnevio.erp.ui.common.DialogHelper
import com.obnevio.erp.ui.common.GatherInputUtil

class EvaluateAdd : AppFragment() {

    companion object {
        const val EXTRA_DATA_ID = "com.yx.EXTRA_DATA_ID"
        private val TAG = EvaluateAdd::class.java.simpleName
    }

    private var dataId: Int = -1
    /**
     * Holds the current progress dialog so a new save can dismiss the previous one.
     */
    private var dialog: DialogHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no arguments; a missing key makes getInt return 0.
        dataId = arguments!!.getInt(EXTRA_DATA_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.car_hailing_evaluate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.edit_comment)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Opens with an empty initial value; the callback writes the entered text into
                    // tv_comment, where checkAndSave reads it.
                    GatherInputUtil.dialogForGatherInputData(
                        this@EvaluateAdd.context!!,
                        R.string.evaluate,
                        "",
                        { value: String ->
                            requireView().findViewById<TextView>(R.id.tv_comment).text = value
                        }
                    ).show()
                }
            })
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            checkAndSave()
        }
        bindData()
    }

    private fun checkAndSave(){
        // Dismisses any earlier dialog first so repeated save taps do not stack dialogs.
        dialog?.dismiss()
        dialog = null
        dialog = DialogHelper(context!!, DialogHelper.STATE_PROGRESS, 0, "")
        dialog?.show()


        // The rating bar's float rating is widened to Double.
        val evaluate = CarHailingEvaluate(
            orderId = dataId,
            advice = requireView().findViewById<TextView>(R.id.tv_comment).text.toString(),
            score = requireView().findViewById<AppCompatRatingBar>(R.id.rating_evaluate).rating.toDouble()
        )
        // The fragment is the lifecycle owner, so result updates stop once it is destroyed.
        CarHailingRepository.saveEvaluate(evaluate)
            .observe(this, object : Observer<RepoResult<CarHailingEvaluate>?> {
                override fun onChanged(result: RepoResult<CarHailingEvaluate>?) {
                    // A null result is handled as a failure.
                    if (result?.isSuccess == true) {
                        dialog?.updateMessage(getString(R.string.saveSuccess))
                        dialog?.updateState(DialogHelper.STATE_SUCCESS)
                        // The delay lets the success state stay visible before the activity
                        // closes.
                        Handler(Looper.getMainLooper()).postDelayed({
                            dialog?.dismiss()
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }, DialogHelper.LENGTH_SHORT)
                    } else {
                        // Shows an empty message when the result or its message is null.
                        dialog?.updateMessage(result?.message ?: "")
                        dialog?.updateState(DialogHelper.STATE_ERROR)
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                dialog?.dismiss()
                            },
                            DialogHelper.LENGTH_LONG
                        )
                    }

                }
            })
    }

    private fun bindData(){

    }
}
