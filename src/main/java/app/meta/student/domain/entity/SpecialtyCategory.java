/*
 * Holds a specialty group's id, name and profession, all null until set; only name and profession
 * can be read back.
 */
package app.meta.student.domain.entity;

/**
 * Group of specialties of one profession offered in the search filters; not stored.
 */
public class SpecialtyCategory {

    private String id;
    private String name;
    private String profession;

    public String getName() {
        return name;
    }

    public String getProfession() {
        return profession;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
