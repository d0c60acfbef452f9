package sms.msg.message.love.valentine.saint.saintvalentine;

public final class BuildConfig {

    public static final String  BUILD_TYPE      = "release";
    public static final boolean DEBUG           = false;

    public static final String  APPLICATION_ID  = "sms.msg.message.love.valentine.saint.saintvalentine";

    public static final int     VERSION_CODE    = 39;
    public static final String  VERSION_NAME    = "13.0";
}
