/*
 * Holds four text fields whose names start with a capital letter, each with a plain getter and
 * setter.
 */
package ljcx.hl.data.model;

public class VersionBean {

    private String VersionCode;
    private String VersionPath;
    private String VersionContent;
    private String VersionName;

    public String getVersionCode() {
        return VersionCode;
    }

    /**
     * The assignment needs no this. prefix only because the parameter differs in case from the
     * field. Renaming the parameter to VersionCode would make this line assign the parameter to
     * itself.
     */
    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionPath() {
        return VersionPath;
    }

    public void setVersionPath(String versionPath) {
        VersionPath = versionPath;
    }

    public String getVersionContent() {
        return VersionContent;
    }

    public void setVersionContent(String versionContent) {
        VersionContent = versionContent;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
}
