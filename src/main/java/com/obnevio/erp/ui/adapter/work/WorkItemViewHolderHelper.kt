/*
 * Builds the tappable summary row shown for one work-approval record. typedView inflates one
 * shared row layout, then picks a handler by the record's type code. The handler sets the tv_data
 * label and attaches a click listener for that type. Each handler first calls parse, which turns
 * the record's WorkSubList extra into ExtraEntity objects, and hands that list to the listener,
 * sometimes with the whole record. The two start*Activity helpers open a generic content screen,
 * passing a fragment class name and its arguments as intent extras. The helper keeps no state of
 * its own: every result lives in the returned view and the listener attached to it.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.config.ApprovalType
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.v2.ui.ContentActivity

import org.jetbrains.anko.startActivity

/**
 * Has no fields or instance methods, so every caller goes through the companion object.
 */
public class WorkItemViewHolderHelper() {
    /**
     * Members here are called on the class name, with no instance, from adapters that build work
     * rows.
     */
    companion object {

        //点击查看加班申请表
        fun onOverTimeWork(context: Context, view: View, data: ApproveDetail): View {
            // Parsed once here so that the count shown on the label and the list the listener
            // receives come from the same data.
            val parseArray = parse(data)

            (view.findViewById(R.id.tv_data) as TextView).text = String.format("共%d个表格", parseArray.size)
            // The listener is bound to the same tv_data view whose text was just set. It keeps
            // this parsed list and context until the row is discarded.
            view.findViewById<View>(R.id.tv_data).setOnClickListener(OverTimeWorkOnClickListener(parseArray, context))
            return view
        }

        //点击查看买手申请表
        fun onBuyerApply(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = String.format("共%d条数据", parseArray.size)
            // Unlike the overtime handler, the label counts rows as data items, but it is still
            // just the parsed list's size.
            view.findViewById<View>(R.id.tv_data).setOnClickListener(BuyerApplyClickListener(parseArray, context))
            return view
        }

        //点击查看报销申请表
        fun onExpense(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            // Only the exact string "4" triggers the copy. Any other value, including null, leaves
            // the entities untouched.
            if ("4" == data.attr20) {
                // Stamps the parent's attr20 onto every child, so with three entries each one ends
                // up holding "4". The listener can then read the flag from the child rows alone.
                for (entity in parseArray) {
                    entity.attr20 = data.attr20
                }
            }

            (view.findViewById(R.id.tv_data) as TextView).text = String.format("共%d个表格", parseArray.size)
            // This listener gets the whole record as well as the list, as do the other handlers
            // that pass data.
            view.findViewById<View>(R.id.tv_data).setOnClickListener(ExpenseOnClickListener(parseArray, data, context))
            return view
        }

        //点击查看用款申请表
        fun onUserMoneyApply(context: Context, view: View, data: ApproveDetail): View {
            // The list is still parsed even though the label shows a fixed prompt with no count.
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "点击查看用款申请表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(UserMoneyApplyOnClickListener(parseArray, data, context))
            return view
        }

        //点击查看出差申请表
        fun onBusinessTravel(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "出差申请表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(BusinessTravelClickListener(parseArray, data, context))
            return view
        }

        //开店申请
        fun onOpenShop(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "开店申请表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(OpenShopOnClickListener(parseArray, context))
            return view
        }

        //租店签约
        fun onLeaseContract(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "租店签约表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(LeaseContractOnClickListener(parseArray, context))
            return view
        }

        //设计图纸审批
        fun onDesignPaper(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "设计图纸审批表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(DesignPaperClickListener(parseArray, context))
            return view
        }

        //装修合同审批
        fun onDecorationAgreement(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "装修合同审批表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(DecorationAgreementClickListener(parseArray, context))
            return view
        }

        //装修验收审批
        fun onDecorationCheck(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "装修验收审批表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(DecorationCheckClickListener(parseArray, context))
            return view
        }

        //闭店申请表
        fun onCloseShop(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "闭店申请表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(CloseShopClickListener(parseArray, context))
            return view
        }

        //撤店费用表
        fun onWithdrawalCharge(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "撤店费用表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(WithdrawalChargeOnClickListener(parseArray, context))
            return view
        }

        //闭店物资表
        fun onCloseShopSupplies(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "闭店物资表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(CloseShopSuppliesClickListener(parseArray, context))
            return view
        }

        //装修价格表
        fun onDecorationPrice(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "装修价格表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(DecorationPriceClickListener(parseArray, data, context))
            return view
        }

        //成衣报废单
        fun onClothesScrap(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "成衣报废单"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(ClothesScrapClickListener(parseArray, data, context))
            return view
        }

        //价格审批表
        fun onPrice(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "价格审批表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(PriceOnClickListener(parseArray, data, context))
            return view
        }

        //裁片报废单
        fun onFabricScrap(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "裁片报废单"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(FabricScrapOnClickListener(parseArray, data, context))
            return view
        }

        //报废审批表
        fun onArtWorkFabric(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "报废审批表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(ArtWorkFabricClickListener(parseArray, data, context))
            return view
        }

        //报废表
        fun onScrap(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "报废表"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(ScrapOnClickListener(parseArray, data, context))
            return view
        }

        //单次积分打分
        fun onPoint(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = "单次积分打分"
            view.findViewById<View>(R.id.tv_data).setOnClickListener(PointOnClickListener(parseArray, context))
            return view
        }

        //打感知值
        fun onSenseWorth(context: Context, view: View, data: ApproveDetail): View {
            val parseArray = parse(data)
            (view.findViewById(R.id.tv_data) as TextView).text = ApprovalType.topicName("0036")
            view.findViewById<View>(R.id.tv_data).setOnClickListener(SenseWorthOnClickListener(parseArray, context))
            return view
        }

        //按审批类型生成对应的条目视图，未知类型返回 null
        fun typedView(parent: ViewGroup, data: ApproveDetail): View? {
            // Wraps both inflation and parsing, so a failure in any handler turns into a null row
            // instead of a crash.
            try {
                // The parent's context is used both to inflate and to start screens later from the
                // click listeners.
                val context = parent.context
                // With attachToRoot false, the layout takes the parent's layout params but stays
                // detached, so the caller is the one that adds it. Every handler looks up
                // R.id.tv_data in this layout.
                val inflate = LayoutInflater.from(context).inflate(R.layout.item_work_data, parent, false)
                // Codes 0025, 0026 and 0030 all share onPrice, so they get the same label and
                // listener type. Codes not listed here, such as 0011, fall through to null.
                return when (data.type) {
                    "0009" -> onOverTimeWork(context, inflate, data)
                    "0010" -> onBuyerApply(context, inflate, data)
                    "0012" -> onExpense(context, inflate, data)
                    "0013" -> onUserMoneyApply(context, inflate, data)
                    "0014" -> onBusinessTravel(context, inflate, data)
                    "0015" -> onOpenShop(context, inflate, data)
                    "0016" -> onLeaseContract(context, inflate, data)
                    "0017" -> onDesignPaper(context, inflate, data)
                    "0018" -> onDecorationAgreement(context, inflate, data)
                    "0019" -> onDecorationCheck(context, inflate, data)
                    "0020" -> onCloseShop(context, inflate, data)
                    "0021" -> onWithdrawalCharge(context, inflate, data)
                    "0022" -> onCloseShopSupplies(context, inflate, data)
                    "0023" -> onDecorationPrice(context, inflate, data)
                    "0024" -> onClothesScrap(context, inflate, data)
                    "0025" -> onPrice(context, inflate, data)
                    "0026" -> onPrice(context, inflate, data)
                    "0027" -> onFabricScrap(context, inflate, data)
                    "0028" -> onArtWorkFabric(context, inflate, data)
                    "0029" -> onScrap(context, inflate, data)
                    "0030" -> onPrice(context, inflate, data)
                    "0031" -> onPoint(context, inflate, data)
                    "0036" -> onSenseWorth(context, inflate, data)
                    else -> null
                }
            } catch (e: Exception) {
                // Any exception is only printed and reported as null. Callers must handle null for
                // both unknown types and failed parsing.
                e.printStackTrace()
                return null
            }
        }

        /**
         * Every handler depends on this method. It reads the value stored under the WorkSubList
         * key of extraEntity and returns it as typed entities.
         */
        fun parse(data: ApproveDetail): List<ExtraEntity> {
            // Serialising to a JSON string and parsing it back with fastjson converts whatever
            // generic structure is stored under the key into ExtraEntity instances. The original
            // record is not changed.
            return JSON.parseArray(JSON.toJSONString(data.extraEntity[workSubList]), ExtraEntity::class.java)
        }

        /**
         * The key under which a record's sub-list is looked up in extraEntity. Changing it changes
         * what parse reads for every type.
         */
        const val workSubList = "WorkSubList"
        const val enable = "enable"

        /**
         * Opens ContentActivity through Anko, which builds the intent with the bundle and the
         * fragment class name as extras.
         */
        fun startOldActivity(context: Context, args: Bundle, className: String) {
            // The extra keys are plain string literals, so the receiving screen only gets these
            // values if it reads exactly these names.
            context.startActivity<ContentActivity>("com.obnevio.EXTRA_FRAGMENT_ARGS" to args, "com.obnevio.EXTRA_FRAGMENT_CLASS_NAME" to className)
        }

        /**
         * Same pattern as startOldActivity, but it targets ContentActivityNew and also passes a
         * title.
         */
        fun startNewActivity(context: Context, args: Bundle, className: String, title: String) {
            // The keys use a different prefix than the old screen's, so the two helpers' arguments
            // cannot be swapped between the two activities.
            context.startActivity<ContentActivityNew>("com.michael.EXTRA_CONTENT_ARGS" to args, "com.michael.EXTRA_CONTENT_FRAGMENT" to className, "com.michael.EXTRA_TITLE" to title)
        }

    }
}
