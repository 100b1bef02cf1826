/*
 * Holds int identifiers for XML resources, one public constant per resource name.
 */
package jp.co.renmeto.hanpukun_drill_language_yonmojijyukugo_free;

public final class R$xml {
    /**
     * The private constructor blocks instantiation, so the class serves only its static constants.
     */
    private R$xml() {}

    /**
     * Values run consecutively from 2132148224 to 2132148230 in name order.
     */
    public static final int com_android_billingclient_phenotype = 2132148224;
    public static final int filepaths = 2132148225;
    public static final int ga_ad_services_config = 2132148226;
    public static final int image_share_filepaths = 2132148227;
    public static final int network_security_config = 2132148228;
    public static final int qk_ad = 2132148229;
    public static final int qk_feature_firebase_remote_config_defaults = 2132148230;
}
