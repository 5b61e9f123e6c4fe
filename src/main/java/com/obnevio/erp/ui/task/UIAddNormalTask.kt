/*
 * A plain task form. It adds no extra view and sends no extra parameters. Its custom check always
 * passes, so only the type code and content hint differ from the base.
 */
package com.obnevio.erp.ui.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

class UIAddNormalTask : UIAddTaskBase() {
    override fun taskType(): String {
        return "0000"
    }

    override fun fillCustomParams(params: HashMap<String, Any>) {
    }

    override fun checkCustomParams(): Boolean {
        return true;
    }

    override fun onCreateCustomView(inflater: LayoutInflater?, container: ViewGroup, savedInstanceState: Bundle?) {

    }

    override fun contentHint(): String {
        return "委托内容"
    }

}
