/*
 * Carries the full record of one patent as plain fields, each with a getter and setter, and has no
 * logic of its own. Text fields, including the dates, are stored as given with no parsing, and
 * each stays null until set; documentType defaults to 0 and onSale to false. PatentService objects
 * are attached in three ways: one commonService plus the serviceList and extraService lists. Many
 * field names match PatentSearchData, but this class is not Serializable while that one is.
 */
package com.nortara.patent.query.data;

import java.util.List;

public class PatentBaseInfo {

    private String id;
    private String title;
    private String documentNumber;
    /**
     * The only int field, so 0 here can mean either a real value of 0 or that the field was never
     * set.
     */
    private int documentType;
    private String applicationDate;
    private String inventor;
    private String applicant;
    private String assignee;
    private String priorityNumber;
    /**
     * Kept apart from priorityNumber; this class does not derive either field from the other.
     */
    private String fullPriorityNumber;
    private String currentAssignee;
    private String type;
    private String ipc;
    /**
     * Separate from currentStatus; the two are set independently and are not compared here.
     */
    private String legalStatus;
    private String country;
    private String imagePath;
    /**
     * A single service, separate from the two lists below; nothing here checks whether it also
     * appears in them.
     */
    private PatentService commonService;
    private String mainIpc;
    private String agency;
    private String agent;
    private String loc;
    /**
     * Both service lists are null until set, so callers must handle null as well as empty.
     */
    private List<PatentService> serviceList;
    private List<PatentService> extraService;
    /**
     * Kept as separate fields beside inventor and applicant; this class does not derive one from
     * the other.
     */
    private String firstInventor;
    private String firstApplicant;
    private String applicantAddress;
    private String currentStatus;
    /**
     * applicationNumber and documentNumber are independent text fields; neither is checked against
     * the other.
     */
    private String applicationNumber;
    private String summary;
    /**
     * False unless setOnSale is called with true.
     */
    private boolean onSale;
    /**
     * Holds strings only; what each entry points to is not checked here.
     */
    private List<String> pdfList;
    /**
     * Stored as text like applicationDate, with no format enforced.
     */
    private String documentDate;

    public String getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(String documentDate) {
        this.documentDate = documentDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object;
     * getServiceList and getPdfList behave the same way.
     */
    public List<PatentService> getExtraService() {
        return extraService;
    }

    public void setExtraService(List<PatentService> extraService) {
        this.extraService = extraService;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public String getApplicantAddress() {
        return applicantAddress;
    }

    public void setApplicantAddress(String applicantAddress) {
        this.applicantAddress = applicantAddress;
    }

    public String getFirstInventor() {
        return firstInventor;
    }

    public void setFirstInventor(String firstInventor) {
        this.firstInventor = firstInventor;
    }

    public String getFirstApplicant() {
        return firstApplicant;
    }

    public void setFirstApplicant(String firstApplicant) {
        this.firstApplicant = firstApplicant;
    }

    public List<PatentService> getServiceList() {
        return serviceList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setServiceList(List<PatentService> serviceList) {
        this.serviceList = serviceList;
    }

    public List<String> getPdfList() {
        return pdfList;
    }

    public void setPdfList(List<String> pdfList) {
        this.pdfList = pdfList;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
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

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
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

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getPriorityNumber() {
        return priorityNumber;
    }

    public void setPriorityNumber(String priorityNumber) {
        this.priorityNumber = priorityNumber;
    }

    public String getFullPriorityNumber() {
        return fullPriorityNumber;
    }

    public void setFullPriorityNumber(String fullPriorityNumber) {
        this.fullPriorityNumber = fullPriorityNumber;
    }

    public String getCurrentAssignee() {
        return currentAssignee;
    }

    public void setCurrentAssignee(String currentAssignee) {
        this.currentAssignee = currentAssignee;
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

    public String getLegalStatus() {
        return legalStatus;
    }

    public void setLegalStatus(String legalStatus) {
        this.legalStatus = legalStatus;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * May be null; no default service is created when it was never set.
     */
    public PatentService getCommonService() {
        return commonService;
    }

    public void setCommonService(PatentService commonService) {
        this.commonService = commonService;
    }

    public String getMainIpc() {
        return mainIpc;
    }

    public void setMainIpc(String mainIpc) {
        this.mainIpc = mainIpc;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
