/*
 * Plain record for one row of the drug_search table, holding a search word together with a drug
 * id, a display name and two integer type codes.
 */
package utils.drug_ormlite.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "drug_search")
public class DrugSearch {
    /**
     * An ordinary column, not an OrmLite id, so the caller supplies it.
     */
    @DatabaseField
    private Integer id;
    @DatabaseField
    private Integer type;
    /**
     * Stored as given; case and spacing are not normalized here.
     */
    @DatabaseField
    private String searchWord;
    /**
     * Plain integer rather than a foreign DrugInfo, so reading this row loads no drug.
     */
    @DatabaseField
    private Integer drugId;
    @DatabaseField
    private String showName;
    @DatabaseField
    private Integer drugType;

    public Integer getDrugId() {
        return drugId;
    }

    public Integer getDrugType() {
        return drugType;
    }

    public Integer getId() {
        return id;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getShowName() {
        return showName;
    }

    public Integer getType() {
        return type;
    }

    public void setDrugId(Integer drugId) {
        this.drugId = drugId;
    }

    public void setDrugType(Integer drugType) {
        this.drugType = drugType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
