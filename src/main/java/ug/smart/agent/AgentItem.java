/*
 * Gson model for the agent-query reply, which is an "agent" array of entries. Every field is a
 * String named exactly after its JSON key, so renaming a field breaks the mapping silently.
 * Numbers such as lat, lng and uid arrive as text and are converted or compared by callers.
 */
package ug.smart.agent;

import java.util.List;

public class AgentItem {
    /**
     * Stays null when the reply has no "agent" key.
     */
    private List<AgentEntity> agent;

    public List<AgentEntity> getAgent() {
        return this.agent;
    }

    public void setAgent(List<AgentEntity> agent) {
        this.agent = agent;
    }

    /**
     * Gson fills these fields by name. The getters are what AgentAdapter reads.
     */
    public class AgentEntity {
        private String address;
        private String agent_lock;
        private String avatar;
        private String display;
        /**
         * Decimal text that AgentAdapter parses with Double.parseDouble, so it must be numeric.
         */
        private String lat;
        private String lng;
        private String mobile;
        private String store_name;
        private String truename;
        /**
         * The value "10000" marks the head-company fallback entry.
         */
        private String uid;

        public String getAddress() {
            return this.address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAgent_lock() {
            return this.agent_lock;
        }

        public void setAgent_lock(String agent_lock) {
            this.agent_lock = agent_lock;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDisplay() {
            return this.display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getLat() {
            return this.lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return this.lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getMobile() {
            return this.mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStore_name() {
            return this.store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getTruename() {
            return this.truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getUid() {
            return this.uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
