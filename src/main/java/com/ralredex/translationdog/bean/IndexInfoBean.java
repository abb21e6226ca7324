/*
 * Models a nested response: IndexInfoBean adds one DataBean to what BaseBean supplies, and
 * DataBean groups score details, member authority limits, membership type and profile into four
 * static nested classes beside several int and long values. Every class is a plain holder whose
 * getters return stored references and whose setters overwrite them, with no validation. Fields
 * never set keep Java defaults, null for objects and strings and zero for numbers, so a reader
 * walking getData().getMemberType().getExpireTime() must check each step for null.
 */
package com.ralredex.translationdog.bean;

public class IndexInfoBean extends BaseBean {
    /**
     * Null until setData runs; getData hands back the same DataBean, so edits through it change
     * this object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it and its inner classes can be built one level at a time without an outer
     * instance.
     */
    public static class DataBean {

        private UserScoreDetailBean userScoreDetail;
        private MemberAuthorityBean memberAuthority;
        /**
         * expireDays, isOld, isShow, cycle and isShowPoints are plain ints; an unset value reads
         * as 0, which a caller cannot tell apart from a sent 0.
         */
        private int expireDays;
        private int isOld;
        private int isShow;
        private int cycle;
        private int isShowPoints;
        /**
         * Held as a long, unlike the int fields beside it, so values above Integer.MAX_VALUE,
         * 2147483647, fit without overflow.
         */
        private long memberCoin;
        private UserVoAppBean userVoApp;
        private MemberTypeBean memberType;
        private String commonWeal;

        /**
         * Returns the stored count as is; zero or negative values are not filtered here.
         */
        public int getExpireDays() {
            return expireDays;
        }

        public void setExpireDays(int expireDays) {
            this.expireDays = expireDays;
        }

