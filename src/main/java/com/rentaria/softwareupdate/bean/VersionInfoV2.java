package com.rentaria.softwareupdate.bean;

import java.io.Serializable;

/** The answer of version/info: the latest published version of the app. */
public class VersionInfoV2 implements Serializable {
    private LastestVersion lastestVersion;

    public LastestVersion getLastestVersion() {
        return lastestVersion;
    }

    /** One published version: its name, build code, download url, notes and whether it is forced. */
    public static class LastestVersion implements Serializable {
        private String id;
        private String devices;
        private String version;
        private int code;
        private String url;
        private String content;
        private int forceUpdate;

        public String getId() {
            return id;
        }

        public String getDevices() {
            return devices;
        }

        public String getVersion() {
            return version;
        }

        public int getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }
    }
}
