/*
 * Holds another fixed table of named int constants in the final class i, shaped like g: only
 * public static final int fields with literal values, no methods and no state. Each value is
 * inlined into compiled callers, so a change here reaches them only when they are recompiled.
 */
package android.support.v7.a;

public final class i {
    /**
     * The 25 abc_ fields from here through abc_select_dialog_material take consecutive values, one
     * apart, from 2130903040 to 2130903064, in the same order as their names.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    /**
     * The notification_ fields restart at 2130903258 and climb by one through
     * notification_template_part_time at 2130903265. The jump from 2130903064 means no arithmetic
     * across the whole class can find a field from its neighbour.
     */
    public static final int notification_media_action = 2130903258;
    public static final int notification_media_cancel_action = 2130903259;
    public static final int notification_template_big_media = 2130903260;
    public static final int notification_template_big_media_narrow = 2130903261;
    public static final int notification_template_lines = 2130903262;
    public static final int notification_template_media = 2130903263;
    public static final int notification_template_part_chronometer = 2130903264;
    public static final int notification_template_part_time = 2130903265;
    /**
     * The three select_dialog_ fields run from 2130903277 to 2130903279, and the last field stands
     * alone at 2130903284.
     */
    public static final int select_dialog_item_material = 2130903277;
    public static final int select_dialog_multichoice_material = 2130903278;
    public static final int select_dialog_singlechoice_material = 2130903279;
    public static final int support_simple_spinner_dropdown_item = 2130903284;
}
