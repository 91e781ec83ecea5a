/*
 * Carries one patent's summary fields as plain getters and setters. It implements MultiItemEntity
 * from BaseRecyclerViewAdapterHelper, so a multi-type adapter can read getItemType and choose a
 * layout for each item. itemType is not derived from any other field: it is 0 until setItemType is
 * called, so every item never given a type falls under type 0. The class also implements
 * Serializable, so any field type added later must be serializable too. All text fields are null
 * until set, and onSale starts false.
 */
package com.nortara.patent.query.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PatentSearchData implements MultiItemEntity, Serializable {

    private String id;
    private String title;
    private String documentNumber;
    private String documentDate;
    private String applicationDate;
    private String inventor;
    private String applicant;
    private String type;
    private String ipc;
    /**
     * Sits beside ipc as a separate text field; neither is derived from the other here.
     */
    private String cpc;
    private String legalStatus;
    private String imagePath;
    private PatentService commonService;
    /**
     * currentStatus and legalStatus are independent fields; neither is updated when the other
     * changes.
     */
    private String currentStatus;
    /**
     * Stored as text; this class does not parse or compare it.
     */
    private String rank;
    private String applicationNumber;
    private String summary;
    /**
     * False unless setOnSale(true) is called.
     */
    private boolean onSale;
    /**
     * Both service lists and commonService are null until set; the list getters return the stored
     * list, not a copy.
     */
    private List<PatentService> serviceList;
    private List<PatentService> extraService;
    private String mainIpc;
    private String loc;
    /**
     * Free text like the other string fields; no set of allowed values is enforced here.
     */
    private String applicantType;
    /**
     * Layout type that the adapter reads through getItemType; 0 when never set.
     */
    private int itemType;

    /**
     * Must be called before the item reaches a multi-type adapter if the item should use any
     * layout other than the one registered for type 0.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Required by MultiItemEntity; returns the stored value without checking it against any known
     * layout type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getApplicantType() {
        return applicantType;
    }

    public void setApplicantType(String applicantType) {
        this.applicantType = applicantType;
    }

    public List<PatentService> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<PatentService> serviceList) {
        this.serviceList = serviceList;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getMainIpc() {
        return mainIpc;
    }

    public void setMainIpc(String mainIpc) {
        this.mainIpc = mainIpc;
    }

    public List<PatentService> getExtraService() {
        return extraService;
    }

    public void setExtraService(List<PatentService> extraService) {
        this.extraService = extraService;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(String documentDate) {
        this.documentDate = documentDate;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getInventor() {
        return inventor;
    }

    public void setInventor(String inventor) {
        this.inventor = inventor;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIpc() {
        return ipc;
    }

    public void setIpc(String ipc) {
        this.ipc = ipc;
    }

    public String getCpc() {
        return cpc;
    }

    public void setCpc(String cpc) {
        this.cpc = cpc;
    }

    public String getLegalStatus() {
        return legalStatus;
    }

    public void setLegalStatus(String legalStatus) {
        this.legalStatus = legalStatus;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public PatentService getCommonService() {
        return commonService;
    }

    public void setCommonService(PatentService commonService) {
        this.commonService = commonService;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }
}
