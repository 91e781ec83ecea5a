/*
 * Static factory of option lists for filter menus and pickers. Some lists pass straight through
 * from ConfigIndex; the rest are built by two helpers: types numbers plain titles by position and
 * ticks the first, while conditions reads title/code pairs and numbers the beans from 1. The
 * getTypeNConditions and CircaList methods are aliases of the five condition lists, so a change to
 * one base list reaches every name for it.
 */
package com.cyvarix.app.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Option lists of the filter menus and type pickers. Like ConfigIndex, every call builds new
 * beans, so one screen's selection never shows in another. Lists that ConfigIndex already has
 * come from there.
 */
public class ConditionDataSource {

    // Mall patents: industry (c1), legal state, on sale, type; both malls: price.

    public static List<ConfigBean> getCategoryList() {
        // These simply return what ConfigIndex builds, so changing the options there changes these
        // menus too.
        return ConfigIndex.getPatentIndustryList();
    }

    public static List<ConfigBean> getStateList() {
        return ConfigIndex.getPatentLawList();
    }

    public static List<ConfigBean> getOnsaleList() {
        return ConfigIndex.getPatentOnSaleList();
    }

    public static List<ConfigBean> getTypeList() {
        return ConfigIndex.getPatentTypeList();
    }

    /**
     * The trademark price list serves the patent mall as well, so both malls filter on the same
     * price codes.
     */
    public static List<ConfigBean> getPriceConfigs() {
        return ConfigIndex.getBrandPriceList();
    }

    // Mall trademarks: order, number of characters, kind.

    public static List<ConfigBean> orderByItems() {
        return ConfigIndex.getBrandDescList();
    }

    public static List<ConfigBean> typeLenItems() {
        return ConfigIndex.getBrandTypeLenList();
    }

    public static List<ConfigBean> typeItems() {
        return ConfigIndex.getBrandTypeList();
    }

    /**
     * Label and field key of each row of the trademark's base information.
     */
    public static List<ConfigBean> getBaseInfoConfigs() {
        return ConfigIndex.getBrandDetail();
    }

    /**
     * Query types of the trademark search; type is the tab index of the result screen.
     */
    public static List<ConfigBean> getSearchTypes() {
        // Order sets the codes: the first title gets content "0", type 0 and the tick, and the
        // fourth gets content "3" and type 3, so reordering the titles changes which tab each one
        // maps to.
        return types("近似查询", "精准查询", "申请人", "申请号");
    }

    /**
     * What a trademark monitor is added by: 0 name, 1 applicant, 2 registration number.
     */
    public static List<ConfigBean> getTypes() {
        // Reordering these titles changes the codes 0 to 2 named above.
        return types("商标名称", "申请人", "注册号");
    }

    /**
     * What a patent monitor is added by: 0 name, 1 application number, 2 applicant, 3 inventor.
     */
    public static List<ConfigBean> getPatentMonitorTypes() {
        return types("专利名称", "申请号", "申请人", "发明人");
    }

    /**
     * Trademark states of the near-similarity search; code "全部" stands for no filter.
     */
    public static List<ConfigBean> getTmStatusList() {
        // Title and code are the same text here, so the code sent is the label itself; the five
        // pairs get ids 1 to 5.
        return conditions("全部", "全部", "已注册", "已注册", "申请中", "申请中", "已驳回", "已驳回",
                "已无效", "已无效");
    }

    // Near-similarity conditions per search type (1 Chinese characters, 2 pinyin, 3 English,
    // 4 digits, 5 initials). Codes are what the server matches on; ids tell the beans apart.

    public static List<ConfigBean> getChineseConditions() {
        // Twelve strings make six beans; for example the second pair gets id 2 and code "sound".
        return conditions("相同", "same", "同音", "sound", "包含", "contain", "被包含", "within",
                "变序", "order", "增减一字", "plusminus");
    }

    public static List<ConfigBean> getPinyinConditions() {
        return conditions("相同", "same", "包含", "contain", "被包含", "within", "增减一字母", "plusminus");
    }

    public static List<ConfigBean> getEnglishConditions() {
        return conditions("相同", "same", "包含", "contain", "被包含", "within", "变序", "order",
                "增减一字母", "plusminus");
    }

    public static List<ConfigBean> getNumberConditions() {
        return conditions("相同", "same", "包含", "contain", "被包含", "within", "增减一位", "plusminus");
    }

    public static List<ConfigBean> getInitialConditions() {
        return conditions("相同", "same", "包含", "contain", "被包含", "within");
    }

    /**
     * Aliases: each name calls its base list, so every call still builds a new list and all names
     * return the same options.
     */
    public static List<ConfigBean> getType1Conditions() {
        return getChineseConditions();
    }

    public static List<ConfigBean> getType2Conditions() {
        return getPinyinConditions();
    }

    public static List<ConfigBean> getType3Conditions() {
        return getEnglishConditions();
    }

    public static List<ConfigBean> getType4Conditions() {
        return getNumberConditions();
    }

    public static List<ConfigBean> getType5Conditions() {
        return getInitialConditions();
    }

    public static List<ConfigBean> getHanziCircaList() {
        return getChineseConditions();
    }

    public static List<ConfigBean> getPinyinCircaList() {
        return getPinyinConditions();
    }

    public static List<ConfigBean> getEnglishCircaList() {
        return getEnglishConditions();
    }

    public static List<ConfigBean> getNumberCircaList() {
        return getNumberConditions();
    }

    public static List<ConfigBean> getLetterCircaList() {
        return getInitialConditions();
    }

    /**
     * Titles with content and type = their index; the first is preselected.
     */
    private static List<ConfigBean> types(String... titles) {
        List<ConfigBean> lists = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Index i becomes both the text code and the int type of the i-th bean.
            lists.add(new ConfigBean(titles[i], String.valueOf(i), i));
        }
        // Callers must pass at least one title, or get(0) throws IndexOutOfBoundsException.
        lists.get(0).setSelect(true);
        return lists;
    }

    /**
     * Pairs of title and code; ids count from 1.
     */
    private static List<ConfigBean> conditions(String... titleCodes) {
        List<ConfigBean> lists = new ArrayList<>();
        // Steps two at a time, so the arguments must come in title/code pairs; an odd count makes
        // the last titleCodes[i + 1] throw.
        for (int i = 0; i < titleCodes.length; i += 2) {
            ConfigBean bean = new ConfigBean(titleCodes[i], titleCodes[i + 1]);
            // The size before adding gives 1 for the first bean, 2 for the second, and so on.
            bean.id = lists.size() + 1;
            lists.add(bean);
        }
        return lists;
    }
}
