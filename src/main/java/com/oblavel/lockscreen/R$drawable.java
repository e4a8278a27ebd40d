/*
 * Maps each drawable resource name to the int ID that Android resource calls expect, such as
 * Resources.getDrawable or ImageView.setImageResource, so code can refer to an image by field
 * instead of looking it up by string. The class holds only static int fields and a private
 * constructor, and no field depends on another. There are 982 values, running from 0x7f080066 to
 * 0x7f08043b. Each value is one more than the one before it, in declaration order, and declaration
 * order is the ascending character order of the field names. Callers read a field and hand the int
 * straight to a resource call.
 */
package com.oblavel.lockscreen;

/**
 * The dollar sign is an ordinary identifier character here, so Java source refers to this
 * top-level class as R$drawable. The final modifier only stops subclassing and does not make the
 * fields constant. Every member is static, so a lookup is a plain static field read followed by
 * whatever resource call the caller passes the int to.
 */
public final class R$drawable {
  /**
   * Declaring this constructor private replaces the implicit public one, so no code outside the
   * class can create an instance. An instance would carry no state anyway, because every field is
   * static.
   */
  private R$drawable() {}

  /**
   * Each value packs three parts into one int using the standard Android resource ID layout. The
   * top byte 0x7f is the application package, and the next byte 0x08 is the resource type, which
   * is the same for every field here. The low 16 bits are the entry index. For this first field
   * the entry is 0x0066, which is 102, and the last field in the class ends in 0x043b, which is
   * 1083.
   */
  public static int abc_ab_share_pack_mtrl_alpha=0x7f080066;

  /**
   * None of these fields is final, so none is a constant expression. As a result, javac cannot
   * inline a value into callers, and a switch statement cannot use a field as a case label; code
   * that branches on an ID must compare with if-else instead. Any code with access can also
   * reassign a field, and every later read then sees the new int.
   */
  public static int abc_action_bar_item_background_material=0x7f080067;

  public static int abc_btn_borderless_material=0x7f080068;

  public static int abc_btn_check_material=0x7f080069;

  public static int abc_btn_check_material_anim=0x7f08006a;

  /**
   * These two frame names keep zero-padded suffixes, so 000 sorts before 015 and they get adjacent
   * entries 0x6b and 0x6c, which are 107 and 108. The numbers in the suffixes play no part in the
   * values themselves.
   */
  public static int abc_btn_check_to_on_mtrl_000=0x7f08006b;

  public static int abc_btn_check_to_on_mtrl_015=0x7f08006c;

  public static int abc_btn_colored_material=0x7f08006d;

  public static int abc_btn_default_mtrl_shape=0x7f08006e;

  public static int abc_btn_radio_material=0x7f08006f;

  public static int abc_btn_radio_material_anim=0x7f080070;

  public static int abc_btn_radio_to_on_mtrl_000=0x7f080071;

  public static int abc_btn_radio_to_on_mtrl_015=0x7f080072;

  public static int abc_btn_switch_to_on_mtrl_00001=0x7f080073;

  public static int abc_btn_switch_to_on_mtrl_00012=0x7f080074;

  public static int abc_cab_background_internal_bg=0x7f080075;

  public static int abc_cab_background_top_material=0x7f080076;

  public static int abc_cab_background_top_mtrl_alpha=0x7f080077;

  /**
   * Values grow by exactly one from field to field, following the character order of the names
   * rather than any grouping by purpose. For example, abc_control_background_material at entry
   * 0x78 comes just before abc_dialog_material_background at 0x79 because 'c' sorts before 'd'.
   */
  public static int abc_control_background_material=0x7f080078;

  public static int abc_dialog_material_background=0x7f080079;

  public static int abc_edit_text_material=0x7f08007a;

  public static int abc_ic_ab_back_material=0x7f08007b;

  public static int abc_ic_arrow_drop_right_black_24dp=0x7f08007c;

  public static int abc_ic_clear_material=0x7f08007d;

  public static int abc_ic_commit_search_api_mtrl_alpha=0x7f08007e;

  public static int abc_ic_go_search_api_material=0x7f08007f;

  public static int abc_ic_menu_copy_mtrl_am_alpha=0x7f080080;

  public static int abc_ic_menu_cut_mtrl_alpha=0x7f080081;

  public static int abc_ic_menu_overflow_material=0x7f080082;

  public static int abc_ic_menu_paste_mtrl_am_alpha=0x7f080083;

  public static int abc_ic_menu_selectall_mtrl_alpha=0x7f080084;

  public static int abc_ic_menu_share_mtrl_alpha=0x7f080085;

  public static int abc_ic_search_api_material=0x7f080086;

  public static int abc_ic_voice_search_api_material=0x7f080087;

  /**
   * Dark and light variants of one name sit side by side, dark first, because 'd' sorts before
   * 'l'. For this pair, the light ID is the dark ID plus one (0x88 and 0x89). That only holds
   * where no other name sorts between the two, so do not assume it in general.
   */
  public static int abc_item_background_holo_dark=0x7f080088;

  public static int abc_item_background_holo_light=0x7f080089;

  public static int abc_list_divider_material=0x7f08008a;

  public static int abc_list_divider_mtrl_alpha=0x7f08008b;

  public static int abc_list_focused_holo=0x7f08008c;

  public static int abc_list_longpressed_holo=0x7f08008d;

  public static int abc_list_pressed_holo_dark=0x7f08008e;

  public static int abc_list_pressed_holo_light=0x7f08008f;

  public static int abc_list_selector_background_transition_holo_dark=0x7f080090;

  public static int abc_list_selector_background_transition_holo_light=0x7f080091;

  public static int abc_list_selector_disabled_holo_dark=0x7f080092;

  public static int abc_list_selector_disabled_holo_light=0x7f080093;

  public static int abc_list_selector_holo_dark=0x7f080094;

  public static int abc_list_selector_holo_light=0x7f080095;

  public static int abc_menu_hardkey_panel_mtrl_mult=0x7f080096;

  public static int abc_popup_background_mtrl_mult=0x7f080097;

  public static int abc_ratingbar_indicator_material=0x7f080098;

  public static int abc_ratingbar_material=0x7f080099;

  public static int abc_ratingbar_small_material=0x7f08009a;

  public static int abc_scrubber_control_off_mtrl_alpha=0x7f08009b;

  public static int abc_scrubber_control_to_pressed_mtrl_000=0x7f08009c;

  public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f08009d;

  public static int abc_scrubber_primary_mtrl_alpha=0x7f08009e;

  public static int abc_scrubber_track_mtrl_alpha=0x7f08009f;

  public static int abc_seekbar_thumb_material=0x7f0800a0;

  public static int abc_seekbar_tick_mark_material=0x7f0800a1;

  public static int abc_seekbar_track_material=0x7f0800a2;

  public static int abc_spinner_mtrl_am_alpha=0x7f0800a3;

  public static int abc_spinner_textfield_background_material=0x7f0800a4;

  public static int abc_star_black_48dp=0x7f0800a5;

  public static int abc_star_half_black_48dp=0x7f0800a6;

  public static int abc_switch_thumb_material=0x7f0800a7;

  public static int abc_switch_track_mtrl_alpha=0x7f0800a8;

  public static int abc_tab_indicator_material=0x7f0800a9;

  public static int abc_tab_indicator_mtrl_alpha=0x7f0800aa;

  public static int abc_text_cursor_material=0x7f0800ab;

  public static int abc_text_select_handle_left_mtrl=0x7f0800ac;

  public static int abc_text_select_handle_middle_mtrl=0x7f0800ad;

  public static int abc_text_select_handle_right_mtrl=0x7f0800ae;

  public static int abc_textfield_activated_mtrl_alpha=0x7f0800af;

  public static int abc_textfield_default_mtrl_alpha=0x7f0800b0;

  public static int abc_textfield_search_activated_mtrl_alpha=0x7f0800b1;

  public static int abc_textfield_search_default_mtrl_alpha=0x7f0800b2;

  public static int abc_textfield_search_material=0x7f0800b3;

  /**
   * This name closes the run of abc_ names, which spans entries 0x66 through 0xb4. That gives 0xb4
   * minus 0x66 plus 1, or 79 fields, and the next prefix starts at 0xb5.
   */
  public static int abc_vector_test=0x7f0800b4;

  public static int admob_close_button_black_circle_white_cross=0x7f0800b5;

  public static int admob_close_button_white_circle_black_cross=0x7f0800b6;

