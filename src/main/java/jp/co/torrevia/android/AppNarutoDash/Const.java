/*
 * Collects string constants: a sender id and licence key visible only within the package, and
 * public key names for registration data and for purchase fields such as shop id, product id,
 * signature and signed data.
 */
package jp.co.torrevia.android.AppNarutoDash;

public final class Const {

	static final String SENDER_ID = "YOUR_SENDER_ID"; // プロジェクト番号
	/**
	 * Nothing in this file reads these names; they are plain string keys.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	public static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_SAVE = "registration_save";
	
	
	static final String LICENCE_KEY =  "YOUR_LICENCE_KEY";
	public static final String PURCHASE_SHOP_ID = "purchase_shop_id";
	public static final String PURCHASE_PRODUCT_ID = "purchase_product_id";
	public static final String PURCHASE_INDEX_CNT="purchase_index_cnt";
	public static final String PURCHASE_SIGNATURE="purchase_signature";
	public static final String PURCHASE_SIGNEDDATA="purchase_signeddata";

}
