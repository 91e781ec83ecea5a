/*
 * Turns an integer service code into the launch of an in-app web page. The jump method takes a
 * code from 1 to 42 and calls getBundleData, whose switch fills a Bundle with a page URL, a title,
 * a business code and share text; it then starts ServiceWebViewActivity with that Bundle. The
 * jumpList method skips that table: it appends its type argument to a fixed list-page URL and
 * starts MzwWebViewActivity with only the URL key. The class holds no state, so the calls can be
 * made in any order and from any Activity.
 */
package com.cyvarix.app.util;

import android.app.Activity;
import android.os.Bundle;

import com.cyvarix.app.activities.MzwWebViewActivity;
import com.cyvarix.app.activities.ServiceWebViewActivity;
import com.raldevan.base.app.utils.IntentUtil;

/**
 * Static helpers only. The two entry points share no data, and the type argument of jump and the
 * type argument of jumpList are separate numberings: jump's codes are the case labels of
 * getBundleData, while jumpList's value goes straight into a URL query.
 */
public class ServiceJumpUtil {

    /**
     * Builds the extras through getBundleData and hands them, with the target class, to
     * IntentUtil.startActivity. No range check is made here, so a code outside 1 to 42, such as 0
     * or 43, still starts ServiceWebViewActivity, but with an empty Bundle and therefore no
     * url_key or title_key.
     */
    public static void jump(Activity activity, int type) {
        IntentUtil.startActivity(activity, ServiceWebViewActivity.class, getBundleData(type));
    }

    /**
     * Opens the more-services page of one kind of service (type 0 the first).
     */
    public static void jumpList(Activity activity, int type) {
        // A fresh Bundle per call, so extras from an earlier launch never carry over.
        Bundle bundle = new Bundle();
        // The int is appended as decimal text with no check, so type 3 gives
        // "...MoreService?type=3" and -1 gives "...type=-1". This URL uses a different host from
        // every URL in getBundleData, and only url_key is set, so the list page gets no title,
        // business code or share text from here.
        bundle.putString("url_key", "https://app.example/index.html#/view/MoreService?type=" + type);
        // The target here is MzwWebViewActivity, not the ServiceWebViewActivity that jump uses.
        IntentUtil.startActivity(activity, MzwWebViewActivity.class, bundle);
    }