  public static int admob_close_button_white_cross=0x7f0800b7;

  /**
   * Entry 0xb8 is 184, which is 82 places after the first field at 102, matching this field's
   * position as the 83rd from the top. The same rule, 102 plus the zero-based field position,
   * locates any field in the class, because the values run without a break.
   */
  public static int amber_rain=0x7f0800b8;

  public static int androidicon=0x7f0800b9;

  public static int app_widget_background=0x7f0800ba;

  public static int app_widget_inner_view_background=0x7f0800bb;

  public static int audio=0x7f0800bc;

  public static int avd_hide_password=0x7f0800bd;

  public static int avd_show_password=0x7f0800be;

  public static int back_arrow=0x7f0800bf;

  public static int background_fill=0x7f0800c0;

  public static int balloon_arrow_drawable=0x7f0800c1;

  public static int bg_level=0x7f0800c2;

  public static int bg_rectangle=0x7f0800c3;

  public static int black_background_border=0x7f0800c4;

  public static int black_rain=0x7f0800c5;

  /**
   * A name that is a prefix of a longer name sorts first, so border at 0xc6 comes before
   * borderline at 0xc7. Bottomborderline follows both at 0xc8 because 'r' in bor sorts before 't'
   * in bot.
   */
  public static int border=0x7f0800c6;

  public static int borderline=0x7f0800c7;

  public static int bottomborderline=0x7f0800c8;

  /**
   * Each static checkbox state is directly followed by its outgoing animation, because the
   * animation name extends the state name. Checked, checked-to-unchecked, unchecked and
   * unchecked-to-checked take 0xc9, 0xca, 0xcb and 0xcc in that order.
   */
  public static int btn_checkbox_checked_mtrl=0x7f0800c9;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800ca;

  public static int btn_checkbox_unchecked_mtrl=0x7f0800cb;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800cc;

  public static int btn_radio_off_mtrl=0x7f0800cd;

  public static int btn_radio_off_to_on_mtrl_animation=0x7f0800ce;

  public static int btn_radio_on_mtrl=0x7f0800cf;

  public static int btn_radio_on_to_off_mtrl_animation=0x7f0800d0;

  /**
   * The three calendar names take 0xd1 to 0xd3. Each longer name comes directly after its shorter
   * prefix, and calendar_event precedes calendar_selection_square because 'e' sorts before 's'.
   */
  public static int calendar=0x7f0800d1;

  public static int calendar_event=0x7f0800d2;

  public static int calendar_selection_square=0x7f0800d3;

  public static int circle_shadow=0x7f0800d4;

  /**
   * The numbered previews sort by characters, not by number. This base preview is 0xd5, preview10
   * is 0xd6 and preview2 is 0xd7, so preview2 is the base plus 2 while preview10 is the base plus
   * 1. Code that needs the nth preview should pick the field by name rather than add n to this
   * value.
   */
  public static int clock_appwidget_preview=0x7f0800d5;

  public static int clock_appwidget_preview10=0x7f0800d6;

  public static int clock_appwidget_preview2=0x7f0800d7;

  public static int clock_appwidget_preview3=0x7f0800d8;

  public static int clock_appwidget_preview4=0x7f0800d9;

  public static int clock_appwidget_preview5=0x7f0800da;

  public static int clock_appwidget_preview6=0x7f0800db;

  public static int clock_appwidget_preview7=0x7f0800dc;

  /**
   * The underscore suffix places preview7_1 right after preview7 at 0xdd. This pushes preview8 and
   * preview9 one entry later than their digits alone would suggest, to 0xde and 0xdf.
   */
  public static int clock_appwidget_preview7_1=0x7f0800dd;

  public static int clock_appwidget_preview8=0x7f0800de;

  public static int clock_appwidget_preview9=0x7f0800df;

  /**
   * Adding a face number to clock_face_0 gives the right field only up to 5: clock_face_5 is 0xe0
   * plus 5, or 0xe5. The three 5_ variants then take 0xe6 through 0xe8, so clock_face_6 is 0xe9,
   * the base plus 9 rather than plus 6.
   */
  public static int clock_face_0=0x7f0800e0;

  public static int clock_face_1=0x7f0800e1;

  public static int clock_face_2=0x7f0800e2;

  public static int clock_face_3=0x7f0800e3;

  public static int clock_face_4=0x7f0800e4;

  public static int clock_face_5=0x7f0800e5;

  public static int clock_face_5_1=0x7f0800e6;

  public static int clock_face_5_2=0x7f0800e7;

  public static int clock_face_5_3=0x7f0800e8;

  public static int clock_face_6=0x7f0800e9;

  public static int clock_face_7=0x7f0800ea;

  public static int clock_face_8=0x7f0800eb;

  public static int clock_face_9=0x7f0800ec;

  /**
   * The ten hand-preview names run from 0xed through 0xf6 and include rectangle_shadow, while each
   * of the hour, minute and second sets below has nine names. Because of this, a preview and the
   * hand it shows are not a fixed distance apart, and each must be picked by name.
   */
  public static int clock_hand_diamond_preview=0x7f0800ed;

  public static int clock_hand_fancy_preview=0x7f0800ee;

  public static int clock_hand_line_preview=0x7f0800ef;

  public static int clock_hand_outline_preview=0x7f0800f0;

  public static int clock_hand_rectangle_preview=0x7f0800f1;

  public static int clock_hand_rectangle_shadow_preview=0x7f0800f2;

  public static int clock_hand_round_rectangle_preview=0x7f0800f3;

  public static int clock_hand_stick_rectangle_preview=0x7f0800f4;

  public static int clock_hand_thin_rectangle_preview=0x7f0800f5;

  public static int clock_hand_triangle_preview=0x7f0800f6;

  /**
   * The hour set spans 0xf7 to 0xff, and clock_light_ring then takes 0x100 because 'l' sorts
   * between 'h' and 'm'. So the step from an hour hand to the minute hand of the same style is 10
   * (diamond goes from 0xf7 to 0x101), while the step from minute to second is 9 (0x101 to 0x10a).
   */
  public static int clock_hour_hand_diamond=0x7f0800f7;

  public static int clock_hour_hand_fancy=0x7f0800f8;

  public static int clock_hour_hand_line=0x7f0800f9;

  public static int clock_hour_hand_outline=0x7f0800fa;

  public static int clock_hour_hand_rectangle=0x7f0800fb;

  public static int clock_hour_hand_round_rectangle=0x7f0800fc;

  public static int clock_hour_hand_stick_rectangle=0x7f0800fd;

  public static int clock_hour_hand_thin_rectangle=0x7f0800fe;

  public static int clock_hour_hand_triangle=0x7f0800ff;

  public static int clock_light_ring=0x7f080100;

  public static int clock_minute_hand_diamond=0x7f080101;

  public static int clock_minute_hand_fancy=0x7f080102;

  public static int clock_minute_hand_line=0x7f080103;

  public static int clock_minute_hand_outline=0x7f080104;

  public static int clock_minute_hand_rectangle=0x7f080105;

  public static int clock_minute_hand_round_rectangle=0x7f080106;

  public static int clock_minute_hand_stick_rectangle=0x7f080107;

  public static int clock_minute_hand_thin_rectangle=0x7f080108;

  public static int clock_minute_hand_triangle=0x7f080109;

  /**
   * The minute and second sets list the same nine style suffixes in the same order. Within a set,
   * a style's offset from the diamond entry is therefore fixed; triangle, for example, is diamond
   * plus 8, going from 0x10a to 0x112 here.
   */
  public static int clock_second_hand_diamond=0x7f08010a;

  public static int clock_second_hand_fancy=0x7f08010b;

  public static int clock_second_hand_line=0x7f08010c;

  public static int clock_second_hand_outline=0x7f08010d;

  public static int clock_second_hand_rectangle=0x7f08010e;

  public static int clock_second_hand_round_rectangle=0x7f08010f;

  public static int clock_second_hand_stick_rectangle=0x7f080110;

  public static int clock_second_hand_thin_rectangle=0x7f080111;

  public static int clock_second_hand_triangle=0x7f080112;

  /**
   * The eighteen sign-in button names after this one form two kinds, icon and text, of nine
   * entries each. Within each kind, four dark forms come first, then one disabled form (since 'di'
   * sorts after 'da' but before 'l'), then four light forms. The icon kind takes 0x114 to 0x11c
   * and the text kind takes 0x11d to 0x125.
   */
  public static int common_full_open_on_phone=0x7f080113;

