/*
 * Carries one risk result: four count-like values and an advice text, all held as Strings, plus a
 * double riskScore. Nothing computes the score from the counts; each property is set on its own.
 */
package com.cyvarix.app.bean;

public class RegisterRiskAnalysis {
    /**
     * The counts are Strings, so callers that need arithmetic must parse them and handle null or
     * non-numeric text themselves.
     */
    private String sameTotal;
    private String similarTotal;
    private String clsNum;
    private String total;
    private String riskAdvise;
    /**
     * The explicit 0.0 matches Java's default, so an analysis whose score was never set reports
     * 0.0, indistinguishable from a stored zero.
     */
    private double riskScore = 0.0d;


    public String getClsNum() {
        return clsNum;
    }

    public String getRiskAdvise() {
        return riskAdvise;
    }

    public double getRiskScore() {
        return riskScore;
    }

    public String getSameTotal() {
        return sameTotal;
    }

    public String getSimilarTotal() {
        return similarTotal;
    }

    public String getTotal() {
        return total;
    }

    public void setClsNum(String clsNum) {
        this.clsNum = clsNum;
    }

    public void setRiskAdvise(String riskAdvise) {
        this.riskAdvise = riskAdvise;
    }

    public void setRiskScore(double riskScore) {
        this.riskScore = riskScore;
    }

    public void setSameTotal(String sameTotal) {
        this.sameTotal = sameTotal;
    }

    public void setSimilarTotal(String similarTotal) {
        this.similarTotal = similarTotal;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
