/*
 * Models one search hit as held in PatentSearchResult.hits: hit-level metadata strings, a found
 * flag, a list of sort values and a SourceBean with the patent content. SourceBean nests a
 * BaseBean, which itself holds a CaseStatusObjBean and a MainIntClassObjBean, plus lists of
 * priority, applicant, inventor and review-file entries. Every nested class is static, so each can
 * be instantiated without an enclosing instance. All members are plain getters and setters, and
 * apart from patentValue, which starts as an empty string, every reference starts as null.
 */
package com.cyvarix.app.bean;

import java.util.List;

public class PatentSearch {

    /**
     * These metadata fields are all Strings and none is parsed, so any numeric content stays text
     * and comparisons on it are lexical.
     */
    private String index;
    private String node;
    private String seqNo;
    private String version;
    private String type;
    private String shard;
    private String score;

    public String getIndex() {
        return index;
    }

    public String getNode() {
        return node;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getShard() {
        return shard;
    }

    public List<String> getSort() {
        return sort;
    }

    public SourceBean getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Uses the is- prefix because found is a primitive boolean; JavaBean-style tools look for
     * isFound rather than getFound for such a property.
     */
    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setShard(String shard) {
        this.shard = shard;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getSort.
     */
    public void setSort(List<String> sort) {
        this.sort = sort;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * found, sort and source are declared after the accessors, but field position has no effect in
     * Java, so they behave like the fields above. found is a primitive boolean and reads false
     * until set.
     */
    private boolean found;
    private List<String> sort;
    private SourceBean source;

    /**
     * Holds the content of one hit: a BaseBean of scalar details, five list properties, and the
     * monitorStatus and patentValue properties beside them.
     */
    public static class SourceBean {

        private BaseBean base;
        /**
         * Each list property starts as null, not empty, so code iterating over firstPictures,
         * priority, applicant, inventor or reviewFile must handle a missing list.
         */
        private List<String> firstPictures;
        private List<PriorityBean> priority;
        private List<ApplicantBean> applicant;
        private List<InventorBean> inventor;
        private List<ReviewFileBean> reviewFile;
        //监控过的
        private int monitorStatus;
        /**
         * Initialized to an empty string, so getPatentValue returns non-null on a fresh instance
         * until a setter stores null.
         */
        private String patentValue = "";
        public List<ApplicantBean> getApplicant() {
            return applicant;
        }

        public BaseBean getBase() {
            return base;
        }

        public List<String> getFirstPictures() {
            return firstPictures;
        }

        public List<InventorBean> getInventor() {
            return inventor;
        }

        /**
         * Returns 0 on a fresh instance because the int field has no initializer.
         */
        public int getMonitorStatus() {
            return monitorStatus;
        }

        public String getPatentValue() {
            return patentValue;
        }

        public List<PriorityBean> getPriority() {
            return priority;
        }

        public List<ReviewFileBean> getReviewFile() {
            return reviewFile;
        }

        public void setApplicant(List<ApplicantBean> applicant) {
            this.applicant = applicant;
        }

        public void setBase(BaseBean base) {
            this.base = base;
        }

        public void setFirstPictures(List<String> firstPictures) {
            this.firstPictures = firstPictures;
        }

        public void setInventor(List<InventorBean> inventor) {
            this.inventor = inventor;
        }

        public void setMonitorStatus(int monitorStatus) {
            this.monitorStatus = monitorStatus;
        }

        public void setPatentValue(String patentValue) {
            this.patentValue = patentValue;
        }

        public void setPriority(List<PriorityBean> priority) {
            this.priority = priority;
        }

        public void setReviewFile(List<ReviewFileBean> reviewFile) {
            this.reviewFile = reviewFile;
        }

        /**
         * Scalar details of the hit plus two nested objects. type is an int while typeStr is a
         * separate String, and nothing here derives one from the other.
         */
        public static class BaseBean {

            private int type;
            private String ptName;
            private String regNum;
            private String agent;
            private String agency;
            private String regDate;
            private String id;
            /**
             * Null until set. Calling getCaseStatusObj().getCaseStatus() without a check throws
             * NullPointerException when no object was assigned.
             */
            private CaseStatusObjBean caseStatusObj;
            private String typeStr;
            private MainIntClassObjBean mainIntClassObj;

            public String getAgency() {
                return agency;
            }

            public String getAgent() {
                return agent;
            }

            public CaseStatusObjBean getCaseStatusObj() {
                return caseStatusObj;
            }

            public String getId() {
                return id;
            }

            public MainIntClassObjBean getMainIntClassObj() {
                return mainIntClassObj;
            }

            public String getPtName() {
                return ptName;
            }

            public String getRegDate() {
                return regDate;
            }

            public String getRegNum() {
                return regNum;
            }

            public int getType() {
                return type;
            }

            public String getTypeStr() {
                return typeStr;
            }

            public void setAgency(String agency) {
                this.agency = agency;
            }

            public void setAgent(String agent) {
                this.agent = agent;
            }

            public void setCaseStatusObj(CaseStatusObjBean caseStatusObj) {
                this.caseStatusObj = caseStatusObj;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMainIntClassObj(MainIntClassObjBean mainIntClassObj) {
                this.mainIntClassObj = mainIntClassObj;
            }

            public void setPtName(String ptName) {
                this.ptName = ptName;
            }

            public void setRegDate(String regDate) {
                this.regDate = regDate;
            }

            public void setRegNum(String regNum) {
                this.regNum = regNum;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTypeStr(String typeStr) {
                this.typeStr = typeStr;
            }

            /**
             * Keeps three status strings together. The sample in the field comment shows values
             * such as 2 for mainStatus and secondStatus, but they are declared as String and never
             * parsed into numbers here.
             */
            public static class CaseStatusObjBean {
                /**
                 * caseStatus : 授权公告
                 * mainStatus : 2
                 * secondStatus : 2
                 */

                private String caseStatus;
                private String mainStatus;
                private String secondStatus;

                public String getCaseStatus() {
                    return caseStatus;
                }

                public String getMainStatus() {
                    return mainStatus;
                }

                public String getSecondStatus() {
                    return secondStatus;
                }

                public void setCaseStatus(String caseStatus) {
                    this.caseStatus = caseStatus;
                }

                public void setMainStatus(String mainStatus) {
                    this.mainStatus = mainStatus;
                }

                public void setSecondStatus(String secondStatus) {
                    this.secondStatus = secondStatus;
                }
            }

            /**
             * Keeps the full main value and three component strings as four independent fields. No
             * code here splits main into first, second and third, so setting one does not update
             * the others.
             */
            public static class MainIntClassObjBean {
                /**
                 * first : A
                 * main : A61K 36/06 (2006.01)
                 * third : 06
                 * second : 01
                 */

                private String first;
                private String main;
                private String third;
                private String second;

                public String getFirst() {
                    return first;
                }

                public String getMain() {
                    return main;
                }

                public String getSecond() {
                    return second;
                }

                public String getThird() {
                    return third;
                }

                public void setFirst(String first) {
                    this.first = first;
                }

                public void setMain(String main) {
                    this.main = main;
                }

                public void setSecond(String second) {
                    this.second = second;
                }

                public void setThird(String third) {
                    this.third = third;
                }
            }
        }

        /**
         * Wraps a single applyNum string, so the priority property is a list of one-field objects
         * rather than a list of strings.
         */
        public static class PriorityBean {
            /**
             * applyNum : 02152923.2
             */

            private String applyNum;

            public String getApplyNum() {
                return applyNum;
            }

            public void setApplyNum(String applyNum) {
                this.applyNum = applyNum;
            }
        }

        /**
         * Pairs an applicant name with an address; the two strings are independent and either may
         * be null.
         */
        public static class ApplicantBean {

            private String applyName;
            private String address;

            public String getAddress() {
                return address;
            }

            public String getApplyName() {
                return applyName;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setApplyName(String applyName) {
                this.applyName = applyName;
            }
        }

        /**
         * Wraps a single name; the order of inventors is whatever order the enclosing list holds.
         */
        public static class InventorBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Holds three strings per file entry; content is kept as one String of any length, with no
         * size limit applied here.
         */
        public static class ReviewFileBean {

            private String content;
            private String fileName;
            /**
             * Separate from the int type in BaseBean and from PatentSearch.type; each is its own
             * field with its own value.
             */
            private String type;

            public String getContent() {
                return content;
            }

            public String getFileName() {
                return fileName;
            }

            public String getType() {
                return type;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
