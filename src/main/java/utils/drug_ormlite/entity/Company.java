/*
 * Plain record mapped by OrmLite to the company table, with one column per annotated field, each
 * named after its field.
 */
package utils.drug_ormlite.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "company")
public class Company {
    /**
     * Not marked id or generatedId, so OrmLite treats it as an ordinary column and the caller must
     * set its value.
     */
    @DatabaseField
    private Integer id;
    @DatabaseField
    private String cnName;
    @DatabaseField
    private String engName;
    @DatabaseField
    private String shortName;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String description;

    /**
     * Getters and setters only hold values; nothing is read from or written to the database until
     * a DAO is used.
     */
    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
