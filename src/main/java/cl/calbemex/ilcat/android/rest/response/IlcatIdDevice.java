/*
 * Serializable record of one device entry, holding its ID, label, type, status, level and four
 * lifecycle dates. It has no logic beyond getters and setters, and two nested enums limit the type
 * and status to fixed sets. Each setter stores its value as given.
 */
package cl.calbemex.ilcat.android.rest.response;

import java.io.Serializable;
import java.util.Date;

public class IlcatIdDevice implements Serializable {
    /**
     * Each Date field stores the caller's object itself, so changing that Date later also changes
     * this record.
     */
    private Date activationDate;
    private Date creationDate;
    /**
     * The delete date is held apart from the status, and nothing here keeps it in step with the
     * DELETED status.
     */
    private Date deleteDate;
    private DeviceType deviceType;
    private Date enrollmentDate;
    private String ilcatId;
    private String ilcatLabel;
    private IlcatStatus ilcatStatus;
    /**
     * Level is a boxed Integer, so it can be null. Unboxing it into an int while it is null throws
     * a NullPointerException.
     */
    private Integer level;

    /**
     * The three device kinds are ANDROID, IOS and OTHER. A null deviceType is also possible, since
     * nothing sets a default.
     */
    public enum DeviceType {
        ANDROID,
        IOS,
        OTHER
    }

    /**
     * There are six states, and nothing here orders them or enforces transitions between them.
     * Java serializes enum constants by name, so renaming one breaks compatibility with stored
     * data.
     */
    public enum IlcatStatus {
        ACTIVE,
        INACTIVE,
        PRE_ACTIVE,
        LOCKED,
        DELETED,
        UNSYNC_LOCK
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getDeleteDate() {
        return deleteDate;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public Date getEnrollmentDate() {
        return enrollmentDate;
    }

    public String getIlcatId() {
        return ilcatId;
    }

    public String getIlcatLabel() {
        return ilcatLabel;
    }

    public IlcatStatus getIlcatStatus() {
        return ilcatStatus;
    }

    public Integer getLevel() {
        return level;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setDeleteDate(Date deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnrollmentDate(Date enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public void setIlcatId(String ilcatId) {
        this.ilcatId = ilcatId;
    }

    public void setIlcatLabel(String ilcatLabel) {
        this.ilcatLabel = ilcatLabel;
    }

    public void setIlcatStatus(IlcatStatus ilcatStatus) {
        this.ilcatStatus = ilcatStatus;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
