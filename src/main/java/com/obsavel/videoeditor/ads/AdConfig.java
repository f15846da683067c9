/*
 * Holds the string keys, ad-source identifiers, page ids and source lists that the ads package
 * shares. The incentive names are keys for rewarded-ad types, and one of them is kept in
 * incentiveADType as the current type. The source arrays are ordered lists built from the source
 * identifier constants, one list per ad slot. incentiveADType and AD_DIALOG_SHOW_ID are the only
 * fields that are not final. They are static, so a write from anywhere changes the value every
 * later reader sees.
 */
package com.obsavel.videoeditor.ads;

public class AdConfig {
	/**
	 * Each INCENTIVE_AD_* value is a distinct lowercase key, and most begin with "download_", so
	 * code that matches them compares these exact strings.
	 */
	public static final String INCENTIVE_AD_WATER_NAME = "download_remove_water";
	public static final String INCENTIVE_AD_GIF_NAME = "download_export_gif";
	public static final String INCENTIVE_AD_MOSAIC_NAME = "download_export_mosaic";
    public static final String INCENTIVE_AD_1080P_NAME = "download_export_1080p";
	public static final String INCENTIVE_AD_4K_PRO_NAME = "download_4k_pro";
    public static final String INCENTIVE_AD_CUSTOM_WATER_NAME = "download_custom_water";
	public static final String INCENTIVE_AD_ADJUST_NAME = "download_adjust";
	public static final String INCENTIVE_AD_CUSTOM_COVER = "download_custom_cover";
	public static final String INCENTIVE_AD_FACE_PRO_NAME = "download_face_pro";
	public static final String INCENTIVE_AD_PRO_NAME = "download_pro_material";
	public static final String INCENTIVE_AD_USE_TEN_NAME = "download_use_10_effects";
	public static final String INCENTIVE_AD_PIP = "download_pip";
	public static final String INCENTIVE_AD_SCROLL_TEXT_NAME = "download_scroll_text";
	public static final String INCENTIVE_AD_VOICE_NAME = "download_voice_effects";
	public static final String INCENTIVE_AD_POWER_NAME = "download_power_ad";
    /**
     * This key does not follow the "download_" pattern of its neighbours; its value repeats the
     * constant's own name in lowercase.
     */
    public static final String INCENTIVE_AD_VIPNEW_NAME = "incentive_ad_vipnew_name";
	/**
	 * Starts as the watermark-removal key and is never reset here; whichever code assigns it last
	 * decides the type every later reader gets.
	 */
	public static String incentiveADType = AdConfig.INCENTIVE_AD_WATER_NAME;
    /**
     * Has no initializer, so it is 0 until assigned, and 0 matches none of the page ids 1 to 16
     * declared below.
     */
    public static  int AD_DIALOG_SHOW_ID;


	/**
	 * These are event or action keys for install prompts and watermark removal; they are plain
	 * strings, unrelated to the source identifiers further down.
	 */
	public static final String AD_DOWNLOAD_TO_GP = "ad_download_to_gp";
	public static final String AD_INSTALL_WATERMARK = "ad_install_watermark";
	public static final String AD_INSTALL_MATERIAL = "ad_install_material";
	public static final String AD_INSTALL_PRO = "ad_install_PRO";
	public static final String AD_INSTALL_VIP_NEW = "ad_install_vip_new";
	public static final String AD_INSTALL_EXPORT = "ad_install_export";
	public static final String AD_INSTALL_FACE_PRO = "ad_install_face_pro";
	public static final String AD_REMOVE_WATER = "ad_remove_water";
	public static final String AD_REMOVE_WATER_FAILED= "ad_remove_water_failed";

	public static final String AD_UP_LIST_ITEM = "ad_up";
	/**
	 * Three more action keys, kept separate from the install keys above.
	 */
	public static final String AD_FULL_SCREEN_RE = "ad_full_screen_re";
    public static final String CLOSE_PRO_MATERIAL_SCREEN_AD = "close_pro_material_screen_ad";

