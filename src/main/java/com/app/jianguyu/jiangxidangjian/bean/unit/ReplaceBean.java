/*
 * Plain data holder for one replacement record of a unit: timing, tenure, status and delay values,
 * plus the unit name and id. Each field has a getter and a setter, and the setters store values
 * with no checks.
 */
package com.app.jianguyu.jiangxidangjian.bean.unit;

public class ReplaceBean {

	/**
	 * Kept as long, like replacementId, so values past the int limit of 2,147,483,647 fit. Every
	 * field reads 0 or null until it is set.
	 */
	private long replacementTime;
	private int tenure;
	private int replacementStatus;
	private int delayMonth;
	private String unitName;
	private String unitId;
	private long replacementId;

	public long getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(long replacementTime) {
		this.replacementTime = replacementTime;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public int getDelayMonth() {
		return delayMonth;
	}

	public void setDelayMonth(int delayMonth) {
		this.delayMonth = delayMonth;
	}

	public int getReplacementStatus() {
		return replacementStatus;
	}

	public void setReplacementStatus(int replacementStatus) {
		this.replacementStatus = replacementStatus;
	}

	public int getTenure() {
		return tenure;
	}

	public void setTenure(int tenure) {
		this.tenure = tenure;
	}


	public long getReplacementId() {
		return replacementId;
	}

	public void setReplacementId(long replacementId) {
		this.replacementId = replacementId;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
}
