/*
 * Carries the full record of one trademark: many string fields, a few int and boolean flags,
 * nested lists for goods, flow, notice and service entries, two insertion-ordered string maps and
 * a CaptchaRsp. Nearly every member is a plain getter or setter that stores or returns the value
 * as is, with no validation or defaulting, so strings and objects start null, ints 0 and the
 * boolean false. The only behaviour beyond that is clone, which makes a shallow field-by-field
 * copy, so nested lists, maps and objects stay shared between the original and the copy.
 */
package com.cyvarix.app.bean;

import com.raldevan.base.app.bean.CaptchaRsp;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商标详情
 */
public class BrandDetail implements Cloneable {
    private String agencyName; // 商标代理机构名称
    private String applyChineseName; // 申请人中文名称
    private String applyChineseAddress; // 申请人中文地址
    private String applyForeignName; // 申请人外文名称
    private String applyForeignAddress; // 申请人外文地址
    private String applyDate; // 申请日期
    private String belongTo; // 隶属于
    private String commonApplyName; // 共同申请人
    private String firstInstanceNoticeDate; // 初审公告日期
    private String firstInstanceNoticeNumber; // 初审公告期号
    private String id;
    private String imgUrl;
    /**
     * Coded values such as class, law status and risk status are held as text, so no range or
     * format is enforced; callers must compare or parse them themselves.
     */
    private String intClass;
    private String intRegDate;
    private String laterAssignDate; // 后期指定日期
    private String lawStatus;
    private String monitorId; // 监控id
    /**
     * path is stored exactly as set; nothing in this class builds or checks it.
     */
    private String path;

    private String priorityDate; // 优先权日期
    private String registerNoticeDate; // 注册公告日期
    private String registerNoticeNumber; // 注册公告期号
    private String registrationNum;
    private String riskStatus;
    private String similarGroup;
    private String specialPeriodEndDate; // 专用期限结束日期
    private String specialPeriodStartDate; // 专用期限开始日期
    private String specialPeriodYear; // 专用年限
    private String tid;
    /**
     * tmFormType and trademarkFormType are separate fields with separate accessors; writing one
     * leaves the other as it was, so code that fills one must not expect the other to follow.
     */
    private String tmFormType; // 商标形式类型
    private String trademarkCategory; // 商标类别
    private String trademarkFormType; // 商标形式类型
    private String trademarkId; // 商标id
    private String trademarkName; // 商标名称
    private String trademarkStatus;
    private String trademarkType;
    /**
     * viewType and monitorStatus default to 0 and accept any int; no constants or range are
     * defined here, so a 0 cannot be told apart from a value that was never set.
     */
    private int viewType;
    private int monitorStatus;

    /**
     * Independent of commonApplyName: a name can be present while this flag is false, and the
     * other way round, since no setter updates both.
     */
    private boolean commonApply;

    /**
     * Public and without accessors, unlike the other members, so code reads and writes this list
     * directly; it starts null and its reference is shared with any clone.
     */
    public List<BrandNoticeInfo> noticeInfos; // 公告信息

    /**
     * Defaults to 0; setClaim stores any int without a check.
     */
    private int claim;
    /**
     * Kept by reference, so a clone points to the same CaptchaRsp object rather than a copy.
     */
    private CaptchaRsp captcha; // 验证码

    public String getAgencyName() {
        return agencyName;
    }

    public String getApplyChineseName() {
        return applyChineseName;
    }

    public String getApplyChineseAddress() {
        return applyChineseAddress;
    }

    public String getApplyForeignName() {
        return applyForeignName;
    }

    public String getApplyForeignAddress() {
        return applyForeignAddress;
    }