	/**
	 * These values are the source identifiers that the arrays below are built from. A plain
	 * identifier, its _DEF form and its _SCREEN form are separate strings, so a list must name
	 * each variant it wants.
	 */
	public static final String AD_ADMOB = "ADMOB";
	public static final String AD_FACEBOOK = "FACEBOOK";
	public static final String AD_MOBPOWER = "MOBPOWER";
	public static final String AD_BAIDU = "BAIDU";
	/**
	 * The stored value is longer than the constant name suggests (it ends in "NEWAPI"), so
	 * matching must use the value, not the name.
	 */
	public static final String AD_GLISPA = "GLISPANEWAPI";
	public static final String AD_ADINCUBE = "ADINCUBE";
	public static final String AD_MOBVISTA = "MOBVISTA";
	public static final String AD_MOBILECORE = "MOBILECORE";
	public static final String AD_ADMOB_DEF = "ADMOB_DEF";
	public static final String AD_FACEBOOK_DEF = "FACEBOOK_DEF";
	public static final String AD_BAIDU_SCREEN = "BAIDU_SCREEN";
	public static final String AD_ADMOB_SCREEN = "ADMOB_SCREEN";
	public static final String AD_FACEBOOK_SCREEN = "FACEBOOK_SCREEN";
	public static final String AD_ADMOB_DEF_SCREEN = "ADMOB_DEF_SCREEN";
	public static final String AD_FACEBOOK_DEF_SCREEN = "FACEBOOK_DEF_SCREEN";
	public static final String AD_ADTIMING = "ADTIMING";
	public static final String AD_ADTIMING_SCREEN = "ADTIMING_SCREEN";
	public static final String AD_TAG = "video_show_ad_log";
	/**
	 * The two app-wall values are "system" and "channel"; they are separate from the ad-source
	 * identifiers.
	 */
	public static final String APPWALL_SYSTEM = "system";
	public static final String APPWALL_CHANNEL = "channel";
	/**
	 * Page ids run from 1 to 16 without gaps and each is distinct, so a new page would take 17 to
	 * stay unique.
	 */
	public static final int CONFIG_FX_ID = 1;
	public static final int CONFIG_MOSAIC_ID = 2;
	public static final int CONFIG_TEXT_ID = 3;
	public static final int EDITOR_ID = 4;
	public static final int MATERIAL_FX_ID = 5;
	public static final int MATERIAL_MUSIC_ID = 6;
	public static final int MATERIAL_SOUND_ID = 7;
	public static final int MATERIAL_STICKER_DETIAL_ID = 8;
	public static final int MATERIAL_STICKER_ID = 9;
	public static final int MATERIAL_TEXT_STYLE_ID = 10;
	public static final int MATERIAL_THEME_ID = 11;
	public static final int OPERATION_MANAGER_ID = 12;
	public static final int SHARE_ID = 13;
	public static final int SHARE_RESULT_ID = 14;
	public static final int THEME_VIDEO_PRIVIEW_ID = 15;
	public static final int VIP_NEW_ID = 16;

	/**
	 * Each array is a final reference, but Java arrays stay mutable, so any caller can overwrite
	 * an element and every other reader sees the change.
	 */
	public static final String[] SHUFFLE_ADS = {AD_GLISPA, AD_FACEBOOK};
	public static final String[] APPWALL_ADS = new String[]{AD_GLISPA};
	public static final String[] APPBANNER_ADS = new String[]{AD_GLISPA, AD_MOBILECORE};
    /**
     * SHARE_ADS lists six sources and contains both the plain and the _DEF form of two of them,
     * each counted as a separate entry.
     */
    public static final String[] SHARE_ADS = new String[]{AD_FACEBOOK,AD_BAIDU,AD_ADMOB_DEF,AD_FACEBOOK_DEF,AD_ADMOB,AD_ADTIMING};

