/*
 * Holds the full record of one patent as a tree of getter/setter beans. A BaseBean carries core
 * fields such as name, numbers, dates, type and status, and lists of nested beans carry
 * applicants, priorities, inventors, legal status, annual fees, notices, pledges, review files,
 * licenses, transfers and invalidation reviews. Page-level fields such as image lists, captcha and
 * monitor state sit alongside them. Nothing computes or validates values: each accessor reads or
 * writes one field, and lists and nested objects are stored and returned by reference. The only
 * other method is clone(), which makes a shallow copy of the top-level object.
 */
package com.cyvarix.app.bean;

import com.raldevan.base.app.bean.CaptchaRsp;

import java.util.List;

/**
 * 专利详情结果
 */
public class PatentDetail implements Cloneable {
    /**
     * Core patent fields live in this nested object rather than on PatentDetail. It stays null
     * until set, and so do its caseStatusObj and mainIntClassObj, so a reader must check each
     * level before reaching a status or class value.
     */
    private BaseBean base;
    /**
     * firstPicture is stored apart from the three image lists; nothing here ties it to the first
     * element of any of them.
     */
    private String firstPicture;
    /**
     * The list fields start null rather than empty, so a missing section reads as null, and a
     * caller iterating one must check for that first.
     */
    private List<ApplicantBean> applicant;
    private List<PriorityBean> priority;
    /**
     * pubDate and pubNum are plain text, with no date parsing or number format check in this
     * class; the same holds for every date field in the nested beans.
     */
    private String pubDate;
    private String pubNum;
    private List<InventorBean> inventor;
    private List<LawStatusBean> lawStatus;

    /**
     * extraService is a bare list of strings with no nested bean, so its entries carry no further
     * structure here.
     */
    private List<String> extraService;
    // 是否关注
    private int monitorStatus;
    // 图片数量
    private int remarkImgNum;
    /**
     * The image counts are stored independently of instructionsImg and remarkImg. Nothing keeps a
     * count equal to its list's size, and an unset count reads as 0, the same as a real zero.
     */
    private int instructionsImgNum;
    // 图片列表
    private List<PicInfo> powerRequirementsImg;
    /**
     * powerRequirementsImg, declared just above, has no count field of its own, unlike the remark
     * and instructions lists.
     */
    private List<PicInfo> remarkImg;
    private List<PicInfo> instructionsImg;
    // 说明书和权利要求
    private String remark;
    /**
     * remark and powerRequirements hold the text while the lists above hold images; the two are
     * set separately, and nothing checks that they match.
     */
    private String powerRequirements;

    // 查看类型
    private int viewType;
    /**
     * userInfo and relevantPatent are other bean types held by reference, so the related search
     * result is nested inside this detail object.
     */
    private PatentUserInfo userInfo;
    private PatentSearchResult relevantPatent;

    /**
     * annualFeeList carries a List suffix, unlike the sibling list fields. Its accessor pair
     * follows that name, so the bean property is annualFeeList, not annualFee.
     */
    private List<AnnualFee> annualFeeList;
    /**
     * Each of these section lists is typed by its own nested bean below and stays null until a
     * setter runs.
     */
    private List<NoticeBean> notice;
    private List<PledgeBean> pledge;
    private List<ReviewFileBean> reviewFile;
    private List<LicenseBean> license;
    private List<TransferBean> transfer;
    private List<ReviewInvalidBean> reviewInvalid;

    // 监控id
    private String monitorId;

    // 图片路径
    private String path;

    // 验证码
    private CaptchaRsp captcha;

    // 预测价值
    private String patentValue;
    // 当前专利的ID;
    private String id;

    public List<AnnualFee> getAnnualFeeList() {
        return annualFeeList;
    }

    public List<ApplicantBean> getApplicant() {
        return applicant;
    }

    public BaseBean getBase() {
        return base;
    }

