/*
 * Holds one monitored trademark record. It has String fields such as tmName, regNum and
 * trademarkStatus; int codes for id, monitorStatus, riskDynamics and riskStatus; an untyped
 * subTotal; and a nested DynimicInfo with counters. Accessors only read and write their field, and
 * nothing here computes or checks a value.
 */
package com.cyvarix.app.bean;

public class HomeMonitor {
    private String agentName;
    /**
     * appDate, instanceDate and registerDate are kept as Strings, so ordering them needs parsing.
     */
    private String appDate;
    private String appNameCn;
    /**
     * Null until set; calling getDynimic().getDynamicTotal() on a record without it throws
     * NullPointerException, so check it first.
     */
    private DynimicInfo dynimic;
    private String highRiskTip;
    /**
     * id is an int while tid is a String; the two are separate fields and neither is derived from
     * the other.
     */
    private int id;
    private String imgUrl;
    private String instanceDate;
    private String intClass;
    private String lawStatus;
    /**
     * monitorStatus, riskDynamics and riskStatus are ints that read 0 when never set, so 0 is also
     * what a missing code shows.
     */
    private int monitorStatus;
    private String regNum;
    private String registerDate;
    private int riskDynamics;
    private int riskStatus;
    /**
     * Typed as Object, so getSubTotal returns whatever was stored, and a caller must test its
     * type, for example with instanceof Number, before casting.
     */
    private Object subTotal; //监控子母的总数
    private String tid;
    private String tmName;
    private String trademarkStatus;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAppDate() {
        return appDate;
    }

    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }

    public String getAppNameCn() {
        return appNameCn;
    }

    public void setAppNameCn(String appNameCn) {
        this.appNameCn = appNameCn;
    }

    public DynimicInfo getDynimic() {
        return dynimic;
    }

    public void setDynimic(DynimicInfo dynimic) {
        this.dynimic = dynimic;
    }

    public String getHighRiskTip() {
        return highRiskTip;
    }

    public void setHighRiskTip(String highRiskTip) {
        this.highRiskTip = highRiskTip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInstanceDate() {
        return instanceDate;
    }

    public void setInstanceDate(String instanceDate) {
        this.instanceDate = instanceDate;
    }

    public String getIntClass() {
        return intClass;
    }

    public void setIntClass(String intClass) {
        this.intClass = intClass;
    }

    public String getLawStatus() {
        return lawStatus;
    }

    public void setLawStatus(String lawStatus) {
        this.lawStatus = lawStatus;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public String getRegNum() {
        return regNum;
    }

    public void setRegNum(String regNum) {
        this.regNum = regNum;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public int getRiskDynamics() {
        return riskDynamics;
    }

    public void setRiskDynamics(int riskDynamics) {
        this.riskDynamics = riskDynamics;
    }

    public int getRiskStatus() {
        return riskStatus;
    }

    public void setRiskStatus(int riskStatus) {
        this.riskStatus = riskStatus;
    }

    public Object getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Object subTotal) {
        this.subTotal = subTotal;
    }


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTmName() {
        return tmName;
    }

    public void setTmName(String tmName) {
        this.tmName = tmName;
    }

    public String getTrademarkStatus() {
        return trademarkStatus;
    }

    public void setTrademarkStatus(String trademarkStatus) {
        this.trademarkStatus = trademarkStatus;
    }

    /**
     * Holds the counters for one record; being static, it needs no HomeMonitor instance and can be
     * built on its own.
     */
    public static class DynimicInfo{
        private String addMonitorTime;
        /**
         * dynamicTotal and readedTotal are separate ints with no link enforced between them; both
         * read 0 until set.
         */
        private int dynamicTotal;
        private int readedTotal;

        public String getAddMonitorTime() {
            return addMonitorTime;
        }

        public void setAddMonitorTime(String addMonitorTime) {
            this.addMonitorTime = addMonitorTime;
        }

        public int getDynamicTotal() {
            return dynamicTotal;
        }

        public void setDynamicTotal(int dynamicTotal) {
            this.dynamicTotal = dynamicTotal;
        }

        public int getReadedTotal() {
            return readedTotal;
        }

        public void setReadedTotal(int readedTotal) {
            this.readedTotal = readedTotal;
        }

        public int getTrademarkStatusChanged() {
            return trademarkStatusChanged;
        }

        public void setTrademarkStatusChanged(int trademarkStatusChanged) {
            this.trademarkStatusChanged = trademarkStatusChanged;
        }

        /**
         * Declared after its accessors, which Java allows; like the other counters it reads 0 when
         * unset.
         */
        private int trademarkStatusChanged;

    }


}
