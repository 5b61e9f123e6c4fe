/*
 * Maps a menu item's numeric module id in the 2xx range to the Intent that opens that module's
 * screen, and returns null for a null context or an id with no branch. intentForModule is the
 * single entry point: it switches on moduleId.toInt() and hands off to one private builder per id.
 * Each builder makes a fresh Intent from constant class names and keys, and most use the item's
 * moduleName as the title. Builders take one of four shapes: ContentActivityNew with com.michael.*
 * extras, ContentActivity with com.obnevio.* extras, NavHelper.intentForFragmentCommon, or
 * IntentHelper.startFragment. The object holds no state, so calls need no order.
 */
package com.obnevio.erp.v2.config

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.michael.ui.ContentActivityNew
import com.obnevio.erp.model.dao.entity.ErpMenuItem
import com.obnevio.erp.ui.information.clothes.UIMaterialsInStockReportSearch
import com.obnevio.erp.ui.information.clothes.UIMaterialsInventorySearch
import com.obnevio.erp.ui.information.clothes.UISampleClothOutSearch
import com.obnevio.erp.ui.information.clothes.UISampleClothStorageSearch
import com.obnevio.erp.ui.information.design.bom.UIBomManager
import com.obnevio.erp.ui.information.design.fabric.UIFabricManagerTab
import com.obnevio.erp.ui.information.design.plate.UIPlateManager
import com.obnevio.erp.ui.information.design.process.UIProgressingManager
import com.obnevio.erp.ui.information.design.sketch.UISketchNew
import com.obnevio.erp.ui.information.design.sketch.UIUploadClothNew
import com.obnevio.erp.ui.information.design.statistics.DataTableFragmentWorkSum
import com.obnevio.erp.ui.information.design.statistics.WorkSumFilter
import com.obnevio.erp.ui.information.design.store.UiFabricsStorage
import com.obnevio.erp.ui.information.design.style.UIStyleManager
import com.obnevio.erp.v2.ui.ContentActivity
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.utils.NavHelper
import com.yx.common.ui.SimpleDataTableFragment

object PipeLineIntentConfig2xx {


    /**
     * Only the 219 branch passes the fragment argument on; every other branch uses context. A null
     * context returns null before any id is checked, even for 219, whose builder never uses
     * context. Example: moduleId 228 goes to intentFor228 and yields a ContentActivity intent with
     * KEY_TYPE 2, while 205 matches no branch and the method returns null.
     */
    fun intentForModule(context: Context?, fragment: Fragment, moduleInfo: ErpMenuItem): Intent? {
        if (context == null) {
            return null
        }
        var intent: Intent? = null
        // Each id matches exactly one branch, so branch order has no effect, and listing 210
        // before 207 behaves the same as numeric order.
        when (moduleInfo.moduleId.toInt()) {
            201 -> intent = intentFor201(context, moduleInfo)
            202 -> intent = intentFor202(context, moduleInfo)
            203 -> intent = intentFor203(context, moduleInfo)
            204 -> intent = intentFor204(context, moduleInfo)
            210 -> intent = intentFor210(context, moduleInfo)
            207 -> intent = intentFor207(context, moduleInfo)
            208 -> intent = intentFor208(context, moduleInfo)
            217 -> intent = intentFor217(context, moduleInfo)
            219 -> intent = intentFor219(fragment, moduleInfo)
            225 -> intent = intentFor225(context, moduleInfo)
            228 -> intent = intentFor228(context, moduleInfo)
            229 -> intent = intentFor229(context, moduleInfo)
            230 -> intent = intentFor230(context, moduleInfo)
            231 -> intent = intentFor231(context, moduleInfo)
        }
        return intent
    }

