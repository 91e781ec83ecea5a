/*
 * Carries one trademark result in two field sets: the display fields read through the getters, and
 * the similar-search fields that useSimilarFields copies over them. monitorStatus is an int the
 * app can set, while monitored is a boolean from similar results that the copy turns into 0 or 1.
 * serviceList and reNameService have setters for values attached after parsing.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * One trademark row of a search result. The similar-search fields (tmName, intClsName, regNum,
 * appDate, appNameCn) are copied into the display fields by useSimilarFields; serviceList and
 * reNameService are filled on the client.
 */
public class BrandItemBean {
    private String tid;
    private String trademarkName;
    private String intClass;
    private String registrationNum;
    private String applyDate;
    private String applyName;
    private String address;
    private String imgUrl;
    private String trademarkStatus;
    private String lawStatus;
    private String belongTo;
    private String firstInstanceNoticeDate;
    private String registerNoticeDate;
    /**
     * monitorStatus and monitored hold the same state in two forms; after useSimilarFields they
     * agree, with 1 for monitored and 0 otherwise.
     */
    private int monitorStatus;
    private boolean monitored;
    private String tmName;
    private String intClsName;
    private String regNum;
    private String appDate;
    private String appNameCn;
    /**
     * otherServices has no setter and stays as parsed, while serviceList can be replaced.
     */
    private List<BrandService> otherServices;
    private List<BrandService> serviceList;
    private BrandService reNameService;

    public String getTid() {
        return tid;
    }

    public String getTrademarkName() {
        return trademarkName;
    }

    public String getIntClass() {
        return intClass;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getAddress() {
        return address;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTrademarkStatus() {
        return trademarkStatus;
    }

    public String getLawStatus() {
        return lawStatus;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public String getFirstInstanceNoticeDate() {
        return firstInstanceNoticeDate;
    }

    public String getRegisterNoticeDate() {
        return registerNoticeDate;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public boolean isMonitored() {
        return monitored;
    }

    public String getTmName() {
        return tmName;
    }

    public String getIntClsName() {
        return intClsName;
    }

    public String getRegNum() {
        return regNum;
    }

    public String getAppDate() {
        return appDate;
    }

    public String getAppNameCn() {
        return appNameCn;
    }

    public List<BrandService> getOtherServices() {
        return otherServices;
    }

    public List<BrandService> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<BrandService> serviceList) {
        this.serviceList = serviceList;
    }

    public BrandService getReNameService() {
        return reNameService;
    }

    public void setReNameService(BrandService reNameService) {
        this.reNameService = reNameService;
    }

    /**
     * Copies the similar-search fields into the name, class, number, date and applicant fields,
     * and the monitored flag into the status; the rows and their clicks read these, and plain
     * search results already carry them.
     */
    public void useSimilarFields() {
        // Each copy is unconditional: on a row without similar fields, such as a plain search
        // result, a call would set the display fields to null and monitorStatus to 0. Calling it
        // twice gives the same result as calling it once.
        trademarkName = tmName;  //相似查询字段映射到展示字段
        intClass = intClsName;
        registrationNum = regNum;
        applyDate = appDate;
        applyName = appNameCn;
        // For example, monitored true gives monitorStatus 1, and any value set earlier through
        // setMonitorStatus is replaced.
        monitorStatus = monitored ? 1 : 0;
    }

    /**
     * The id the trademark detail screen is opened with.
     */
    public String getTidForDetail() {
        // Returns tid unchanged, the same value as getTid.
        return tid;
    }
}
