/*
 * Holds a fixed table of named int constants in the final class g, which has no methods,
 * constructor logic or instance state, so other code reads a value simply as g.name. Every field
 * is public static final with a literal initializer, so each is a compile-time constant that Java
 * copies into any class using it. Changing a number here leaves callers compiled earlier holding
 * the old value until they are rebuilt.
 */
package android.support.v7.a;

/**
 * Being final, g cannot be subclassed, and since it declares only static fields there is nothing
 * to create an instance for. The fields are listed in name order, except that withText comes after
 * wrap_content.
 */
public final class g {
    /**
     * The numbers do not follow the field order: action0 is 2131559178 while the next field,
     * action_bar, is 2131558510. Code must therefore name each constant rather than compute one
     * from another.
     */
    public static final int action0 = 2131559178;
    public static final int action_bar = 2131558510;
    public static final int action_bar_activity_content = 2131558401;
    /**
     * action_bar_container is 2131558509, exactly one less than action_bar, even though it is
     * listed after it, so adjacent values say nothing about adjacent names.
     */
    public static final int action_bar_container = 2131558509;
    public static final int action_bar_spinner = 2131558402;
    public static final int action_bar_subtitle = 2131558479;
    public static final int action_bar_title = 2131558478;
    public static final int action_context_bar = 2131558511;
    public static final int action_divider = 2131559182;
    public static final int action_menu_divider = 2131558403;
    public static final int action_menu_presenter = 2131558404;
    public static final int action_mode_bar = 2131558507;
    public static final int action_mode_bar_stub = 2131558506;
    public static final int action_mode_close_button = 2131558480;
    public static final int activity_chooser_view_content = 2131558481;
    public static final int alertTitle = 2131558493;
    public static final int always = 2131558466;
    public static final int beginning = 2131558464;
    public static final int buttonPanel = 2131558488;
    public static final int cancel_action = 2131559179;
    public static final int checkbox = 2131558502;
    public static final int chronometer = 2131559185;
    public static final int collapseActionView = 2131558467;
    public static final int contentPanel = 2131558494;
    public static final int custom = 2131558500;
    public static final int customPanel = 2131558499;
    public static final int decor_content_parent = 2131558508;
    public static final int default_activity_button = 2131558484;
    public static final int disableHome = 2131558430;
    public static final int edit_query = 2131558512;
    public static final int end = 2131558448;
    public static final int end_padder = 2131559188;
    public static final int expand_activities_button = 2131558482;
    public static final int expanded_menu = 2131558501;
    public static final int home = 2131558412;
    public static final int homeAsUp = 2131558431;
    public static final int icon = 2131558486;
    public static final int ifRoom = 2131558468;
    public static final int image = 2131558483;
    public static final int info = 2131559138;
    public static final int line1 = 2131559183;
    public static final int line3 = 2131559187;
    public static final int listMode = 2131558427;
    public static final int list_item = 2131558485;
    public static final int media_actions = 2131559181;
    public static final int middle = 2131558465;
    public static final int multiply = 2131558454;
    public static final int never = 2131558469;
    public static final int none = 2131558432;
    public static final int normal = 2131558428;
    public static final int parentPanel = 2131558490;
    public static final int progress_circular = 2131558415;
    public static final int progress_horizontal = 2131558416;
    public static final int radio = 2131558504;
    public static final int screen = 2131558455;
    public static final int scrollIndicatorDown = 2131558498;
    public static final int scrollIndicatorUp = 2131558495;
    public static final int scrollView = 2131558496;
    public static final int search_badge = 2131558514;
    public static final int search_bar = 2131558513;
    public static final int search_button = 2131558515;
    public static final int search_close_btn = 2131558520;
    public static final int search_edit_frame = 2131558516;
    public static final int search_go_btn = 2131558522;
    public static final int search_mag_icon = 2131558517;
    public static final int search_plate = 2131558518;
    public static final int search_src_text = 2131558519;
    public static final int search_voice_btn = 2131558523;
    public static final int select_dialog_listview = 2131558524;
    public static final int shortcut = 2131558503;
    public static final int showCustom = 2131558433;
    public static final int showHome = 2131558434;
    public static final int showTitle = 2131558435;
    public static final int spacer = 2131558489;
    public static final int split_action_bar = 2131558423;
    public static final int src_atop = 2131558456;
    public static final int src_in = 2131558457;
    public static final int src_over = 2131558458;
    public static final int status_bar_latest_event_content = 2131559180;
    public static final int submit_area = 2131558521;
    public static final int tabMode = 2131558429;
    public static final int text = 2131559140;
    /**
     * text2 is 2131559186, not text plus one, since text is 2131559140, so neither can be reached
     * from the other by an offset.
     */
    public static final int text2 = 2131559186;
    public static final int textSpacerNoButtons = 2131558497;
    public static final int title = 2131558487;
    public static final int title_template = 2131558492;
    public static final int topPanel = 2131558491;
    public static final int up = 2131558424;
    public static final int useLogo = 2131558436;
    public static final int wrap_content = 2131558477;
    /**
     * Because every value is a constant expression, any of these fields can serve as a case label
     * in a switch on an int.
     */
    public static final int withText = 2131558470;
}
