package app.meta.student.domain.entity;

/**
 * Region the service covers; stored inside the Student row as its default region.
 */
public class Region {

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
