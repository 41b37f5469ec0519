/*
 * Holds a unit name with two head counts. Each setter stores any int as given, so nothing here
 * keeps selectUserNum at or below userNum.
 */
package com.app.jianguyu.jiangxidangjian.bean.unit;

public class SelectUnitUserBean {
	private String	unitName;
	private int		userNum;// 单位总人数
	private int     selectUserNum;//设为党员的人数

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public int getUserNum() {
		return userNum;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}

	public int getSelectUserNum() {
		return selectUserNum;
	}

	public void setSelectUserNum(int selectUserNum) {
		this.selectUserNum = selectUserNum;
	}
}
