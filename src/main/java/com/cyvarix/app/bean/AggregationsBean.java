/*
 * Holds ten lists of KeyCount entries, each under its own name, with no logic of its own. Every
 * list starts as null and stays null until its setter runs, so readers must check each one before
 * iterating. Setters keep the list reference they receive, so later changes the caller makes to
 * that list show through the getters.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * 聚合数据
 */
public class AggregationsBean {

    /**
     * Each getter and setter maps one to one onto a field here, and none of them builds, copies or
     * defaults a list.
     */
    private List<KeyCount> annYear;
    private List<KeyCount> applyYear;
    /**
     * Kept apart from applyYear: setting one never touches the other, though the names differ by
     * one letter.
     */
    private List<KeyCount> applyYears;
    private List<KeyCount> category;
    private List<KeyCount> intClass;
    private List<KeyCount> lawStatus;
    private List<KeyCount> riskStatus;
    private List<KeyCount> statusInfo;
    private List<KeyCount> trademarkStatus;
    private List<KeyCount> typeInfo;

    public List<KeyCount> getAnnYear() {
        return annYear;
    }

    public List<KeyCount> getApplyYear() {
        return applyYear;
    }

    public List<KeyCount> getApplyYears() {
        return applyYears;
    }

    public List<KeyCount> getCategory() {
        return category;
    }

    public List<KeyCount> getIntClass() {
        return intClass;
    }

    public List<KeyCount> getLawStatus() {
        return lawStatus;
    }

    public List<KeyCount> getRiskStatus() {
        return riskStatus;
    }

    public List<KeyCount> getStatusInfo() {
        return statusInfo;
    }

    public List<KeyCount> getTrademarkStatus() {
        return trademarkStatus;
    }

    public List<KeyCount> getTypeInfo() {
        return typeInfo;
    }

    public void setAnnYear(List<KeyCount> annYear) {
        this.annYear = annYear;
    }

    public void setApplyYear(List<KeyCount> applyYear) {
        this.applyYear = applyYear;
    }

    public void setApplyYears(List<KeyCount> applyYears) {
        this.applyYears = applyYears;
    }

    public void setCategory(List<KeyCount> category) {
        this.category = category;
    }

    public void setIntClass(List<KeyCount> intClass) {
        this.intClass = intClass;
    }

    public void setLawStatus(List<KeyCount> lawStatus) {
        this.lawStatus = lawStatus;
    }

    public void setRiskStatus(List<KeyCount> riskStatus) {
        this.riskStatus = riskStatus;
    }

    public void setStatusInfo(List<KeyCount> statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setTrademarkStatus(List<KeyCount> trademarkStatus) {
        this.trademarkStatus = trademarkStatus;
    }

    public void setTypeInfo(List<KeyCount> typeInfo) {
        this.typeInfo = typeInfo;
    }
}
