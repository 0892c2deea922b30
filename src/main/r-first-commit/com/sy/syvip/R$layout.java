/*
 * Maps each layout resource name to the integer ID that Android view inflation expects, so code
 * can pass R$layout fields to setContentView or LayoutInflater.inflate instead of naming a file.
 * Every ID follows the platform's 0xPPTTEEEE form: package byte 0x7f for the app's own resources,
 * type byte 0x03 for layouts here, and a 16-bit entry index. Entries appear in name order and
 * their indexes rise by one each, from 0x0000 to 0x00b4. The class holds no state beyond these
 * constants, so no call order applies.
 */
package com.sy.syvip;

/**
 * The class is final and holds only static constants, so it works purely as a namespace. Each
 * field is a compile-time constant, which Java copies into every class that reads it. A changed
 * value therefore reaches only callers that are recompiled.
 */
public final class R$layout {
    /**
     * Entry index 0: 0x7f030000 splits into package 0x7f, type 0x03 and entry 0x0000. The resource
     * table packaged with the app must hold this layout at that slot, or inflation loads the wrong
     * layout or fails.
     */
    public static final int about=0x7f030000;
    public static final int activity_main=0x7f030001;
    public static final int detail_lv_item=0x7f030002;
    public static final int detailshare_dialog=0x7f030003;
    /**
     * The dialog_ names sit together because of name order and take indexes 0x04 through 0x0c. A
     * layout with a name that sorts among them would shift the index of every entry after it.
     */
    public static final int dialog_buy_suc=0x7f030004;
    public static final int dialog_buy_vipsuc=0x7f030005;
    public static final int dialog_dashang=0x7f030006;
    public static final int dialog_down_net=0x7f030007;
    public static final int dialog_get_suc=0x7f030008;
    public static final int dialog_selectpic=0x7f030009;
    public static final int dialog_selectsex=0x7f03000a;
    public static final int dialog_shuru=0x7f03000b;
    public static final int dialog_vip_suc=0x7f03000c;
    public static final int download_manager=0x7f03000d;
    public static final int download_manager_item=0x7f03000e;
    public static final int ds_hb_list=0x7f03000f;
    public static final int exitdialog=0x7f030010;
    public static final int feedback=0x7f030011;
    public static final int fragment_listview_refresh=0x7f030012;
    public static final int gallery_item=0x7f030013;
    public static final int gamequanzi=0x7f030014;
    public static final int gamequanzi_item=0x7f030015;
    public static final int gift_detail=0x7f030016;
    public static final int gift_detail_item=0x7f030017;
    public static final int gift_list_item=0x7f030018;
    public static final int gift_num_box=0x7f030019;
    public static final int gift_num_box_item=0x7f03001a;
    public static final int hb_item=0x7f03001b;
    public static final int huati=0x7f03001c;
    public static final int huati_item=0x7f03001d;
    public static final int huodong=0x7f03001e;
    public static final int huodong_item=0x7f03001f;
    public static final int huodongdetail=0x7f030020;
    public static final int huodongdetail_item_header=0x7f030021;
    public static final int item_lead1=0x7f030022;
    public static final int item_lead2=0x7f030023;
    public static final int item_lead3=0x7f030024;
    public static final int jmad_gallery=0x7f030025;
    public static final int jmad_view=0x7f030026;
    public static final int lead_page=0x7f030027;
    public static final int list_item=0x7f030028;
    public static final int load_more=0x7f030029;
    public static final int loading=0x7f03002a;
    public static final int loadtiezi_more=0x7f03002b;
    public static final int login_top=0x7f03002c;
    public static final int look_image=0x7f03002d;
    public static final int lqsuredialog=0x7f03002e;
    public static final int main_app=0x7f03002f;
    public static final int main_detail=0x7f030030;
    public static final int main_head1=0x7f030031;
    public static final int main_head2=0x7f030032;
    public static final int main_item=0x7f030033;
    public static final int main_item_ad=0x7f030034;
    public static final int main_item_gallery=0x7f030035;
    public static final int main_miniitem=0x7f030036;
    /**
     * main_miniitem (0x36) comes before maincontent (0x37) because the underscore character sorts
     * below the lowercase letter c. The same rule places my_seach_item before myaccount_item.
     */
    public static final int maincontent=0x7f030037;
    public static final int my_account=0x7f030038;
    public static final int my_collect_item=0x7f030039;
    public static final int my_collections=0x7f03003a;
    public static final int my_game_item=0x7f03003b;
    public static final int my_games=0x7f03003c;
    public static final int my_gift=0x7f03003d;
    public static final int my_seach_item=0x7f03003e;
    public static final int myaccount_item=0x7f03003f;
    public static final int notnet=0x7f030040;
    public static final int own_info=0x7f030041;
    public static final int own_main=0x7f030042;
    public static final int ownload_more=0x7f030043;
    public static final int ownquanzi=0x7f030044;
    public static final int paihang=0x7f030045;
    public static final int paihang_item=0x7f030046;
    public static final int pic_activity_main=0x7f030047;
    public static final int pic_grid_item=0x7f030048;
    public static final int pic_list_dir=0x7f030049;
    public static final int pic_list_dir_item=0x7f03004a;
    public static final int pic_selcet=0x7f03004b;
    public static final int playnotnet=0x7f03004c;
    public static final int post_postview=0x7f03004d;
    public static final int private_message_detail=0x7f03004e;
    public static final int private_message_item=0x7f03004f;
    public static final int private_msg=0x7f030050;
    public static final int psot_browitem=0x7f030051;
    public static final int psot_browview=0x7f030052;
    public static final int public_header=0x7f030053;
    public static final int publicseachtop=0x7f030054;
    public static final int pull_to_refresh_header=0x7f030055;
    public static final int qd_calendar=0x7f030056;
    public static final int qd_calendar_item=0x7f030057;
    public static final int qiandao_home=0x7f030058;
    public static final int qiandao_item=0x7f030059;
    public static final int quanzi=0x7f03005a;
    public static final int quanzidetial=0x7f03005b;
    public static final int qzdetailgonggao_item=0x7f03005c;
    public static final int qzdetailgongnue=0x7f03005d;
    public static final int qzdetailgongnue_item=0x7f03005e;
    public static final int qzdetailhuati=0x7f03005f;
    public static final int qzdetailshipin=0x7f030060;
    public static final int qzdetailshipin_item=0x7f030061;
    public static final int recharge=0x7f030062;
    /**
     * redpage_view, redpagek_view and redpagke_item are three separate entries at 0x63, 0x64 and
     * 0x65. They differ only in letter order, so a reference must use the exact field name.
     */
    public static final int redpage_view=0x7f030063;
    public static final int redpagek_view=0x7f030064;
    public static final int redpagke_item=0x7f030065;
    public static final int refresh_head=0x7f030066;
    public static final int reply_item_one=0x7f030067;
    public static final int sdcrod=0x7f030068;
    public static final int seach_editchage_item=0x7f030069;
    public static final int seach_item=0x7f03006a;
    public static final int seach_result=0x7f03006b;
    public static final int seach_resulttiezi=0x7f03006c;
    public static final int search=0x7f03006d;
    public static final int set=0x7f03006e;
    public static final int share_dialog=0x7f03006f;
    public static final int shipin_detail=0x7f030070;
    public static final int sign=0x7f030071;
    public static final int spread=0x7f030072;
    public static final int tb_munion_aditem=0x7f030073;
    public static final int tb_munion_adview=0x7f030074;
    public static final int tiezi_header=0x7f030075;
    public static final int tiezi_huifu=0x7f030076;
    public static final int tiezi_item=0x7f030077;
    public static final int tiezi_more=0x7f030078;
    public static final int tiezi_more_header=0x7f030079;
    public static final int tieziload_more=0x7f03007a;
    public static final int topmenu=0x7f03007b;
    public static final int umeng_common_download_notification=0x7f03007c;
    public static final int umeng_update_dialog=0x7f03007d;
    public static final int unlogin_top=0x7f03007e;
    public static final int view_normal_refresh_footer=0x7f03007f;
    public static final int view_refresh_header_normal=0x7f030080;
    public static final int vip_gallery_item=0x7f030081;
    public static final int vip_gift_header=0x7f030082;
    public static final int vip_gift_list=0x7f030083;
    public static final int vip_gift_list2=0x7f030084;
    public static final int vip_gift_value_item=0x7f030085;
    public static final int vipjieshao=0x7f030086;
    public static final int viptequanweb=0x7f030087;
    /**
     * The wepay_ entries form one contiguous run from 0x88 to 0xab because they share a prefix.
     * Code references them the same way as every other layout here.
     */
    public static final int wepay_activity_wepay=0x7f030088;
    public static final int wepay_bankcard_select=0x7f030089;
    public static final int wepay_common_dialog=0x7f03008a;
    public static final int wepay_common_progress=0x7f03008b;
    public static final int wepay_cp_actionbar=0x7f03008c;
    public static final int wepay_cp_actionbar_new=0x7f03008d;
    public static final int wepay_cp_card_info_input=0x7f03008e;
    public static final int wepay_cp_dialog=0x7f03008f;
    public static final int wepay_cp_idcard_info_input=0x7f030090;
    public static final int wepay_cp_picker_bank=0x7f030091;
    public static final int wepay_cp_textview=0x7f030092;
    public static final int wepay_cp_toast=0x7f030093;
    public static final int wepay_fragment_cardinfo_new=0x7f030094;
    public static final int wepay_fragment_completeinfo=0x7f030095;
    public static final int wepay_fragment_confirm_new=0x7f030096;
    public static final int wepay_fragment_jdpin_login=0x7f030097;
    public static final int wepay_fragment_mobile_info=0x7f030098;
    public static final int wepay_fragment_mobile_jd=0x7f030099;
    public static final int wepay_fragment_mobile_new=0x7f03009a;
    public static final int wepay_fragment_result=0x7f03009b;
    public static final int wepay_fragment_select_agreement=0x7f03009c;
    public static final int wepay_fragment_select_bankcard=0x7f03009d;
    public static final int wepay_fragment_set_paypwd=0x7f03009e;
    public static final int wepay_fragment_signfail=0x7f03009f;
    public static final int wepay_fragment_splash=0x7f0300a0;
    public static final int wepay_fragment_web=0x7f0300a1;
    public static final int wepay_order_info=0x7f0300a2;
    public static final int wepay_pay_passwd_checkcode=0x7f0300a3;
    public static final int wepay_progressweb_view=0x7f0300a4;
    public static final int wepay_rich_amount_text=0x7f0300a5;
    public static final int wepay_sms_checkcode=0x7f0300a6;
    public static final int wepay_tableview_basic_item=0x7f0300a7;
    public static final int wepay_tableview_container=0x7f0300a8;
    public static final int wepay_tableview_item_shell=0x7f0300a9;
    public static final int wepay_tableview_item_shell_withline=0x7f0300aa;
    public static final int wepay_webview_error_view=0x7f0300ab;
    /**
     * The xcs_ entries follow at 0xac through 0xb4 and close the table.
     */
    public static final int xcs_client_login=0x7f0300ac;
    public static final int xcs_client_register=0x7f0300ad;
    public static final int xcs_error=0x7f0300ae;
    public static final int xcs_login=0x7f0300af;
    public static final int xcs_pay_vertical=0x7f0300b0;
    public static final int xcs_payed_vertical=0x7f0300b1;
    public static final int xcs_register=0x7f0300b2;
    public static final int xcs_tost=0x7f0300b3;
    /**
     * Last entry: 0x00b4 is 180, so with indexes starting at 0 the class holds 181 layout IDs.
     */
    public static final int xcs_user=0x7f0300b4;
}
