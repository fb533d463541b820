/*
 * Holds the parsed login reply: a status, and in result either the openid and nickname of a login
 * or the message of a refusal.
 */
package com.zenvorio.xbb.entity.login;

/**
 * Gson-mapped login reply. status 1 is a login; any other status carries result.message.
 */
public class Login {

    /**
     * Gson sets each field from the JSON key of the same name; when a key is absent, status stays
     * 0 and result stays null.
     */
    private int status;
    private Result result;

    public int getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        private String openid;
        private String nickname;
        private String message;

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMessage() {
            return message;
        }
    }
}