  public static int common_google_signin_btn_icon_dark=0x7f080114;

  public static int common_google_signin_btn_icon_dark_focused=0x7f080115;

  public static int common_google_signin_btn_icon_dark_normal=0x7f080116;

  public static int common_google_signin_btn_icon_dark_normal_background=0x7f080117;

  public static int common_google_signin_btn_icon_disabled=0x7f080118;

  public static int common_google_signin_btn_icon_light=0x7f080119;

  public static int common_google_signin_btn_icon_light_focused=0x7f08011a;

  public static int common_google_signin_btn_icon_light_normal=0x7f08011b;

  public static int common_google_signin_btn_icon_light_normal_background=0x7f08011c;

  public static int common_google_signin_btn_text_dark=0x7f08011d;

  public static int common_google_signin_btn_text_dark_focused=0x7f08011e;

  public static int common_google_signin_btn_text_dark_normal=0x7f08011f;

  public static int common_google_signin_btn_text_dark_normal_background=0x7f080120;

  public static int common_google_signin_btn_text_disabled=0x7f080121;

  public static int common_google_signin_btn_text_light=0x7f080122;

  public static int common_google_signin_btn_text_light_focused=0x7f080123;

  public static int common_google_signin_btn_text_light_normal=0x7f080124;

  public static int common_google_signin_btn_text_light_normal_background=0x7f080125;

  public static int confusing_shape=0x7f080126;

  public static int curve_frame=0x7f080127;

  public static int default_shape=0x7f080128;

  public static int demo_animation=0x7f080129;

  public static int demo_animation_2=0x7f08012a;

  public static int demo_animation_3=0x7f08012b;

  /**
   * The unsuffixed demo_sticker at 0x12d and demo_sticker_1 at 0x12e lead a set of 13 names ending
   * with demo_sticker_9 at 0x139. Suffixes 10 through 12 sort ahead of 2, so demo_sticker_10 is
   * 0x12f while demo_sticker_2 is 0x132.
   */
  public static int demo_image=0x7f08012c;

  public static int demo_sticker=0x7f08012d;

  public static int demo_sticker_1=0x7f08012e;

  public static int demo_sticker_10=0x7f08012f;

  public static int demo_sticker_11=0x7f080130;

  public static int demo_sticker_12=0x7f080131;

  public static int demo_sticker_2=0x7f080132;

  public static int demo_sticker_3=0x7f080133;

  public static int demo_sticker_4=0x7f080134;

  public static int demo_sticker_5=0x7f080135;

  public static int demo_sticker_6=0x7f080136;

  public static int demo_sticker_7=0x7f080137;

  public static int demo_sticker_8=0x7f080138;

  public static int demo_sticker_9=0x7f080139;

  /**
   * A full wallpaper and its preview are adjacent only when the numbered name is not also the
   * start of a longer number. Wallpaper 10 at 0x13b has its preview at 0x13c, but wallpaper 1 is
   * at 0x13a while its preview is at 0x141. This is because the underscore after 1 sorts after the
   * digits that begin 10, 11 and 12.
   */
  public static int demo_wallpaper_1=0x7f08013a;

  public static int demo_wallpaper_10=0x7f08013b;

  public static int demo_wallpaper_10_preview=0x7f08013c;

  public static int demo_wallpaper_11=0x7f08013d;

  public static int demo_wallpaper_11_preview=0x7f08013e;

  public static int demo_wallpaper_12=0x7f08013f;

  public static int demo_wallpaper_12_preview=0x7f080140;

  public static int demo_wallpaper_1_preview=0x7f080141;

  public static int demo_wallpaper_2=0x7f080142;

  public static int demo_wallpaper_2_preview=0x7f080143;

  public static int demo_wallpaper_3=0x7f080144;

  public static int demo_wallpaper_3_preview=0x7f080145;

  public static int demo_wallpaper_4=0x7f080146;

  public static int demo_wallpaper_4_preview=0x7f080147;

  public static int demo_wallpaper_5=0x7f080148;

  public static int demo_wallpaper_5_preview=0x7f080149;

  public static int demo_wallpaper_6=0x7f08014a;

  public static int demo_wallpaper_6_preview=0x7f08014b;

  public static int demo_wallpaper_8=0x7f08014c;

  public static int demo_wallpaper_8_preview=0x7f08014d;

  public static int demo_wallpaper_9=0x7f08014e;

  public static int demo_wallpaper_9_preview=0x7f08014f;

  /**
   * The letter b sorts after every digit, so this preview is the last demo_wallpaper name, at
   * 0x150, and it has no full-size entry beside it.
   */
  public static int demo_wallpaper_b_preview=0x7f080150;

  public static int demo_webp_animation=0x7f080151;

  public static int demo_webp_animation_3=0x7f080152;

  public static int design_fab_background=0x7f080153;

  public static int design_ic_visibility=0x7f080154;

  public static int design_ic_visibility_off=0x7f080155;

  public static int design_password_eye=0x7f080156;

  public static int design_snackbar_background=0x7f080157;

  /**
   * For styles 2 and 3 the suffixes sort as none, then _locked, then _preview, because 'l' comes
   * before 'p'. Style 1 has no locked form, so its preview sits directly after it at 0x159.
   */
  public static int edge_light_style_1=0x7f080158;

  public static int edge_light_style_1_preview=0x7f080159;

  public static int edge_light_style_2=0x7f08015a;

  public static int edge_light_style_2_locked=0x7f08015b;

  public static int edge_light_style_2_preview=0x7f08015c;

  public static int edge_light_style_3=0x7f08015d;

  public static int edge_light_style_3_locked=0x7f08015e;

  public static int edge_light_style_3_preview=0x7f08015f;

  public static int error_shape=0x7f080160;

  public static int event=0x7f080161;

  public static int flare=0x7f080162;

  /**
   * The twelve gn_ names occupy 0x163 to 0x16e. Fullmoon, fullmooncloudy2 and fullmoonmorecloudy3
   * run in that order because the shortest name is a prefix of the other two, and the other two
   * first differ at 'c' versus 'm'; the trailing digits never decide the order.
   */
  public static int gn_fog=0x7f080163;

  public static int gn_fullmoon=0x7f080164;

  public static int gn_fullmooncloudy2=0x7f080165;

  public static int gn_fullmoonmorecloudy3=0x7f080166;

  public static int gn_overcast=0x7f080167;

  public static int gn_showers=0x7f080168;

  public static int gn_snowy=0x7f080169;

  public static int gn_sunny=0x7f08016a;

  public static int gn_sunnycloudy=0x7f08016b;

  public static int gn_sunnymorecloudy=0x7f08016c;

  public static int gn_sunrain=0x7f08016d;

  public static int gn_thunder=0x7f08016e;

  public static int googleg_disabled_color_18=0x7f08016f;

  public static int googleg_standard_color_18=0x7f080170;

  public static int gray_background_border=0x7f080171;

  public static int grid_frame=0x7f080172;

  public static int grid_frame_border=0x7f080173;

  /**
   * The gw_ names run from 0x174 to 0x18a, which is 23 entries. Mostly_cloudy precedes
   * mostly_cloudy_night by the prefix rule, and both precede mostly_sunny since 'c' sorts before
   * 's'.
   */
  public static int gw_blowing_snow=0x7f080174;

  public static int gw_clear=0x7f080175;

  public static int gw_cloudy=0x7f080176;

  public static int gw_drizzle=0x7f080177;

  public static int gw_flurries=0x7f080178;

  public static int gw_heavy=0x7f080179;

  public static int gw_heavy_snow=0x7f08017a;

  public static int gw_isolated_tstorms=0x7f08017b;

  public static int gw_mostly_clear=0x7f08017c;

  public static int gw_mostly_cloudy=0x7f08017d;

  public static int gw_mostly_cloudy_night=0x7f08017e;

  public static int gw_mostly_sunny=0x7f08017f;

  public static int gw_partly_clear=0x7f080180;

  public static int gw_partly_cloudy=0x7f080181;

  public static int gw_scattered_showers=0x7f080182;

  public static int gw_scattered_snow=0x7f080183;

  public static int gw_showers=0x7f080184;

  public static int gw_sleet_hail=0x7f080185;

  public static int gw_snow_showers=0x7f080186;

  public static int gw_strong_tstorms=0x7f080187;

  public static int gw_sunny=0x7f080188;

  public static int gw_windy_breezy=0x7f080189;

  public static int gw_wintry_mix=0x7f08018a;

