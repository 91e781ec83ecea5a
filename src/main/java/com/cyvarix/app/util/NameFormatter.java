/*
 * Each public method maps its list to names, then joinNames drops blank entries and joins the
 * rest, so all three share the same separator and empty-input rules.
 */
package com.cyvarix.app.util;

import com.cyvarix.app.bean.PatentDetail;
import com.cyvarix.app.bean.PatentSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the applicants or inventors of a patent on one line, separated by ";" ("--" for none).
 */
public class NameFormatter {

    public static String formatApplicants(List<PatentDetail.ApplicantBean> applicants) {
        List<String> names = new ArrayList<>();
        // A null list is treated like an empty one and so yields "--".
        if (applicants != null) {
            for (PatentDetail.ApplicantBean applicant : applicants) {
                names.add(applicant.getApplyName());
            }
        }
        return joinNames(names);
    }

    public static String formatInventors(List<PatentDetail.InventorBean> inventors) {
        List<String> names = new ArrayList<>();
        if (inventors != null) {
            for (PatentDetail.InventorBean inventor : inventors) {
                names.add(inventor.getName());
            }
        }
        return joinNames(names);
    }

    /**
     * The same for the applicants of a search hit.
     */
    public static String join(List<PatentSearch.SourceBean.ApplicantBean> applicants) {
        List<String> names = new ArrayList<>();
        if (applicants != null) {
            for (PatentSearch.SourceBean.ApplicantBean applicant : applicants) {
                names.add(applicant.getApplyName());
            }
        }
        return joinNames(names);
    }

    private static String joinNames(List<String> names) {
        // Dropping null and empty names before joining keeps stray separators out: ["A", null, "",
        // "B"] gives "A;B", not "A;;;B".
        names.removeIf(name -> name == null || name.isEmpty());
        // A list that is empty, or blank in every entry, gives "--", never an empty string.
        return names.isEmpty() ? "--" : String.join(";", names);
    }
}
