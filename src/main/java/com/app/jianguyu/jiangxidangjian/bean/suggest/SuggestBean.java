/*
 * Holds one suggestion record and its optional reply, and carries the record across Android
 * Parcels. writeToParcel and the Parcel constructor handle the thirteen fields in one fixed order.
 * The nested ReplyBean is written and read through its own CREATOR by writeParcelable and
 * readParcelable. An instance is filled either by the no-arg constructor plus setters, or by
 * CREATOR from a Parcel.
 */
package com.app.jianguyu.jiangxidangjian.bean.suggest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SuggestBean implements Parcelable {

	private String	replyTime;
	private String	modifyTime;
	private String	unitName;
	private String	createTime;
	private String	mobileNumbr;
	private String	origin;
	/**
	 * Stored separately from the int isReply, and nothing in this class keeps the two values in
	 * step.
	 */
	private boolean	replyStatus;
	private String	userName;
	private ReplyBean	reply;
	private String	suggessId;
	private String	suggess;
	private int		isReply;
	private int		originType;

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMobileNumbr() {
		return mobileNumbr;
	}

	public void setMobileNumbr(String mobileNumbr) {
		this.mobileNumbr = mobileNumbr;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public boolean isReplyStatus() {
		return replyStatus;
	}

	public void setReplyStatus(boolean replyStatus) {
		this.replyStatus = replyStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ReplyBean getReply() {
		return reply;
	}

	public void setReply(ReplyBean reply) {
		this.reply = reply;
	}

	public String getSuggessId() {
		return suggessId;
	}

	public void setSuggessId(String suggessId) {
		this.suggessId = suggessId;
	}

	public int getIsReply() {
		return isReply;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}

	public String getSuggess() {
		return suggess;
	}

	public void setSuggess(String suggess) {
		this.suggess = suggess;
	}

	/**
	 * Leaves every field at its Java default: null for the strings and reply, false for
	 * replyStatus, and 0 for the ints.
	 */
	public SuggestBean() {
	}





	/**
	 * The write order must match the read order in SuggestBean(Parcel) field by field. Swapping
	 * two writeString calls would put unitName into modifyTime on the reading side. A new field
	 * needs a write here and a read at the same position there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.replyTime);
		dest.writeString(this.modifyTime);
		dest.writeString(this.unitName);
		dest.writeString(this.createTime);
		dest.writeString(this.mobileNumbr);
		dest.writeString(this.origin);
		// The flag goes out as one byte: 1 for true, 0 for false.
		dest.writeByte(this.replyStatus ? (byte) 1 : (byte) 0);
		dest.writeString(this.userName);
		// writeParcelable writes the ReplyBean class name before its fields, so a null reply also
		// comes back as null.
		dest.writeParcelable(this.reply, flags);
		dest.writeString(this.suggessId);
		dest.writeString(this.suggess);
		dest.writeInt(this.isReply);
		dest.writeInt(this.originType);
	}

	protected SuggestBean(Parcel in) {
		this.replyTime = in.readString();
		this.modifyTime = in.readString();
		this.unitName = in.readString();
		this.createTime = in.readString();
		this.mobileNumbr = in.readString();
		this.origin = in.readString();
		// Any nonzero byte reads back as true, so the 1 written for true gives true again.
		this.replyStatus = in.readByte() != 0;
		this.userName = in.readString();
		// The ReplyBean class loader lets readParcelable find ReplyBean.CREATOR from the class
		// name written earlier.
		this.reply = in.readParcelable(ReplyBean.class.getClassLoader());
		this.suggessId = in.readString();
		this.suggess = in.readString();
		this.isReply = in.readInt();
		this.originType = in.readInt();
	}

	/**
	 * Android looks up this static field by name to rebuild SuggestBean objects and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<SuggestBean> CREATOR = new Parcelable.Creator<SuggestBean>() {
		@Override
		public SuggestBean createFromParcel(Parcel source) {
			return new SuggestBean(source);
		}

		@Override
		public SuggestBean[] newArray(int size) {
			return new SuggestBean[size];
		}
	};

	public int getOriginType() {
		return originType;
	}

	public void setOriginType(int originType) {
		this.originType = originType;
	}

	/**
	 * Returning 0 says the flattened data holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Nested reply payload with reply text, a list of path strings, a count and a user name,
	 * parcelled in that order by writeToParcel and read back in the same order by the Parcel
	 * constructor.
	 */
	public static class ReplyBean implements Parcelable {

		private String		reply;
		private List<String>	path;
		private int			count;
		private String		userName;

		public String getReply() {
			return reply;
		}

		public void setReply(String reply) {
			this.reply = reply;
		}

		public List<String> getPath() {
			return path;
		}

		public void setPath(List<String> path) {
			this.path = path;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}



		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.reply);
			// writeStringList writes -1 for a null list, and createStringArrayList turns that back
			// into null, so a null list and an empty list stay distinct after the round trip.
			dest.writeStringList(this.path);
			dest.writeInt(this.count);
			dest.writeString(this.userName);
		}

		protected ReplyBean(Parcel in) {
			this.reply = in.readString();
			this.path = in.createStringArrayList();
			this.count = in.readInt();
			this.userName = in.readString();
		}

		public static final Parcelable.Creator<ReplyBean> CREATOR = new Parcelable.Creator<ReplyBean>() {
			@Override
			public ReplyBean createFromParcel(Parcel source) {
				return new ReplyBean(source);
			}

			@Override
			public ReplyBean[] newArray(int size) {
				return new ReplyBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}
	}


}