  /**
   * Digits sort before letters, so ic_123 and ic_4 open the ic_ block at 0x18b and 0x18c. The
   * block runs to ic_www at 0x2a7, which is 0x2a7 minus 0x18b plus 1, or 285 fields, the largest
   * run sharing one prefix in the class.
   */
  public static int ic_123=0x7f08018b;

  public static int ic_4=0x7f08018c;

  public static int ic_access_time=0x7f08018d;

  public static int ic_account=0x7f08018e;

  /**
   * The ic_action_ names take 18 entries, from 0x18f up to transportation at 0x1a0. Ic_add at
   * 0x1a1 follows them because action and add first differ at 'c' versus 'd'.
   */
  public static int ic_action_add=0x7f08018f;

  public static int ic_action_child_item=0x7f080190;

  public static int ic_action_delete=0x7f080191;

  public static int ic_action_faq=0x7f080192;

  public static int ic_action_feedback=0x7f080193;

  public static int ic_action_language=0x7f080194;

  public static int ic_action_load=0x7f080195;

  public static int ic_action_main_item=0x7f080196;

  public static int ic_action_more=0x7f080197;

  public static int ic_action_preview=0x7f080198;

  public static int ic_action_purchase=0x7f080199;

  public static int ic_action_rate_app=0x7f08019a;

  public static int ic_action_reload=0x7f08019b;

  public static int ic_action_save=0x7f08019c;

  public static int ic_action_search=0x7f08019d;

  public static int ic_action_share=0x7f08019e;

  public static int ic_action_translate=0x7f08019f;

  public static int ic_action_transportation=0x7f0801a0;

  public static int ic_add=0x7f0801a1;

  public static int ic_add_item=0x7f0801a2;

  public static int ic_add_minus=0x7f0801a3;

  public static int ic_add_photo=0x7f0801a4;

  public static int ic_adjust_corner=0x7f0801a5;

  public static int ic_alarm=0x7f0801a6;

  public static int ic_album=0x7f0801a7;

  public static int ic_align_center=0x7f0801a8;

  public static int ic_align_center_all=0x7f0801a9;

  public static int ic_align_end=0x7f0801aa;

  public static int ic_align_start=0x7f0801ab;

  public static int ic_alignment=0x7f0801ac;

  public static int ic_am_pm=0x7f0801ad;

  public static int ic_animation_effect=0x7f0801ae;

  public static int ic_api=0x7f0801af;

  public static int ic_arrow_back_black_24=0x7f0801b0;

  public static int ic_arrow_down=0x7f0801b1;

  public static int ic_arrow_down_24dp=0x7f0801b2;

  public static int ic_arrow_left=0x7f0801b3;

  public static int ic_arrow_right=0x7f0801b4;

  public static int ic_arrows=0x7f0801b5;

  public static int ic_back=0x7f0801b6;

  public static int ic_battery=0x7f0801b7;

  public static int ic_border_width=0x7f0801b8;

  public static int ic_brightness=0x7f0801b9;

  public static int ic_calendar=0x7f0801ba;

  /**
   * Each call icon is followed by its _low form, so the six call names take 0x1bb to 0x1c0.
   * Answer_video sorts after answer_low because 'l' comes before 'v', and both decline forms come
   * last.
   */
  public static int ic_call_answer=0x7f0801bb;

  public static int ic_call_answer_low=0x7f0801bc;

  public static int ic_call_answer_video=0x7f0801bd;

  public static int ic_call_answer_video_low=0x7f0801be;

  public static int ic_call_decline=0x7f0801bf;

  public static int ic_call_decline_low=0x7f0801c0;

  public static int ic_charging=0x7f0801c1;

  public static int ic_check=0x7f0801c2;

  public static int ic_check_black_24dp=0x7f0801c3;

  public static int ic_check_box=0x7f0801c4;

  public static int ic_check_box_checked=0x7f0801c5;

  public static int ic_check_box_inverse=0x7f0801c6;

  public static int ic_check_box_rounding=0x7f0801c7;

  public static int ic_chinese=0x7f0801c8;

  public static int ic_clear_black_24=0x7f0801c9;

  public static int ic_clear_black_24dp=0x7f0801ca;

  public static int ic_click=0x7f0801cb;

  public static int ic_clock=0x7f0801cc;

  public static int ic_clock_black_24dp=0x7f0801cd;

  public static int ic_color=0x7f0801ce;

  public static int ic_confirm=0x7f0801cf;

  public static int ic_current=0x7f0801d0;

  public static int ic_data=0x7f0801d1;

  public static int ic_date=0x7f0801d2;

  public static int ic_day_style=0x7f0801d3;

  public static int ic_destination=0x7f0801d4;

  public static int ic_dial=0x7f0801d5;

  public static int ic_digit_arabic=0x7f0801d6;

  public static int ic_digit_blank=0x7f0801d7;

  public static int ic_digit_roman=0x7f0801d8;

  public static int ic_display_mode=0x7f0801d9;

  public static int ic_display_order=0x7f0801da;

  public static int ic_done=0x7f0801db;

  public static int ic_double_tap=0x7f0801dc;

  public static int ic_duration=0x7f0801dd;

  public static int ic_edge=0x7f0801de;

  public static int ic_edge_a=0x7f0801df;

  public static int ic_edge_b=0x7f0801e0;

  public static int ic_edge_c=0x7f0801e1;

  public static int ic_edit=0x7f0801e2;

  public static int ic_empty=0x7f0801e3;

  public static int ic_error=0x7f0801e4;

  public static int ic_expand_less=0x7f0801e5;

  public static int ic_expand_less_22px=0x7f0801e6;

  public static int ic_expand_more=0x7f0801e7;

  public static int ic_expand_more_22px=0x7f0801e8;

  public static int ic_expand_preview=0x7f0801e9;

  public static int ic_filter=0x7f0801ea;

  /**
   * Fingerprints 1 and 2 each have a preview right after them (0x1eb with 0x1ec, and 0x1ed with
   * 0x1ee), while 3 and 4 have none. As a result, fingerprint_3 is 0x1ef, four entries after
   * fingerprint_1, not a fixed multiple of its number.
   */
  public static int ic_fingerprint_1=0x7f0801eb;

  public static int ic_fingerprint_1_preview=0x7f0801ec;

  public static int ic_fingerprint_2=0x7f0801ed;

  public static int ic_fingerprint_2_preview=0x7f0801ee;

  public static int ic_fingerprint_3=0x7f0801ef;

  public static int ic_fingerprint_4=0x7f0801f0;

  public static int ic_font=0x7f0801f1;

  public static int ic_format_expression=0x7f0801f2;

  public static int ic_frame_style=0x7f0801f3;

  public static int ic_gesture=0x7f0801f4;

  public static int ic_grant=0x7f0801f5;

  public static int ic_hand_style=0x7f0801f6;

  public static int ic_highlight=0x7f0801f7;

  public static int ic_home_button=0x7f0801f8;

  public static int ic_home_button_1=0x7f0801f9;

  public static int ic_home_button_1_preview=0x7f0801fa;

  public static int ic_home_button_2=0x7f0801fb;

  public static int ic_home_button_2_preview=0x7f0801fc;

  public static int ic_home_button_3=0x7f0801fd;

  public static int ic_home_screen_widget=0x7f0801fe;

  public static int ic_horizontal_shift=0x7f0801ff;

  public static int ic_icon_circle=0x7f080200;

  public static int ic_icon_lunar_day=0x7f080201;

  public static int ic_icon_none=0x7f080202;

  public static int ic_icon_rectangle_day=0x7f080203;

  public static int ic_icon_square=0x7f080204;

  public static int ic_icon_square_day=0x7f080205;

  public static int ic_image=0x7f080206;

  public static int ic_image_frame=0x7f080207;

  public static int ic_info=0x7f080208;

  public static int ic_info_outline_black_24dp=0x7f080209;

  public static int ic_information=0x7f08020a;

  public static int ic_input=0x7f08020b;

  public static int ic_javascript=0x7f08020c;

  public static int ic_keyboard_black_24dp=0x7f08020d;

  public static int ic_landscape=0x7f08020e;

  public static int ic_language=0x7f08020f;

  public static int ic_launcher=0x7f080210;

  public static int ic_launcher_background=0x7f080211;

  public static int ic_launcher_foreground=0x7f080212;

  public static int ic_line_limit=0x7f080213;

  public static int ic_link=0x7f080214;

  public static int ic_link_button=0x7f080215;

  public static int ic_list_size=0x7f080216;

