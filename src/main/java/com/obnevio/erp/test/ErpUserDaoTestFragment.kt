/*
 * A manual test screen for the local ErpUser data source. Tapping the fabTest button runs a batch
 * of queries against the database DAO and adds each JSON-serialized result to an on-screen log.
 * Results flow from each query's LiveData into updateInfoText, which appends to a fragment-scoped
 * SimpleVM. That SimpleVM's liveText is observed in onActivityCreated and written into tvInfo.
 * Error messages come separately from an activity-scoped SimpleFilterViewModel and are shown in a
 * Snackbar.
 */
package com.obnevio.erp.test

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.v2.datasource.LocalErpUserDataSource
import com.obnevio.erp.v2.datasource.database.AppDatabase
import com.yx.common.viewmodel.SimpleFilterViewModel
import com.yx.designdeduction.datasource.database.entities.ErpUser

import java.util.ArrayList
import java.util.Random

class ErpUserDaoTestFragment : Fragment() {

    companion object {

        private const val TAG = "ErpUserDaoTest"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_erp_user_dao_test, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to the activity means this fragment shares the SimpleFilterViewModel, and so its
        // errorMessage, with any other fragment in the same activity that requests it. Each
        // message stays on screen until dismissed because of LENGTH_INDEFINITE.
        ViewModelProviders.of(activity!!).get(SimpleFilterViewModel::class.java).apply {
            errorMessage.observe(this@ErpUserDaoTestFragment, Observer {
                Snackbar.make(view!!, it ?: "", Snackbar.LENGTH_INDEFINITE).show()
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.fabTest).setOnClickListener {
            // A new data source around the DAO is created on every tap, and each tap registers a
            // fresh set of observers. Repeated taps therefore keep appending more results to the
            // log.
            val erpUserDao = AppDatabase.getInstance().erpUserDao()
            LocalErpUserDataSource(erpUserDao).apply {
                // Each query is observed on its own, so entries land in tvInfo in the order their
                // LiveData emits, not necessarily the order the queries are issued. The ids and
                // the search text are fixed sample inputs.
                searchById(25L).observe(this@ErpUserDaoTestFragment, Observer {
                    updateInfoText("findUserById[${JSON.toJSONString(it)}]")
                })

                searchByIds(listOf(25L, 999L)).observe(this@ErpUserDaoTestFragment, Observer {
                    updateInfoText("findUserByIds[${JSON.toJSONString(it)}]")
                })

                searchByUserId("10052477").observe(this@ErpUserDaoTestFragment, Observer {
                    updateInfoText("findUserByUserId[${JSON.toJSONString(it)}]")
                })

                searchByUserIds(listOf("25", "10018037")).observe(this@ErpUserDaoTestFragment, Observer {
                    updateInfoText("findUserByUserIds[${JSON.toJSONString(it)}]")
                })

                fuzzySearch("ab").observe(this@ErpUserDaoTestFragment, Observer {
                    updateInfoText("searchUser[${JSON.toJSONString(it)}]")
                })

                val random = Random(System.currentTimeMillis())
                updateErpUser(ArrayList<ErpUser>())
                    .observe(this@ErpUserDaoTestFragment, Observer {
                        Log.i(TAG, "User added")
                    })
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewModelProviders.of(this).get(SimpleVM::class.java).liveText.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvInfo).apply {
                text = it
            }
        })
    }

    private fun updateInfoText(newText: String) {
        // Uses the same SimpleVM instance that onActivityCreated observes, since both call
        // ViewModelProviders.of(this). Setting value here therefore refreshes tvInfo, with each
        // new entry separated from the previous text by a blank line.
        ViewModelProviders.of(this).get(SimpleVM::class.java).let {
            it.liveText.value = "${it.liveText.value}\n\n$newText"
        }
    }
}