    public void setApplyForeignAddress(String applyForeignAddress) {
        this.applyForeignAddress = applyForeignAddress;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public String getCommonApplyName() {
        return commonApplyName;
    }

    public String getFirstInstanceNoticeDate() {
        return firstInstanceNoticeDate;
    }

    public String getFirstInstanceNoticeNumber() {
        return firstInstanceNoticeNumber;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntClass() {
        return intClass;
    }

    public String getIntRegDate() {
        return intRegDate;
    }

    public String getLaterAssignDate() {
        return laterAssignDate;
    }

    public String getLawStatus() {
        return lawStatus;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getPath() {
        return path;
    }

    public String getPriorityDate() {
        return priorityDate;
    }

    public String getRegisterNoticeDate() {
        return registerNoticeDate;
    }

    public String getRegisterNoticeNumber() {
        return registerNoticeNumber;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public String getRiskStatus() {
        return riskStatus;
    }

    public String getSimilarGroup() {
        return similarGroup;
    }

    public String getSpecialPeriodEndDate() {
        return specialPeriodEndDate;
    }

    public String getSpecialPeriodStartDate() {
        return specialPeriodStartDate;
    }

    public String getSpecialPeriodYear() {
        return specialPeriodYear;
    }

    public String getTid() {
        return tid;
    }

    public String getTmFormType() {
        return tmFormType;
    }

    public String getTrademarkCategory() {
        return trademarkCategory;
    }

    public String getTrademarkFormType() {
        return trademarkFormType;
    }

    public String getTrademarkId() {
        return trademarkId;
    }

    public String getTrademarkName() {
        return trademarkName;
    }

    public String getTrademarkStatus() {
        return trademarkStatus;
    }

    public String getTrademarkType() {
        return trademarkType;
    }

    public int getViewType() {
        return viewType;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    public boolean isCommonApply() {
        return commonApply;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setApplyChineseName(String applyChineseName) {
        this.applyChineseName = applyChineseName;
    }

    public void setApplyChineseAddress(String applyChineseAddress) {
        this.applyChineseAddress = applyChineseAddress;
    }

    public void setApplyForeignName(String applyForeignName) {
        this.applyForeignName = applyForeignName;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public void setCommonApplyName(String commonApplyName) {
        this.commonApplyName = commonApplyName;
    }

    public void setFirstInstanceNoticeDate(String firstInstanceNoticeDate) {
        this.firstInstanceNoticeDate = firstInstanceNoticeDate;
    }

    public void setFirstInstanceNoticeNumber(String firstInstanceNoticeNumber) {
        this.firstInstanceNoticeNumber = firstInstanceNoticeNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntClass(String intClass) {
        this.intClass = intClass;
    }

    public void setIntRegDate(String intRegDate) {
        this.intRegDate = intRegDate;
    }

    public void setLaterAssignDate(String laterAssignDate) {
        this.laterAssignDate = laterAssignDate;
    }

    public void setLawStatus(String lawStatus) {
        this.lawStatus = lawStatus;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    /**
     * Stores the given int as is; no allowed set of statuses is checked.
     */
    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPriorityDate(String priorityDate) {
        this.priorityDate = priorityDate;
    }

    public void setRegisterNoticeDate(String registerNoticeDate) {
        this.registerNoticeDate = registerNoticeDate;
    }

    public void setRegisterNoticeNumber(String registerNoticeNumber) {
        this.registerNoticeNumber = registerNoticeNumber;
    }

    public void setRegistrationNum(String registrationNum) {
        this.registrationNum = registrationNum;
    }

    public void setRiskStatus(String riskStatus) {
        this.riskStatus = riskStatus;
    }

    public void setSimilarGroup(String similarGroup) {
        this.similarGroup = similarGroup;
    }

    public void setSpecialPeriodEndDate(String specialPeriodEndDate) {
        this.specialPeriodEndDate = specialPeriodEndDate;
    }

    public void setSpecialPeriodStartDate(String specialPeriodStartDate) {
        this.specialPeriodStartDate = specialPeriodStartDate;
    }

    public void setSpecialPeriodYear(String specialPeriodYear) {
        this.specialPeriodYear = specialPeriodYear;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTmFormType(String tmFormType) {
        this.tmFormType = tmFormType;
    }

    public void setTrademarkCategory(String trademarkCategory) {
        this.trademarkCategory = trademarkCategory;
    }

    public void setTrademarkFormType(String trademarkFormType) {
        this.trademarkFormType = trademarkFormType;
    }

    public void setTrademarkId(String trademarkId) {
        this.trademarkId = trademarkId;
    }

    public void setTrademarkName(String trademarkName) {
        this.trademarkName = trademarkName;
    }

    public void setTrademarkStatus(String trademarkStatus) {
        this.trademarkStatus = trademarkStatus;
    }

    public void setTrademarkType(String trademarkType) {
        this.trademarkType = trademarkType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setCommonApply(boolean commonApply) {
        this.commonApply = commonApply;
    }

    /**
     * Declared after the accessors above but behaving like every other field: null until set,
     * stored and returned by reference, and shared with any clone.
     */
    private List<GoodsServiceBean> goodsService;
    private ApplyProgressBean applyProgress;
    private List<TrademarkDetailFlowBean> trademarkDetailFlow;
    private List<TrademarkDetailNoticeBean> trademarkDetailNotice;

    /**
     * A LinkedHashMap iterates in insertion order, so entries come back in the order they were
     * put; the declared type also requires callers to pass that class, not any Map.
     */
    private LinkedHashMap<String, String> otherServiceMap;
    /**
     * Kept beside otherServiceMap but fully independent of it; nothing here keeps the list and the
     * map in step, so each must be filled on its own.
     */
    private List<BrandService> otherServices;

    /**
     * Same ordering rule as otherServiceMap: iteration follows the order in which keys were first
     * inserted, and re-putting an existing key keeps its old position.
     */
    private LinkedHashMap<String, String> map;

    public List<GoodsServiceBean> getGoodsService() {
        return goodsService;
    }

    public ApplyProgressBean getApplyProgress() {
        return applyProgress;
    }

    public List<TrademarkDetailFlowBean> getTrademarkDetailFlow() {
        return trademarkDetailFlow;
    }

    public List<TrademarkDetailNoticeBean> getTrademarkDetailNotice() {
        return trademarkDetailNotice;
    }

    public LinkedHashMap<String, String> getOtherServiceMap() {
        return otherServiceMap;
    }

    public List<BrandService> getOtherServices() {
        return otherServices;
    }

    public LinkedHashMap<String, String> getMap() {
        return map;
    }


    public void setGoodsService(List<GoodsServiceBean> goodsService) {
        this.goodsService = goodsService;
    }

    public void setApplyProgress(ApplyProgressBean applyProgress) {
        this.applyProgress = applyProgress;
    }

    public void setTrademarkDetailFlow(List<TrademarkDetailFlowBean> trademarkDetailFlow) {
        this.trademarkDetailFlow = trademarkDetailFlow;
    }

    public void setTrademarkDetailNotice(List<TrademarkDetailNoticeBean> trademarkDetailNotice) {
        this.trademarkDetailNotice = trademarkDetailNotice;
    }

    public void setOtherServiceMap(LinkedHashMap<String, String> otherServiceMap) {
        this.otherServiceMap = otherServiceMap;
    }

    public void setOtherServices(List<BrandService> otherServices) {
        this.otherServices = otherServices;
    }

    public void setMap(LinkedHashMap<String, String> map) {
        this.map = map;
    }

    public int getClaim() {
        return claim;
    }

    public void setClaim(int claim) {
        this.claim = claim;
    }

    public CaptchaRsp getCaptcha() {
        return captcha;
    }

    public void setCaptcha(CaptchaRsp captcha) {
        this.captcha = captcha;
    }

    /**
     * Reads a field declared further down; Java field order has no effect on access, and the value
     * is 0 until setBrandDetailType runs.
     */
    public int getBrandDetailType() {
        return brandDetailType;
    }

    public void setBrandDetailType(int brandDetailType) {
        this.brandDetailType = brandDetailType;
    }

    /**
     * Plain int with default 0; the meaning of each value is not defined in this class.
     */
    private int brandDetailType;

    /**
     * Object.clone copies each field value into a new instance: ints, the boolean and string
     * references are copied, and strings are immutable, so sharing them is harmless. Lists, maps,
     * applyProgress, captcha and the public noticeInfos are shared, so adding an item to
     * goodsService on the copy also changes the original's list. To change nested data
     * independently, replace the list or map on the copy with a new one instead of editing it in
     * place.
     */
    @Override
    public BrandDetail clone() throws CloneNotSupportedException {
        // The class implements Cloneable, so super.clone does not throw here; the checked
        // exception is still declared, so callers must catch it or pass it on.
        return (BrandDetail) super.clone();
    }
}
