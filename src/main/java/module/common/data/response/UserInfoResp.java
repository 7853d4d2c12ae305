/*
 * Binds BaseResp's type parameter to the nested Info class, which pairs a level id string with a
 * deeper nested profile object. That profile holds thirteen strings: an id, avatar, nickname,
 * mobile, sex, city and county codes and names, a full address, latitude, longitude and a creation
 * time. Every level is a plain mutable holder reached through getter/setter pairs, so reading a
 * profile field takes two hops, Info then UserExtend, and each hop may find null.
 */
package module.common.data.response;

import module.common.base.BaseResp;

public class UserInfoResp extends BaseResp<UserInfoResp.Info> {
    public static class Info {
        /**
         * Stays null until set; the class never reads or converts it.
         */
        private String levelId;
        /**
         * Null until setUserExtend is called, so callers must check it before reading any profile
         * field.
         */
        private UserExtend userExtend;

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public UserExtend getUserExtend() {
            return userExtend;
        }

        public void setUserExtend(UserExtend userExtend) {
            this.userExtend = userExtend;
        }

        /**
         * Each field is a String defaulting to null, and the setters store values as given, so
         * nothing here checks that codes and names match or that an address fits its city and
         * county.
         */
        public static class UserExtend {
            private String id;
            private String avatar;
            private String nickName;
            private String mobile;
            /**
             * Sex is a free String, not an enum, so any value is accepted.
             */
            private String sex;
            /**
             * The city and county code/name pairs are separate fields with no link kept between a
             * code and its name.
             */
            private String cityCode;
            private String cityName;
            private String countyCode;
            private String countyName;
            private String fullAddress;
            /**
             * Latitude and longitude are Strings; nothing parses them as numbers or checks their
             * range, so a caller wanting math must parse them and handle null or bad text.
             */
            private String lat;
            private String lng;
            /**
             * Kept as a String with no time format parsed or checked here.
             */
            private String createTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCountyCode() {
                return countyCode;
            }

            public void setCountyCode(String countyCode) {
                this.countyCode = countyCode;
            }

            public String getCountyName() {
                return countyName;
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public String getFullAddress() {
                return fullAddress;
            }

            public void setFullAddress(String fullAddress) {
                this.fullAddress = fullAddress;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
