/*
 * Entity mapped to one row of the locked-apps table; AppLockBeanDao reads and writes it only
 * through these accessors.
 */
package app.adapter;

/**
 * A locked app, kept by AppLockBeanDao: one row per package name.
 */
public class AppLockBean {
    /**
     * Null until the first insert; the DAO then sets it to the new row id.
     */
    private Long id;
    private String packageName;

    public AppLockBean(Long id, String packageName) {
        this.id = id;
        this.packageName = packageName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