    private fun intentFor201(context: Context, moduleInfo: ErpMenuItem): Intent {
        // The com.michael.* keys pair the title with the fragment's fully qualified class name, so
        // renaming or moving UISketchNew changes the value sent here.
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UISketchNew::class.java.name)
        return intent
    }

    private fun intentFor202(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIStyleManager::class.java.name)
        return intent
    }

    private fun intentFor203(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        // Unlike 201, 202 and 204, this builder uses a fixed title string and ignores moduleName,
        // so a renamed menu item still opens with this title.
        intent.putExtra("com.michael.EXTRA_TITLE", "面料供应商")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIFabricManagerTab::class.java.name)
        return intent
    }

    private fun intentFor204(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", moduleInfo.moduleName)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIPlateManager::class.java.name)
        return intent
    }


    /**
     * 210   ---> 样衣加工 [UIProgressingManager]
     * 207   ---> 样衣加工 [UIBomManager]
     *
     */
    private fun intentFor210(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        // 210 and 207 use this same fixed title and differ only in the fragment class.
        intent.putExtra("com.michael.EXTRA_TITLE", "样衣加工")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIProgressingManager::class.java.name)
        return intent
    }

    private fun intentFor207(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "样衣加工")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIBomManager::class.java.name)
        return intent
    }

    /**
     * 208   ---> [DataTableFragmentWorkSum]
     *
     */
    private fun intentFor208(context: Context, moduleInfo: ErpMenuItem): Intent {
        // WorkSumFilter.configWorkSum() supplies the filter list, and makeArguments bundles it
        // with the "SCWebService.ashx" handler and the "SearchWorkSum" method name. NavHelper then
        // combines DataTableFragmentWorkSum, moduleName as the title and these args into the
        // returned Intent.
        val filterList = WorkSumFilter.configWorkSum()
        val stringExtra = moduleInfo.moduleName
        val args = SimpleDataTableFragment.makeArguments("SCWebService.ashx", "SearchWorkSum", filterList)
        return NavHelper.intentForFragmentCommon(context, DataTableFragmentWorkSum::class.java, stringExtra, args);
    }


    /**
     * 217   ---> [UiFabricsStorage] type == 1
     * 228   ---> [UiFabricsStorage] type == 2
     */
    private fun intentFor217(context: Context, moduleInfo: ErpMenuItem): Intent {
        // 217 and 228 open the same UiFabricsStorage on ContentActivity, which takes its fragment
        // and args under the com.obnevio.* keys; only KEY_TYPE differs, 1 here and 2 for 228.
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UiFabricsStorage::class.java.name)
        val args = Bundle()
        args.putInt("KEY_TYPE", 1)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        return intent
    }

    private fun intentFor228(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivity::class.java)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UiFabricsStorage::class.java.name)
        val args = Bundle()
        args.putInt("KEY_TYPE", 2)
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        return intent
    }

    /**
     * 219   ---> [UIMaterialsInStockReportSearch]
     */
    private fun intentFor219(fragment: Fragment, moduleInfo: ErpMenuItem): Intent {
        // 219 is the only builder that takes the Fragment instead of a Context. It passes an empty
        // Bundle, so no arguments are set here; only the class name and moduleName go to
        // IntentHelper with it.
        return IntentHelper.startFragment(fragment, Bundle(), UIMaterialsInStockReportSearch::class.java.name, moduleInfo.moduleName)
    }

    /**
     * 225   ---> 成衣上传 [UIUploadClothNew] enable = true
     */
    private fun intentFor225(context: Context, moduleInfo: ErpMenuItem): Intent {
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "成衣上传")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIUploadClothNew::class.java.name)
        // This is the only ContentActivityNew builder in this object that sets content args: a
        // Bundle with KEY_ENABLE true under com.michael.EXTRA_CONTENT_ARGS.
        val args = Bundle()
        args.putBoolean("KEY_ENABLE", true)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        return intent
    }

    private fun intentFor229(context: Context, moduleInfo: ErpMenuItem): Intent {
        // 229, 230 and 231 share this shape and differ only in the search fragment class; unlike
        // 219, they pass the Context to IntentHelper.startFragment.
        return IntentHelper.startFragment(context, Bundle(), UISampleClothOutSearch::class.java.name, moduleInfo.moduleName)
    }

    /**
     * 230   ---> [UISampleClothStorageSearch]
     */
    private fun intentFor230(context: Context, moduleInfo: ErpMenuItem): Intent {
        return IntentHelper.startFragment(context, Bundle(), UISampleClothStorageSearch::class.java.name, moduleInfo.moduleName)
    }

    private fun intentFor231(context: Context, moduleInfo: ErpMenuItem): Intent {
        return IntentHelper.startFragment(context, Bundle(), UIMaterialsInventorySearch::class.java.name, moduleInfo.moduleName)
    }


}
