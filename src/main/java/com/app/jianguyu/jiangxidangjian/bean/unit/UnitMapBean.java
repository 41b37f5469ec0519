/*
 * Holds two address strings for a unit, unitAddr and addDetails; both stay null until their
 * setters are called.
 */
package com.app.jianguyu.jiangxidangjian.bean.unit;

public class UnitMapBean {

	private String unitAddr;
	private String addDetails;

	public String getUnitAddr() {
		return unitAddr;
	}

	public void setUnitAddr(String unitAddr) {
		this.unitAddr = unitAddr;
	}

	public String getAddDetails() {
		return addDetails;
	}

	public void setAddDetails(String addDetails) {
		this.addDetails = addDetails;
	}
}
