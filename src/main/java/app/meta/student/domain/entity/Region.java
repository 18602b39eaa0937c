/*
 * Plain holder for a region's id, name and active flag, filled through setters. The id has no
 * default and stays null until set; active is false on a new object.
 */
package app.meta.student.domain.entity;

/**
 * Region the service covers; stored inside the Student row as its default region.
 */
public class Region implements Storeable {

    private String id;
    private String name;
    private boolean active;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Does nothing: a region has no table of its own and is stored inside its Student row.
     */
    @Override
    public void saveSelf() {
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
