/*
 * Holds one activity's detail record, made of the core activity data, its attached files and its
 * participating units and users, and lets it move between Android components as a Parcelable.
 * Every type here writes its fields to a Parcel in a fixed order and reads them back, in that same
 * order, in a protected Parcel constructor reached through its CREATOR. The outer bean hands
 * activity and participants to their own writeToParcel and sends files as a typed list.
 * ParticipantsBean does the same with its unit and user lists. Apart from that there are only
 * plain getters and setters with no checks, and lists are stored and returned as the references
 * given.
 */
package com.app.jianguyu.jiangxidangjian.bean.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * No field is initialised here, so a bean from the no-arg constructor has all three parts null
 * until set. The parcel round trip brings each null part back as null rather than as an empty
 * object or list.
 */
public class NewActivityDetailBean implements Parcelable {

    /**
     * Sent with writeParcelable, so the class name goes into the parcel ahead of the data and must
     * be resolved again when it is read back.
     */
    private ActivityBean activity;
    /**
     * Sent as a typed list, unlike the other two parts: no class name is written per element, and
     * elements are rebuilt through FilesBean.CREATOR.
     */
    private List<FilesBean> files;
    private ParticipantsBean participants;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public ParticipantsBean getParticipants() {
        return participants;
    }

    public void setParticipants(ParticipantsBean participants) {
        this.participants = participants;
    }

    @Override
    public int describeContents() {
        // Zero means none of these objects carry special contents such as file descriptors, so no
        // extra flag is needed.
        return 0;
    }

    /**
     * The three parts must go out in the order activity, files, participants, because the Parcel
     * constructor below reads them back positionally with no tags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed on unchanged to ActivityBean.writeToParcel, and likewise
        // for participants two lines down.
        dest.writeParcelable(this.activity, flags);
        // Writes the element count and then each FilesBean. A null list is written as count -1,
        // and an empty list as count 0 with no elements.
        dest.writeTypedList(this.files);
        dest.writeParcelable(this.participants, flags);
    }

    public NewActivityDetailBean() {
    }

    protected NewActivityDetailBean(Parcel in) {
        // readParcelable looks up the CREATOR by the stored class name. ActivityBean's own class
        // loader is given because the default loader may not see application classes.
        this.activity = in.readParcelable(ActivityBean.class.getClassLoader());
        // Gives back an ArrayList rebuilt by FilesBean.CREATOR. For example, a written count of 3
        // yields three new FilesBean objects, and a count of -1 yields null.
        this.files = in.createTypedArrayList(FilesBean.CREATOR);
        this.participants = in.readParcelable(ParticipantsBean.class.getClassLoader());
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when unparcelling.
     * Renaming it or making it non-static breaks readParcelable for this class.
     */
    public static final Parcelable.Creator<NewActivityDetailBean> CREATOR = new Parcelable.Creator<NewActivityDetailBean>() {
        @Override
        public NewActivityDetailBean createFromParcel(Parcel source) {
            return new NewActivityDetailBean(source);
        }

        // Returns an array of the requested size filled with nulls. The framework fills it when it
        // reads arrays of this type.
        @Override
        public NewActivityDetailBean[] newArray(int size) {
            return new NewActivityDetailBean[size];
        }
    };

    /**
     * Core activity record: texts, counters, join and vote state and more_set, all of which travel
     * through the parcel.
     */
    public static class ActivityBean implements Parcelable {

        /**
         * The first value written and read for an activity. A null more_set survives the round
         * trip as null through writeParcelable and readParcelable.
         */
        private MoreSetBean more_set;
        private String end_time;
        private int commentBackNum;
        private int collectNum;
        private String logo;
        private String activity_intr;
        private int supporterNum;
        private String unit_name;
        private String start_time;
        private int canVote;
        /**
         * The only boolean in ActivityBean. It goes into the parcel as a single byte, not as an
         * int.
         */
        private boolean canUpdate;
        private String activity_addX;
        private String activity_address;
        private int activity_id;
        private int clickNum;
        private int isJoin;

        private int signIn;
        private String title_name;
        private String activity_addY;
        /**
         * isCreateGroup starts at 1 on every new ActivityBean, but the Parcel constructor then
         * overwrites it with the written value. The default of 1 therefore lasts only on beans
         * built with the no-arg constructor and never set; for example, setIsCreateGroup(0) then
         * parcelling reads back 0.
         */
        private String teamId;  private int isCreateGroup = 1;
        private int canPutongVote;
        private int putongVote;
        private int canMzpyVote;
        /**
         * mzpyVote and mzpyVoteZp share this line, and mzpyVoteHp follows. All three are written
         * and read consecutively near the end of the parcel.
         */
        private int mzpyVote;private int mzpyVoteZp;
        private int mzpyVoteHp;