    /**
     * Maps a service code to five string extras: url_key, title_key, business_key, share_name_key
     * and share_desc_key. Every case from 1 to 42 writes all five keys, so a recognised code
     * always yields a Bundle of exactly five strings, and any other code falls past the switch and
     * yields an empty Bundle. The case number is not the page's own type value. For example, case
     * 3 opens BrandRegister?type=4 and case 4 opens BrandRegister?type=2, so a new case must copy
     * the exact query value the page expects rather than reuse its label.
     */
    private static Bundle getBundleData(int type) {
        // Created before the switch so that the no-match path still returns a non-null, empty
        // Bundle.
        Bundle bundle = new Bundle();
        // Each case ends in break. Without it, control would fall into the next case, and since
        // every case writes the same five keys, the later values would overwrite them. For
        // example, code 1 would then end up with the keys of the last case reached before a break.
        switch (type) {
            // Cases 1 to 5 are trademark registration and all open the BrandRegister page under
            // the same title. All use business code "2.00" except case 3, which uses "11.00". The
            // URL type values for 1 to 5 run 0, 1, 4, 2, 3, not in label order.
            case 1:
                // 商标注册 - 国内普通商标注册
                bundle.putString("title_key", "商标注册服务");
                // The business code is stored as a string such as "2.00", not as a number, so the
                // receiver gets the text unchanged.
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "国内普通商标注册");
                bundle.putString("share_desc_key", "名品顾问 24 小时专业服务，关键节点实时通知，保你注册无忧。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandRegister?type=0");
                break;
            case 2:
                // 商标注册 - 商标原创注册
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "商标原创注册");
                bundle.putString("share_desc_key", "转嫁注册风险，注册不成功全额退款。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandRegister?type=1");
                break;
            case 3:
                // 商标注册 - 国际商标注册
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "11.00");
                bundle.putString("share_name_key", "国际商标注册");
                bundle.putString("share_desc_key", "不同国家，代理费不同，详情请咨询名品顾问。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandRegister?type=4");
                break;
            case 4:
                // 商标注册 - 香港商标注册
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "香港商标注册");
                bundle.putString("share_desc_key", "代理注册香港地区商标");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandRegister?type=2");
                break;
            case 5:
                // 商标注册 - 澳门商标注册
                bundle.putString("title_key", "商标注册服务");
                bundle.putString("business_key", "2.00");
                bundle.putString("share_name_key", "澳门商标注册");
                bundle.putString("share_desc_key", "代理注册澳门地区商标");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandRegister?type=3");
                break;
            // Cases 6 to 9 give identical title, business code, share name and share description.
            // Only the BrandAddCard type in the URL differs, mapping 6, 7, 8, 9 to 0, 3, 2, 1, so
            // the query value is the only thing that tells these four codes apart.
            case 6:
                // 商标补正服务 - 补证
                bundle.putString("title_key", "商标补正服务");
                bundle.putString("business_key", "7.12");
                bundle.putString("share_name_key", "商标补证");
                bundle.putString("share_desc_key", "补发商标注册证");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandAddCard?type=0");
                break;
            case 7:
                // 商标补正服务 - 补证
                bundle.putString("title_key", "商标补正服务");
                bundle.putString("business_key", "7.12");
                bundle.putString("share_name_key", "商标补证");
                bundle.putString("share_desc_key", "补发商标注册证");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandAddCard?type=3");
                break;
            case 8:
                // 商标补正服务 - 补证
                bundle.putString("title_key", "商标补正服务");
                bundle.putString("business_key", "7.12");
                bundle.putString("share_name_key", "商标补证");
                bundle.putString("share_desc_key", "补发商标注册证");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandAddCard?type=2");
                break;
            case 9:
                // 商标补正服务 - 补证
                bundle.putString("title_key", "商标补正服务");
                bundle.putString("business_key", "7.12");
                bundle.putString("share_name_key", "商标补证");
                bundle.putString("share_desc_key", "补发商标注册证");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandAddCard?type=1");
                break;
            // Cases 10 to 16 open the BrandCase page under one title, each with its own business
            // code between "7.01" and "7.07". URL types map 10 to 1, 11 to 3, 12 to 5, 13 to 0, 14
            // to 4, 15 to 2 and 16 to 6.
            case 10:
                // 商标案件服务 - 商标驳回复审
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.01");
                bundle.putString("share_name_key", "商标驳回复审");
                bundle.putString("share_desc_key", "注册申请被驳回时，可申请复审。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandCase?type=1");
                break;
            case 11:
                // 商标案件服务 - 商标无效宣告
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.04");
                bundle.putString("share_name_key", "商标无效宣告");
                bundle.putString("share_desc_key", "商标注册满5年以上，可提出无效宣告申请。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandCase?type=3");
                break;
            // Case 12 and case 16 carry the same share name and description, and both use business
            // code "7.03". They differ only in the BrandCase type (5 here, 6 in case 16).
            case 12:
                // 商标案件服务 - 商标异议答辩
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.03");
                bundle.putString("share_name_key", "商标异议答辩");
                bundle.putString("share_desc_key", "商标注册时被他人提出异议的，需提交相关材料确保商标注册成功。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandCase?type=5");
                break;
            case 13:
                // 商标案件服务 - 商标撤三申请
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.07");
                bundle.putString("share_name_key", "商标撤三申请");
                bundle.putString("share_desc_key", "3年以上未使用的商标，可提出撤销申请。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandCase?type=0");
                break;
            case 14:
                // 商标案件服务 - 商标撤三答辩
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.03");
                bundle.putString("share_name_key", "商标撤三答辩");
                bundle.putString("share_desc_key", "商标被他人提出撤三申请，需提交相关材料，维护商标权益。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandCase?type=4");
                break;
            case 15:
                // 商标案件服务 - 商标异议申请
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.02");
                bundle.putString("share_name_key", "商标异议申请");
                bundle.putString("share_desc_key", "商标初审期内，可针对近似商标提出异议申请，阻止他人注册成功。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandCase?type=2");
                break;
            case 16:
                // 商标案件服务 - 商标异议答辩
                bundle.putString("title_key", "商标案件服务");
                bundle.putString("business_key", "7.03");
                bundle.putString("share_name_key", "商标异议答辩");
                bundle.putString("share_desc_key", "商标注册时被他人提出异议的，需提交相关材料确保商标注册成功。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandCase?type=6");
                break;
            // Cases 17 to 24 open the BrandChange page under one title. The business codes are
            // drawn from "7.06" to "7.15", and the URL types map 17 to 0, 18 to 1, 19 to 2, 20 to
            // 5, 21 to 3 and 22 to 6.
            case 17:
                // 商标变更服务 - 商标续展
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.06");
                bundle.putString("share_name_key", "商标续展");
                bundle.putString("share_desc_key", "若继续保有原商标，需在商标到期前12个月内提出申请。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandChange?type=0");
                break;
            case 18:
                // 商标变更服务 - 商标转让过户
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.11");
                bundle.putString("share_name_key", "商标转让过户");
                bundle.putString("share_desc_key", "商标所有权进行转让（过户）。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandChange?type=1");
                break;
            case 19:
                // 商标变更服务 - 商标变更
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.09");
                bundle.putString("share_name_key", "商标变更");
                bundle.putString("share_desc_key", "注册人名医、等级地址做信息变更。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandChange?type=2");
                break;
            case 20:
                // 商标变更服务 - 商标许可备案
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.13");
                bundle.putString("share_name_key", "商标许可备案");
                bundle.putString("share_desc_key", "不放弃商标权但允许他人使用商标，应当向商标局提出备案申请。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandChange?type=5");
                break;
            case 21:
                // 商标变更服务 - 商标注销
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.15");
                bundle.putString("share_name_key", "商标注销");
                bundle.putString("share_desc_key", "商标持有人放弃全部或部分商标权，须向商标局提出商标注销申请。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandChange?type=3");
                break;
            case 22:
                // 商标变更服务 - 商标更正
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.10");
                bundle.putString("share_name_key", "商标更正");
                bundle.putString("share_desc_key", "商标注册申报时，填报资料有误，需做填报资料更正。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandChange?type=6");
                break;
            // Case 23 and case 24 write the same five values, including BrandChange?type=4, so
            // either code produces an identical Bundle and opens the same page.
            case 23:
                // 商标变更服务 - 商标删减/撤回注册/转让等
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.14");
                bundle.putString("share_name_key", "商标删减/撤回注册/转让等");
                bundle.putString("share_desc_key", "撤回商标局的申请。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandChange?type=4");
                break;
            case 24:
                // 商标变更服务 - 商标删减/撤回注册/转让等
                bundle.putString("title_key", "商标变更服务");
                bundle.putString("business_key", "7.14");
                bundle.putString("share_name_key", "商标删减/撤回注册/转让等");
                bundle.putString("share_desc_key", "撤回商标局的申请。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandChange?type=4");
                break;
            case 25:
                // 版权登记服务 - 软著作品
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "软著作品");
                bundle.putString("share_desc_key", "网站、电脑软件、APP、源代码等。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=0");
                break;
            case 26:
                // 版权登记服务 - 美术作品
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "美术作品");
                bundle.putString("share_desc_key", "画作、LOGO、漫画、卡通形象、网页等。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=1");
                break;
            case 27:
                // 版权登记服务 - 文学作品
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "文学作品");
                bundle.putString("share_desc_key", "文学、音乐、美术、摄影、电影、建筑及汇编等。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=2");
                break;
            case 28:
                // 版权登记服务 - 音乐作品
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "音乐作品");
                bundle.putString("share_desc_key", "歌曲、音乐、铃声、编曲、曲谱等。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=3");
                break;
            case 29:
                // 版权登记服务 - 摄影作品
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "摄影作品");
                bundle.putString("share_desc_key", "电视剧、宣传片、动画片、电影、综艺节目、短视频等。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=4");
                break;
            case 30:
                // 版权登记服务 - 工程作品
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "工程作品");
                bundle.putString("share_desc_key", "工程设计图纸、产品设计图、地图、电路示意图、服装设计图等。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=6");
                break;
            case 31:
                // 版权登记服务 - 版权补证
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "版权补证");
                bundle.putString("share_desc_key", "著作权证书丢失或破损的，登记人可以申请补发证书。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=8");
                break;
            case 32:
                // 版权登记服务 - 版权变更
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "版权变更");
                bundle.putString("share_desc_key", "著作权存续期间，权利的主体、权利的内容等发生变化。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=9");
                break;
            case 33:
                // 版权登记服务 - 版权转让
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "版权转让");
                bundle.putString("share_desc_key", "著作权人将著作权中的全部或部分财产权有偿或无偿地移交给他人。");
                // This is the only URL in the table with a two-digit type value, so any code that
                // reads the query must not assume a single digit.
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=10");
                break;
            case 34:
                // 版权登记服务 - 版权撤销
                bundle.putString("title_key", "版权登记服务");
                bundle.putString("business_key", "3.00");
                bundle.putString("share_name_key", "版权撤销");
                bundle.putString("share_desc_key", "软件著作权登记受理后，登记申请批准之前可以随时请求撤回申请。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/CopyRightRegister?type=7");
                break;
            // Cases 35 to 42 open the BrandDesign page, all with the same title and business code
            // "9.00". URL types map 35 to 0, 36 to 4, 37 to 5, 38 to 2, 39 to 1, 40 to 3, 41 to 6
            // and 42 to 7.
            case 35:
                // 品牌设计服务 - VI 形象设计
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "VI 形象设计");
                bundle.putString("share_desc_key", "帮助品牌战略落地，让你更快积累品牌资产。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandDesign?type=0");
                break;
            case 36:
                // 品牌设计服务 - UI 设计
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "UI 设计");
                bundle.putString("share_desc_key", "与设计师直接对接，产品绝无版权纠纷。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandDesign?type=4");
                break;
            case 37:
                // 品牌设计服务 - LOGO 设计
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "LOGO 设计");
                bundle.putString("share_desc_key", "产品理念创意设计。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandDesign?type=5");
                break;
            case 38:
                // 品牌设计服务 - 画册设计
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "画册设计");
                bundle.putString("share_desc_key", "企业画册，产品宣传画册等设计服务。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandDesign?type=2");
                break;
            case 39:
                // 品牌设计服务 - 品牌包装设计
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "品牌包装设计");
                bundle.putString("share_desc_key", "塑造品牌IP核心形象，助你占据更多市场。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandDesign?type=1");
                break;
            case 40:
                // 品牌设计服务 - 电商设计
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "电商设计");
                bundle.putString("share_desc_key", "店铺装修、运营活动、钻展推广图等电商相关设计。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandDesign?type=3");
                break;
            case 41:
                // 品牌设计服务 - 海报设计
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "海报设计");
                bundle.putString("share_desc_key", "电商海报设计等创新设计。");
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandDesign?type=6");
                break;
            case 42:
                // 品牌设计服务 - 营销策划
                bundle.putString("title_key", "品牌设计服务");
                bundle.putString("business_key", "9.00");
                bundle.putString("share_name_key", "营销策划");
                bundle.putString("share_desc_key", "提高企业的品牌，产品快速攻占市场。");
                // Case 42 is the highest code the switch recognises. jump calls with 43 or more
                // reach no case and get the empty Bundle.
                bundle.putString("url_key", "https://h5.service-portal.example/index.html#/BrandDesign?type=7");
                break;
        }
        // Reached both after a matching case's break and when no case matched. The caller cannot
        // tell these apart except by whether the Bundle has any keys.
        return bundle;
    }

}
