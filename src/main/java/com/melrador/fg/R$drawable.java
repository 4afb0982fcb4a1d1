/*
 * Holds one int ID per drawable resource as a public static final field, so other code can name a
 * drawable by field instead of by number. The fields are declared as blank finals in alphabetical
 * order, and all of their literal values are set in a single static initializer. That initializer
 * runs once, when the class is first initialized, so any read of a field sees its assigned value.
 * The initializer assigns in a different order from the declarations, which has no effect because
 * each value is an independent literal. There are no methods and no mutable state.
 */
package com.melrador.fg;

/**
 * Declared final so it cannot be subclassed; it only groups the constants below. A dollar sign is
 * legal in a Java identifier and is also how the JVM writes the binary name of a nested class, so
 * this top-level class has the same binary name as a class drawable nested in R in this package.
 */
public final class R$drawable
{
  /**
   * These are blank finals assigned in the static block, not fields initialized with constant
   * expressions, so they are not compile-time constants. Other classes read them at run time
   * rather than inlining the numbers, and none of them can be used as a case label in a switch
   * statement; an if/else chain works instead.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;
  public static final int abc_action_bar_item_background_material;
  public static final int abc_btn_borderless_material;
  public static final int abc_btn_check_material;
  /**
   * The _000 and _015 suffixes only make the names distinct; these are two separate drawables with
   * IDs 2131165194 and 2131165195, and nothing here links them as frames of one sequence.
   */
  public static final int abc_btn_check_to_on_mtrl_000;
  public static final int abc_btn_check_to_on_mtrl_015;
  public static final int abc_btn_colored_material;
  public static final int abc_btn_default_mtrl_shape;
  public static final int abc_btn_radio_material;
  public static final int abc_btn_radio_to_on_mtrl_000;
  public static final int abc_btn_radio_to_on_mtrl_015;
  /**
   * Names sort as strings, so the zero-padded 00001 comes before 00012, and their IDs are
   * 2131165201 and 2131165202 in that order.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001;
  public static final int abc_btn_switch_to_on_mtrl_00012;
  public static final int abc_cab_background_internal_bg;
  public static final int abc_cab_background_top_material;
  public static final int abc_cab_background_top_mtrl_alpha;
  public static final int abc_control_background_material;
  public static final int abc_dialog_material_background;
  public static final int abc_edit_text_material;
  public static final int abc_ic_ab_back_material;
  public static final int abc_ic_arrow_drop_right_black_24dp;
  public static final int abc_ic_clear_material;
  public static final int abc_ic_commit_search_api_mtrl_alpha;
  public static final int abc_ic_go_search_api_material;
  public static final int abc_ic_menu_copy_mtrl_am_alpha;
  public static final int abc_ic_menu_cut_mtrl_alpha;
  public static final int abc_ic_menu_overflow_material;
  public static final int abc_ic_menu_paste_mtrl_am_alpha;
  public static final int abc_ic_menu_selectall_mtrl_alpha;
  public static final int abc_ic_menu_share_mtrl_alpha;
  public static final int abc_ic_search_api_material;
  /**
   * The star icons come in three sizes each, for full and half stars. Their six IDs run from
   * 2131165221 to 2131165226: black before half_black, then 16dp, 36dp and 48dp.
   */
  public static final int abc_ic_star_black_16dp;
  public static final int abc_ic_star_black_36dp;
  public static final int abc_ic_star_black_48dp;
  public static final int abc_ic_star_half_black_16dp;
  public static final int abc_ic_star_half_black_36dp;
  public static final int abc_ic_star_half_black_48dp;
  public static final int abc_ic_voice_search_api_material;
  public static final int abc_item_background_holo_dark;
  public static final int abc_item_background_holo_light;
  public static final int abc_list_divider_material;
  public static final int abc_list_divider_mtrl_alpha;
  public static final int abc_list_focused_holo;
  public static final int abc_list_longpressed_holo;
  public static final int abc_list_pressed_holo_dark;
  public static final int abc_list_pressed_holo_light;
  public static final int abc_list_selector_background_transition_holo_dark;
  public static final int abc_list_selector_background_transition_holo_light;
  public static final int abc_list_selector_disabled_holo_dark;
  public static final int abc_list_selector_disabled_holo_light;
  public static final int abc_list_selector_holo_dark;
  public static final int abc_list_selector_holo_light;
  public static final int abc_menu_hardkey_panel_mtrl_mult;
  public static final int abc_popup_background_mtrl_mult;
  public static final int abc_ratingbar_indicator_material;
  public static final int abc_ratingbar_material;
  public static final int abc_ratingbar_small_material;
  public static final int abc_scrubber_control_off_mtrl_alpha;
  public static final int abc_scrubber_control_to_pressed_mtrl_000;
  public static final int abc_scrubber_control_to_pressed_mtrl_005;
  public static final int abc_scrubber_primary_mtrl_alpha;
  public static final int abc_scrubber_track_mtrl_alpha;
  public static final int abc_seekbar_thumb_material;
  public static final int abc_seekbar_tick_mark_material;
  public static final int abc_seekbar_track_material;
  public static final int abc_spinner_mtrl_am_alpha;
  public static final int abc_spinner_textfield_background_material;
  public static final int abc_switch_thumb_material;
  public static final int abc_switch_track_mtrl_alpha;
  public static final int abc_tab_indicator_material;
  public static final int abc_tab_indicator_mtrl_alpha;
  public static final int abc_text_cursor_material;
  public static final int abc_text_select_handle_left_mtrl_dark;
  public static final int abc_text_select_handle_left_mtrl_light;
  public static final int abc_text_select_handle_middle_mtrl_dark;
  public static final int abc_text_select_handle_middle_mtrl_light;
  public static final int abc_text_select_handle_right_mtrl_dark;
  public static final int abc_text_select_handle_right_mtrl_light;
  public static final int abc_textfield_activated_mtrl_alpha;
  public static final int abc_textfield_default_mtrl_alpha;
  public static final int abc_textfield_search_activated_mtrl_alpha;
  public static final int abc_textfield_search_default_mtrl_alpha;
  public static final int abc_textfield_search_material;
  /**
   * Last of the abc_ group. The group's IDs run without a gap from 2131165190 for
   * abc_ab_share_pack_mtrl_alpha to 2131165273 here, 84 values for 84 names, so within this group
   * ID order matches declaration order.
   */
  public static final int abc_vector_test;
  /**
   * Its ID 2131165284 lies between abc_vector_test (2131165273) and avd_hide_password
   * (2131165292), following the same alphabetical ordering as its neighbours.
   */
  public static final int asfafsaa;
  public static final int avd_hide_password;
  public static final int avd_show_password;
  /**
   * The design_ names take the six consecutive values 2131165326 through 2131165331 in
   * alphabetical order, with design_bottom_navigation_item_background first and
   * design_snackbar_background last.
   */
  public static final int design_bottom_navigation_item_background;
  public static final int design_fab_background;
  public static final int design_ic_visibility;
  public static final int design_ic_visibility_off;
  public static final int design_password_eye;
  public static final int design_snackbar_background;
  public static final int ic_mtrl_chip_checked_black;
  public static final int ic_mtrl_chip_checked_circle;
  public static final int ic_mtrl_chip_close_circle;
  /**
   * The 35 ik_log_upload_loading_ IDs fill 2131165412 to 2131165446 with no gap, but in string
   * order of the names, not numeric order of the suffix. _1 is 2131165412, _10 is 2131165413, and
   * _2 only comes at 2131165423. Code that steps through the frames by adding an offset to
   * ik_log_upload_loading_1 would visit 1, 10, 11 and so on; to go in suffix order, list the
   * fields explicitly.
   */
  public static final int ik_log_upload_loading_1;
  public static final int ik_log_upload_loading_10;
  public static final int ik_log_upload_loading_11;
  public static final int ik_log_upload_loading_12;
  public static final int ik_log_upload_loading_13;
  public static final int ik_log_upload_loading_14;
  public static final int ik_log_upload_loading_15;
  public static final int ik_log_upload_loading_16;
  public static final int ik_log_upload_loading_17;
  public static final int ik_log_upload_loading_18;
  public static final int ik_log_upload_loading_19;
  /**
   * Eleven places after _1 in the ID sequence (2131165423 versus 2131165412), because _10 through
   * _19 sort between them.
   */
  public static final int ik_log_upload_loading_2;
  public static final int ik_log_upload_loading_20;
  public static final int ik_log_upload_loading_21;
  public static final int ik_log_upload_loading_22;
  public static final int ik_log_upload_loading_23;
  public static final int ik_log_upload_loading_24;
  public static final int ik_log_upload_loading_25;
  public static final int ik_log_upload_loading_26;
  public static final int ik_log_upload_loading_27;
  public static final int ik_log_upload_loading_28;
  public static final int ik_log_upload_loading_29;
  /**
   * _3 is 2131165434, right after _29 at 2131165433. The same jump repeats for each leading digit.
   */
  public static final int ik_log_upload_loading_3;
  public static final int ik_log_upload_loading_30;
  public static final int ik_log_upload_loading_31;
  public static final int ik_log_upload_loading_32;
  public static final int ik_log_upload_loading_33;
  public static final int ik_log_upload_loading_34;
  public static final int ik_log_upload_loading_35;
  /**
   * From _4 to _9 the suffixes are single digits and no two-digit names sort between them, so
   * these six IDs, 2131165441 to 2131165446, do follow the numeric suffix.
   */
  public static final int ik_log_upload_loading_4;
  public static final int ik_log_upload_loading_5;
  public static final int ik_log_upload_loading_6;
  public static final int ik_log_upload_loading_7;
  public static final int ik_log_upload_loading_8;
  public static final int ik_log_upload_loading_9;
  /**
   * A single drawable separate from the ik_log_upload_loading_ frames. Its ID 2131165494 lies well
   * after that series ends at 2131165446.
   */
  public static final int loading;
  public static final int mtrl_snackbar_background;
  public static final int mtrl_tabs_default_indicator;
  public static final int navigation_empty_icon;
  /**
   * The twelve notification_ and notify_ names hold the consecutive IDs 2131165502 through
   * 2131165513. notify_panel_notification_icon_bg comes last because after the shared prefix
   * notif, the letter y sorts after i.
   */
  public static final int notification_action_background;
  public static final int notification_bg;
  public static final int notification_bg_low;
  public static final int notification_bg_low_normal;
  public static final int notification_bg_low_pressed;
  public static final int notification_bg_normal;
  public static final int notification_bg_normal_pressed;
  public static final int notification_icon_background;
  public static final int notification_template_icon_bg;
  public static final int notification_template_icon_low_bg;
  public static final int notification_tile_bg;
  public static final int notify_panel_notification_icon_bg;
  /**
   * The qmui_ group runs without a gap from 2131165519 here to 2131165571 for qmui_tips_point, 53
   * values for 53 names.
   */
  public static final int qmui_dialog_bg;
  public static final int qmui_divider;
  public static final int qmui_divider_bottom_bitmap;
  public static final int qmui_divider_top_bitmap;
  public static final int qmui_edittext_bg_border_bottom;
  public static final int qmui_icon_checkbox_checked;
  public static final int qmui_icon_checkbox_normal;
  public static final int qmui_icon_checkmark;
  public static final int qmui_icon_chevron;
  public static final int qmui_icon_notify_done;
  public static final int qmui_icon_notify_error;
  public static final int qmui_icon_notify_info;
  public static final int qmui_icon_switch_checked;
  public static final int qmui_icon_switch_normal;
  public static final int qmui_icon_tip_new;
  public static final int qmui_icon_topbar_back;
  public static final int qmui_list_item_bg_with_border_bottom;
  public static final int qmui_list_item_bg_with_border_bottom_inset;
  public static final int qmui_list_item_bg_with_border_bottom_inset_left;
  /**
   * Each list-item background has a plain name and a _pressed name, each with its own ID. For
   * example, qmui_list_item_bg_with_border_bottom_inset_left is 2131165537 and its _pressed form
   * is 2131165538, so a caller must pick the right one.
   */
  public static final int qmui_list_item_bg_with_border_bottom_inset_left_pressed;
  public static final int qmui_list_item_bg_with_border_bottom_inset_pressed;
  public static final int qmui_list_item_bg_with_border_bottom_pressed;
  public static final int qmui_list_item_bg_with_border_top;
  public static final int qmui_list_item_bg_with_border_top_inset;
  public static final int qmui_list_item_bg_with_border_top_inset_left;
  public static final int qmui_list_item_bg_with_border_top_inset_left_pressed;
  public static final int qmui_list_item_bg_with_border_top_inset_pressed;
  public static final int qmui_list_item_bg_with_border_top_pressed;
  public static final int qmui_list_item_bg_with_double_border;
  public static final int qmui_list_item_bg_with_double_border_pressed;
  public static final int qmui_popup_arrow_down;
  public static final int qmui_popup_arrow_up;
  public static final int qmui_popup_bg;
  /**
   * The qmui_s_ names sort before qmui_sign_count_view_bg because the underscore (code 95)
   * compares lower than the letter i (code 105). So qmui_s_switch_track is 2131165564 and
   * qmui_sign_count_view_bg is 2131165565.
   */
  public static final int qmui_s_checkbox;
  public static final int qmui_s_dialog_check_mark;
  public static final int qmui_s_icon_switch;
  public static final int qmui_s_list_item_bg_with_border_bottom;
  public static final int qmui_s_list_item_bg_with_border_bottom_inset;
  public static final int qmui_s_list_item_bg_with_border_bottom_inset_left;
  public static final int qmui_s_list_item_bg_with_border_double;
  public static final int qmui_s_list_item_bg_with_border_none;
  public static final int qmui_s_list_item_bg_with_border_top;
  public static final int qmui_s_list_item_bg_with_border_top_inset;
  public static final int qmui_s_list_item_bg_with_border_top_inset_left;
  public static final int qmui_s_switch_thumb;
  public static final int qmui_s_switch_track;
  public static final int qmui_sign_count_view_bg;
  /**
   * qmui_switch_thumb (2131165566) and qmui_s_switch_thumb (2131165563) are different fields with
   * different IDs, though the names differ only by the s_ segment, so choose between them with
   * care.
   */
  public static final int qmui_switch_thumb;
  public static final int qmui_switch_thumb_checked;
  public static final int qmui_switch_track;
  public static final int qmui_switch_track_checked;
  public static final int qmui_tip_dialog_bg;
  public static final int qmui_tips_point;
  /**
   * The three shadow_ IDs run from 2131165586 to 2131165588 in the order bottom, left, right,
   * which is alphabetical order, not any order of placement.
   */
  public static final int shadow_bottom;
  public static final int shadow_left;
  public static final int shadow_right;
  /**
   * shape_main_bg (2131165589) comes before shapebg (2131165590) because the underscore compares
   * lower than b. These are two distinct names with distinct IDs.
   */
  public static final int shape_main_bg;
  public static final int shapebg;
  public static final int title_bar_bg;
  /**
   * The two tooltip_frame_ values, 2131165640 and 2131165641, are the largest in this class and
   * come directly after title_bar_bg at 2131165639.
   */
  public static final int tooltip_frame_dark;
  public static final int tooltip_frame_light;
  
