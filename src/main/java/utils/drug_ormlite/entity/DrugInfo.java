/*
 * Plain record for one drug, mapped by OrmLite to the drug table with one column per annotated
 * field, each column named after its field. Numeric fields use wrapper types, so a column with no
 * value reads back as null rather than zero. The class only holds values: all getters come first
 * and all setters after, and neither touches the database.
 */
package utils.drug_ormlite.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name differs from the class name, so any raw SQL must refer to drug.
 */
@DatabaseTable(tableName = "drug")
public class DrugInfo {
    /**
     * Like Company.id, an ordinary column rather than an OrmLite id, so its value comes from the
     * caller, not the database.
     */
    @DatabaseField
    private Integer id;
    @DatabaseField
    private String adverseReactions;          // 不良反应
    @DatabaseField
    private String approveCode;               // 批准文号
    /**
     * The three cateId fields are separate nullable integer columns; nothing in this class links
     * them to each other or to another table.
     */
    @DatabaseField
    private Integer cateId1;                   // 类型id
    @DatabaseField
    private Integer cateId2;                   // 分类id
    @DatabaseField
    private Integer cateId3;
    @DatabaseField
    private String cnName;                    // 中文名称
    @DatabaseField
    private String commonName;                // 常用名称
    /**
     * Held as a bare Integer, not a foreign Company object, so reading a drug never loads the
     * company row; finding the company is a separate query through the Company DAO.
     */
    @DatabaseField
    private Integer companyId;
    @DatabaseField
    private String component;                 // 成分
    @DatabaseField
    private String contraindications;
    /**
     * createDate and modifyDate are stored as text exactly as set; no date parsing happens here.
     */
    @DatabaseField
    private String createDate;
    @DatabaseField
    private String dosage;                    // 用法用量
    @DatabaseField
    private Integer drugCateType;
    @DatabaseField
    private String drugInteractions;
    @DatabaseField
    private Integer drugType;
    @DatabaseField
    private String engName;
    /**
     * Column names follow field names, so this column is FDA in capitals; renaming the field
     * renames the column, and createTableIfNotExists will not add it to a table that already
     * exists.
     */
    @DatabaseField
    private String FDA;                       // FDA
    @DatabaseField
    private String forensicClassification;
    @DatabaseField
    private String fullCnName;
    /**
     * A Double, so fractional scores are kept; null means the column held no value.
     */
    @DatabaseField
    private Double grade;                     // 评分
    @DatabaseField
    private String guideMessage;
    @DatabaseField
    private String indication;
    /**
     * innComponentId is text, unlike the integer ids above, so it can hold any string the caller
     * sets.
     */
    @DatabaseField
    private String innComponentId;
    @DatabaseField
    private String innComponentName;
    @DatabaseField
    private String innFDA;
    @DatabaseField
    private String innLRC;
    @DatabaseField
    private String modifyDate;
    /**
     * Stored as a nullable integer column named OTC, following the same naming rule as FDA.
     */
    @DatabaseField
    private Integer OTC;
    @DatabaseField
    private String otherName;                 // 别名
    @DatabaseField
    private Integer position;
    @DatabaseField
    private String precautions;
    @DatabaseField
    private Integer priceId;
    /**
     * routeId and warningInfoId are text columns even though their names end in Id.
     */
    @DatabaseField
    private String routeId;
    /**
     * showName is a separate column from cnName, commonName and fullCnName; nothing here derives
     * one from another.
     */
    @DatabaseField
    private String showName;
    /**
     * status, drugType and drugCateType are plain integers; their codes are not defined in this
     * class.
     */
    @DatabaseField
    private Integer status;
    @DatabaseField
    private String superInstructionIndication;
    /**
     * Nullable count; nothing here increments it, so it changes only through setVoteCount.
     */
    @DatabaseField
    private Integer voteCount;
    @DatabaseField
    private String vsName;
    @DatabaseField
    private String warning;
    @DatabaseField
    private String warningInfoId;


    public String getAdverseReactions() {
        return adverseReactions;
    }

    public String getApproveCode() {
        return approveCode;
    }

    public Integer getCateId1() {
        return cateId1;
    }

    public Integer getCateId2() {
        return cateId2;
    }

    public Integer getCateId3() {
        return cateId3;
    }

    public String getCnName() {
        return cnName;
    }

