/*
 * Holds one style record in the form it is sent and received as JSON through fastjson, with each
 * Kotlin property tied to a PascalCase key by its JSONField name. Every property has a default, so
 * the object can be built with no arguments and then filled in. Keys absent from the input leave
 * empty strings, or an empty list for imgList. Only materialTextureCode, flowerTypeCode and
 * designElementsCode are nullable, so only those three can hold null.
 */
package com.obnevio.erp.ui.information.design.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * As a data class, equals, hashCode and copy cover all properties, including the mutable imgList.
 * isAttend puts its annotation on the field and the setter explicitly. This is because Kotlin
 * names the accessors of an "is"-prefixed property isAttend() and setAttend(), and the targets
 * keep the "IsAttend" key tied to both.
 */
data class StyleModel(

	@JSONField(name = "ProductCode")
	var productCode: String = "",

	@JSONField(name = "SysStyleId")
	var sysStyleId: String = "",

	@JSONField(name = "BrandCode")
	var brandCode: String = "",

	@JSONField(name = "StyleName")
	var styleName: String = "",

	@JSONField(name = "StyleColor")
	var styleColor: String = "",

	@JSONField(name = "Years")
	var years: String = "",

	@JSONField(name = "Season")
	var season: String = "",

	@JSONField(name = "Series")
	var series: String = "",

	@JSONField(name = "Boduan")
	var boduan: String = "",

	@JSONField(name = "Ganhao")
	var ganhao: String = "",

	@JSONField(name = "ColorSeries")
	var colorSeries: String = "",

	@JSONField(name = "Dalei")
	var dalei: String = "",

	@JSONField(name = "PinLei")
	var pinLei: String = "",

	@JSONField(name = "YuanPaiCode")
	var yuanPaiCode: String = "",

	@JSONField(name = "Remarks")
	var remarks: String = "",

	@JSONField(name = "LeiXingCode")
	var leiXingCode: String = "",

	@JSONField(name = "Unit")
	var unit: String = "",

	@JSONField(name = "Size")
	var size: String = "",

	@JSONField(name = "DesignerCNName")
	var designerCNName: String = "",

	@JSONField(name = "DesignerUserCode")
	var designerUserCode: String = "",

	@JSONField(name = "States")
	var states: String = "",

	@JSONField(name = "StateDateTime")
	var stateDateTime: String = "",

	@JSONField(name = "StyleCode")
	var styleCode: String = "",

	@JSONField(name = "Length")
	var length: String = "",

	@JSONField(name = "OutlineName")
	var outlineName: String = "",

	@JSONField(name = "CollarName")
	var collarName: String = "",

	@JSONField(name = "CollarId")
	var collarId: String = "",

	@JSONField(name = "ThicknessName")
	var thicknessName: String = "",

	@JSONField(name = "FlowerName")
	var flowerName: String = "",

	@JSONField(name = "MaterialPrice")
	var materialPrice: String = "",

	@JSONField(name = "MateriaDate")
	var materiaDate: String = "",

	@field:JSONField(name = "IsAttend") @set:JSONField(name = "IsAttend")
	var isAttend: String = "",

	@JSONField(name = "ColourCode")
	var colourCode: String = "",

	@JSONField(name = "BrandName")
	var brandName: String = "",

	@JSONField(name = "Price")
	var price: String = "",

	@JSONField(name = "MaterialTextureCode")
	var materialTextureCode: String? = "",

	@JSONField(name = "FlowerTypeCode")
	var flowerTypeCode: String? = "",

	@JSONField(name = "DesignElementsCode")
	var designElementsCode: String? = "",

	@JSONField(name = "FormCode")
	var formCode: String = "",

	@JSONField(name = "ToneCode")
	var toneCode: String = "",

	@JSONField(name = "SleeveLengthCode")
	var sleeveLengthCode: String = "",

	@JSONField(name = "SuitableAgeCode")
	var suitableAgeCode: String = "",

	@JSONField(name = "ImgList")
	var imgList: ArrayList<Img> = ArrayList()

)
