/*
 * Base fragment that fills any empty shared option caches (brand, color, size, year, season and
 * other style attributes) every time it starts. Each object's collection is checked before its
 * getData call, so a cache that already holds entries is not requested again. Subclasses get these
 * lookups loaded without calling anything themselves.
 */
package com.obnevio.erp.ui.information.design.base

import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.information.option.BoDuan
import com.obnevio.erp.ui.information.option.Brand
import com.obnevio.erp.ui.information.option.CaiZhi
import com.obnevio.erp.ui.information.option.Color
import com.obnevio.erp.ui.information.option.DaLei
import com.obnevio.erp.ui.information.option.FengGe
import com.obnevio.erp.ui.information.option.GanHao
import com.obnevio.erp.ui.information.option.HuaXing
import com.obnevio.erp.ui.information.option.LeiXing
import com.obnevio.erp.ui.information.option.PinLei
import com.obnevio.erp.ui.information.option.SeDiao
import com.obnevio.erp.ui.information.option.Season
import com.obnevio.erp.ui.information.option.Series
import com.obnevio.erp.ui.information.option.Shejiyuansu
import com.obnevio.erp.ui.information.option.Size
import com.obnevio.erp.ui.information.option.StyleDropdownDataNew
import com.obnevio.erp.ui.information.option.SuitAge
import com.obnevio.erp.ui.information.option.Unit
import com.obnevio.erp.ui.information.option.XiuChang
import com.obnevio.erp.ui.information.option.Year

open class BaseKotDesign: AbsFragment(){
    override fun onStart() {
        super.onStart()
        // Running this in onStart repeats the check whenever the fragment becomes visible again,
        // so a cache that was emptied in the meantime gets refilled.
        loadTempData()
    }

    /**
     * Three kinds of emptiness check are used. Most objects expose getCodeList(),
     * StyleDropdownDataNew is checked through sectionOfCode, and the last seven are checked
     * through listCode. Each check looks only at its own object, so one empty cache triggers only
     * its own getData. The order of the lines only decides the order in which loads start.
     */
    private fun loadTempData(){
        if (Brand.getCodeList().isEmpty()) Brand.getData()
        if (Color.getCodeList().isEmpty()) Color.getData()
        if (Size.getCodeList().isEmpty()) Size.getData()
        if (Year.getCodeList().isEmpty()) Year.getData()
        if (Season.getCodeList().isEmpty()) Season.getData()
        if (Series.getCodeList().isEmpty()) Series.getData()
        if (BoDuan.getCodeList().isEmpty()) BoDuan.getData()
        if (DaLei.getCodeList().isEmpty()) DaLei.getData()
        if (PinLei.getCodeList().isEmpty()) PinLei.getData()
        if (LeiXing.getCodeList().isEmpty()) LeiXing.getData()
        if (Unit.getCodeList().isEmpty()) Unit.getData()
        if (StyleDropdownDataNew.sectionOfCode.isEmpty()) StyleDropdownDataNew.getData()
        if (GanHao.getCodeList().isEmpty()) GanHao.getData()
        if (FengGe.listCode.isEmpty()) FengGe.getData()
        if (SeDiao.listCode.isEmpty()) SeDiao.getData()
        if (XiuChang.listCode.isEmpty()) XiuChang.getData()
        if (HuaXing.listCode.isEmpty()) HuaXing.getData()
        if (Shejiyuansu.listCode.isEmpty()) Shejiyuansu.getData()
        if (CaiZhi.listCode.isEmpty()) CaiZhi.getData()
        if (SuitAge.listCode.isEmpty()) SuitAge.getData()
    }
}