  public static int ic_loading=0x7f080217;

  public static int ic_location=0x7f080218;

  public static int ic_lock=0x7f080219;

  public static int ic_low_battery=0x7f08021a;

  public static int ic_m3_chip_check=0x7f08021b;

  public static int ic_m3_chip_checked_circle=0x7f08021c;

  public static int ic_m3_chip_close=0x7f08021d;

  public static int ic_menu_scan=0x7f08021e;

  public static int ic_minus=0x7f08021f;

  public static int ic_month=0x7f080220;

  public static int ic_moon=0x7f080221;

  public static int ic_mtrl_arrow_circle=0x7f080222;

  public static int ic_mtrl_checked_circle=0x7f080223;

  public static int ic_mtrl_chip_checked_black=0x7f080224;

  public static int ic_mtrl_chip_checked_circle=0x7f080225;

  public static int ic_mtrl_chip_close_circle=0x7f080226;

  public static int ic_music=0x7f080227;

  public static int ic_next=0x7f080228;

  public static int ic_no_image=0x7f080229;

  public static int ic_not_supported=0x7f08022a;

  public static int ic_notes=0x7f08022b;

  public static int ic_notification=0x7f08022c;

  /**
   * The number icons also follow character order: ic_number_1 is 0x22d, then 10, 11 and 12 take
   * 0x22e to 0x230, and ic_number_2 only comes at 0x231. For n from 2 to 9 the entry is the _1
   * value plus n plus 2; for example, _9 is 0x22d plus 11, or 0x238. For 10 to 12 it is plus n
   * minus 9.
   */
  public static int ic_number_1=0x7f08022d;

  public static int ic_number_10=0x7f08022e;

  public static int ic_number_11=0x7f08022f;

  public static int ic_number_12=0x7f080230;

  public static int ic_number_2=0x7f080231;

  public static int ic_number_3=0x7f080232;

  public static int ic_number_4=0x7f080233;

  public static int ic_number_5=0x7f080234;

  public static int ic_number_6=0x7f080235;

  public static int ic_number_7=0x7f080236;

  public static int ic_number_8=0x7f080237;

  public static int ic_number_9=0x7f080238;

  public static int ic_optimation_off=0x7f080239;

  public static int ic_outline=0x7f08023a;

  public static int ic_output=0x7f08023b;

  public static int ic_pan_tool_black_24dp=0x7f08023c;

  public static int ic_path=0x7f08023d;

  public static int ic_pattern=0x7f08023e;

  /**
   * Ic_pause and its four numbered forms take 0x23f to 0x243 in plain numeric order, because each
   * suffix is a single digit. The play, skip_next and skip_previous sets follow the same pattern,
   * so in each set, form k is its unsuffixed entry plus k.
   */
  public static int ic_pause=0x7f08023f;

  public static int ic_pause1=0x7f080240;

  public static int ic_pause2=0x7f080241;

  public static int ic_pause3=0x7f080242;

  public static int ic_pause4=0x7f080243;

  public static int ic_photo=0x7f080244;

  public static int ic_play=0x7f080245;

  public static int ic_play1=0x7f080246;

  public static int ic_play2=0x7f080247;

  public static int ic_play3=0x7f080248;

  public static int ic_play4=0x7f080249;

  public static int ic_pocket_mode=0x7f08024a;

  public static int ic_popup_content=0x7f08024b;

  public static int ic_portrait=0x7f08024c;

  public static int ic_position=0x7f08024d;

  public static int ic_power=0x7f08024e;

  public static int ic_power_off=0x7f08024f;

  public static int ic_power_on=0x7f080250;

  public static int ic_power_saving=0x7f080251;

  public static int ic_preview_menu=0x7f080252;

  public static int ic_privacy=0x7f080253;

  public static int ic_quotes=0x7f080254;

  public static int ic_rainbow=0x7f080255;

  public static int ic_refresh_black_24dp=0x7f080256;

  public static int ic_reload=0x7f080257;

  public static int ic_reload_outline=0x7f080258;

  public static int ic_repair=0x7f080259;

  public static int ic_repeat=0x7f08025a;

  public static int ic_rotation=0x7f08025b;

  public static int ic_rounded_corner=0x7f08025c;

  public static int ic_route=0x7f08025d;

  public static int ic_rule=0x7f08025e;

  public static int ic_screen_off=0x7f08025f;

  public static int ic_screen_on=0x7f080260;

  public static int ic_screen_protect=0x7f080261;

  public static int ic_screen_rotation=0x7f080262;

  public static int ic_scroll_up_down=0x7f080263;

  public static int ic_search_black_24=0x7f080264;

  public static int ic_show_all=0x7f080265;

  public static int ic_show_player=0x7f080266;

  public static int ic_show_private=0x7f080267;

  public static int ic_show_second=0x7f080268;

  public static int ic_show_title=0x7f080269;

  public static int ic_show_year=0x7f08026a;

  public static int ic_size=0x7f08026b;

  public static int ic_skip_next=0x7f08026c;

  public static int ic_skip_next1=0x7f08026d;

  public static int ic_skip_next2=0x7f08026e;

  public static int ic_skip_next3=0x7f08026f;

  public static int ic_skip_next4=0x7f080270;

  public static int ic_skip_previous=0x7f080271;

  public static int ic_skip_previous1=0x7f080272;

  public static int ic_skip_previous2=0x7f080273;

  public static int ic_skip_previous3=0x7f080274;

  public static int ic_skip_previous4=0x7f080275;

  public static int ic_sleep_time=0x7f080276;

  public static int ic_sound=0x7f080277;

  public static int ic_source=0x7f080278;

  public static int ic_square=0x7f080279;

  public static int ic_star=0x7f08027a;

  public static int ic_step=0x7f08027b;

  public static int ic_style=0x7f08027c;

  public static int ic_support=0x7f08027d;

  public static int ic_swipe_down=0x7f08027e;

  public static int ic_swipe_left=0x7f08027f;

  public static int ic_swipe_right=0x7f080280;

  public static int ic_swipe_up=0x7f080281;

  public static int ic_temperature=0x7f080282;

  public static int ic_text=0x7f080283;

  public static int ic_three_arrow=0x7f080284;

  public static int ic_time_zone=0x7f080285;

  public static int ic_timer=0x7f080286;

  public static int ic_timer_display=0x7f080287;

  public static int ic_timer_display_d=0x7f080288;

  public static int ic_timer_display_dark=0x7f080289;

  public static int ic_timer_only=0x7f08028a;

  public static int ic_title=0x7f08028b;

  public static int ic_today=0x7f08028c;

  public static int ic_transportation_menu=0x7f08028d;

  public static int ic_two_finger=0x7f08028e;

  public static int ic_type=0x7f08028f;

  public static int ic_unlock=0x7f080290;

  public static int ic_up_down=0x7f080291;

  public static int ic_up_right=0x7f080292;

  public static int ic_update_interval=0x7f080293;

  public static int ic_url=0x7f080294;

  public static int ic_vertical_bottomup=0x7f080295;

  public static int ic_vertical_orientation=0x7f080296;

  public static int ic_vertical_topdown=0x7f080297;

  public static int ic_view_2_col_flex_preview=0x7f080298;

  public static int ic_view_2_col_mid_preview=0x7f080299;

  public static int ic_view_2_col_mix_preview=0x7f08029a;

  public static int ic_view_edge2_preview=0x7f08029b;

  public static int ic_view_edge_preview=0x7f08029c;

  public static int ic_view_mix_preview=0x7f08029d;

  public static int ic_view_mode=0x7f08029e;

  public static int ic_view_normal2_preview=0x7f08029f;

  public static int ic_view_normal_preview=0x7f0802a0;

  public static int ic_voice=0x7f0802a1;

  public static int ic_voice_white=0x7f0802a2;

  public static int ic_wallpaper=0x7f0802a3;

  public static int ic_water_drop=0x7f0802a4;

  public static int ic_weather=0x7f0802a5;

  public static int ic_widget=0x7f0802a6;

  public static int ic_www=0x7f0802a7;

  /**
   * Img at 0x2a8 comes after every ic_ name because 'm' sorts after 'c'. Img_1 through img_3 then
   * follow at one step each, ending at 0x2ab.
   */
  public static int img=0x7f0802a8;

  public static int img_1=0x7f0802a9;

  public static int img_2=0x7f0802aa;

  public static int img_3=0x7f0802ab;

  public static int info_shape=0x7f0802ac;

