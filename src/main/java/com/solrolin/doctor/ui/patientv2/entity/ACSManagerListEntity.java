/*
 * Serializable list item describing one record: its id and type, its content, the id and type of
 * the user who added it, a nested RecordAddUser with that user's and the operation's details, the
 * target user id and a first ECG picture. The only constructor takes just a record type and an
 * empty flag, so an instance can carry a type with no other data; every other field stays null
 * until its setter runs.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;

public class ACSManagerListEntity implements Serializable{

    private String firstEcgPic;
    private String id;
    /**
     * Held by reference: setRecordContent stores the object passed in without copying it, so later
     * changes to that object show through this item.
     */
    private RecordContent recordContent;
    private String recordAddUserId;
    private String recordAddUserType;
    /**
     * Kept apart from recordAddUserId and recordAddUserType above. Each setter updates only its
     * own field, so nothing keeps the ids here and in the nested RecordAddUser in step.
     */
    private RecordAddUser recordAddUser;
    private String recordType;
    private String recordTargetUserId;

    /**
     * Set by the constructor and by setEmpty only; no other method reads or derives it, so it
     * keeps whatever the creator passed.
     */
    private boolean isEmpty;
    /**
     * Not set by the constructor, so it stays null until setRecordTypeName is called, even though
     * recordType is passed in at construction.
     */
    private String recordTypeName;

    /**
     * As the only constructor, it removes Java's implicit no-argument constructor, so code must
     * build every instance with a record type and the empty flag.
     */
    public ACSManagerListEntity(String recordType, boolean isEmpty) {
        this.recordType = recordType;
        this.isEmpty = isEmpty;
    }

    /**
     * With setEmpty as its pair, the JavaBeans property name is empty, not isEmpty.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public String getFirstEcgPic() {
        return firstEcgPic;
    }

    public void setFirstEcgPic(String firstEcgPic) {
        this.firstEcgPic = firstEcgPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RecordContent getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(RecordContent recordContent) {
        this.recordContent = recordContent;
    }

    public String getRecordAddUserId() {
        return recordAddUserId;
    }

    public void setRecordAddUserId(String recordAddUserId) {
        this.recordAddUserId = recordAddUserId;
    }

    public String getRecordAddUserType() {
        return recordAddUserType;
    }

    public void setRecordAddUserType(String recordAddUserType) {
        this.recordAddUserType = recordAddUserType;
    }

    public RecordAddUser getRecordAddUser() {
        return recordAddUser;
    }

    public void setRecordAddUser(RecordAddUser recordAddUser) {
        this.recordAddUser = recordAddUser;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecordTargetUserId() {
        return recordTargetUserId;
    }

    public void setRecordTargetUserId(String recordTargetUserId) {
        this.recordTargetUserId = recordTargetUserId;
    }



    public String getRecordTypeName() {
        return recordTypeName;
    }

    public void setRecordTypeName(String recordTypeName) {
        this.recordTypeName = recordTypeName;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing ACSManagerListEntity. A
     * serialized RecordAddUser carries that enclosing instance along, which works because the
     * outer class is Serializable as well.
     */
    public class RecordAddUser implements Serializable{

        private String id;
        private String userId;
        private String name;
        /**
         * Independent of sectionName below; each has its own setter, and neither is derived from
         * the other.
         */
        private String section;
        private String docName;
        private String docId;
        private String operationName;
        /**
         * Kept as a String, so this class does no date parsing or ordering.
         */
        private String operationTime;
        private String operationType;
        private String userName;
        private String jobTitle;
        private String userGender;
        private String userPhone;
        private String hospName;
        private String hospId;
        private String headImgUrl;
        private String sectionName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        public String getOperationType() {
            return operationType;
        }

        public void setOperationType(String operationType) {
            this.operationType = operationType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getHospName() {
            return hospName;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public String getHospId() {
            return hospId;
        }

        public void setHospId(String hospId) {
            this.hospId = hospId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }
    }
}
