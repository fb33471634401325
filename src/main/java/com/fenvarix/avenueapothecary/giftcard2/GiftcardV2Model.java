/*
 * Holds one gift card order in static fields that any screen can read or write. Amounts and
 * quantity are kept as strings starting at "0". Sender, recipient, shipping, message, date, image
 * and transaction fields start empty. Values last for the whole process unless reassigned.
 */
package com.fenvarix.avenueapothecary.giftcard2;

public class GiftcardV2Model {
	
	public static String giftcard_value = "0";
	public static String giftcard_total_price = "0";
	public static String giftcard_quantity = "0";
	public static String giftcard_shipping_charges = "0";
	public static String giftcard_special_discount="0";
	
	public static String y_name = "",y_email = "";
	public static String r_name = "",r_email = "";

	public static String shp_f_name = "",shp_l_name = "";
	public static String shp_address = "";
	public static String shp_city = "";
	public static String shp_state = "";
	public static String shp_zipcode = "";
	public static String shp_phone = "";

	public static String g_message = "";
	public static String g_delivery_date = "";

	public static String g_image = "";
	
	public static String transantion_id="";
	public static String giftcard_special_discount_amount="0";
}