	public static final String[] SHARE_CAMERA_ADS = new String[]{AD_ADMOB, AD_BAIDU, AD_FACEBOOK, AD_ADMOB_DEF};
	public static final String[] MATERIAL_ADS = new String[]{AD_FACEBOOK, AD_FACEBOOK_DEF, AD_BAIDU, AD_ADMOB, AD_ADMOB_DEF, AD_ADTIMING};

	public static final String[] WATERMARK_ADS = new String[]{AD_MOBVISTA, AD_ADMOB};
	/**
	 * The export, GIF and mosaic lists hold the same two identifiers in the same order, but each
	 * is its own array object.
	 */
	public static final String[] EXPORT_CHANNEL_ADS = new String[]{AD_BAIDU, AD_FACEBOOK};
	public static final String[] EXPORT_GIF_CHANNEL_ADS = new String[]{AD_BAIDU, AD_FACEBOOK};
	public static final String[] EXPORT_MOSAIC_CHANNEL_ADS = new String[]{AD_BAIDU, AD_FACEBOOK};
	/**
	 * This list has a single entry, so any walk over it tries only one source.
	 */
	public static final String[] VIPNEW_CHANNEL_ADS = new String[]{AD_BAIDU};
	public static final String[] FACE_PRO_CHANNEL_ADS =new String[]{AD_BAIDU,AD_FACEBOOK};
	public static final String[] MATERIAL_PRO_ADS = new String[]{AD_BAIDU,AD_FACEBOOK,AD_ADTIMING};
	/**
	 * MATERIAL_LIST_ADS holds the same six identifiers as MATERIAL_ADS in a different order, so
	 * code that takes the first entry picks a different source for each.
	 */
	public static final String[] MATERIAL_LIST_ADS = new String[]{AD_BAIDU,AD_FACEBOOK,AD_ADMOB,AD_ADMOB_DEF,AD_FACEBOOK_DEF,AD_ADTIMING};
	public static final String[] STICKER_CLICK_ADS = new String[]{AD_BAIDU, AD_FACEBOOK};
    public static final String[] MySTUDIO_ADS = new String[]{AD_FACEBOOK,AD_FACEBOOK_DEF,AD_BAIDU,AD_ADMOB,AD_ADMOB_DEF,AD_ADTIMING};

	public static final String[] POWER_ADS = new String[]{AD_BAIDU, AD_ADMOB, AD_ADMOB_DEF};
	/**
	 * POWER_APP_WALL and HOME_APP_WALL hold equal contents but are separate arrays, so changing an
	 * element of one leaves the other unchanged.
	 */
	public static final String[] POWER_APP_WALL = new String[]{AD_MOBVISTA, AD_MOBPOWER};
	public static final String[] HOME_APP_WALL = new String[]{AD_MOBVISTA, AD_MOBPOWER};
    public static final String[] FULL_SCREEN_ADS = new String[]{AD_BAIDU, AD_ADMOB, AD_ADMOB_DEF, AD_FACEBOOK, AD_FACEBOOK_DEF, AD_ADTIMING
    };
    /**
     * EXITAPP_ADS mixes plain and _SCREEN identifiers in one list of eight, with the _SCREEN forms
     * placed after three plain ones.
     */
    public static final String[] EXITAPP_ADS = new String[]{AD_BAIDU, AD_FACEBOOK,AD_ADMOB,AD_BAIDU_SCREEN,AD_ADMOB_SCREEN,AD_ADMOB_DEF_SCREEN,AD_ADTIMING_SCREEN,AD_ADTIMING};
    public static final String[] INTERSTITIAL_ADS = new String[]{AD_FACEBOOK, AD_BAIDU, AD_ADMOB,AD_ADTIMING_SCREEN};
    /**
     * This list holds only _SCREEN identifiers, five in all, including both _DEF_SCREEN forms.
     */
    public static final String[] SHARE_RESULT_SCREEN_ADS = new String[]{AD_BAIDU_SCREEN,AD_ADMOB_SCREEN,AD_ADMOB_DEF_SCREEN,AD_FACEBOOK_SCREEN,AD_FACEBOOK_DEF_SCREEN};

}
