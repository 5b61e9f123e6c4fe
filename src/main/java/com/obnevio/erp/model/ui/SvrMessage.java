/*
 * Holds one parsed server message for display. fastjson fills each field from the JSON key named
 * in its @JSONField, including two chart series and a list of SignageModel rows. Most values
 * arrive as text and are stored as strings, with no parsing or checking here. Getters marked
 * @Bindable pair with setters that call notifyPropertyChanged, so bound views refresh when those
 * values are set. The other setters only store the value.
 */
package com.obnevio.erp.model.ui;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obnevio.erp.ui.information.signage.SignageModel;
import com.obnevio.erp.utils.ChartHelper;

import java.util.List;

public class SvrMessage extends BaseObservable{
	/**
	 * Series for the first chart. Each element pairs a Time key with an XL value.
	 */
	@JSONField( name = "XLList" )
	private List<Chart1Data> chart1Datas;

	/**
	 * Series for the second chart. Each element pairs a Time key with a PH value.
	 */
	@JSONField( name = "PHList" )
	private List<Chart2Data> chart2Datas;

	/**
	 * Rows read from the dataList key, stored as parsed. The field stays null when the key is
	 * absent.
	 */
	@JSONField( name = "dataList" )
	private List<SignageModel> signageModel;

	@JSONField( name = "GroupID" )
	private String groupId;

	@JSONField( name = "GroupName" )
	private String groupName;

	@JSONField( name = "StaffNumber" )
	private String staffNumber;

	@JSONField( name = "StartNumber" )
	private String startNumber;

	@JSONField( name = "ProductStyle" )
	private String productStyle;

	/**
	 * Each JSON key is given explicitly, so a field name can differ from its key, as SCDay does
	 * from scDay and ActualJP does from actualJP.
	 */
	@JSONField( name = "scDay" )
	private String SCDay;

	@JSONField( name = "StandardJP" )
	private String standardJP;

	@JSONField( name = "actualJP" )
	private String ActualJP;

	/** 当前动线效率 **/
	@JSONField( name = "Dxxl" )
	private String dxxl;

	/** 累差效率 **/
	@JSONField( name = "Lcxl" )
	private String lcxl;

	/** 标准工时 **/
	@JSONField( name = "StandardGSD" )
	private String standardGSD;

	/** 故障 **/
	@JSONField( name = "Malfunction" )
	private String malfunction;

	/** 维修 **/
	@JSONField( name = "Repair" )
	private String repair;

	/** 实际工时 **/
	@JSONField( name = "ActualGSD" )
	private String actualGSD;

	@JSONField( name = "Balance" )
	private String balance;

	/** 目标数 **/
	@JSONField( name = "Target" )
	private String target;

	/** 今日产量 **/
	@JSONField( name = "DayOk" )
	private String dayOk;

	@JSONField( name = "OkLv" )
	private String okLv;

	@JSONField( name = "Total" )
	private String total;

	@JSONField( name = "State" )
	private String state;

	/**
	 * The only numeric value read from JSON here. A missing SortData key leaves it at 0.
	 */
	@JSONField( name = "SortData" )
	private float sortData;

	/**
	 * No JSON key is named for lastTime or index. They are kept with the message and read back
	 * through their accessors.
	 */
	private long lastTime;

	private int index;

	public List<Chart1Data> getChart1Datas() {
		return chart1Datas;
	}

	public void setChart1Datas( List<Chart1Data> chart1Datas ) {
		this.chart1Datas = chart1Datas;
	}

	public List<Chart2Data> getChart2Datas() {
		return chart2Datas;
	}

	public void setChart2Datas( List<Chart2Data> chart2Datas ) {
		this.chart2Datas = chart2Datas;
	}

	public List<SignageModel> getSignageModel() {
		return signageModel;
	}

