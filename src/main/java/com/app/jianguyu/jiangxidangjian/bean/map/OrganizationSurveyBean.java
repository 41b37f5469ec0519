package com.app.jianguyu.jiangxidangjian.bean.map;

import java.util.List;

/**
 * Survey of a unit: its info, member counts by kind, and the age, party-age and education spreads.
 */
public class OrganizationSurveyBean {

    private OrgInfoBean orgInfo;
    private List<PartyInfoBean> partyInfo;
    private List<AgeBean> age;
    private List<JoinAgeBean> joinAge;
    private List<EduBean> edu;

    public OrgInfoBean getOrgInfo() {
        return orgInfo;
    }

    public List<PartyInfoBean> getPartyInfo() {
        return partyInfo;
    }

    public List<AgeBean> getAge() {
        return age;
    }

    public List<JoinAgeBean> getJoinAge() {
        return joinAge;
    }

    public List<EduBean> getEdu() {
        return edu;
    }

    public static class OrgInfoBean {

        private String unitId;
        private String unitName;
        private String unitAddress;
        private String orgDetail;
        private String orgImgUrl;
        private List<String> secretaryList;
        private String latitude;
        private String longitude;
        private String latitudeGd;
        private String longitudeGd;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public String getOrgDetail() {
            return orgDetail;
        }

        public String getOrgImgUrl() {
            return orgImgUrl;
        }

        public List<String> getSecretaryList() {
            return secretaryList;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitudeGd() {
            return latitudeGd;
        }

        public String getLongitudeGd() {
            return longitudeGd;
        }
    }

    public static class PartyInfoBean {

        private String name;
        private String count;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }

    public static class AgeBean {

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    public static class JoinAgeBean {

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    public static class EduBean {

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
