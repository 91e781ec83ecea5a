/*
 * Static catalogue of option lists for brand detail fields, brand and patent filters, and sort
 * choices. Each method builds a new ArrayList of new ConfigBean objects on every call, so a caller
 * can change selection flags without touching lists handed out earlier. Every filter and sort list
 * starts with a "不限" or default entry that has an empty second argument and is the only entry
 * marked selected, so a fresh list opens with that choice active. getBrandDetail is the exception:
 * no entry is preselected, and each label is paired with a camel-case key.
 */
package com.cyvarix.app.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigIndex {
    /**
     * Returns the brand detail fields in a fixed order, each Chinese label paired with a
     * camel-case key string.
     */
    public static List<ConfigBean> getBrandDetail(){
        List<ConfigBean> lists = new ArrayList<>();

        lists.add(new ConfigBean("商标名称", "trademarkName"));
        lists.add(new ConfigBean("商标状态","trademarkStatus"));
        lists.add(new ConfigBean("申请日期","applyDate"));
        lists.add(new ConfigBean("商标注册号","registrationNum"));
        lists.add(new ConfigBean("国际分类","intClass"));
        lists.add(new ConfigBean("类似群","similarGroup"));
        lists.add(new ConfigBean("申请人名称 (中文)","applyChineseName"));
        lists.add(new ConfigBean("申请人名称 (英文)","applyForeignName"));
        lists.add(new ConfigBean("申请人地址 (中文)","applyChineseAddress"));
        lists.add(new ConfigBean("申请人地址 (英文)","applyForeignAddress"));
        lists.add(new ConfigBean("初审公告日期","firstInstanceNoticeDate"));
        lists.add(new ConfigBean("初审公告期号","firstInstanceNoticeNumber"));
        lists.add(new ConfigBean("注册公告日期","registerNoticeDate"));
        lists.add(new ConfigBean("注册公告期号","registerNoticeNumber"));
        lists.add(new ConfigBean("是否共有商标","commonApply"));
        lists.add(new ConfigBean("商标类型","trademarkCategory"));
        lists.add(new ConfigBean("专用权期限","qixian"));
        lists.add(new ConfigBean("商标形态","tmFormType"));
        lists.add(new ConfigBean("代理机构名称","agencyName"));
        lists.add(new ConfigBean("商品/服务","goodservice"));

        return lists;
    }

    public static List<ConfigBean> getBrandTypeList(){
        List<ConfigBean> lists = new ArrayList<>();
        ConfigBean configBean = new ConfigBean("不限","");
        // Marked selected before it is added, so the list is returned with exactly one active
        // choice at index 0.
        configBean.setSelect(true);
        lists.add(configBean);
        lists.add(new ConfigBean("中文商标","cn"));
        lists.add(new ConfigBean("纯英文(拼音)","en"));
        lists.add(new ConfigBean("纯图形商标","pic"));
        lists.add(new ConfigBean("纯数字商标","num"));
        // Combined types join two of the single codes above with a comma, e.g. English plus
        // graphic gives "en,pic".
        lists.add(new ConfigBean("英文+图形商标","en,pic"));
        lists.add(new ConfigBean("中文+图形商标","cn,pic"));

        return lists;
    }

    public static List<ConfigBean> getBrandPriceList(){
        List<ConfigBean> lists = new ArrayList<>();
        ConfigBean configBean = new ConfigBean("价格不限","");
        configBean.setSelect(true);
        lists.add(configBean);
        // Each price value is the label's range as a comma-joined lower,upper pair in the label's
        // unit, e.g. "1-3万" becomes "1,3".
        lists.add(new ConfigBean("1-3万","1,3"));
        lists.add(new ConfigBean("3-6万","3,6"));
        lists.add(new ConfigBean("6-10万","6,10"));
        lists.add(new ConfigBean("10-20万","10,20"));
        // The open-ended top range still carries an upper number, so it keeps the same two-part
        // shape as the other ranges.
        lists.add(new ConfigBean("20万以上","20,9999"));

        return lists;
    }

    public static List<ConfigBean> getBrandTypeLenList(){
        List<ConfigBean> lists = new ArrayList<>();
        ConfigBean configBean = new ConfigBean("不限","");
        configBean.setSelect(true);
        lists.add(configBean);
        lists.add(new ConfigBean("1个字商标","1"));
        lists.add(new ConfigBean("2个字商标","2"));
        lists.add(new ConfigBean("3个字商标","3"));
        lists.add(new ConfigBean("4个字商标","4"));
        // The last option reuses the plain count format, with "5" standing for every length beyond
        // four characters.
        lists.add(new ConfigBean("4个字以上商标","5"));
        return lists;
    }

    public static List<ConfigBean> getBrandDescList(){
        List<ConfigBean> lists = new ArrayList<>();

        ConfigBean configBean = new ConfigBean("综合排序",""); //default
        configBean.setSelect(true);
        lists.add(configBean);
        // Sort values are key strings rather than numbers. Click and price orders carry their
        // direction as an _asc or _desc suffix.
        lists.add(new ConfigBean("新上架","created_at"));
        lists.add(new ConfigBean("热门排序","click_desc"));
        lists.add(new ConfigBean("冷门排序","click_asc"));
        lists.add(new ConfigBean("价格从高到低排序","price_desc"));
        lists.add(new ConfigBean("价格从低到高排序","price_asc"));

        return lists;
    }

    public static List<ConfigBean> getPatentTypeList(){
        List<ConfigBean> lists = new ArrayList<>();
        ConfigBean configBean = new ConfigBean("不限","");
        configBean.setSelect(true);
        lists.add(configBean);
        // Patent types use the numeric strings 1 to 3 in label order.
        lists.add(new ConfigBean("发明专利","1"));
        lists.add(new ConfigBean("实用新型专利","2"));
        lists.add(new ConfigBean("外观设计专利","3"));

        return lists;
    }

    public static List<ConfigBean> getPatentIndustryList(){
        List<ConfigBean> lists = new ArrayList<>();
        ConfigBean configBean = new ConfigBean("不限","");
        configBean.setSelect(true);
        lists.add(configBean);
        // Industry codes are not consecutive (1, then 3 to 5, then 10 and 39 to 46), so they
        // cannot be derived from list position and must be kept as given.
        lists.add(new ConfigBean("农林牧业","1"));
        lists.add(new ConfigBean("食品饮料","3"));
        lists.add(new ConfigBean("家居用品","4"));
        lists.add(new ConfigBean("生活娱乐","5"));
        lists.add(new ConfigBean("仪表仪器","10"));
        lists.add(new ConfigBean("化学化工","39"));
        lists.add(new ConfigBean("生物医疗","40"));
        lists.add(new ConfigBean("新型材料","41"));
        lists.add(new ConfigBean("轻工纺织","42"));
        lists.add(new ConfigBean("包装印刷","43"));
        lists.add(new ConfigBean("建筑建材","44"));
        lists.add(new ConfigBean("电子信息","45"));
        lists.add(new ConfigBean("运输交通","46"));
        return lists;
    }

    public static List<ConfigBean> getPatentOnSaleList(){
        List<ConfigBean> lists = new ArrayList<>();
        ConfigBean configBean = new ConfigBean("不限","");
        configBean.setSelect(true);
        lists.add(configBean);
        // The sale-state values are "1" and "3", which also skip a number and do not follow
        // position.
        lists.add(new ConfigBean("在售","1"));
        lists.add(new ConfigBean("已售","3"));
        return lists;
    }

    public static List<ConfigBean> getPatentLawList(){
        List<ConfigBean> lists = new ArrayList<>();
        ConfigBean configBean = new ConfigBean("不限","");
        configBean.setSelect(true);
        lists.add(configBean);
        // Legal-status options reuse the label text as the value, so the selected value is the
        // Chinese wording itself rather than a code.
        lists.add(new ConfigBean("撤回专利申请","撤回专利申请"));
        lists.add(new ConfigBean("待公告","待公告"));
        lists.add(new ConfigBean("等待颁证公告","等待颁证公告"));
        lists.add(new ConfigBean("等年费滞纳金","等年费滞纳金"));
        lists.add(new ConfigBean("视为放弃，等恢复","视为放弃，等恢复"));
        lists.add(new ConfigBean("视为放弃失效","视为放弃失效"));
        lists.add(new ConfigBean("未缴年费终止失效","未缴年费终止失效"));
        lists.add(new ConfigBean("未缴年费专利权终止，等恢复","未缴年费专利权终止，等恢复"));
        lists.add(new ConfigBean("专利权维持","专利权维持"));
        lists.add(new ConfigBean("专利未公开","专利未公开"));
        lists.add(new ConfigBean("准备颁证公告","准备颁证公告"));
        lists.add(new ConfigBean("授权未下证","授权未下证"));
        lists.add(new ConfigBean("授权下证","授权下证"));

        return lists;
    }
}
