package com.obnevio.erp.ui.information.design.model

import com.alibaba.fastjson.annotation.JSONField

data class StyleModel(

	@JSONField(name = "ProductCode")
	var ProductCode: String = "",

	@JSONField(name = "SysStyleId")
	var SysStyleId: String = "",

	@JSONField(name = "BrandCode")
	var BrandCode: String = "",

	@JSONField(name = "StyleName")
	var StyleName: String = "",

	@JSONField(name = "StyleColor")
	var StyleColor: String = "",

	@JSONField(name = "Years")
	var Years: String = "",

	@JSONField(name = "Season")
	var Season: String = "",

	@JSONField(name = "Series")
	var Series: String = "",

	@JSONField(name = "Boduan")
	var Boduan: String = "",

	@JSONField(name = "Ganhao")
	var Ganhao: String = "",

	@JSONField(name = "ColorSeries")
	var ColorSeries: String = "",

	@JSONField(name = "Dalei")
	var Dalei: String = "",

	@JSONField(name = "PinLei")
	var PinLei: String = "",

	@JSONField(name = "YuanPaiCode")
	var YuanPaiCode: String = "",

	@JSONField(name = "Remarks")
	var Remarks: String = "",

	@JSONField(name = "LeiXingCode")
	var LeiXingCode: String = "",

	@JSONField(name = "Unit")
	var Unit: String = "",

	@JSONField(name = "Size")
	var Size: String = "",

	@JSONField(name = "DesignerCNName")
	var DesignerCNName: String = "",

	@JSONField(name = "DesignerUserCode")
	var DesignerUserCode: String = "",

	@JSONField(name = "States")
	var States: String = "",

	@JSONField(name = "StateDateTime")
	var StateDateTime: String = "",

	@JSONField(name = "StyleCode")
	var StyleCode: String = "",

	@JSONField(name = "Length")
	var Length: String = "",

	@JSONField(name = "OutlineName")
	var OutlineName: String = "",

	@JSONField(name = "CollarName")
	var CollarName: String = "",

	@JSONField(name = "CollarId")
	var CollarId: String = "",

	@JSONField(name = "ThicknessName")
	var ThicknessName: String = "",

	@JSONField(name = "FlowerName")
	var FlowerName: String = "",

	@JSONField(name = "MaterialPrice")
	var MaterialPrice: String = "",

	@JSONField(name = "MateriaDate")
	var MateriaDate: String = "",

	@JSONField(name = "IsAttend")
	var IsAttend: String = "",

	@JSONField(name = "ColourCode")
	var ColourCode: String = "",

	@JSONField(name = "BrandName")
	var BrandName: String = "",

	@JSONField(name = "Price")
	var Price: String = "",

	@JSONField(name = "MaterialTextureCode")
	var MaterialTextureCode: String? = "",

	@JSONField(name = "FlowerTypeCode")
	var FlowerTypeCode: String? = "",

	@JSONField(name = "DesignElementsCode")
	var DesignElementsCode: String? = "",

	@JSONField(name = "FormCode")
	var FormCode: String = "",

	@JSONField(name = "ToneCode")
	var ToneCode: String = "",

	@JSONField(name = "SleeveLengthCode")
	var SleeveLengthCode: String = "",

	@JSONField(name = "SuitableAgeCode")
	var SuitableAgeCode: String = "",

	@JSONField(name = "ImgList")
	var imgList: ArrayList<Img> = ArrayList()

)