        public int getCycle() {
            return cycle;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsOld() {
            return isOld;
        }

        public void setIsOld(int isOld) {
            this.isOld = isOld;
        }

        public int getIsShowPoints() {
            return isShowPoints;
        }

        public void setIsShowPoints(int isShowPoints) {
            this.isShowPoints = isShowPoints;
        }

        /**
         * Returns the long as stored; callers narrowing it to int lose the bits above 2147483647.
         */
        public long getMemberCoin() {
            return memberCoin;
        }

        /**
         * The parameter is named member_coin but still sets memberCoin; an int argument widens to
         * long automatically.
         */
        public void setMemberCoin(long member_coin) {
            this.memberCoin = member_coin;
        }

        /**
         * commonWeal is the only plain string held directly on DataBean; it stays null if never
         * set.
         */
        public String getCommonWeal() {
            return commonWeal;
        }

        public void setCommonWeal(String commonWeal) {
            this.commonWeal = commonWeal;
        }

        public UserVoAppBean getUserVoApp() {
            return userVoApp;
        }

        public void setUserVoApp(UserVoAppBean userVoApp) {
            this.userVoApp = userVoApp;
        }

        /**
         * May return null, so reading getMemberType().getMemberType() without a check can throw
         * NullPointerException.
         */
        public MemberTypeBean getMemberType() {
            return memberType;
        }

        public void setMemberType(MemberTypeBean memberType) {
            this.memberType = memberType;
        }

        public UserScoreDetailBean getUserScoreDetail() {
            return userScoreDetail;
        }

        public void setUserScoreDetail(UserScoreDetailBean userScoreDetail) {
            this.userScoreDetail = userScoreDetail;
        }

        public MemberAuthorityBean getMemberAuthority() {
            return memberAuthority;
        }

        public void setMemberAuthority(MemberAuthorityBean memberAuthority) {
            this.memberAuthority = memberAuthority;
        }

        /**
         * Nine int limits, each read and written one to one; none is bounded or derived from
         * another, so a setter stores negative values unchanged.
         */
        public static class MemberAuthorityBean {
            private int transAllLanguage;
            /**翻译垃圾时间保留时长*/
            private int rubbishTime;
            /**语料提交数量*/
            private int corpusCount;
            /**术语库 创建数量*/
            private int termCount;
            /**翻译库保留时长*/
            private int saveTime;
            /**自然图片翻译次数*/
            private int imgTransCount;
            /**翻译使用 全网检索 */
            private int translationSearch;
            /**涂鸦写字*/
            private int drawWordCount;
            /**是否允许批量上传*/
            private int batchUploadPower;

            public int getTransAllLanguage() {
                return transAllLanguage;
            }

            public void setTransAllLanguage(int transAllLanguage) {
                this.transAllLanguage = transAllLanguage;
            }

            public int getRubbishTime() {
                return rubbishTime;
            }

            public void setRubbishTime(int rubbishTime) {
                this.rubbishTime = rubbishTime;
            }

            public int getCorpusCount() {
                return corpusCount;
            }

            public void setCorpusCount(int corpusCount) {
                this.corpusCount = corpusCount;
            }

            public int getTermCount() {
                return termCount;
            }

            public void setTermCount(int termCount) {
                this.termCount = termCount;
            }

            public int getSaveTime() {
                return saveTime;
            }

            public void setSaveTime(int saveTime) {
                this.saveTime = saveTime;
            }

            public int getImgTransCount() {
                return imgTransCount;
            }

            public void setImgTransCount(int imgTransCount) {
                this.imgTransCount = imgTransCount;
            }

            public int getTranslationSearch() {
                return translationSearch;
            }

            public void setTranslationSearch(int translationSearch) {
                this.translationSearch = translationSearch;
            }

            public int getDrawWordCount() {
                return drawWordCount;
            }

            public void setDrawWordCount(int drawWordCount) {
                this.drawWordCount = drawWordCount;
            }

            public int getBatchUploadPower() {
                return batchUploadPower;
            }

            public void setBatchUploadPower(int batchUploadPower) {
                this.batchUploadPower = batchUploadPower;
            }
        }





        /**
         * score, page and vipPage are longs and the four copywriting fields are free strings;
         * nothing here combines page with vipPage or checks that score is non-negative.
         */
        public static class UserScoreDetailBean {
            /**
             * Typed long like memberCoin in DataBean, so a value copied between them needs no
             * cast.
             */
            private long score;
            private long page;
            private long vipPage;
            private String vipScoreMark;
            private String pageCopywriting;
            private String expireEquityCopywriting;
            private String temporarilyScoreCopywriting;

            public long getScore() {
                return score;
            }

            public void setScore(long score) {
                this.score = score;
            }

            public long getPage() {
                return page;
            }

            public void setPage(long page) {
                this.page = page;
            }

            /**
             * vipPage is kept apart from page; neither getter adds the other in.
             */
            public long getVipPage() {
                return vipPage;
            }

            public void setVipPage(long vipPage) {
                this.vipPage = vipPage;
            }

            public String getVipScoreMark() {
                return vipScoreMark;
            }

            public void setVipScoreMark(String vipScoreMark) {
                this.vipScoreMark = vipScoreMark;
            }

            public String getPageCopywriting() {
                return pageCopywriting;
            }

            public void setPageCopywriting(String pageCopywriting) {
                this.pageCopywriting = pageCopywriting;
            }

            public String getExpireEquityCopywriting() {
                return expireEquityCopywriting;
            }

            public void setExpireEquityCopywriting(String expireEquityCopywriting) {
                this.expireEquityCopywriting = expireEquityCopywriting;
            }


            public String getTemporarilyScoreCopywriting() {
                return temporarilyScoreCopywriting;
            }

            public void setTemporarilyScoreCopywriting(String temporarilyScoreCopywriting) {
                this.temporarilyScoreCopywriting = temporarilyScoreCopywriting;
            }

        }

        /**
         * memberType and expireTime are strings, so any date parsing of expireTime or comparison
         * of memberType is left to callers.
         */
        public static class MemberTypeBean {
            private String memberType;

            //Vip到期时间
            private String expireTime;
            //自动续费
            private int isMonth;

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            /**
             * The nested class and this field share the name memberType, which Java allows; inside
             * this class the name refers to the string field.
             */
            public String getMemberType() {
                return memberType;
            }

            public void setMemberType(String memberType) {
                this.memberType = memberType;
            }

            /**
             * Any int is accepted; the class does not restrict isMonth to 0 or 1, and it reads 0
             * when never set.
             */
            public int getIsMonth() {
                return isMonth;
            }

            public void setIsMonth(int isMonth) {
                this.isMonth = isMonth;
            }
        }

        /**
         * Four string fields with matching accessors; any of them, including headImg and
         * inviteCode, is null if never set.
         */
        public static class UserVoAppBean {
            private String username;

            private String nickname;

            private String headImg;

            private String inviteCode;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getInviteCode() {
                return inviteCode;
            }

            public void setInviteCode(String inviteCode) {
                this.inviteCode = inviteCode;
            }
        }

    }
}
