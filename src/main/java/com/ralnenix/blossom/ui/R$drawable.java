/*
 * Holds the drawable identifiers of the ui package as public static int fields listed in name
 * order, with values rising in that same order from 0x7f08002b to 0x7f0802a9. The fields aren't
 * final, so each read fetches the current static value at run time. They can't serve as switch
 * case labels or annotation values, and an assignment to one would be seen by every reader. The
 * private constructor blocks instantiation, so the class is only a namespace. Runs of values are
 * broken by gaps, so an identifier must be read from its own field and never computed from a
 * neighbour.
 */
package com.ralnenix.blossom.ui;

public final class R$drawable {
  /**
   * Java names can't begin with a digit, hence the leading underscore on every size-prefixed name;
   * this field holds the lowest value in the class.
   */
  public static int _16x16_checkmark=0x7f08002b;

  public static int _16x16_chevron_down_primary=0x7f08002c;

  public static int _16x16_chevron_up_primary=0x7f08002d;

  public static int _16x16_closer_primary=0x7f08002e;

  public static int _16x16_copy=0x7f08002f;

  public static int _16x16_error=0x7f080030;

  public static int _16x16_info=0x7f080031;

  public static int _16x16_placeholder_on_light=0x7f080032;

  public static int _16x16_placeholder_primary=0x7f080033;

  public static int _16x16_rating_half=0x7f080034;

  public static int _16x16_rating_off=0x7f080035;

  /**
   * _16x16_rating_on (0x7f080036) and _24x24_rating_on (0x7f08008b) share a suffix but not a
   * value, so the size is chosen by picking the field, not derived from the name.
   */
  public static int _16x16_rating_on=0x7f080036;

  public static int _16x16_unread=0x7f080037;

  /**
   * Every size-prefixed field, 16x16 through 44x44, sits in one unbroken run: 139 fields for the
   * 139 values 0x7f08002b to 0x7f0800b5, with this one continuing at 0x7f080038 right after
   * _16x16_unread.
   */
  public static int _24x24_account=0x7f080038;

  public static int _24x24_ae1=0x7f080039;

  public static int _24x24_ae2=0x7f08003a;

  public static int _24x24_ae3=0x7f08003b;

  public static int _24x24_arrow_left_disabled=0x7f08003c;

  public static int _24x24_arrow_left_on_dark=0x7f08003d;

  public static int _24x24_arrow_left_primary=0x7f08003e;

  public static int _24x24_arrow_right_disabled=0x7f08003f;

  public static int _24x24_arrow_right_on_dark=0x7f080040;

  public static int _24x24_arrow_right_primary=0x7f080041;

  public static int _24x24_arrow_up=0x7f080042;

  public static int _24x24_bell=0x7f080043;

  public static int _24x24_brand=0x7f080044;

  public static int _24x24_camera=0x7f080045;

  public static int _24x24_category=0x7f080046;

  public static int _24x24_checkmark_on_dark=0x7f080047;

  public static int _24x24_checkmark_primary=0x7f080048;

  public static int _24x24_chevron_down_primary=0x7f080049;

  public static int _24x24_chevron_left_primary=0x7f08004a;

  public static int _24x24_chevron_right_disabled=0x7f08004b;

  public static int _24x24_chevron_right_on_dark=0x7f08004c;

  public static int _24x24_chevron_right_primary=0x7f08004d;

  public static int _24x24_chevron_up_primary=0x7f08004e;

  public static int _24x24_clear=0x7f08004f;

  public static int _24x24_closer_primary=0x7f080050;

  public static int _24x24_copy=0x7f080051;

  public static int _24x24_danger=0x7f080052;

  public static int _24x24_delivery_back_soon=0x7f080053;

  public static int _24x24_delivery_default=0x7f080054;

  public static int _24x24_delivery_mail=0x7f080055;

  public static int _24x24_document=0x7f080056;

  public static int _24x24_error=0x7f080057;

  /**
   * The 21 flag fields run contiguously from 0x7f080058 here to 0x7f08006c on _24x24_flag_ua,
   * since 0x6c minus 0x58 is 20.
   */
  public static int _24x24_flag_at=0x7f080058;

