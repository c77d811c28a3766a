/*
 * Models a login reply as nested mutable objects. The top level holds a status code, a message and
 * a data node; the data node holds a token record and a user record with identity, contact and
 * health-questionnaire fields. Every nested class is an inner (non-static) class, so an instance
 * can only be created through an enclosing instance, for example outer.new data(). All values are
 * public fields, and the optional getters and setters read and write those same fields, so both
 * ways of access always see the same value.
 */
package com.gw.bean;

//登陆成功数据
public class LoginSucceBean {

    /**
     * The field and its type are both named data; the accessors below spell the type as
     * LoginSucceBean.data so the type name is not mistaken for the field.
     */
    public data data;
    public String errCode;
    public String msg;

    /**
     * Returns null until setData or a direct field assignment fills the node, so callers chaining
     * getData().getUserInfo() must check for that.
     */
    public LoginSucceBean.data getData() {
        return data;
    }

    public void setData(LoginSucceBean.data data) {
        this.data = data;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * An inner class rather than a static nested one, so each data object keeps a reference to the
     * LoginSucceBean that created it.
     */
    public class data {
        public userInfo userInfo;
        /**
         * The field name equals its type name, as with userInfo above; the token string inside
         * repeats the name, as accessToken.accessToken.
         */
        public accessToken accessToken;

        /**
         * Like every accessor in this file, returns the stored object itself rather than a copy,
         * so changes made through it are seen by everyone holding this data node.
         */
        public LoginSucceBean.data.userInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(LoginSucceBean.data.userInfo userInfo) {
            this.userInfo = userInfo;
        }

        public LoginSucceBean.data.accessToken getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(LoginSucceBean.data.accessToken accessToken) {
            this.accessToken = accessToken;
        }

        /**
         * Token record with only public fields and no accessors. expiresIn is an int here, while
         * the user record carries its own expiresIn as a String.
         */
        public class accessToken {
            public String uuid;
            public String accessToken;
            public int expiresIn;
        }

        /**
         * User record. It repeats uuid, accessToken and expiresIn from the token record as
         * separate fields, and nothing in this class keeps the two copies in step.
         */
        public class userInfo {
            /**
             * Accessors for the three int fields come before the field declarations; Java allows
             * members in any order, so the placement has no effect.
             */
            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            /**
             * Returns the raw int as stored; no mapping to a boolean happens here, so callers
             * decide which values count as set.
             */
            public int getIsAppointment() {
                return isAppointment;
            }

            public void setIsAppointment(int isAppointment) {
                this.isAppointment = isAppointment;
            }

            /**
             * The score is an int field that defaults to 0 when never assigned, so a 0 cannot tell
             * an unset score from a real zero.
             */
            public int getQuestionsScore() {
                return questionsScore;
            }

            public void setQuestionsScore(int questionsScore) {
                this.questionsScore = questionsScore;
            }

            /**
             * Only tag, isAppointment and questionsScore are ints. Every other profile value,
             * including birthday and the is-prefixed fields, is kept as a String without parsing.
             */
            public int tag;
            public int isAppointment; //是否已经预约过
            public String uuid;
            public String accessToken;
            /**
             * A String here, unlike the int expiresIn of the token record, so code that compares
             * or computes with it must parse it first and handle a null or non-numeric value.
             */
            public String expiresIn;
            public String phone; //登陆手机号
            public int questionsScore; //测试成绩

            /**
             * 姓名
             */
            public String name;

            /**
             * 性别
             */
            public String sex;

            /**
             * 民族
             */
            public String nation;

            /**
             * 生日
             */
            public String birthday;

            /**
             * 紧急联系人联系方式
             */
            public String pressingPhone;

            /**
             * 身份证号
             */
            public String idCard;

            /**
             * 地址
             */
            public String regionInfo;
            /**
             * 数据来源
             */
            public String dataSrc;

            /**
             * 末次月经
             */
            public String lastMenstruation;

            /**
             * 产时期
             */
            public String parturientPeriod;

            /**
             * 标签
             */
            public String labels;

            /**
             * 最近一次修改时间
             */
            public String updateTime;
            /**
             * 创建时间
             */
            public String createTime;

            /**
             * 人群分类
             */
            public String nhomType;

            /**
             * 婚姻状况
             */
            public String marriageState;
            /**
             * 家庭收入水平
             */
            public String householdIncomeLevel ;

            /**
             * 家庭生活消费人数
             */
            public String lifeSpendingPeoples;

            /**
             * 正规上学时间
             */
            public String formalSchooling;

            /**
             * 工作类别
             */
            public String works ;

            /**
             * 目前工作
             */
            public String currentWorkState;
            /**
             * 吸烟情况
             */
            public String smokingState;
            /**
             * 饮酒情况
             */
            public String drinkingState;

            /**
             * 现孕状态
             */
            public String currentPregnancyStatus;

            /**
             * 受孕方式
             */
            public String pregnancyMethod;
            public String isManyYearsSterility;
            /**
             * 有无不良孕产史
             */
            public String isBadPregnancyLog;
            /**
             * 是否患有精神病
             */
            public String psychosis;
            /**
             * Like the other questionnaire answers, stored exactly as received; no accessor trims
             * it, validates it or maps it to a code.
             */
            public String useOfPsychotropicDrugs;


            /**
             * Returns the user record's own token string, not data.accessToken.accessToken. The
             * two are separate fields and can differ or be null independently.
             */
            public String getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }

            /**
             * The profile getters and setters from here on are plain pass-throughs: no null
             * checks, no copying and no formatting of the stored text.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getNation() {
                return nation;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPressingPhone() {
                return pressingPhone;
            }

            public void setPressingPhone(String pressingPhone) {
                this.pressingPhone = pressingPhone;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getRegionInfo() {
                return regionInfo;
            }

            public void setRegionInfo(String regionInfo) {
                this.regionInfo = regionInfo;
            }

            public String getDataSrc() {
                return dataSrc;
            }

            public void setDataSrc(String dataSrc) {
                this.dataSrc = dataSrc;
            }

            public String getLastMenstruation() {
                return lastMenstruation;
            }

            public void setLastMenstruation(String lastMenstruation) {
                this.lastMenstruation = lastMenstruation;
            }

            public String getParturientPeriod() {
                return parturientPeriod;
            }

            public void setParturientPeriod(String parturientPeriod) {
                this.parturientPeriod = parturientPeriod;
            }

            public String getLabels() {
                return labels;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getNhomType() {
                return nhomType;
            }

            public void setNhomType(String nhomType) {
                this.nhomType = nhomType;
            }

            public String getMarriageState() {
                return marriageState;
            }

            public void setMarriageState(String marriageState) {
                this.marriageState = marriageState;
            }

            public String getHouseholdIncomeLevel() {
                return householdIncomeLevel;
            }

            public void setHouseholdIncomeLevel(String householdIncomeLevel) {
                this.householdIncomeLevel = householdIncomeLevel;
            }

            public String getLifeSpendingPeoples() {
                return lifeSpendingPeoples;
            }

            public void setLifeSpendingPeoples(String lifeSpendingPeoples) {
                this.lifeSpendingPeoples = lifeSpendingPeoples;
            }

            public String getFormalSchooling() {
                return formalSchooling;
            }

            public void setFormalSchooling(String formalSchooling) {
                this.formalSchooling = formalSchooling;
            }

            public String getWorks() {
                return works;
            }

            public void setWorks(String works) {
                this.works = works;
            }

            public String getCurrentWorkState() {
                return currentWorkState;
            }

            public void setCurrentWorkState(String currentWorkState) {
                this.currentWorkState = currentWorkState;
            }

            public String getSmokingState() {
                return smokingState;
            }

            public void setSmokingState(String smokingState) {
                this.smokingState = smokingState;
            }

            public String getDrinkingState() {
                return drinkingState;
            }

            public void setDrinkingState(String drinkingState) {
                this.drinkingState = drinkingState;
            }

            public String getCurrentPregnancyStatus() {
                return currentPregnancyStatus;
            }

            public void setCurrentPregnancyStatus(String currentPregnancyStatus) {
                this.currentPregnancyStatus = currentPregnancyStatus;
            }

            public String getPregnancyMethod() {
                return pregnancyMethod;
            }

            public void setPregnancyMethod(String pregnancyMethod) {
                this.pregnancyMethod = pregnancyMethod;
            }

            public String getIsManyYearsSterility() {
                return isManyYearsSterility;
            }

            public void setIsManyYearsSterility(String isManyYearsSterility) {
                this.isManyYearsSterility = isManyYearsSterility;
            }

            /**
             * The answer is kept as text, so comparing it needs equals rather than ==.
             */
            public String getIsBadPregnancyLog() {
                return isBadPregnancyLog;
            }

            public void setIsBadPregnancyLog(String isBadPregnancyLog) {
                this.isBadPregnancyLog = isBadPregnancyLog;
            }

            public String getPsychosis() {
                return psychosis;
            }

            public void setPsychosis(String psychosis) {
                this.psychosis = psychosis;
            }

            public String getUseOfPsychotropicDrugs() {
                return useOfPsychotropicDrugs;
            }

            public void setUseOfPsychotropicDrugs(String useOfPsychotropicDrugs) {
                this.useOfPsychotropicDrugs = useOfPsychotropicDrugs;
            }

            /**
             * Returns the user record's String expiresIn; see the int counterpart in the token
             * record before using it for expiry arithmetic.
             */
            public String getExpiresIn() {
                return expiresIn;
            }

            public void setExpiresIn(String expiresIn) {
                this.expiresIn = expiresIn;
            }

            /**
             * Returns the user record's uuid, which is stored separately from
             * data.accessToken.uuid and may differ from it.
             */
            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }

    }
}
