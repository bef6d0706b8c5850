/*
 * Plain record for the drug_search_history table; unlike Company, DrugInfo and DrugSearch, its id
 * is assigned by the database. Each row copies drug text sections and drug and company names as
 * strings beside their ids, so a saved row can be shown without reading the drug or company
 * tables.
 */
package utils.drug_ormlite.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "drug_search_history")
public class DrugSearchHistory {
    /**
     * generatedId makes SQLite assign the key on insert, and OrmLite writes it back into this
     * field after create; the column is named id explicitly, which matches the default.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;
    /**
     * The seven text sections from dosage to indication are free text columns with no width set in
     * their annotations.
     */
    @DatabaseField
    private String dosage;
    @DatabaseField
    private String adverseReactions;
    @DatabaseField
    private String drugInteractions;
    @DatabaseField
    private String contraindications;
    @DatabaseField
    private String component;
    @DatabaseField
    private String precautions;
    @DatabaseField
    private String indication;
    /**
     * drugId and companyId are plain integers, not foreign objects, so the copied names are not
     * refreshed if the source rows change.
     */
    @DatabaseField
    private Integer drugId;
    @DatabaseField
    private String drugCnName;
    @DatabaseField
    private String drugEngName;
    @DatabaseField
    private Integer companyId;
    @DatabaseField
    private String companyCn;
    @DatabaseField
    private String companyEng;

    public String getDosage() {
        return dosage;
    }

    public String getAdverseReactions() {
        return adverseReactions;
    }

    public String getCompanyCn() {
        return companyCn;
    }

    public String getCompanyEng() {
        return companyEng;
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

    public String getDrugCnName() {
        return drugCnName;
    }

    public String getDrugEngName() {
        return drugEngName;
    }

    public Integer getDrugId() {
        return drugId;
    }

    public String getDrugInteractions() {
        return drugInteractions;
    }

    public Integer getId() {
        return id;
    }

    public String getIndication() {
        return indication;
    }

    public String getPrecautions() {
        return precautions;
    }

    public void setAdverseReactions(String adverseReactions) {
        this.adverseReactions = adverseReactions;
    }

    public void setCompanyCn(String companyCn) {
        this.companyCn = companyCn;
    }

    public void setCompanyEng(String companyEng) {
        this.companyEng = companyEng;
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

    public void setDrugCnName(String drugCnName) {
        this.drugCnName = drugCnName;
    }

    public void setDrugEngName(String drugEngName) {
        this.drugEngName = drugEngName;
    }

    public void setDrugId(Integer drugId) {
        this.drugId = drugId;
    }

    public void setDrugInteractions(String drugInteractions) {
        this.drugInteractions = drugInteractions;
    }

    /**
     * Leave null for a new row; create fills it from the database.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setPrecautions(String precautions) {
        this.precautions = precautions;
    }
    /**
     * Stores the text as given; the row is written only when a DAO saves it.
     */
    public void setDosage(String dosage) {
        this.dosage = dosage;
    }
}
