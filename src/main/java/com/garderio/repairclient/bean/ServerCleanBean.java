package com.garderio.repairclient.bean;

/**
 * Whether a category is served at the door (app/newServicetype/getServerOrClean).
 */
public class ServerCleanBean {
    private Maid maid;

    public Maid getMaid() {
        return maid;
    }

    public static class Maid {
        private String server_clean;

        public String getServer_clean() {
            return server_clean;
        }
    }
}
