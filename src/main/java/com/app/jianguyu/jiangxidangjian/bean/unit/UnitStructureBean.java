/*
 * Groups a unit's structure data in one object: a status flag, info text, a list of unit rows, a
 * list of user rows and an introduction block. Each part is read through its getter and replaced
 * as a whole through its setter. The getters return the stored list references rather than copies,
 * so changes made to a returned list show up in the bean.
 */
package com.app.jianguyu.jiangxidangjian.bean.unit;

import java.util.List;

public class UnitStructureBean {

	/**
	 * The upper-case names stand as they are, and the accessors follow them as isSTATUS and
	 * getINFO.
	 */
	private boolean STATUS;
	private String INFO;
	/**
	 * Both lists stay null, not empty, until setUnitData or setUserData is called, so callers
	 * should check for null before iterating.
	 */
	private List<UnitDataBean> unitData;
	private List<UserDataBean> userData;
	private UnitIntroduce unitIntroduce;

	public String getINFO() {
		return INFO;
	}

	public void setINFO(String INFO) {
		this.INFO = INFO;
	}


	public boolean isSTATUS() {
		return STATUS;
	}

	public void setSTATUS(boolean STATUS) {
		this.STATUS = STATUS;
	}

	public List<UnitDataBean> getUnitData() {
		return unitData;
	}

	public void setUnitData(List<UnitDataBean> unitData) {
		this.unitData = unitData;
	}

	public List<UserDataBean> getUserData() {
		return userData;
	}

	public void setUserData(List<UserDataBean> userData) {
		this.userData = userData;
	}

	public UnitIntroduce getUnitIntroduce() {
		return unitIntroduce;
	}

	public void setUnitIntroduce(UnitIntroduce unitIntroduce) {
		this.unitIntroduce = unitIntroduce;
	}

	/**
	 * Not static, so each instance is tied to an enclosing UnitStructureBean, and outside code
	 * must create it as outer.new UnitIntroduce().
	 */
	public class UnitIntroduce {

		private String unitContent;
		private String unitImages;
		private String unit_name;

		public String getUnitContent() {
			return unitContent;
		}

		public void setUnitContent(String unitContent) {
			this.unitContent = unitContent;
		}

		public String getUnitImages() {
			return unitImages;
		}

		public void setUnitImages(String unitImages) {
			this.unitImages = unitImages;
		}

		public String getUnit_name() {
			return unit_name;
		}

		public void setUnit_name(String unit_name) {
			this.unit_name = unit_name;
		}
	}

	/**
	 * Static, so rows can be created without a UnitStructureBean; shuji and count are stored
	 * exactly as given.
	 */
	public static class UnitDataBean {

		private String permission_id;
		private String unit_id;
		private int count;
		private String unit_name;
		private String shuji;

		public String getShuji() {
			return shuji;
		}

		public void setShuji(String shuji) {
			this.shuji = shuji;
		}

		public String getUnit_id() {
			return unit_id;
		}

		public void setUnit_id(String unit_id) {
			this.unit_id = unit_id;
		}

		public String getUnit_name() {
			return unit_name;
		}

		public void setUnit_name(String unit_name) {
			this.unit_name = unit_name;
		}

		public String getPermission_id() {
			return permission_id;
		}

		public void setPermission_id(String permission_id) {
			this.permission_id = permission_id;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	public static class UserDataBean {
		private String userIcon;
		private String mobile_number;
		private String user_name;
		/**
		 * Held as long, unlike the string fields around it, so values beyond the int range fit.
		 */
		private long joinTime;
		private String user_id;

		public String getUserIcon() {
			return userIcon;
		}

		public void setUserIcon(String userIcon) {
			this.userIcon = userIcon;
		}

		public String getMobile_number() {
			return mobile_number;
		}

		public void setMobile_number(String mobile_number) {
			this.mobile_number = mobile_number;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public long getJoinTime() {
			return joinTime;
		}

		public void setJoinTime(long joinTime) {
			this.joinTime = joinTime;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
	}
}