  public static int _24x24_flag_be=0x7f080059;

  public static int _24x24_flag_ch=0x7f08005a;

  public static int _24x24_flag_cz=0x7f08005b;

  public static int _24x24_flag_de=0x7f08005c;

  public static int _24x24_flag_dk=0x7f08005d;

  public static int _24x24_flag_en=0x7f08005e;

  public static int _24x24_flag_es=0x7f08005f;

  public static int _24x24_flag_fi=0x7f080060;

  public static int _24x24_flag_fr=0x7f080061;

  public static int _24x24_flag_hu=0x7f080062;

  public static int _24x24_flag_it=0x7f080063;

  public static int _24x24_flag_lu=0x7f080064;

  public static int _24x24_flag_nl=0x7f080065;

  public static int _24x24_flag_no=0x7f080066;

  public static int _24x24_flag_pl=0x7f080067;

  public static int _24x24_flag_ro=0x7f080068;

  public static int _24x24_flag_ru=0x7f080069;

  public static int _24x24_flag_se=0x7f08006a;

  public static int _24x24_flag_sk=0x7f08006b;

  public static int _24x24_flag_ua=0x7f08006c;

  public static int _24x24_fullscreen_off=0x7f08006d;

  public static int _24x24_fullscreen_on=0x7f08006e;

  public static int _24x24_hours=0x7f08006f;

  public static int _24x24_inbox=0x7f080070;

  public static int _24x24_info_on_dark=0x7f080071;

  public static int _24x24_info_on_light=0x7f080072;

  public static int _24x24_info_primary=0x7f080073;

  public static int _24x24_instalment_calculator=0x7f080074;

  public static int _24x24_location=0x7f080075;

  public static int _24x24_locator=0x7f080076;

  public static int _24x24_notification=0x7f080077;

  public static int _24x24_pause=0x7f080078;

  public static int _24x24_payback=0x7f080079;

  /**
   * _24x24_pdp_animal_welfare (0x7f08007a) and _44x44_pdp_animal_welfare (0x7f0800b0) differ by
   * 0x36, and the other five pairs with shared suffixes differ by the same amount only because
   * both groups list six names in the same order.
   */
  public static int _24x24_pdp_animal_welfare=0x7f08007a;

  public static int _24x24_pdp_improved_production=0x7f08007b;

  public static int _24x24_pdp_organic_materials=0x7f08007c;

  public static int _24x24_pdp_recycled_materials=0x7f08007d;

  public static int _24x24_pdp_responsibly_sourced_materials=0x7f08007e;

  public static int _24x24_pdp_support_social_initiatives=0x7f08007f;

  public static int _24x24_pdp_usp1=0x7f080080;

  public static int _24x24_pdp_usp2=0x7f080081;

  public static int _24x24_pdp_usp3=0x7f080082;

  public static int _24x24_pdp_usp4=0x7f080083;

  public static int _24x24_placeholder_img=0x7f080084;

  public static int _24x24_placeholder_on_dark=0x7f080085;

  public static int _24x24_placeholder_on_light=0x7f080086;

  public static int _24x24_placeholder_primary=0x7f080087;

  public static int _24x24_play=0x7f080088;

  public static int _24x24_rating_half=0x7f080089;

  public static int _24x24_rating_off=0x7f08008a;

  public static int _24x24_rating_on=0x7f08008b;

  public static int _24x24_scan=0x7f08008c;

  public static int _24x24_search_black60=0x7f08008d;

  public static int _24x24_search_on_light=0x7f08008e;

  public static int _24x24_search_primary=0x7f08008f;

  public static int _24x24_share_primary=0x7f080090;

  public static int _24x24_speaker_off=0x7f080091;

  public static int _24x24_speaker_on=0x7f080092;

  public static int _24x24_success=0x7f080093;

  /**
   * The seven active tab bar fields take 0x7f080094 to 0x7f08009a and the seven inactive ones
   * 0x7f08009b to 0x7f0800a1, so matching names differ by 7, as with tab1 at 0x7f080095 against
   * 0x7f08009c, only while both groups stay the same size.
   */
  public static int _24x24_tab_bar_active_placeholder=0x7f080094;