  /**
   * The three led_ names at 0x2ad to 0x2af sort as charging, off, on. The v_led_ set near the end
   * of the class repeats the same order at 0x3a8 to 0x3aa, 251 entries later, because its leading
   * v places it among the other v names.
   */
  public static int led_charging=0x7f0802ad;

  public static int led_off=0x7f0802ae;

  public static int led_on=0x7f0802af;

  public static int logo_play_prism_24dp=0x7f0802b0;

  /**
   * The m3_ names run from 0x2b1 to 0x2d3, which is 35 entries. The digit in the prefix sorts
   * before the letter a, so every m3_ name comes before the material_ names that follow.
   */
  public static int m3_action_bar_item_background=0x7f0802b1;

  public static int m3_avd_hide_password=0x7f0802b2;

  public static int m3_avd_show_password=0x7f0802b3;

  public static int m3_bottom_sheet_drag_handle=0x7f0802b4;

  public static int m3_default_action_bar_item_background=0x7f0802b5;

  public static int m3_default_control_background=0x7f0802b6;

  public static int m3_default_item_background=0x7f0802b7;

  public static int m3_default_item_background_borderless=0x7f0802b8;

  public static int m3_default_list_selector_background=0x7f0802b9;

  public static int m3_focus_ring_action_bar_item_background=0x7f0802ba;

  public static int m3_focus_ring_control_background=0x7f0802bb;

  public static int m3_focus_ring_framework_button_background=0x7f0802bc;

  public static int m3_focus_ring_framework_button_background_borderless=0x7f0802bd;

  public static int m3_focus_ring_framework_button_background_shape=0x7f0802be;

  public static int m3_focus_ring_framework_checkbox_background=0x7f0802bf;

  public static int m3_focus_ring_item_background=0x7f0802c0;

  public static int m3_focus_ring_item_background_borderless=0x7f0802c1;

  public static int m3_focus_ring_list_selector_background=0x7f0802c2;

  public static int m3_focus_ring_toolbar_action_bar_item_background=0x7f0802c3;

  public static int m3_focus_ring_toolbar_selectable_item_background=0x7f0802c4;

  public static int m3_focus_ring_toolbar_selectable_item_background_borderless=0x7f0802c5;

  public static int m3_ic_check_24px=0x7f0802c6;

  public static int m3_overflow_item_checkbox=0x7f0802c7;

  public static int m3_password_eye=0x7f0802c8;

  public static int m3_popupmenu_background_overlay=0x7f0802c9;

  public static int m3_radiobutton_ripple=0x7f0802ca;

  public static int m3_selectable_item_background=0x7f0802cb;

  public static int m3_selectable_item_background_borderless=0x7f0802cc;

  public static int m3_selection_control_ripple=0x7f0802cd;

  public static int m3_split_button_chevron_avd=0x7f0802ce;

  public static int m3_tabs_background=0x7f0802cf;

  public static int m3_tabs_line_indicator=0x7f0802d0;

  public static int m3_tabs_rounded_line_indicator=0x7f0802d1;

  public static int m3_tabs_transparent_background=0x7f0802d2;

  public static int m3_toolbar_navigation_circle_background=0x7f0802d3;

  public static int material_cursor_drawable=0x7f0802d4;

  public static int material_ic_calendar_black_24dp=0x7f0802d5;

  public static int material_ic_clear_black_24dp=0x7f0802d6;

  public static int material_ic_edit_black_24dp=0x7f0802d7;

  public static int material_ic_keyboard_arrow_left_black_24dp=0x7f0802d8;

  public static int material_ic_keyboard_arrow_next_black_24dp=0x7f0802d9;

  public static int material_ic_keyboard_arrow_previous_black_24dp=0x7f0802da;

  public static int material_ic_keyboard_arrow_right_black_24dp=0x7f0802db;

  public static int material_ic_menu_arrow_down_black_24dp=0x7f0802dc;

  public static int material_ic_menu_arrow_up_black_24dp=0x7f0802dd;

  /**
   * Shape names sort by characters, so cookie_12 at 0x2e6 comes before cookie_4, 6, 7 and 9.
   * Clover_4 and clover_8 precede all the cookie shapes because 'l' sorts before 'o'. The 35
   * shapes span 0x2de to 0x300.
   */
  public static int material_shape_arch=0x7f0802de;

  public static int material_shape_arrow=0x7f0802df;

  public static int material_shape_boom=0x7f0802e0;

  public static int material_shape_bun=0x7f0802e1;

  public static int material_shape_burst=0x7f0802e2;

  public static int material_shape_circle=0x7f0802e3;

  public static int material_shape_clover_4=0x7f0802e4;

  public static int material_shape_clover_8=0x7f0802e5;

  public static int material_shape_cookie_12=0x7f0802e6;

  public static int material_shape_cookie_4=0x7f0802e7;

  public static int material_shape_cookie_6=0x7f0802e8;

  public static int material_shape_cookie_7=0x7f0802e9;

  public static int material_shape_cookie_9=0x7f0802ea;

  public static int material_shape_diamond=0x7f0802eb;

  public static int material_shape_fan=0x7f0802ec;

  public static int material_shape_flower=0x7f0802ed;

  public static int material_shape_gem=0x7f0802ee;

  public static int material_shape_ghostish=0x7f0802ef;

  public static int material_shape_heart=0x7f0802f0;

  public static int material_shape_hexagon=0x7f0802f1;

  public static int material_shape_oval=0x7f0802f2;

  public static int material_shape_pentagon=0x7f0802f3;

  public static int material_shape_pill=0x7f0802f4;

  public static int material_shape_pixel_circle=0x7f0802f5;

  public static int material_shape_pixel_triangle=0x7f0802f6;

  public static int material_shape_puffy=0x7f0802f7;

  public static int material_shape_puffy_diamond=0x7f0802f8;

  public static int material_shape_semicircle=0x7f0802f9;

  public static int material_shape_slanted_square=0x7f0802fa;

  public static int material_shape_soft_boom=0x7f0802fb;

  public static int material_shape_soft_burst=0x7f0802fc;

  public static int material_shape_square=0x7f0802fd;

  public static int material_shape_sunny=0x7f0802fe;

  public static int material_shape_triangle=0x7f0802ff;

  public static int material_shape_very_sunny=0x7f080300;

  public static int mcv_action_next=0x7f080301;

  public static int mcv_action_previous=0x7f080302;

  /**
   * The mtrl_ names span 0x303 to 0x328, which is 38 entries. The two mcv_ names at 0x301 and
   * 0x302 sort just before them because 'c' precedes 't'.
   */
  public static int mtrl_bottomsheet_drag_handle=0x7f080303;

  public static int mtrl_checkbox_button=0x7f080304;

  public static int mtrl_checkbox_button_checked_unchecked=0x7f080305;

  public static int mtrl_checkbox_button_icon=0x7f080306;

  public static int mtrl_checkbox_button_icon_checked_indeterminate=0x7f080307;

  public static int mtrl_checkbox_button_icon_checked_unchecked=0x7f080308;

  public static int mtrl_checkbox_button_icon_indeterminate_checked=0x7f080309;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked=0x7f08030a;

  public static int mtrl_checkbox_button_icon_unchecked_checked=0x7f08030b;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate=0x7f08030c;

  public static int mtrl_checkbox_button_unchecked_checked=0x7f08030d;

  public static int mtrl_close_24px=0x7f08030e;

  public static int mtrl_dialog_background=0x7f08030f;

  public static int mtrl_dropdown_arrow=0x7f080310;

  public static int mtrl_ic_arrow_drop_down=0x7f080311;

  public static int mtrl_ic_arrow_drop_up=0x7f080312;

  public static int mtrl_ic_cancel=0x7f080313;

  public static int mtrl_ic_check_mark=0x7f080314;

  public static int mtrl_ic_checkbox_checked=0x7f080315;

  public static int mtrl_ic_checkbox_unchecked=0x7f080316;

  public static int mtrl_ic_error=0x7f080317;

  public static int mtrl_ic_indeterminate=0x7f080318;

  public static int mtrl_navigation_bar_item_background=0x7f080319;

  public static int mtrl_popupmenu_background=0x7f08031a;

  public static int mtrl_popupmenu_background_overlay=0x7f08031b;

  /**
   * Ten thumb names from 0x31c to 0x325 cover the plain thumb and its state forms. Checked_pressed
   * at 0x31e and pressed_checked at 0x321 are distinct names with distinct entries, so the order
   * of words inside a name changes which ID it gets.
   */
  public static int mtrl_switch_thumb=0x7f08031c;

