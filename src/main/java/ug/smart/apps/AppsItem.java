/*
 * Holds the app list that Gson parses from the server's JSON: one outer object carrying a list of
 * entries, each entry with its fields as strings. Gson fills the fields by name, so each field
 * name must match its JSON key exactly, underscores included. A key absent from the JSON leaves
 * its field null, and a missing list leaves apps null.
 */
package ug.smart.apps;

import java.io.Serializable;
import java.util.List;

public class AppsItem implements Serializable {
    /**
     * This list goes straight to the list adapter as its data, and the row menu indexes into the
     * same list by row position, so its order must not change after it is shown.
     */
    private List<AppsBean> apps;

    public List<AppsBean> getApps() {
        return apps;
    }

    public void setApps(List<AppsBean> apps) {
        this.apps = apps;
    }

    /**
     * One app entry. Every value, including counts, sizes and version codes, stays a string, so
     * any arithmetic on them needs parsing first.
     */
    public static class AppsBean {
        private String app_info;
        private String app_name;
        private String app_size;
        /**
         * app_url is the link opened by the first item of the row menu and shared by its second;
         * details_url is opened by the third.
         */
        private String app_url;
        private String app_ver_code;
        private String app_version;
        private String details_url;
        private String download_count;
        private String icon_url;
        private String id;
        private String pack_age;

        public String getApp_info() {
            return app_info;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getApp_size() {
            return app_size;
        }

        public String getApp_url() {
            return app_url;
        }

        public String getApp_ver_code() {
            return app_ver_code;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getDetails_url() {
            return details_url;
        }

        public String getDownload_count() {
            return download_count;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getId() {
            return id;
        }

        public String getPack_age() {
            return pack_age;
        }

        public void setApp_info(String app_info) {
            this.app_info = app_info;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public void setApp_size(String app_size) {
            this.app_size = app_size;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public void setApp_ver_code(String app_ver_code) {
            this.app_ver_code = app_ver_code;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setDetails_url(String details_url) {
            this.details_url = details_url;
        }

        public void setDownload_count(String download_count) {
            this.download_count = download_count;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPack_age(String pack_age) {
            this.pack_age = pack_age;
        }
    }
}
