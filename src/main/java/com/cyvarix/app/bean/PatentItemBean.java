/*
 * Holds one patent record as a flat set of properties: nineteen String fields, six Object fields
 * and one int, each exposed through a plain getter and setter with nothing between them. Nothing
 * is computed, validated or cross-checked, so whatever value a caller or mapper assigns is exactly
 * what later readers get back. PatentSearchResult carries these records in its list property,
 * separately from its hits.
 */
package com.cyvarix.app.bean;

public class PatentItemBean {
    private String anjianzhuangtai;
    /**
     * Declared as Object rather than String, like the other five Object fields, so it accepts any
     * value type. Readers must check or cast before use, and a wrong assumption fails only at the
     * cast, not when the value is assigned.
     */
    private Object biangenfeiJfr;
    private String dailijigoumingcheng;
    private String diyidailiren;
    private String dizhi;
    /**
     * Object-typed and set independently of the String dizhi; nothing keeps the two in step.
     */
    private Object dizhiCurrent;
    private String famingren;
    private String fenleihao;
    private String gonggaori;
    /**
     * Plain String with no uniqueness check. Two beans may carry the same id, and since equals and
     * hashCode are not overridden, collections still compare beans by identity.
     */
    private String id;
    private String imgUrl;
    private String lawStatus;//法律状态
    private String mingcheng;
    /**
     * Primitive int, so a bean whose setter was never called reports 0 rather than null, and a
     * caller cannot tell a stored 0 from a value never assigned.
     */
    private int monitorStatus;
    private Object nianfeiJiaofeiJzr;
    private Object shengqinfeiJfr;
    private String shenqinghao;
    private String shenqingri;
    private String shouquangonggaori;
    private String sqrName;
    private String type;
    private String typeName;
    private Object yinhuashuiJfr;
    private String zhaiyao;
    private Object zhuanliquanSfBiangen;
    private String zhuanliquanren;

    /**
     * Getters return the stored reference unchanged, which is null for any String or Object field
     * that was never set.
     */
    public String getAnjianzhuangtai() {
        return anjianzhuangtai;
    }

    public Object getBiangenfeiJfr() {
        return biangenfeiJfr;
    }

    public String getDailijigoumingcheng() {
        return dailijigoumingcheng;
    }

    public String getDiyidailiren() {
        return diyidailiren;
    }

    public String getDizhi() {
        return dizhi;
    }

    public Object getDizhiCurrent() {
        return dizhiCurrent;
    }

    public String getFamingren() {
        return famingren;
    }

    public String getFenleihao() {
        return fenleihao;
    }

    public String getGonggaori() {
        return gonggaori;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLawStatus() {
        return lawStatus;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    /**
     * Returns 0 when setMonitorStatus was never called, because int fields default to zero.
     */
    public int getMonitorStatus() {
        return monitorStatus;
    }

    public Object getNianfeiJiaofeiJzr() {
        return nianfeiJiaofeiJzr;
    }

    public Object getShengqinfeiJfr() {
        return shengqinfeiJfr;
    }

    public String getShenqinghao() {
        return shenqinghao;
    }

    public String getShenqingri() {
        return shenqingri;
    }

    public String getShouquangonggaori() {
        return shouquangonggaori;
    }

    public String getSqrName() {
        return sqrName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public Object getYinhuashuiJfr() {
        return yinhuashuiJfr;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public Object getZhuanliquanSfBiangen() {
        return zhuanliquanSfBiangen;
    }

    public String getZhuanliquanren() {
        return zhuanliquanren;
    }

    /**
     * Setters store the argument as given, with no null check, trimming or copying; a stored null
     * is later returned by the matching getter.
     */
    public void setAnjianzhuangtai(String anjianzhuangtai) {
        this.anjianzhuangtai = anjianzhuangtai;
    }

    /**
     * Accepts an object of any type, including one of a different type than other code expects for
     * this property.
     */
    public void setBiangenfeiJfr(Object biangenfeiJfr) {
        this.biangenfeiJfr = biangenfeiJfr;
    }

    public void setDailijigoumingcheng(String dailijigoumingcheng) {
        this.dailijigoumingcheng = dailijigoumingcheng;
    }

    public void setDiyidailiren(String diyidailiren) {
        this.diyidailiren = diyidailiren;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public void setDizhiCurrent(Object dizhiCurrent) {
        this.dizhiCurrent = dizhiCurrent;
    }

    public void setFamingren(String famingren) {
        this.famingren = famingren;
    }

    public void setFenleihao(String fenleihao) {
        this.fenleihao = fenleihao;
    }

    public void setGonggaori(String gonggaori) {
        this.gonggaori = gonggaori;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLawStatus(String lawStatus) {
        this.lawStatus = lawStatus;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    /**
     * Accepts any int, negative values included; no range is enforced here.
     */
    public void setMonitorStatus(int monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public void setNianfeiJiaofeiJzr(Object nianfeiJiaofeiJzr) {
        this.nianfeiJiaofeiJzr = nianfeiJiaofeiJzr;
    }

    public void setShengqinfeiJfr(Object shengqinfeiJfr) {
        this.shengqinfeiJfr = shengqinfeiJfr;
    }

    public void setShenqinghao(String shenqinghao) {
        this.shenqinghao = shenqinghao;
    }

    public void setShenqingri(String shenqingri) {
        this.shenqingri = shenqingri;
    }

    public void setShouquangonggaori(String shouquangonggaori) {
        this.shouquangonggaori = shouquangonggaori;
    }

    public void setSqrName(String sqrName) {
        this.sqrName = sqrName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setYinhuashuiJfr(Object yinhuashuiJfr) {
        this.yinhuashuiJfr = yinhuashuiJfr;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public void setZhuanliquanSfBiangen(Object zhuanliquanSfBiangen) {
        this.zhuanliquanSfBiangen = zhuanliquanSfBiangen;
    }

    public void setZhuanliquanren(String zhuanliquanren) {
        this.zhuanliquanren = zhuanliquanren;
    }
}