  public static int _24x24_tab_bar_active_tab1=0x7f080095;

  public static int _24x24_tab_bar_active_tab2=0x7f080096;

  public static int _24x24_tab_bar_active_tab3=0x7f080097;

  public static int _24x24_tab_bar_active_tab4=0x7f080098;

  public static int _24x24_tab_bar_active_tab4_promo=0x7f080099;

  public static int _24x24_tab_bar_active_tab5=0x7f08009a;

  public static int _24x24_tab_bar_inactive_placeholder=0x7f08009b;

  public static int _24x24_tab_bar_inactive_tab1=0x7f08009c;

  public static int _24x24_tab_bar_inactive_tab2=0x7f08009d;

  public static int _24x24_tab_bar_inactive_tab3=0x7f08009e;

  public static int _24x24_tab_bar_inactive_tab4=0x7f08009f;

  public static int _24x24_tab_bar_inactive_tab4_promo=0x7f0800a0;

  public static int _24x24_tab_bar_inactive_tab5=0x7f0800a1;

  public static int _24x24_usp1=0x7f0800a2;

  public static int _24x24_usp2=0x7f0800a3;

  public static int _24x24_usp3=0x7f0800a4;

  public static int _24x24_voucher=0x7f0800a5;

  public static int _24x24_warning=0x7f0800a6;

  public static int _24x24_wishlist=0x7f0800a7;

  /**
   * A name that is a prefix of another sorts first, so _24x24_wishlist_filled comes right after
   * _24x24_wishlist and takes the next value, 0x7f0800a8.
   */
  public static int _24x24_wishlist_filled=0x7f0800a8;

  public static int _24x24_zoom_in=0x7f0800a9;

  public static int _24x24_zoom_out=0x7f0800aa;

  public static int _32x32_closer_on_dark=0x7f0800ab;

  public static int _32x32_closer_primary=0x7f0800ac;

  public static int _32x32_info=0x7f0800ad;

  public static int _32x32_loader=0x7f0800ae;

  public static int _32x32_voucher=0x7f0800af;

  public static int _44x44_pdp_animal_welfare=0x7f0800b0;

  public static int _44x44_pdp_improved_production=0x7f0800b1;

  public static int _44x44_pdp_organic_materials=0x7f0800b2;

  public static int _44x44_pdp_recycled_materials=0x7f0800b3;

  public static int _44x44_pdp_responsibly_sourced_materials=0x7f0800b4;

  public static int _44x44_pdp_support_social_initiatives=0x7f0800b5;

  /**
   * The values jump from 0x7f0800b5 to 0x7f080109 here, a gap of 84, and the nine first-level
   * banner fields and four second-level tiles form a new run ending at 0x7f080115.
   */
  public static int assortment_first_level_banner_category_default=0x7f080109;

  public static int assortment_first_level_banner_category_fallback=0x7f08010a;

  public static int assortment_first_level_banner_christmas_default=0x7f08010b;

  public static int assortment_first_level_banner_christmas_end=0x7f08010c;

  public static int assortment_first_level_banner_christmas_start=0x7f08010d;

  public static int assortment_first_level_banner_promotile_default=0x7f08010e;

  public static int assortment_first_level_banner_promotile_end=0x7f08010f;

  public static int assortment_first_level_banner_promotile_start=0x7f080110;

  public static int assortment_first_level_banner_promotile_tap_a_deal=0x7f080111;

  public static int assortment_second_level_secondary_tile_1=0x7f080112;

  public static int assortment_second_level_secondary_tile_2=0x7f080113;

  public static int assortment_second_level_secondary_tile_3=0x7f080114;

  public static int assortment_second_level_secondary_tile_4=0x7f080115;

  /**
   * bfg_arrow takes 0x7f080118, skipping 0x7f080116 and 0x7f080117 after the last assortment tile.
   */
  public static int bfg_arrow=0x7f080118;

  public static int bfg_speachbubble=0x7f080119;

  /**
   * With zero-padded step numbers, name order and step order agree, so the values rise with the
   * step: step01 is 0x7f08011a, step04_07 is 0x7f080127 and step05_result is 0x7f080128.
   */
  public static int bfg_step01=0x7f08011a;