    public String getCommonName() {
        return commonName;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getComponent() {
        return component;
    }

    public String getContraindications() {
        return contraindications;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDosage() {
        return dosage;
    }

    public Integer getDrugCateType() {
        return drugCateType;
    }

    public String getDrugInteractions() {
        return drugInteractions;
    }

    public Integer getDrugType() {
        return drugType;
    }

    public String getEngName() {
        return engName;
    }

    public String getFDA() {
        return FDA;
    }

    public String getForensicClassification() {
        return forensicClassification;
    }

    public String getFullCnName() {
        return fullCnName;
    }

    public Double getGrade() {
        return grade;
    }

    public String getGuideMessage() {
        return guideMessage;
    }

    public Integer getId() {
        return id;
    }

    public String getIndication() {
        return indication;
    }

    public String getInnComponentId() {
        return innComponentId;
    }

    public String getInnComponentName() {
        return innComponentName;
    }

    public String getInnFDA() {
        return innFDA;
    }

    public String getInnLRC() {
        return innLRC;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public Integer getOTC() {
        return OTC;
    }

    public String getOtherName() {
        return otherName;
    }

    public Integer getPosition() {
        return position;
    }

    public String getPrecautions() {
        return precautions;
    }

    public Integer getPriceId() {
        return priceId;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getShowName() {
        return showName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSuperInstructionIndication() {
        return superInstructionIndication;
    }

    public Integer getVoteCount() {
        return voteCount;
    }

    public String getVsName() {
        return vsName;
    }

    public String getWarning() {
        return warning;
    }

    public String getWarningInfoId() {
        return warningInfoId;
    }

    /**
     * Setters store the given value as is, with no checks, so empty strings and nulls reach the
     * database unchanged once the object is saved through a DAO.
     */
    public void setAdverseReactions(String adverseReactions) {
        this.adverseReactions = adverseReactions;
    }

    public void setApproveCode(String approveCode) {
        this.approveCode = approveCode;
    }

    public void setCateId1(Integer cateId1) {
        this.cateId1 = cateId1;
    }

    public void setCateId2(Integer cateId2) {
        this.cateId2 = cateId2;
    }

    public void setCateId3(Integer cateId3) {
        this.cateId3 = cateId3;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setContraindications(String contraindications) {
        this.contraindications = contraindications;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDrugCateType(Integer drugCateType) {
        this.drugCateType = drugCateType;
    }

    public void setDrugInteractions(String drugInteractions) {
        this.drugInteractions = drugInteractions;
    }

    public void setDrugType(Integer drugType) {
        this.drugType = drugType;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    /**
     * The parameter shadows the field of the same name, so this.FDA is needed to assign the field.
     */
    public void setFDA(String FDA) {
        this.FDA = FDA;
    }

    public void setForensicClassification(String forensicClassification) {
        this.forensicClassification = forensicClassification;
    }

    public void setFullCnName(String fullCnName) {
        this.fullCnName = fullCnName;
    }

    /**
     * A null grade is kept as null; the value is never unboxed here, so no exception arises.
     */
    public void setGrade(Double grade) {
        this.grade = grade;
    }

    public void setGuideMessage(String guideMessage) {
        this.guideMessage = guideMessage;
    }

    /**
     * Since id is not generated by the database, a new record keeps a null id unless this is
     * called before saving.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setInnComponentId(String innComponentId) {
        this.innComponentId = innComponentId;
    }

    public void setInnComponentName(String innComponentName) {
        this.innComponentName = innComponentName;
    }

    public void setInnFDA(String innFDA) {
        this.innFDA = innFDA;
    }

    public void setInnLRC(String innLRC) {
        this.innLRC = innLRC;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * Same shadowing as setFDA: this.OTC names the field.
     */
    public void setOTC(Integer OTC) {
        this.OTC = OTC;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setPrecautions(String precautions) {
        this.precautions = precautions;
    }

    public void setPriceId(Integer priceId) {
        this.priceId = priceId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSuperInstructionIndication(String superInstructionIndication) {
        this.superInstructionIndication = superInstructionIndication;
    }

    public void setVoteCount(Integer voteCount) {
        this.voteCount = voteCount;
    }

    public void setVsName(String vsName) {
        this.vsName = vsName;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public void setWarningInfoId(String warningInfoId) {
        this.warningInfoId = warningInfoId;
    }
}
