package sms.msg.message.love.valentine.saint.saintvalentine;

/**
 * Holds the ads consent choice shared by the screens. Only the flag is part of this project; it
 * stays false (non-personalized ads) until a consent choice sets it.
 */
public class HomeMessageActivity {

    public static boolean IS_PERSONALIZED_ADS = false;
}