  public static int bfg_step02_01=0x7f08011b;

  public static int bfg_step02_02=0x7f08011c;

  public static int bfg_step02_03=0x7f08011d;

  public static int bfg_step03_01=0x7f08011e;

  public static int bfg_step03_02=0x7f08011f;

  public static int bfg_step03_03=0x7f080120;

  public static int bfg_step04_01=0x7f080121;

  public static int bfg_step04_02=0x7f080122;

  public static int bfg_step04_03=0x7f080123;

  public static int bfg_step04_04=0x7f080124;

  public static int bfg_step04_05=0x7f080125;

  public static int bfg_step04_06=0x7f080126;

  public static int bfg_step04_07=0x7f080127;

  public static int bfg_step05_result=0x7f080128;

  /**
   * catalog_scanner_catalog stands alone at 0x7f080131, nine above bfg_step05_result and 22 below
   * deals_onboarding_scratch.
   */
  public static int catalog_scanner_catalog=0x7f080131;

  public static int deals_onboarding_scratch=0x7f080147;

  public static int deals_onboarding_shake=0x7f080148;

  public static int deals_onboarding_tap=0x7f080149;

  /**
   * The six empty_state fields and four error_state fields form one run, 0x7f08014f to 0x7f080158.
   */
  public static int empty_state_catalogscanner=0x7f08014f;

  public static int empty_state_deals=0x7f080150;

  public static int empty_state_empty_inbox=0x7f080151;

  public static int empty_state_empty_search=0x7f080152;

  public static int empty_state_error_search=0x7f080153;

  public static int empty_state_shake_a_deal=0x7f080154;

  public static int error_state_app_update=0x7f080155;

  public static int error_state_generic=0x7f080156;

  public static int error_state_illu_placeholder=0x7f080157;

  public static int error_state_no_connection=0x7f080158;

  /**
   * The fullwidth fields restart at 0x7f0801aa, 82 above the last error_state value.
   */
  public static int fullwidth_primary_icon_default=0x7f0801aa;

  public static int fullwidth_primary_icon_disabled=0x7f0801ab;

  public static int fullwidth_primary_icon_pressed=0x7f0801ac;

  /**
   * ic_launcher sorts ahead of ic_launcher_foreground because it is a prefix of it, giving
   * 0x7f0801ca and 0x7f0801cb.
   */
  public static int ic_launcher=0x7f0801ca;

  public static int ic_launcher_foreground=0x7f0801cb;

  /**
   * The value 0x7f0801cc between ic_launcher_foreground and this field is skipped, so even names
   * that sort side by side can't be assumed one apart.
   */
  public static int ic_launcher_settings_background=0x7f0801cd;

  public static int ic_launcher_settings_foreground=0x7f0801ce;

  public static int inbox_thumbnail_fallback=0x7f0801df;

  public static int launcher_108x108_alpha=0x7f0801e1;

  public static int launcher_notification48x48=0x7f0801e2;

  public static int launcher_splashscreen72x72=0x7f0801e3;

  public static int logo_appicon=0x7f0801e4;

  public static int logo_fallback_image=0x7f0801e5;

  /**
   * Equal to the storefinder package's logo_icon, 0x7f0801e6, so the two fields compare equal; a
   * change to either value would end that match.
   */
  public static int logo_icon=0x7f0801e6;

  public static int logo_navigation_bar=0x7f0801e7;

  public static int logo_splashscreen=0x7f0801e8;

  /**
   * The navigation fields jump to 0x7f080224, 60 above logo_splashscreen at 0x7f0801e8.
   */
  public static int navigation_header_background=0x7f080224;

  public static int navigation_teaser_bottom_gradient=0x7f080225;

  public static int navigation_teaser_top_gradient=0x7f080226;

  /**
   * The 34 pdp fields run unbroken from 0x7f080234 here to 0x7f080255 on pdp_tencel_modal.
   */
  public static int pdp_bio_baumwolle=0x7f080234;

  public static int pdp_bio_re_sustainable_textiles_standard=0x7f080235;

  public static int pdp_bluesign_product=0x7f080236;

