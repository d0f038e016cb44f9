package com.garderio.repairclient.account;

/**
 * A login reply (FApp/customer/firstLogin, FApp/customer/mainPageLogin).
 */
public class UserInfo {
    private String token;
    private LoginCus loginCus;
    private CusScore cusScore;

    public String getToken() {
        return token;
    }

    public LoginCus getLoginCus() {
        return loginCus;
    }

    public CusScore getCusScore() {
        return cusScore;
    }

    public static class LoginCus {
        private int id;
        private String nick_name;
        private String head;
        private String def_addr_id;
        private String tmp;

        public int getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead() {
            return head;
        }

        public String getDef_addr_id() {
            return def_addr_id;
        }

        public String getTmp() {
            return tmp;
        }
    }

    public static class CusScore {
        private long score;

        public long getScore() {
            return score;
        }
    }
}
