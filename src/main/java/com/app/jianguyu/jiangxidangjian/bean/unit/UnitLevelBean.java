/*
 * Holds two values, hasUpper and hasDown, as plain ints with a getter and setter each; both read 0
 * until set.
 */
package com.app.jianguyu.jiangxidangjian.bean.unit;

public class UnitLevelBean {

	private int hasUpper;
	private int hasDown;

	public int getHasUpper() {
		return hasUpper;
	}

	public void setHasUpper(int hasUpper) {
		this.hasUpper = hasUpper;
	}

	public int getHasDown() {
		return hasDown;
	}

	public void setHasDown(int hasDown) {
		this.hasDown = hasDown;
	}
}
