/*
 * Serializable holder of a user's numeric id, name and associated Application, with plain getters
 * and setters.
 */
package cl.calbemex.ilcat.android.domain;

import java.io.Serializable;

public class User implements Serializable {

    private Long id;
    private String name;
    /**
     * Held by reference: the setter stores the given object, so later edits to that Application
     * show through this user.
     */
    private Application application;


    public Application getApplication() {
        return application;
    }


    public Long getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public void setApplication(Application application) {
        this.application = application;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name;
    }
}