    public CaptchaRsp getCaptcha() {
        return captcha;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the result change this object
     * and, after clone(), the copy as well.
     */
    public List<String> getExtraService() {
        return extraService;
    }

    public String getFirstPicture() {
        return firstPicture;
    }

    /**
     * This top-level id is separate from base.getId(); the two are set independently, and nothing
     * here checks that they agree.
     */
    public String getId() {
        return id;
    }

    public List<PicInfo> getInstructionsImg() {
        return instructionsImg;
    }

    public int getInstructionsImgNum() {
        return instructionsImgNum;
    }

    public List<InventorBean> getInventor() {
        return inventor;
    }

    public List<LawStatusBean> getLawStatus() {
        return lawStatus;
    }

    public List<LicenseBean> getLicense() {
        return license;
    }

    public String getMonitorId() {
        return monitorId;
    }

    /**
     * Because monitorStatus is a primitive int, this returns 0 when never set, and no range check
     * limits the values a setter may store.
     */
    public int getMonitorStatus() {
        return monitorStatus;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    /**
     * patentValue is text, so any numeric use needs parsing by the caller.
     */
    public String getPatentValue() {
        return patentValue;
    }

    public String getPath() {
        return path;
    }

    public List<PledgeBean> getPledge() {
        return pledge;
    }

    public String getPowerRequirements() {
        return powerRequirements;
    }

    public List<PicInfo> getPowerRequirementsImg() {
        return powerRequirementsImg;
    }

    public List<PriorityBean> getPriority() {
        return priority;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getPubNum() {
        return pubNum;
    }

    public PatentSearchResult getRelevantPatent() {
        return relevantPatent;
    }

    public String getRemark() {
        return remark;
    }

    public List<PicInfo> getRemarkImg() {
        return remarkImg;
    }

    public int getRemarkImgNum() {
        return remarkImgNum;
    }

    public List<ReviewFileBean> getReviewFile() {
        return reviewFile;
    }

    public List<ReviewInvalidBean> getReviewInvalid() {
        return reviewInvalid;
    }

    public List<TransferBean> getTransfer() {
        return transfer;
    }

    public PatentUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * viewType likewise reads as 0 until set.
     */
    public int getViewType() {
        return viewType;
    }

    /**
     * Setters store the caller's reference as given, so later changes to that list show through
     * the getter; passing null clears the section.
     */
    public void setAnnualFeeList(List<AnnualFee> annualFeeList) {
        this.annualFeeList = annualFeeList;
    }

    public void setApplicant(List<ApplicantBean> applicant) {
        this.applicant = applicant;
    }

    public void setBase(BaseBean base) {
        this.base = base;
    }

    public void setCaptcha(CaptchaRsp captcha) {
        this.captcha = captcha;
    }

    public void setExtraService(List<String> extraService) {
        this.extraService = extraService;
    }

    public void setFirstPicture(String firstPicture) {
        this.firstPicture = firstPicture;
    }

    /**
     * Setting this id does not touch base, so base.getId() keeps its own value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setInstructionsImg(List<PicInfo> instructionsImg) {
        this.instructionsImg = instructionsImg;
    }

    public void setInstructionsImgNum(int instructionsImgNum) {
        this.instructionsImgNum = instructionsImgNum;
    }

    public void setInventor(List<InventorBean> inventor) {
        this.inventor = inventor;
    }

    public void setLawStatus(List<LawStatusBean> lawStatus) {
        this.lawStatus = lawStatus;
    }

    public void setLicense(List<LicenseBean> license) {
        this.license = license;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    public void setPatentValue(String patentValue) {
        this.patentValue = patentValue;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPledge(List<PledgeBean> pledge) {
        this.pledge = pledge;
    }

    public void setPowerRequirements(String powerRequirements) {
        this.powerRequirements = powerRequirements;
    }

    public void setPowerRequirementsImg(List<PicInfo> powerRequirementsImg) {
        this.powerRequirementsImg = powerRequirementsImg;
    }

    public void setPriority(List<PriorityBean> priority) {
        this.priority = priority;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setPubNum(String pubNum) {
        this.pubNum = pubNum;
    }

    public void setRelevantPatent(PatentSearchResult relevantPatent) {
        this.relevantPatent = relevantPatent;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkImg(List<PicInfo> remarkImg) {
        this.remarkImg = remarkImg;
    }

    public void setRemarkImgNum(int remarkImgNum) {
        this.remarkImgNum = remarkImgNum;
    }

    public void setReviewFile(List<ReviewFileBean> reviewFile) {
        this.reviewFile = reviewFile;
    }

    public void setReviewInvalid(List<ReviewInvalidBean> reviewInvalid) {
        this.reviewInvalid = reviewInvalid;
    }

    public void setTransfer(List<TransferBean> transfer) {
        this.transfer = transfer;
    }

    public void setUserInfo(PatentUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Object.clone copies each field's value into a new PatentDetail, so ints and strings end up
     * independent, but every list and the base, captcha, userInfo and relevantPatent objects are
     * shared with the original. Replacing a field on the copy leaves the original untouched, while
     * editing a shared list or nested bean changes both. Since the class implements Cloneable,
     * super.clone() does not throw here; the throws clause only hands the checked exception type
     * on to callers, and the covariant return type spares them a cast.
     */
    @Override
    public PatentDetail clone() throws CloneNotSupportedException {
        return (PatentDetail) super.clone();
    }

    /**
     * 基本信息
     */
    public static class BaseBean {
        /**
         * BaseBean and the nested beans after it neither implement Cloneable nor override clone(),
         * so clone() above leaves them shared rather than copied.
         */
        private String id;
        private String ptName;
        private String regNum;
        /**
         * BaseBean keeps its own secondStatus besides the one inside caseStatusObj; they are
         * independent fields, and nothing syncs them.
         */
        private String secondStatus;
        /**
         * type is an int and typeStr a string; setting one does not update the other.
         */
        private int type;
        private String typeStr;
        private String regDate;
        /**
         * caseStatusObj and mainIntClassObj start null, even though the fields inside
         * CaseStatusObjBean default to empty strings.
         */
        private CaseStatusObjBean caseStatusObj;
        private MainIntClassObjBean mainIntClassObj;
        // 代理人
        private String agent;
        // 代理机构
        private String agency;

        public String getAgency() {
            return agency;
        }

        public String getAgent() {
            return agent;
        }

        public CaseStatusObjBean getCaseStatusObj() {
            return caseStatusObj;
        }

        public String getId() {
            return id;
        }

        public MainIntClassObjBean getMainIntClassObj() {
            return mainIntClassObj;
        }

        public String getPtName() {
            return ptName;
        }

        public String getRegDate() {
            return regDate;
        }

        public String getRegNum() {
            return regNum;
        }

        public String getSecondStatus() {
            return secondStatus;
        }

        public int getType() {
            return type;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public void setAgency(String agency) {
            this.agency = agency;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public void setCaseStatusObj(CaseStatusObjBean caseStatusObj) {
            this.caseStatusObj = caseStatusObj;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMainIntClassObj(MainIntClassObjBean mainIntClassObj) {
            this.mainIntClassObj = mainIntClassObj;
        }

        public void setPtName(String ptName) {
            this.ptName = ptName;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public void setRegNum(String regNum) {
            this.regNum = regNum;
        }

        public void setSecondStatus(String secondStatus) {
            this.secondStatus = secondStatus;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeStr(String typeStr) {
            this.typeStr = typeStr;
        }

        /**
         * Holds four independent strings; none is derived from another, and each stays null until
         * set, unlike the fields of the sibling CaseStatusObjBean.
         */
        public static class MainIntClassObjBean {
            private String main;
            private String first;
            private String second;
            private String third;

            public String getFirst() {
                return first;
            }

            public String getMain() {
                return main;
            }

            public String getSecond() {
                return second;
            }

            public String getThird() {
                return third;
            }

            public void setFirst(String first) {
                this.first = first;
            }

            public void setMain(String main) {
                this.main = main;
            }

            public void setSecond(String second) {
                this.second = second;
            }

            public void setThird(String third) {
                this.third = third;
            }
        }

        /**
         * Unlike the other nested beans, its fields start as empty strings, so a new instance
         * returns a non-null string from each getter until a setter passes null.
         */
        public static class CaseStatusObjBean {
            private String mainStatus = "";
            private String secondStatus = "";
            private String caseStatus = "";

            public String getCaseStatus() {
                return caseStatus;
            }

            public String getMainStatus() {
                return mainStatus;
            }

            public String getSecondStatus() {
                return secondStatus;
            }

            public void setCaseStatus(String caseStatus) {
                this.caseStatus = caseStatus;
            }

            public void setMainStatus(String mainStatus) {
                this.mainStatus = mainStatus;
            }

            public void setSecondStatus(String secondStatus) {
                this.secondStatus = secondStatus;
            }
        }
    }

    /**
     * 申请人
     */
    public static class ApplicantBean {
        /**
         * applyName and address are independent strings; each is null until set.
         */
        private String applyName;
        private String address;

        public String getAddress() {
            return address;
        }

        public String getApplyName() {
            return applyName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }
    }

    /**
     * 优先权
     */
    public static class PriorityBean {
        /**
         * A priority entry holds just this one string.
         */
        private String applyNum;

        public String getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(String applyNum) {
            this.applyNum = applyNum;
        }
    }

    /**
     * 发明人信息
     */
    public static class InventorBean {
        /**
         * Each inventor entry is just a name string.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 法律状态
     */
    public static class LawStatusBean {
        /**
         * Uses the same status field names as CaseStatusObjBean, but these start null rather than
         * empty, and each entry adds its own pubDate and content.
         */
        private String mainStatus;
        private String secondStatus;
        private String pubDate;
        private String content;

        public String getContent() {
            return content;
        }

        public String getMainStatus() {
            return mainStatus;
        }

        public String getPubDate() {
            return pubDate;
        }

        public String getSecondStatus() {
            return secondStatus;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMainStatus(String mainStatus) {
            this.mainStatus = mainStatus;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public void setSecondStatus(String secondStatus) {
            this.secondStatus = secondStatus;
        }
    }

    /**
     * 专利预审-年费
     */
    public static class AnnualFee {
        /**
         * amount and year are strings, so summing fees or ordering by year needs parsing by the
         * caller. status is free text, and no fixed set of values is enforced here.
         */
        private String amount;
        private String deadline;
        private String status;
        private String year;

        public String getAmount() {
            return amount;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getStatus() {
            return status;
        }

        public String getYear() {
            return year;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }

    /**
     * 专利预审-公报公开
     */
    public static class NoticeBean {
        /**
         * region, province, city and address are separate strings; nothing combines them into one
         * address or checks that they agree.
         */
        private String type;
        private String pubDate;
        private String remark;
        private String region;
        private String province;
        private String city;
        private String address;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public String getPubDate() {
            return pubDate;
        }

        public String getRegion() {
            return region;
        }

        public String getRemark() {
            return remark;
        }

        public String getType() {
            return type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * 专利预审-质权
     */
    public static class PledgeBean {
        /**
         * pledgor and pledgee are separate name strings, and number is text, so leading zeros or
         * letters are kept as given.
         */
        private String pledgor;
        private String pledgee;
        private String effectDate;
        private String number;

        public String getEffectDate() {
            return effectDate;
        }

        public String getNumber() {
            return number;
        }

        public String getPledgee() {
            return pledgee;
        }

        public String getPledgor() {
            return pledgor;
        }

        public void setEffectDate(String effectDate) {
            this.effectDate = effectDate;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPledgee(String pledgee) {
            this.pledgee = pledgee;
        }

        public void setPledgor(String pledgor) {
            this.pledgor = pledgor;
        }
    }

    /**
     * 专利预审-审查文件
     */
    public static class ReviewFileBean {
        /**
         * type, fileName and content are plain strings, and nothing here bounds the length of
         * content.
         */
        private String type;
        private String fileName;
        private String content;

        public String getContent() {
            return content;
        }

        public String getFileName() {
            return fileName;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * 专利预审-许可信息
     */
    public static class LicenseBean {
        /**
         * effectDate and invalidDate are independent strings; nothing checks that one precedes the
         * other.
         */
        private String type;
        private String licensor;
        private String licensee;
        private String effectDate;
        private String invalidDate;

        public String getEffectDate() {
            return effectDate;
        }

        public String getInvalidDate() {
            return invalidDate;
        }

        public String getLicensee() {
            return licensee;
        }

        public String getLicensor() {
            return licensor;
        }

        public String getType() {
            return type;
        }

        public void setEffectDate(String effectDate) {
            this.effectDate = effectDate;
        }

        public void setInvalidDate(String invalidDate) {
            this.invalidDate = invalidDate;
        }

        public void setLicensee(String licensee) {
            this.licensee = licensee;
        }

        public void setLicensor(String licensor) {
            this.licensor = licensor;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * 专利预审-转让信息
     */
    public static class TransferBean {
        /**
         * Besides the transfer parties, it carries pledgeNum and pledgee, which overlap
         * PledgeBean's fields but are stored separately and never synced.
         */
        private String patentee;
        private String assignee;
        private String transferor;
        private String pledgeNum;
        private String pledgee;

        public String getAssignee() {
            return assignee;
        }

        public String getPatentee() {
            return patentee;
        }

        public String getPledgeNum() {
            return pledgeNum;
        }

        public String getPledgee() {
            return pledgee;
        }

        public String getTransferor() {
            return transferor;
        }

        public void setAssignee(String assignee) {
            this.assignee = assignee;
        }

        public void setPatentee(String patentee) {
            this.patentee = patentee;
        }

        public void setPledgeNum(String pledgeNum) {
            this.pledgeNum = pledgeNum;
        }

        public void setPledgee(String pledgee) {
            this.pledgee = pledgee;
        }

        public void setTransferor(String transferor) {
            this.transferor = transferor;
        }
    }

    /**
     * 专利预审-无效状情况
     */
    public static class ReviewInvalidBean {

        /**
         * All thirteen fields are strings, dates included, and each stays null until set.
         */
        private String code;
        private String type;
        private String decisionNum;
        /**
         * The accessor pair repeats this exact spelling, so the bean property is
         * decisiionFullText; a rename must change the field, getter and setter together.
         */
        private String decisiionFullText;
        private String decisionEssential;
        private String lawBasis;
        private String groupLeader;
        /**
         * decisionDate, authPubDate and checkPubDate are three separate dates held as text; no
         * ordering among them is enforced.
         */
        private String decisionDate;
        private String authPubDate;
        private String checkPubDate;
        /**
         * invalidPetitione is spelled the same way in its accessors, and the property name follows
         * it.
         */
        private String invalidPetitione;
        private String reviewPetitioner;
        private String chiefExaminer;

        public String getAuthPubDate() {
            return authPubDate;
        }

        public String getCheckPubDate() {
            return checkPubDate;
        }

        public String getChiefExaminer() {
            return chiefExaminer;
        }

        public String getCode() {
            return code;
        }

        public String getDecisiionFullText() {
            return decisiionFullText;
        }

        public String getDecisionDate() {
            return decisionDate;
        }

        public String getDecisionEssential() {
            return decisionEssential;
        }

        public String getDecisionNum() {
            return decisionNum;
        }

        public String getGroupLeader() {
            return groupLeader;
        }

        public String getInvalidPetitione() {
            return invalidPetitione;
        }

        public String getLawBasis() {
            return lawBasis;
        }

        public String getReviewPetitioner() {
            return reviewPetitioner;
        }

        public String getType() {
            return type;
        }

        public void setAuthPubDate(String authPubDate) {
            this.authPubDate = authPubDate;
        }

        public void setCheckPubDate(String checkPubDate) {
            this.checkPubDate = checkPubDate;
        }

        public void setChiefExaminer(String chiefExaminer) {
            this.chiefExaminer = chiefExaminer;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDecisiionFullText(String decisiionFullText) {
            this.decisiionFullText = decisiionFullText;
        }

        public void setDecisionDate(String decisionDate) {
            this.decisionDate = decisionDate;
        }

        public void setDecisionEssential(String decisionEssential) {
            this.decisionEssential = decisionEssential;
        }

        public void setDecisionNum(String decisionNum) {
            this.decisionNum = decisionNum;
        }

        public void setGroupLeader(String groupLeader) {
            this.groupLeader = groupLeader;
        }

        public void setInvalidPetitione(String invalidPetitione) {
            this.invalidPetitione = invalidPetitione;
        }

        public void setLawBasis(String lawBasis) {
            this.lawBasis = lawBasis;
        }

        public void setReviewPetitioner(String reviewPetitioner) {
            this.reviewPetitioner = reviewPetitioner;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
