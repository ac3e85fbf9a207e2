// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.utils;

/** The IM account of the signed-in user, kept in memory for the process. */
public class IMHelper {
    private static final IMHelper INSTANCE = new IMHelper();
    private final Config config = new Config();

    public static IMHelper getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public void save() {
    }

    public static class Config {
        private int userId;
        private String userName = "";
        private String userPwd = "";
        private String token = "";
        private String imToken = "";
        private String schoolId = "";
        private String avatar = "";
        private String lastChatAccount = "";
        private int utype;
        private boolean login;

        public int getUserId() { return userId; }
        public void setUserId(int userId) { this.userId = userId; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getUserPwd() { return userPwd; }
        public void setUserPwd(String userPwd) { this.userPwd = userPwd; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public void setImToken(String imToken) { this.imToken = imToken; }
        public String getSchoolId() { return schoolId; }
        public void setSchoolId(String schoolId) { this.schoolId = schoolId; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public void setLastChatAccount(String lastChatAccount) { this.lastChatAccount = lastChatAccount; }
        public int getUtype() { return utype; }
        public void setUtype(int utype) { this.utype = utype; }
        public void setLogin(boolean login) { this.login = login; }
    }
}
