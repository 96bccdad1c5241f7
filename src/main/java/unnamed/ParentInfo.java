/*
 * Holds one row with a boxed id and three text columns, all null until set; the public no-argument
 * constructor lets the DAO create an instance before filling it through the setters.
 */
package unnamed;

/**
 * greenDAO entity of table PARENTINFO (see com.mvc.db.greendao.ParentInfoDao).
 */
public class ParentInfo {
    /**
     * A Long, not a long, so an unsaved row can carry a null id.
     */
    private Long id;
    private String name;
    private String code;
    private String extra;

    public ParentInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
