/*
 * Plain holder for an application's numeric id and name. Both fields start null and are read and
 * written only through getters and setters.
 */
package cl.calbemex.ilcat.android.domain;

public class Application {
    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
