package com.zenvorio.xbb.entity.ismarch;

/**
 * Gson-mapped reply of the merchant check, also used for the mobile check, where ismerch tells
 * whether a mobile is bound.
 */
public class IsMerch {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private boolean ismerch;
        private String registerurl;

        public boolean getIsmerch() {
            return ismerch;
        }

        public String getRegisterurl() {
            return registerurl;
        }
    }
}