  public static int pdp_cotton_made_in_africa=0x7f080237;

  public static int pdp_der_blaue_engel=0x7f080238;

  public static int pdp_downpass=0x7f080239;

  public static int pdp_econyl=0x7f08023a;

  public static int pdp_eu_ecolabel=0x7f08023b;

  public static int pdp_fairtrade_cotton=0x7f08023c;

  public static int pdp_global_organic_textile_standard_made_with_organic_materials=0x7f08023d;

  public static int pdp_global_organic_textile_standard_organic=0x7f08023e;

  public static int pdp_good_cashmere_standard=0x7f08023f;

  public static int pdp_grs_global_standard=0x7f080240;

  public static int pdp_gruener_knopf=0x7f080241;

  public static int pdp_leather_working_group=0x7f080242;

  public static int pdp_lenzing_ecovero=0x7f080243;

  public static int pdp_made_in_green_by_okeo_tex=0x7f080244;

  public static int pdp_nachhaltige_viskose=0x7f080245;

  public static int pdp_naturtextil_ivn_zertifiziert_best=0x7f080246;

  public static int pdp_nordic_swan_ecolabel=0x7f080247;

  public static int pdp_oeko_tex_organic_cotton=0x7f080248;

  public static int pdp_organic_content_standard_ocs100=0x7f080249;

  public static int pdp_organic_content_standard_ocs_blended=0x7f08024a;

  public static int pdp_recyceltes_material=0x7f08024b;

  public static int pdp_recycled_claim_standard_rcs100=0x7f08024c;

  public static int pdp_recycled_claim_standard_rcs_blended=0x7f08024d;

  public static int pdp_reponsible_down_standard=0x7f08024e;

  public static int pdp_repreve_unifi_inc=0x7f08024f;

  public static int pdp_responsible_wool_standard=0x7f080250;

  public static int pdp_seaqual=0x7f080251;

  public static int pdp_spinnova=0x7f080252;

  public static int pdp_tencel_lyocell=0x7f080253;

  public static int pdp_tencel_mit_refibra_technologie=0x7f080254;

  public static int pdp_tencel_modal=0x7f080255;

  /**
   * The push_promotion fields restart at 0x7f08025e, nine above pdp_tencel_modal.
   */
  public static int push_promotion_banner=0x7f08025e;

  public static int push_promotion_hand=0x7f08025f;

  public static int push_promotion_message=0x7f080260;

  public static int shake_a_deal_offboarding=0x7f080261;

  public static int shake_a_deal_onboarding=0x7f080262;

  public static int shake_a_deal_promo_phone=0x7f080263;

  public static int shake_a_deal_xmas_door=0x7f080264;

  /**
   * splash_logo takes 0x7f080266. The skipped 0x7f080265 is the storefinder package's
   * shop_finder_map_location, which sorts between shake_a_deal_xmas_door and this name.
   */
  public static int splash_logo=0x7f080266;

  public static int splash_logo_layer=0x7f080267;

  /**
   * storefinder_storepin follows splash_logo_layer directly at 0x7f080268, and
   * tap_a_deal_onboarding_overlay takes the next value, 0x7f080269.
   */
  public static int storefinder_storepin=0x7f080268;

  public static int tap_a_deal_onboarding_overlay=0x7f080269;

  /**
   * The welcome fields jump to 0x7f0802a3, 58 above tap_a_deal_onboarding_overlay.
   */
  public static int welcome_logo_vector=0x7f0802a3;

  public static int welcome_view_phone1=0x7f0802a4;

  public static int welcome_view_phone2=0x7f0802a5;

  public static int welcome_view_phone3=0x7f0802a6;

  public static int welcome_view_phone4=0x7f0802a7;

  public static int welcome_view_phone5=0x7f0802a8;

  /**
   * Highest value in the class, 0x7f0802a9, closing the run of seven welcome fields that began at
   * 0x7f0802a3.
   */
  public static int welcome_view_tablet=0x7f0802a9;

  /**
   * Private and empty, so nothing outside the class can create an instance; with the class final,
   * it only groups its static fields.
   */
  private R$drawable() {
  }
}
