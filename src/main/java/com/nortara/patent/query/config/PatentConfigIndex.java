/*
 * Builds fixed lists of PatentConfigBean options and maps a service title to a prefilled
 * PatentService. Every method is static and builds a new list or object on each call, so callers
 * may change what they get back without affecting later calls. In the filter lists the first entry
 * is a select-all option. getApplicationYearList and getPatentTypeList give that entry the key
 * "all", while getLegalStatusList leaves its key null.
 */
package com.nortara.patent.query.config;

import android.text.TextUtils;

import com.nortara.patent.query.data.PatentService;

import java.util.ArrayList;
import java.util.List;

public class PatentConfigIndex {
    public static List<PatentConfigBean> getApplicationYearList() {
        List<PatentConfigBean> yearList = new ArrayList<>();
        yearList.add(new PatentConfigBean("全选", "all"));
        // Twenty years counting down from a fixed 2022: i = 0 gives 2022 and i = 19 gives 2003, so
        // the list holds 21 entries in total. The range does not follow the current date.
        for (int i = 0; i < 20; i++) {
            int year = 2022 - i;
            // Label and key are the same year text, for example "2015" and "2015".
            yearList.add(new PatentConfigBean(year + "", year + ""));
        }
        return yearList;
    }

    public static List<PatentConfigBean> getLegalStatusList() {
        List<PatentConfigBean> yearList = new ArrayList<>();
        // Built with a name only, so its key is null, unlike the "all" key used by the year and
        // type lists.
        yearList.add(new PatentConfigBean("全选"));
        yearList.add(new PatentConfigBean("有效专利", "有效专利"));
        yearList.add(new PatentConfigBean("失效专利", "失效专利"));
        yearList.add(new PatentConfigBean("实质审查", "实质审查"));
        yearList.add(new PatentConfigBean("无效专利", "无效专利"));
        yearList.add(new PatentConfigBean("公开", "公开"));
        return yearList;
    }

    /**
     * Three name-only entries: every key is null and none starts selected.
     */
    public static List<PatentConfigBean> getLowStatues(){
        List<PatentConfigBean> yearList = new ArrayList<>();
        yearList.add(new PatentConfigBean("有效"));
        yearList.add(new PatentConfigBean("审中"));
        yearList.add(new PatentConfigBean("无效"));
        return yearList;
    }

    public static List<PatentConfigBean> getPatentSearchTypeList() {
        List<PatentConfigBean> typeList = new ArrayList<>();
        // The first of ten entries, key "ta", is the only one that starts selected, which makes it
        // the default search type.
        PatentConfigBean defaultObj = new PatentConfigBean("名称摘要", "ta");
        defaultObj.setSelect(true);
        typeList.add(defaultObj);
        typeList.add(new PatentConfigBean("名称", "title"));
        typeList.add(new PatentConfigBean("摘要", "summary"));
        typeList.add(new PatentConfigBean("权利要求", "claims"));
        typeList.add(new PatentConfigBean("名称/摘要/权利要求", "tac"));
        typeList.add(new PatentConfigBean("说明书", "description"));
        typeList.add(new PatentConfigBean("申请号", "applicationNumber"));
        typeList.add(new PatentConfigBean("公开（公告)号", "documentNumber"));
        typeList.add(new PatentConfigBean("申请人", "applicant"));
        typeList.add(new PatentConfigBean("发明（设计）人", "inventor"));
        return typeList;
    }

    /**
     * Returns null for a null or empty type and for any title not listed. Otherwise it returns a
     * new PatentService whose title is the given type, with a matching description and an infoType
     * code string.
     */
    public static PatentService getPatentService(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        PatentService patentService = new PatentService();
        // Several titles share the same infoType, for example "6.01", so infoType alone does not
        // tell which title was chosen.
        switch (type) {
            case "申请同类专利":
                patentService.setTitle(type);
                patentService.setDesc("专家量身定制，匹配您对专利的精准需求");
                patentService.setInfoType("4.00");
                return patentService;
            case "专利侵权分析":
                patentService.setTitle(type);
                patentService.setDesc("比对产品及目标专利，降低专利侵权风险");
                patentService.setInfoType("6.01");
                return patentService;
            case "无效证据检索":
                patentService.setTitle(type);
                patentService.setDesc("针对侵权诉讼，全球寻无效证据进行抗辩");
                patentService.setInfoType("6.01");
                return patentService;
            case "专利布局规划":
                patentService.setTitle(type);
                patentService.setDesc("搭建核心专利组合，构建技术壁垒，提升企业价值");
                patentService.setInfoType("6.01");
                return patentService;
            case "专利授权分析":
                patentService.setTitle(type);
                patentService.setDesc("综合评估授权通过率，为您提供决策依据");
                patentService.setInfoType("6.01");
                return patentService;
            case "代缴年费":
                patentService.setTitle(type);
                patentService.setDesc("年费/官费等费用代缴，专利状态监控");
                patentService.setInfoType("14.01");
                return patentService;
            case "专利驳回复审":
                patentService.setTitle(type);
                patentService.setDesc("针对专利申请被驳回，为您提供专利复审等业务办理");
                patentService.setInfoType("14.03");
                return patentService;
            case "专利审查意见答复":
                patentService.setTitle(type);
                patentService.setDesc("针对专利初审时的问题，答复官方意见，满足授权条件");
                patentService.setInfoType("14.04");
                return patentService;
            case "专利转让变更":
                patentService.setTitle(type);
                patentService.setDesc("专利转让/变更业务，支持各类文件申请");
                patentService.setInfoType("14.06");
                return patentService;
            case "竞争对手监测":
                patentService.setTitle(type);
                patentService.setDesc("收集随手专利情报，分析对手战略意图");
                patentService.setInfoType("6.01");
                return patentService;
            case "委托购买":
                patentService.setTitle(type);
                patentService.setDesc("现成专利，即买即用！");
                patentService.setInfoType("5.00");
                return patentService;
            default:
                return null;
        }
    }

    public static List<PatentConfigBean> getPatentTypeList() {
        List<PatentConfigBean> typeList = new ArrayList<>();
        // Five entries: the select-all option with key "all", then four types whose name and key
        // are the same text.
        typeList.add(new PatentConfigBean("全选", "all"));
        typeList.add(new PatentConfigBean("发明公开", "发明公开"));
        typeList.add(new PatentConfigBean("发明授权", "发明授权"));
        typeList.add(new PatentConfigBean("实用新型", "实用新型"));
        typeList.add(new PatentConfigBean("外观设计", "外观设计"));
        return typeList;
    }

    /**
     * Copies list in order but drops every service whose title is "申请同类专利", the first title
     * getPatentService handles. A null list gives an empty list rather than null, and the input
     * list is not changed.
     */
    public static List<PatentService> getServiceList(List<PatentService> list) {
        List<PatentService> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (PatentService patentService : list) {
            // TextUtils.equals accepts null, so a service with a null title is kept.
            if (TextUtils.equals(patentService.getTitle(), "申请同类专利")) {
                continue;
            }
            result.add(patentService);
        }
        return result;
    }
}