  /**
   * Runs once, on the class's first active use. Java requires each blank static final declared
   * above to be assigned exactly once here, so a new field needs a new assignment, and a missing
   * or duplicate assignment will not compile.
   */
  static
  {
    // The assignments do not follow declaration order and start with navigation_empty_icon
    // (2131165500). Each right-hand side is a literal that reads no other field, so the order
    // cannot change any value.
    navigation_empty_icon = 2131165500;
    mtrl_snackbar_background = 2131165495;
    mtrl_tabs_default_indicator = 2131165496;
    design_snackbar_background = 2131165331;
    avd_show_password = 2131165293;
    avd_hide_password = 2131165292;
    design_ic_visibility_off = 2131165329;
    design_ic_visibility = 2131165328;
    design_password_eye = 2131165330;
    design_fab_background = 2131165327;
    design_bottom_navigation_item_background = 2131165326;
    title_bar_bg = 2131165639;
    shadow_bottom = 2131165586;
    shadow_right = 2131165588;
    shadow_left = 2131165587;
    shapebg = 2131165590;
    ic_mtrl_chip_checked_black = 2131165406;
    ic_mtrl_chip_checked_circle = 2131165407;
    ic_mtrl_chip_close_circle = 2131165408;
    // Assigned apart from the rest of its group, which is set below. It still ends the abc_
    // sequence at 2131165273, one above abc_textfield_search_material.
    abc_vector_test = 2131165273;
    asfafsaa = 2131165284;
    tooltip_frame_dark = 2131165640;
    tooltip_frame_light = 2131165641;
    // From here to abc_textfield_search_material, each value is exactly one more than the one
    // before, so a changed or swapped number would show up as a break in the run.
    abc_ab_share_pack_mtrl_alpha = 2131165190;
    abc_action_bar_item_background_material = 2131165191;
    abc_btn_borderless_material = 2131165192;
    abc_btn_check_material = 2131165193;
    abc_btn_check_to_on_mtrl_000 = 2131165194;
    abc_btn_check_to_on_mtrl_015 = 2131165195;
    abc_btn_colored_material = 2131165196;
    abc_btn_default_mtrl_shape = 2131165197;
    abc_btn_radio_material = 2131165198;
    abc_btn_radio_to_on_mtrl_000 = 2131165199;
    abc_btn_radio_to_on_mtrl_015 = 2131165200;
    abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    abc_cab_background_internal_bg = 2131165203;
    abc_cab_background_top_material = 2131165204;
    abc_cab_background_top_mtrl_alpha = 2131165205;
    abc_control_background_material = 2131165206;
    abc_dialog_material_background = 2131165207;
    abc_edit_text_material = 2131165208;
    abc_ic_ab_back_material = 2131165209;
    abc_ic_arrow_drop_right_black_24dp = 2131165210;
    abc_ic_clear_material = 2131165211;
    abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    abc_ic_go_search_api_material = 2131165213;
    abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    abc_ic_menu_cut_mtrl_alpha = 2131165215;
    abc_ic_menu_overflow_material = 2131165216;
    abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    abc_ic_menu_share_mtrl_alpha = 2131165219;
    abc_ic_search_api_material = 2131165220;
    abc_ic_star_black_16dp = 2131165221;
    abc_ic_star_black_36dp = 2131165222;
    abc_ic_star_black_48dp = 2131165223;
    abc_ic_star_half_black_16dp = 2131165224;
    abc_ic_star_half_black_36dp = 2131165225;
    abc_ic_star_half_black_48dp = 2131165226;
    abc_ic_voice_search_api_material = 2131165227;
    abc_item_background_holo_dark = 2131165228;
    abc_item_background_holo_light = 2131165229;
    abc_list_divider_material = 2131165230;
    abc_list_divider_mtrl_alpha = 2131165231;
    abc_list_focused_holo = 2131165232;
    abc_list_longpressed_holo = 2131165233;
    abc_list_pressed_holo_dark = 2131165234;
    abc_list_pressed_holo_light = 2131165235;
    abc_list_selector_background_transition_holo_dark = 2131165236;
    abc_list_selector_background_transition_holo_light = 2131165237;
    abc_list_selector_disabled_holo_dark = 2131165238;
    abc_list_selector_disabled_holo_light = 2131165239;
    abc_list_selector_holo_dark = 2131165240;
    abc_list_selector_holo_light = 2131165241;
    abc_menu_hardkey_panel_mtrl_mult = 2131165242;
    abc_popup_background_mtrl_mult = 2131165243;
    abc_ratingbar_indicator_material = 2131165244;
    abc_ratingbar_material = 2131165245;
    abc_ratingbar_small_material = 2131165246;
    abc_scrubber_control_off_mtrl_alpha = 2131165247;
    abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
    abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
    abc_scrubber_primary_mtrl_alpha = 2131165250;
    abc_scrubber_track_mtrl_alpha = 2131165251;
    abc_seekbar_thumb_material = 2131165252;
    abc_seekbar_tick_mark_material = 2131165253;
    abc_seekbar_track_material = 2131165254;
    abc_spinner_mtrl_am_alpha = 2131165255;
    abc_spinner_textfield_background_material = 2131165256;
    abc_switch_thumb_material = 2131165257;
    abc_switch_track_mtrl_alpha = 2131165258;
    abc_tab_indicator_material = 2131165259;
    abc_tab_indicator_mtrl_alpha = 2131165260;
    abc_text_cursor_material = 2131165261;
    abc_text_select_handle_left_mtrl_dark = 2131165262;
    abc_text_select_handle_left_mtrl_light = 2131165263;
    abc_text_select_handle_middle_mtrl_dark = 2131165264;
    abc_text_select_handle_middle_mtrl_light = 2131165265;
    abc_text_select_handle_right_mtrl_dark = 2131165266;
    abc_text_select_handle_right_mtrl_light = 2131165267;
    abc_textfield_activated_mtrl_alpha = 2131165268;
    abc_textfield_default_mtrl_alpha = 2131165269;
    abc_textfield_search_activated_mtrl_alpha = 2131165270;
    abc_textfield_search_default_mtrl_alpha = 2131165271;
    abc_textfield_search_material = 2131165272;
    // The notification values start at 2131165502, not right after the abc_ run that ends at
    // 2131165272. Numbers are not contiguous across groups, so one group's IDs cannot be derived
    // from another's.
    notification_action_background = 2131165502;
    notification_bg = 2131165503;
    notification_bg_low = 2131165504;
    notification_bg_low_normal = 2131165505;
    notification_bg_low_pressed = 2131165506;
    notification_bg_normal = 2131165507;
    notification_bg_normal_pressed = 2131165508;
    notification_icon_background = 2131165509;
    notification_template_icon_bg = 2131165510;
    notification_template_icon_low_bg = 2131165511;
    notification_tile_bg = 2131165512;
    notify_panel_notification_icon_bg = 2131165513;
    // This shows the string-order step: _1 and _10 take the adjacent values 2131165412 and
    // 2131165413.
    ik_log_upload_loading_1 = 2131165412;
    ik_log_upload_loading_10 = 2131165413;
    ik_log_upload_loading_11 = 2131165414;
    ik_log_upload_loading_12 = 2131165415;
    ik_log_upload_loading_13 = 2131165416;
    ik_log_upload_loading_14 = 2131165417;
    ik_log_upload_loading_15 = 2131165418;
    ik_log_upload_loading_16 = 2131165419;
    ik_log_upload_loading_17 = 2131165420;
    ik_log_upload_loading_18 = 2131165421;
    ik_log_upload_loading_19 = 2131165422;
    ik_log_upload_loading_2 = 2131165423;
    ik_log_upload_loading_20 = 2131165424;
    ik_log_upload_loading_21 = 2131165425;
    ik_log_upload_loading_22 = 2131165426;
    ik_log_upload_loading_23 = 2131165427;
    ik_log_upload_loading_24 = 2131165428;
    ik_log_upload_loading_25 = 2131165429;
    ik_log_upload_loading_26 = 2131165430;
    ik_log_upload_loading_27 = 2131165431;
    ik_log_upload_loading_28 = 2131165432;
    ik_log_upload_loading_29 = 2131165433;
    ik_log_upload_loading_3 = 2131165434;
    ik_log_upload_loading_30 = 2131165435;
    ik_log_upload_loading_31 = 2131165436;
    ik_log_upload_loading_32 = 2131165437;
    ik_log_upload_loading_33 = 2131165438;
    ik_log_upload_loading_34 = 2131165439;
    ik_log_upload_loading_35 = 2131165440;
    ik_log_upload_loading_4 = 2131165441;
    ik_log_upload_loading_5 = 2131165442;
    ik_log_upload_loading_6 = 2131165443;
    ik_log_upload_loading_7 = 2131165444;
    ik_log_upload_loading_8 = 2131165445;
    ik_log_upload_loading_9 = 2131165446;
    loading = 2131165494;
    // The qmui_ assignments follow their declaration order one for one, each value one above the
    // last, ending with qmui_tips_point at 2131165571.
    qmui_dialog_bg = 2131165519;
    qmui_divider = 2131165520;
    qmui_divider_bottom_bitmap = 2131165521;
    qmui_divider_top_bitmap = 2131165522;
    qmui_edittext_bg_border_bottom = 2131165523;
    qmui_icon_checkbox_checked = 2131165524;
    qmui_icon_checkbox_normal = 2131165525;
    qmui_icon_checkmark = 2131165526;
    qmui_icon_chevron = 2131165527;
    qmui_icon_notify_done = 2131165528;
    qmui_icon_notify_error = 2131165529;
    qmui_icon_notify_info = 2131165530;
    qmui_icon_switch_checked = 2131165531;
    qmui_icon_switch_normal = 2131165532;
    qmui_icon_tip_new = 2131165533;
    qmui_icon_topbar_back = 2131165534;
    qmui_list_item_bg_with_border_bottom = 2131165535;
    qmui_list_item_bg_with_border_bottom_inset = 2131165536;
    qmui_list_item_bg_with_border_bottom_inset_left = 2131165537;
    qmui_list_item_bg_with_border_bottom_inset_left_pressed = 2131165538;
    qmui_list_item_bg_with_border_bottom_inset_pressed = 2131165539;
    qmui_list_item_bg_with_border_bottom_pressed = 2131165540;
    qmui_list_item_bg_with_border_top = 2131165541;
    qmui_list_item_bg_with_border_top_inset = 2131165542;
    qmui_list_item_bg_with_border_top_inset_left = 2131165543;
    qmui_list_item_bg_with_border_top_inset_left_pressed = 2131165544;
    qmui_list_item_bg_with_border_top_inset_pressed = 2131165545;
    qmui_list_item_bg_with_border_top_pressed = 2131165546;
    qmui_list_item_bg_with_double_border = 2131165547;
    qmui_list_item_bg_with_double_border_pressed = 2131165548;
    qmui_popup_arrow_down = 2131165549;
    qmui_popup_arrow_up = 2131165550;
    qmui_popup_bg = 2131165551;
    // First of the qmui_s_ names, at 2131165552, one above qmui_popup_bg. The s_ names take
    // 2131165552 to 2131165564.
    qmui_s_checkbox = 2131165552;
    qmui_s_dialog_check_mark = 2131165553;
    qmui_s_icon_switch = 2131165554;
    qmui_s_list_item_bg_with_border_bottom = 2131165555;
    qmui_s_list_item_bg_with_border_bottom_inset = 2131165556;
    qmui_s_list_item_bg_with_border_bottom_inset_left = 2131165557;
    qmui_s_list_item_bg_with_border_double = 2131165558;
    qmui_s_list_item_bg_with_border_none = 2131165559;
    qmui_s_list_item_bg_with_border_top = 2131165560;
    qmui_s_list_item_bg_with_border_top_inset = 2131165561;
    qmui_s_list_item_bg_with_border_top_inset_left = 2131165562;
    qmui_s_switch_thumb = 2131165563;
    qmui_s_switch_track = 2131165564;
    qmui_sign_count_view_bg = 2131165565;
    qmui_switch_thumb = 2131165566;
    qmui_switch_thumb_checked = 2131165567;
    qmui_switch_track = 2131165568;
    qmui_switch_track_checked = 2131165569;
    qmui_tip_dialog_bg = 2131165570;
    qmui_tips_point = 2131165571;
    // The last assignment, though 2131165589 is neither the largest ID nor the last declared
    // field. Where it goes in this block does not matter, because no assignment reads another
    // field.
    shape_main_bg = 2131165589;
  }
}