	public void setSignageModel( List<SignageModel> signageModel ) {
		this.signageModel = signageModel;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId( String groupId ) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName( String groupName ) {
		this.groupName = groupName;
	}

	public String getStaffNumber() {
		return staffNumber;
	}

	public void setStaffNumber( String staffNumber ) {
		this.staffNumber = staffNumber;
	}

	@Bindable
	public String getStartNumber() {
		return startNumber;
	}

	public void setStartNumber( String startNumber ) {
		this.startNumber = startNumber;
		notifyPropertyChanged( 1 );
	}

	public String getProductStyle() {
		return productStyle;
	}

	public void setProductStyle( String productStyle ) {
		this.productStyle = productStyle;
	}

	public String getSCDay() {
		return SCDay;
	}

	public void setSCDay( String SCDay ) {
		this.SCDay = SCDay;
	}

	@Bindable
	public String getStandardJP() {
		return standardJP;
	}

	public void setStandardJP( String standardJP ) {
		this.standardJP = standardJP;
		notifyPropertyChanged( 93 );
	}

	@Bindable
	public String getActualJP() {
		return ActualJP;
	}

	public void setActualJP( String actualJP ) {
		// Assigns the upper-case field ActualJP. The parameter name differs from it only in case.
		ActualJP = actualJP;
		notifyPropertyChanged( 98 );
	}

	@Bindable
	public String getDxxl() {
		return dxxl;
	}

	public void setDxxl( String dxxl ) {
		this.dxxl = dxxl;
		notifyPropertyChanged( 85 );
	}

	@Bindable
	public String getLcxl() {
		return lcxl;
	}

	public void setLcxl( String lcxl ) {
		this.lcxl = lcxl;
		notifyPropertyChanged( 77 );
	}

	@Bindable
	public String getStandardGSD() {
		return standardGSD;
	}

	public void setStandardGSD( String standardGSD ) {
		this.standardGSD = standardGSD;
		notifyPropertyChanged( 51 );
	}

	public String getMalfunction() {
		return malfunction;
	}

	public void setMalfunction( String malfunction ) {
		this.malfunction = malfunction;
	}

	public String getRepair() {
		return repair;
	}

	public void setRepair( String repair ) {
		this.repair = repair;
	}

	@Bindable
	public String getActualGSD() {
		return actualGSD;
	}

	public void setActualGSD( String actualGSD ) {
		this.actualGSD = actualGSD;
		notifyPropertyChanged( 9 );
	}

	@Bindable
	public String getBalance() {
		return balance;
	}

	public void setBalance( String balance ) {
		this.balance = balance;
		notifyPropertyChanged( 12 );
	}

	@Bindable
	public String getTarget() {
		return target;
	}

	public void setTarget( String target ) {
		this.target = target;
		notifyPropertyChanged( 119 );
	}

	@Bindable
	public String getDayOk() {
		return dayOk;
	}

	public void setDayOk( String dayOk ) {
		this.dayOk = dayOk;
		notifyPropertyChanged( 26 );
	}

	@Bindable
	public String getOkLv() {
		return okLv;
	}

	public void setOkLv( String okLv ) {
		this.okLv = okLv;
		notifyPropertyChanged( 92 );
	}

	@Bindable
	public String getTotal() {
		return total;
	}

	public void setTotal( String total ) {
		this.total = total;
		notifyPropertyChanged( 108 );
	}

	/**
	 * Stored as received. No check limits it to a set of values.
	 */
	public String getState() {
		return state;
	}

	public void setState( String state ) {
		this.state = state;
	}

	public float getSortData() {
		return sortData;
	}

	public void setSortData( float sortData ) {
		this.sortData = sortData;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime( long lastTime ) {
		this.lastTime = lastTime;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex( int index ) {
		this.index = index;
	}

	/**
	 * A point of the second chart. Time becomes getKey and PH becomes getValue, so ChartHelper can
	 * treat both chart lists through the same ChartData interface.
	 */
	public static class Chart2Data implements ChartHelper.ChartData {
		@JSONField( name = "Time" )
		public String key;

		@JSONField( name = "PH" )
		public float value;

		@Override
		public String getKey() {
			return key;
		}

		public void setKey( String key ) {
			this.key = key;
		}

		@Override
		public float getValue() {
			return value;
		}

		public void setValue( float value ) {
			this.value = value;
		}
	}

	/**
	 * Same shape as Chart2Data, but its value comes from the XL key instead of PH.
	 */
	public static class Chart1Data implements ChartHelper.ChartData {
		@JSONField( name = "Time" )
		public String key;

		@JSONField( name = "XL" )
		public float value;

		@Override
		public String getKey() {
			return key;
		}

		public void setKey( String key ) {
			this.key = key;
		}

		@Override
		public float getValue() {
			return value;
		}

		public void setValue( float value ) {
			this.value = value;
		}
	}
}