        /**
         * isJoin is declared near the top but is the last value written and read. Its parcel
         * position follows writeToParcel, not this declaration order.
         */
        public int getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }



        public int getMzpyVoteZp() {
            return mzpyVoteZp;
        }

        public void setMzpyVoteZp(int mzpyVoteZp) {
            this.mzpyVoteZp = mzpyVoteZp;
        }

        public int getMzpyVoteHp() {
            return mzpyVoteHp;
        }

        public void setMzpyVoteHp(int mzpyVoteHp) {
            this.mzpyVoteHp = mzpyVoteHp;
        }

        public int getCanPutongVote() {
            return canPutongVote;
        }

        public void setCanPutongVote(int canPutongVote) {
            this.canPutongVote = canPutongVote;
        }

        public int getPutongVote() {
            return putongVote;
        }

        public void setPutongVote(int putongVote) {
            this.putongVote = putongVote;
        }

        public int getCanMzpyVote() {
            return canMzpyVote;
        }

        public void setCanMzpyVote(int canMzpyVote) {
            this.canMzpyVote = canMzpyVote;
        }

        public int getMzpyVote() {
            return mzpyVote;
        }

        public void setMzpyVote(int mzpyVote) {
            this.mzpyVote = mzpyVote;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public int getIsCreateGroup() {
            return isCreateGroup;
        }

        public void setIsCreateGroup(int isCreateGroup) {
            this.isCreateGroup = isCreateGroup;
        }

        public MoreSetBean getMore_set() {
            return more_set;
        }

        public void setMore_set(MoreSetBean more_set) {
            this.more_set = more_set;
        }

        public int getCanVote() {
            return canVote;
        }

        public void setCanVote(int canVote) {
            this.canVote = canVote;
        }

        public boolean isCanUpdate() {
            return canUpdate;
        }

        public void setCanUpdate(boolean canUpdate) {
            this.canUpdate = canUpdate;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getCommentBackNum() {
            return commentBackNum;
        }

        public void setCommentBackNum(int commentBackNum) {
            this.commentBackNum = commentBackNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getActivity_intr() {
            return activity_intr;
        }

        public void setActivity_intr(String activity_intr) {
            this.activity_intr = activity_intr;
        }

        public int getSupporterNum() {
            return supporterNum;
        }

        public void setSupporterNum(int supporterNum) {
            this.supporterNum = supporterNum;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getActivity_addX() {
            return activity_addX;
        }

        public void setActivity_addX(String activity_addX) {
            this.activity_addX = activity_addX;
        }

        public String getActivity_address() {
            return activity_address;
        }

        public void setActivity_address(String activity_address) {
            this.activity_address = activity_address;
        }

        public int getSignIn() {
            return signIn;
        }

        public void setSignIn(int signIn) {
            this.signIn = signIn;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getActivity_addY() {
            return activity_addY;
        }

        public void setActivity_addY(String activity_addY) {
            this.activity_addY = activity_addY;
        }

        @Override
        public int describeContents() {
            // Zero because ActivityBean and its MoreSetBean hold only strings, ints, a byte and
            // plain parcelables.
            return 0;
        }

        /**
         * Writes 27 values in this exact order: one parcelable, ten strings, fifteen ints and one
         * byte. The order differs from the field declarations. The parcel carries no names, so
         * adding, removing or moving a write without the same change in the Parcel constructor
         * shifts every later value into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.more_set, flags);
            dest.writeString(this.end_time);
            dest.writeInt(this.commentBackNum);
            dest.writeInt(this.collectNum);
            dest.writeString(this.logo);
            dest.writeString(this.activity_intr);
            dest.writeInt(this.supporterNum);
            dest.writeString(this.unit_name);
            dest.writeString(this.start_time);
            // The coordinates activity_addX and activity_addY are strings, passed through as text
            // with no numeric conversion.
            dest.writeString(this.activity_addX);
            dest.writeString(this.activity_address);
            dest.writeInt(this.signIn);
            dest.writeInt(this.activity_id);
            dest.writeInt(this.clickNum);
            dest.writeString(this.title_name);
            dest.writeString(this.activity_addY);
            dest.writeInt(this.canVote);
            // Encodes canUpdate as 1 for true and 0 for false, to be decoded by the matching
            // readByte in the constructor.
            dest.writeByte(this.canUpdate ? (byte) 1 : (byte) 0);
            dest.writeString(this.teamId);
            // Writes the field's current value, so a bean that never called setIsCreateGroup sends
            // 1 here, not 0.
            dest.writeInt(this.isCreateGroup);
            dest.writeInt(this.canPutongVote);
            dest.writeInt(this.putongVote);
            dest.writeInt(this.canMzpyVote);
            dest.writeInt(this.mzpyVote);
            dest.writeInt(this.mzpyVoteZp);
            dest.writeInt(this.mzpyVoteHp);
            // Written last. Any new field should be appended after it, with a read added after the
            // matching readInt, so existing positions stay put.
            dest.writeInt(this.isJoin);
        }

        public ActivityBean() {
        }

        /**
         * Reads in exactly the write order of writeToParcel.
         */
        protected ActivityBean(Parcel in) {
            // Must stay the first read, to match writeParcelable(more_set) at the head of
            // writeToParcel.
            this.more_set = in.readParcelable(MoreSetBean.class.getClassLoader());
            this.end_time = in.readString();
            this.commentBackNum = in.readInt();
            this.collectNum = in.readInt();
            this.logo = in.readString();
            this.activity_intr = in.readString();
            this.supporterNum = in.readInt();
            this.unit_name = in.readString();
            this.start_time = in.readString();
            this.activity_addX = in.readString();
            this.activity_address = in.readString();
            this.signIn = in.readInt();
            this.activity_id = in.readInt();
            this.clickNum = in.readInt();
            this.title_name = in.readString();
            this.activity_addY = in.readString();
            this.canVote = in.readInt();
            // Any nonzero byte gives true. With this writer, 1 gives true and 0 gives false.
            this.canUpdate = in.readByte() != 0;
            this.teamId = in.readString();
            // Replaces the default of 1 with whatever the writer held, including 0.
            this.isCreateGroup = in.readInt();
            this.canPutongVote = in.readInt();
            this.putongVote = in.readInt();
            this.canMzpyVote = in.readInt();
            this.mzpyVote = in.readInt();
            this.mzpyVoteZp = in.readInt();
            this.mzpyVoteHp = in.readInt();
            // Reads isJoin last, matching its place at the end of writeToParcel.
            this.isJoin = in.readInt();
        }

        /**
         * Used by readParcelable at the outer level after it resolves the ActivityBean class name.
         */
        public static final Parcelable.Creator<ActivityBean> CREATOR = new Parcelable.Creator<ActivityBean>() {
            @Override
            public ActivityBean createFromParcel(Parcel source) {
                return new ActivityBean(source);
            }

            @Override
            public ActivityBean[] newArray(int size) {
                return new ActivityBean[size];
            }
        };

        /**
         * Four int flags carried inside ActivityBean as more_set. Each defaults to 0 and is sent
         * in the order cloud, video, message, mail.
         */
        public static class MoreSetBean implements Parcelable {

            private int cloudFlag;
            private int videoFlag;
            private int messageFlag;
            private int mailFlag;

            public int getCloudFlag() {
                return cloudFlag;
            }

            public void setCloudFlag(int cloudFlag) {
                this.cloudFlag = cloudFlag;
            }

            public int getVideoFlag() {
                return videoFlag;
            }

            public void setVideoFlag(int videoFlag) {
                this.videoFlag = videoFlag;
            }

            public int getMessageFlag() {
                return messageFlag;
            }

            public void setMessageFlag(int messageFlag) {
                this.messageFlag = messageFlag;
            }

            public int getMailFlag() {
                return mailFlag;
            }

            public void setMailFlag(int mailFlag) {
                this.mailFlag = mailFlag;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order cloudFlag, videoFlag, messageFlag, mailFlag, which the Parcel constructor
                // below repeats one for one.
                dest.writeInt(this.cloudFlag);
                dest.writeInt(this.videoFlag);
                dest.writeInt(this.messageFlag);
                dest.writeInt(this.mailFlag);
            }

            /**
             * Leaves all four flags at 0 until set.
             */
            public MoreSetBean() {
            }

            /**
             * Reads the four ints back positionally. Swapping two lines here would swap the two
             * flags' values with no error.
             */
            protected MoreSetBean(Parcel in) {
                this.cloudFlag = in.readInt();
                this.videoFlag = in.readInt();
                this.messageFlag = in.readInt();
                this.mailFlag = in.readInt();
            }

            /**
             * Found by name when ActivityBean calls readParcelable for more_set.
             */
            public static final Parcelable.Creator<MoreSetBean> CREATOR = new Parcelable.Creator<MoreSetBean>() {
                @Override
                public MoreSetBean createFromParcel(Parcel source) {
                    return new MoreSetBean(source);
                }

                @Override
                public MoreSetBean[] newArray(int size) {
                    return new MoreSetBean[size];
                }
            };
        }
    }

    /**
     * One attached file. file_id is an int while fileSize is a string, and both are stored exactly
     * as set, with no parsing or unit conversion.
     */
    public static class FilesBean implements Parcelable {

        private String key;
        private String name;
        private int file_id;
        private String fileSize;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFile_id() {
            return file_id;
        }

        public void setFile_id(int file_id) {
            this.file_id = file_id;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order key, name, file_id, fileSize: three strings around one int. The Parcel constructor
         * must keep that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.name);
            dest.writeInt(this.file_id);
            dest.writeString(this.fileSize);
        }

        public FilesBean() {
        }

        /**
         * Mirrors writeToParcel field for field. Null strings written by writeString come back as
         * null.
         */
        protected FilesBean(Parcel in) {
            this.key = in.readString();
            this.name = in.readString();
            this.file_id = in.readInt();
            this.fileSize = in.readString();
        }

        /**
         * Passed directly to createTypedArrayList by the outer bean, so the files list needs no
         * class name per element.
         */
        public static final Parcelable.Creator<FilesBean> CREATOR = new Parcelable.Creator<FilesBean>() {
            @Override
            public FilesBean createFromParcel(Parcel source) {
                return new FilesBean(source);
            }

            @Override
            public FilesBean[] newArray(int size) {
                return new FilesBean[size];
            }
        };
    }

    /**
     * Groups the units and users taking part. Both lists are sent as typed lists, unitList first.
     */
    public static class ParticipantsBean implements Parcelable {
        private List<UnitListBean> unitList;
        private List<UserListBean> userList;

        public List<UnitListBean> getUnitList() {
            return unitList;
        }

        public void setUnitList(List<UnitListBean> unitList) {
            this.unitList = unitList;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes unitList and then userList, each prefixed by its element count or -1 when null.
         * The reader takes them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.unitList);
            dest.writeTypedList(this.userList);
        }

        public ParticipantsBean() {
        }

        protected ParticipantsBean(Parcel in) {
            // A written count of -1 gives null, and 0 gives an empty ArrayList, so null and empty
            // stay distinct after the round trip.
            this.unitList = in.createTypedArrayList(UnitListBean.CREATOR);
            // Must follow the unitList read, because the userList count sits right after the last
            // unit entry in the parcel.
            this.userList = in.createTypedArrayList(UserListBean.CREATOR);
        }

        /**
         * Used by the outer bean's readParcelable after it resolves the ParticipantsBean class
         * name.
         */
        public static final Parcelable.Creator<ParticipantsBean> CREATOR = new Parcelable.Creator<ParticipantsBean>() {
            @Override
            public ParticipantsBean createFromParcel(Parcel source) {
                return new ParticipantsBean(source);
            }

            @Override
            public ParticipantsBean[] newArray(int size) {
                return new ParticipantsBean[size];
            }
        };

        /**
         * One participating unit, made of two strings: the name first, then the id.
         */
        public static class UnitListBean implements Parcelable {

            private String unitName;
            private String unitId;

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getUnitId() {
                return unitId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * unitName before unitId. Reversing only one side would swap name and id on read.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.unitName);
                dest.writeString(this.unitId);
            }

            public UnitListBean() {
            }

            /**
             * Reads the two strings back in the order written above.
             */
            protected UnitListBean(Parcel in) {
                this.unitName = in.readString();
                this.unitId = in.readString();
            }

            /**
             * Used by ParticipantsBean through createTypedArrayList to rebuild each unit entry.
             */
            public static final Parcelable.Creator<UnitListBean> CREATOR = new Parcelable.Creator<UnitListBean>() {
                @Override
                public UnitListBean createFromParcel(Parcel source) {
                    return new UnitListBean(source);
                }

                @Override
                public UnitListBean[] newArray(int size) {
                    return new UnitListBean[size];
                }
            };
        }

        /**
         * One participating user. It carries unit_name and unitId, and the id here is a string,
         * not an int.
         */
        public static class UserListBean implements Parcelable {

            private String unit_name;
            private String user_id;
            private String user_name;
            private String unitId;

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUnitId() {
                return unitId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Four strings in the order unit_name, user_id, user_name, unitId. Since all four are
             * strings, a change in order would not fail, but it would silently put values into the
             * wrong fields.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.unit_name);
                dest.writeString(this.user_id);
                dest.writeString(this.user_name);
                dest.writeString(this.unitId);
            }

            public UserListBean() {
            }

            /**
             * Mirrors writeToParcel exactly, one readString per field.
             */
            protected UserListBean(Parcel in) {
                this.unit_name = in.readString();
                this.user_id = in.readString();
                this.user_name = in.readString();
                this.unitId = in.readString();
            }

            /**
             * Used by ParticipantsBean through createTypedArrayList to rebuild each user entry.
             */
            public static final Parcelable.Creator<UserListBean> CREATOR = new Parcelable.Creator<UserListBean>() {
                @Override
                public UserListBean createFromParcel(Parcel source) {
                    return new UserListBean(source);
                }

                @Override
                public UserListBean[] newArray(int size) {
                    return new UserListBean[size];
                }
            };
        }
    }
}