  public static int mtrl_switch_thumb_checked=0x7f08031d;

  public static int mtrl_switch_thumb_checked_pressed=0x7f08031e;

  public static int mtrl_switch_thumb_checked_unchecked=0x7f08031f;

  public static int mtrl_switch_thumb_pressed=0x7f080320;

  public static int mtrl_switch_thumb_pressed_checked=0x7f080321;

  public static int mtrl_switch_thumb_pressed_unchecked=0x7f080322;

  public static int mtrl_switch_thumb_unchecked=0x7f080323;

  public static int mtrl_switch_thumb_unchecked_checked=0x7f080324;

  public static int mtrl_switch_thumb_unchecked_pressed=0x7f080325;

  public static int mtrl_switch_track=0x7f080326;

  public static int mtrl_switch_track_decoration=0x7f080327;

  public static int mtrl_tabs_default_indicator=0x7f080328;

  public static int navigation_empty_icon=0x7f080329;

  public static int neon=0x7f08032a;

  public static int nixie=0x7f08032b;

  /**
   * The notification background names nest by prefix. Notification_bg at 0x32d comes first,
   * followed by its three _low forms and then its two _normal forms, so each shorter name is
   * directly followed by its longer variants.
   */
  public static int notification_action_background=0x7f08032c;

  public static int notification_bg=0x7f08032d;

  public static int notification_bg_low=0x7f08032e;

  public static int notification_bg_low_normal=0x7f08032f;

  public static int notification_bg_low_pressed=0x7f080330;

  public static int notification_bg_normal=0x7f080331;

  public static int notification_bg_normal_pressed=0x7f080332;

  public static int notification_icon_background=0x7f080333;

  public static int notification_oversize_large_icon_bg=0x7f080334;

  public static int notification_template_icon_bg=0x7f080335;

  public static int notification_template_icon_low_bg=0x7f080336;

  public static int notification_tile_bg=0x7f080337;

  public static int notify_panel_notification_icon_bg=0x7f080338;

  /**
   * Each nt_ image is followed directly by its _preview form, so a preview ID is the image ID plus
   * one across all nine pairs. The pairs run from chancesleet at 0x339 and 0x33a to tstorms at
   * 0x349 and 0x34a.
   */
  public static int nt_chancesleet_svg=0x7f080339;

  public static int nt_chancesleet_svg_preview=0x7f08033a;

  public static int nt_clear_svg=0x7f08033b;

  public static int nt_clear_svg_preview=0x7f08033c;

  public static int nt_cloudy_svg=0x7f08033d;

  public static int nt_cloudy_svg_preview=0x7f08033e;

  public static int nt_fog_svg=0x7f08033f;

  public static int nt_fog_svg_preview=0x7f080340;

  public static int nt_partlycloudy_svg=0x7f080341;

  public static int nt_partlycloudy_svg_preview=0x7f080342;

  public static int nt_partlysunny_svg=0x7f080343;

  public static int nt_partlysunny_svg_preview=0x7f080344;

  public static int nt_rain_svg=0x7f080345;

  public static int nt_rain_svg_preview=0x7f080346;

  public static int nt_snow_svg=0x7f080347;

  public static int nt_snow_svg_preview=0x7f080348;

  public static int nt_tstorms_svg=0x7f080349;

  public static int nt_tstorms_svg_preview=0x7f08034a;

  public static int offline_dialog_background=0x7f08034b;

  public static int offline_dialog_default_icon_42dp=0x7f08034c;

  public static int outline_skip_next_24=0x7f08034d;

  /**
   * Every pic suffix has two digits, so character order matches numeric order here. The 29 pic
   * names run from pic50 at 0x34e to pic93 at 0x36a.
   */
  public static int pic50=0x7f08034e;

  public static int pic51=0x7f08034f;

  public static int pic52=0x7f080350;

  public static int pic53=0x7f080351;

  public static int pic54=0x7f080352;

  public static int pic60=0x7f080353;

  public static int pic61=0x7f080354;

  public static int pic62=0x7f080355;

  public static int pic63=0x7f080356;

  public static int pic64=0x7f080357;

  public static int pic65=0x7f080358;

  public static int pic70=0x7f080359;

  public static int pic71=0x7f08035a;

  public static int pic72=0x7f08035b;

  public static int pic73=0x7f08035c;

  public static int pic74=0x7f08035d;

  public static int pic75=0x7f08035e;

  public static int pic76=0x7f08035f;

  public static int pic77=0x7f080360;

  public static int pic80=0x7f080361;

  public static int pic81=0x7f080362;

  public static int pic82=0x7f080363;

  public static int pic83=0x7f080364;

  public static int pic84=0x7f080365;

  public static int pic85=0x7f080366;

  public static int pic90=0x7f080367;

  public static int pic91=0x7f080368;

  public static int pic92=0x7f080369;

  public static int pic93=0x7f08036a;

  public static int png_wallpaper_1=0x7f08036b;

  public static int png_wallpaper_2=0x7f08036c;

  public static int png_wallpaper_3=0x7f08036d;

  public static int preference_list_divider_material=0x7f08036e;

  public static int progress_fill=0x7f08036f;

  public static int pt_cloud=0x7f080370;

  public static int pt_cloud_preview=0x7f080371;

  public static int pt_rain=0x7f080372;

  public static int rectangle_frame=0x7f080373;

  public static int rectangle_frame_border=0x7f080374;

  public static int red_rain=0x7f080375;

  /**
   * The colour seekbar drawables sort as b, g, r rather than r, g, b, with progress before thumb
   * in each pair. The plain seekbar_progress at 0x37b falls between the green pair and the red
   * pair, because 'p' sorts between 'g' and 'r'.
   */
  public static int seekbar=0x7f080376;

  public static int seekbar_b_progress=0x7f080377;

  public static int seekbar_b_thumb=0x7f080378;

  public static int seekbar_g_progress=0x7f080379;

  public static int seekbar_g_thumb=0x7f08037a;

  public static int seekbar_progress=0x7f08037b;

  public static int seekbar_r_progress=0x7f08037c;

  public static int seekbar_r_thumb=0x7f08037d;

  public static int shadow_frame=0x7f08037e;

  public static int sheets_circle_grid_transparent=0x7f08037f;

  public static int sheets_ic_arrow_left=0x7f080380;

  public static int sheets_ic_arrow_right=0x7f080381;

  public static int sheets_ic_backspace=0x7f080382;

  public static int sheets_ic_clear=0x7f080383;

  public static int sheets_ic_close=0x7f080384;

  public static int sheets_ic_color_palette=0x7f080385;

  public static int sheets_ic_color_picker=0x7f080386;

  public static int sheets_ic_color_selected=0x7f080387;

  public static int sheets_ic_copy=0x7f080388;

  public static int sheets_ic_paste=0x7f080389;

  public static int sheets_ripple_bg_color=0x7f08038a;

  public static int sheets_ripple_bg_rounded=0x7f08038b;

  public static int sheets_ripple_input_edit_text=0x7f08038c;

  public static int sheets_ripple_option_selector=0x7f08038d;

  public static int sheets_shape_option_selector_disabled=0x7f08038e;

  public static int sheets_shape_option_selector_pressed=0x7f08038f;

  /**
   * Signal_10 sorts right after signal_1 at 0x392. The four signal_8 direction forms ne, nw, se
   * and sw sit between signal_8 at 0x394 and signal_9 at 0x399, so signal_9 is five entries after
   * signal_8.
   */
  public static int signal=0x7f080390;

  public static int signal_1=0x7f080391;

  public static int signal_10=0x7f080392;

  public static int signal_3=0x7f080393;

  public static int signal_8=0x7f080394;

  public static int signal_8_ne=0x7f080395;

  public static int signal_8_nw=0x7f080396;

  public static int signal_8_se=0x7f080397;

  public static int signal_8_sw=0x7f080398;

  public static int signal_9=0x7f080399;

  public static int sp_star=0x7f08039a;

  public static int square_dot=0x7f08039b;

  public static int ss_cloud2=0x7f08039c;

  public static int ss_cloudy=0x7f08039d;

  public static int step=0x7f08039e;

  public static int success_shape=0x7f08039f;

  public static int tab_selected_background=0x7f0803a0;

  public static int tab_selector=0x7f0803a1;

  public static int test_level_drawable=0x7f0803a2;

  public static int tooltip_frame_dark=0x7f0803a3;

