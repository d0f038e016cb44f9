package com.garderio.repairclient.bean;

/**
 * The latest app version (app/main/versionAndroid): value is the version code as text.
 */
public class VersionInfo {
    private String value;
    private String apkUrl;
    private String mandatoryUpdate;

    public String getValue() {
        return value;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getMandatoryUpdate() {
        return mandatoryUpdate;
    }
}