  public static int tooltip_frame_light=0x7f0803a4;

  public static int topborderline=0x7f0803a5;

  public static int triangle_frame=0x7f0803a6;

  public static int triangle_frame_border=0x7f0803a7;

  public static int v_led_charging=0x7f0803a8;

  public static int v_led_off=0x7f0803a9;

  public static int v_led_on=0x7f0803aa;

  public static int vertical_progress_selector=0x7f0803ab;

  public static int vertical_progress_thumb=0x7f0803ac;

  public static int volume_down=0x7f0803ad;

  public static int volume_up=0x7f0803ae;

  /**
   * Each numbered wapi name is followed at the next entry by its n form; for example, wapi113 is
   * 0x3af and wapi113n is 0x3b0. All the numbers have three digits, so character order matches
   * numeric order. The 60 pairs span 0x3af to 0x426, which is 120 entries.
   */
  public static int wapi113=0x7f0803af;

  public static int wapi113n=0x7f0803b0;

  public static int wapi116=0x7f0803b1;

  public static int wapi116n=0x7f0803b2;

  public static int wapi119=0x7f0803b3;

  public static int wapi119n=0x7f0803b4;

  public static int wapi122=0x7f0803b5;

  public static int wapi122n=0x7f0803b6;

  public static int wapi125=0x7f0803b7;

  public static int wapi125n=0x7f0803b8;

  public static int wapi128=0x7f0803b9;

  public static int wapi128n=0x7f0803ba;

  public static int wapi131=0x7f0803bb;

  public static int wapi131n=0x7f0803bc;

  public static int wapi134=0x7f0803bd;

  public static int wapi134n=0x7f0803be;

  public static int wapi137=0x7f0803bf;

  public static int wapi137n=0x7f0803c0;

  public static int wapi140=0x7f0803c1;

  public static int wapi140n=0x7f0803c2;

  public static int wapi143=0x7f0803c3;

  public static int wapi143n=0x7f0803c4;

  public static int wapi146=0x7f0803c5;

  public static int wapi146n=0x7f0803c6;

  public static int wapi149=0x7f0803c7;

  public static int wapi149n=0x7f0803c8;

  public static int wapi152=0x7f0803c9;

  public static int wapi152n=0x7f0803ca;

  public static int wapi155=0x7f0803cb;

  public static int wapi155n=0x7f0803cc;

  public static int wapi158=0x7f0803cd;

  public static int wapi158n=0x7f0803ce;

  public static int wapi161=0x7f0803cf;

  public static int wapi161n=0x7f0803d0;

  public static int wapi176=0x7f0803d1;

  public static int wapi176n=0x7f0803d2;

  public static int wapi179=0x7f0803d3;

  public static int wapi179n=0x7f0803d4;

  public static int wapi182=0x7f0803d5;

  public static int wapi182n=0x7f0803d6;

  public static int wapi185=0x7f0803d7;

  public static int wapi185n=0x7f0803d8;

  public static int wapi200=0x7f0803d9;

  public static int wapi200n=0x7f0803da;

  public static int wapi227=0x7f0803db;

  public static int wapi227n=0x7f0803dc;

  public static int wapi230=0x7f0803dd;

  public static int wapi230n=0x7f0803de;

  public static int wapi248=0x7f0803df;

  public static int wapi248n=0x7f0803e0;

  public static int wapi260=0x7f0803e1;

  public static int wapi260n=0x7f0803e2;

  public static int wapi263=0x7f0803e3;

  public static int wapi263n=0x7f0803e4;

  public static int wapi266=0x7f0803e5;

  public static int wapi266n=0x7f0803e6;

  public static int wapi281=0x7f0803e7;

  public static int wapi281n=0x7f0803e8;

  public static int wapi284=0x7f0803e9;

  public static int wapi284n=0x7f0803ea;

  public static int wapi293=0x7f0803eb;

  public static int wapi293n=0x7f0803ec;

  public static int wapi296=0x7f0803ed;

  public static int wapi296n=0x7f0803ee;

  public static int wapi299=0x7f0803ef;

  public static int wapi299n=0x7f0803f0;

  public static int wapi302=0x7f0803f1;

  public static int wapi302n=0x7f0803f2;

  public static int wapi305=0x7f0803f3;

  public static int wapi305n=0x7f0803f4;

  public static int wapi308=0x7f0803f5;

  public static int wapi308n=0x7f0803f6;

  public static int wapi311=0x7f0803f7;

  public static int wapi311n=0x7f0803f8;

  public static int wapi314=0x7f0803f9;

  public static int wapi314n=0x7f0803fa;

  public static int wapi317=0x7f0803fb;

  public static int wapi317n=0x7f0803fc;

  public static int wapi320=0x7f0803fd;

  public static int wapi320n=0x7f0803fe;

  public static int wapi323=0x7f0803ff;

  public static int wapi323n=0x7f080400;

  public static int wapi326=0x7f080401;

  public static int wapi326n=0x7f080402;

  public static int wapi329=0x7f080403;

  public static int wapi329n=0x7f080404;

  public static int wapi332=0x7f080405;

  public static int wapi332n=0x7f080406;

  public static int wapi335=0x7f080407;

  public static int wapi335n=0x7f080408;

  public static int wapi338=0x7f080409;

  public static int wapi338n=0x7f08040a;

  public static int wapi350=0x7f08040b;

  public static int wapi350n=0x7f08040c;

  public static int wapi353=0x7f08040d;

  public static int wapi353n=0x7f08040e;

  public static int wapi356=0x7f08040f;

  public static int wapi356n=0x7f080410;

  public static int wapi359=0x7f080411;

  public static int wapi359n=0x7f080412;

  public static int wapi362=0x7f080413;

  public static int wapi362n=0x7f080414;

  public static int wapi365=0x7f080415;

  public static int wapi365n=0x7f080416;

  public static int wapi368=0x7f080417;

  public static int wapi368n=0x7f080418;

  public static int wapi371=0x7f080419;

  public static int wapi371n=0x7f08041a;

  public static int wapi374=0x7f08041b;

  public static int wapi374n=0x7f08041c;

  public static int wapi377=0x7f08041d;

  public static int wapi377n=0x7f08041e;

  public static int wapi386=0x7f08041f;

  public static int wapi386n=0x7f080420;

  public static int wapi389=0x7f080421;

  public static int wapi389n=0x7f080422;

  public static int wapi392=0x7f080423;

  public static int wapi392n=0x7f080424;

  public static int wapi395=0x7f080425;

  public static int wapi395n=0x7f080426;

  /**
   * Warning_shape at 0x427 comes after the wapi names because 'p' sorts before 'r'. White_oval and
   * wifi come next, at 0x428 and 0x429, since 'h' sorts before 'i'.
   */
  public static int warning_shape=0x7f080427;

  public static int white_oval=0x7f080428;

  public static int wifi=0x7f080429;

  /**
   * The wu_ names repeat the nt_ set's nine image-and-preview pairs in the same order. Each is 241
   * entries (0xf1) after its nt_ counterpart; chancesleet, for example, is 0x42a here against
   * 0x339 there. Within the set, a preview is again its image plus one.
   */
  public static int wu_chancesleet_svg=0x7f08042a;

  public static int wu_chancesleet_svg_preview=0x7f08042b;

  public static int wu_clear_svg=0x7f08042c;

  public static int wu_clear_svg_preview=0x7f08042d;

  public static int wu_cloudy_svg=0x7f08042e;

  public static int wu_cloudy_svg_preview=0x7f08042f;

  public static int wu_fog_svg=0x7f080430;

  public static int wu_fog_svg_preview=0x7f080431;

  public static int wu_partlycloudy_svg=0x7f080432;

  public static int wu_partlycloudy_svg_preview=0x7f080433;

  public static int wu_partlysunny_svg=0x7f080434;

  public static int wu_partlysunny_svg_preview=0x7f080435;

  public static int wu_rain_svg=0x7f080436;

  public static int wu_rain_svg_preview=0x7f080437;

  public static int wu_snow_svg=0x7f080438;

  public static int wu_snow_svg_preview=0x7f080439;

  public static int wu_tstorms_svg=0x7f08043a;

  /**
   * This field holds the highest entry, 0x043b, which is 1083. Counting back to the first field at
   * 102 gives 1083 minus 102 plus 1, or 982 fields. Each field has a distinct name and a distinct
   * value, so no two names resolve to the same drawable ID.
   */
  public static int wu_tstorms_svg_preview=0x7f08043b;
}
