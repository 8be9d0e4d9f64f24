/*
 * Gathers the app's view ids and styleable arrays under one object, so callers can reach them as
 * ViewIds.Id.x, ViewIds.id.x or ViewIds.Styleable.x. Every id is a compile-time constant copied
 * from R.id, so a value here changes only when the resource it names changes. Several names occur
 * in more than one place with the same R value, so any of those spellings finds the same view. The
 * styleables are plain fields, because arrays cannot be const.
 */
package co.alnoto.peeper

/**
 * The view ids and styleables the views read, under the names their callers use; every value is R's.
 */
object ViewIds {
    /**
     * The same value as Id.my; both resolve to R.id.my.
     */
    const val my = R.id.my
    /**
     * The same value as Id.status_bar, kept at the top level for callers that do not go through
     * Id.
     */
    const val status_bar = R.id.status_bar

    /**
     * The larger table: the action bar, button, text field, list, popup and pager ids the screens
     * look up. Each entry's name matches the R.id name it copies.
     */
    object Id {
        const val actionbar = R.id.actionbar
        const val actionbar_center = R.id.actionbar_center
        const val actionbar_center_memories = R.id.actionbar_center_memories
        const val actionbar_center_profile = R.id.actionbar_center_profile
        const val actionbar_center_time = R.id.actionbar_center_time
        const val actionbar_common = R.id.actionbar_common
        const val actionbar_left = R.id.actionbar_left
        const val actionbar_right = R.id.actionbar_right
        const val btn_actionbar_left = R.id.btn_actionbar_left
        const val btn_actionbar_right = R.id.btn_actionbar_right
        const val btn_auth_code_confirm = R.id.btn_auth_code_confirm
        const val btn_back = R.id.btn_back
        const val btn_close = R.id.btn_close
        const val btn_done = R.id.btn_done
        const val btn_login = R.id.btn_login
        const val btn_next = R.id.btn_next
        const val btn_password_reset = R.id.btn_password_reset
        const val btn_resend_sms = R.id.btn_resend_sms
        const val btn_sign_up = R.id.btn_sign_up
        const val camera = R.id.camera
        const val cellRoot = R.id.cellRoot
        const val container = R.id.container
        const val container_chat = R.id.container_chat
        const val container_photo = R.id.container_photo
        const val discovery = R.id.discovery
        const val edittext = R.id.edittext
        const val edittext_id = R.id.edittext_id
        const val edittext_pwd = R.id.edittext_pwd
        const val et_email_address = R.id.et_email_address
        const val et_find_country = R.id.et_find_country
        const val et_password_current = R.id.et_password_current
        const val et_password_new = R.id.et_password_new
        const val et_password_new_confirm = R.id.et_password_new_confirm
        const val et_sign_up_auth_code = R.id.et_sign_up_auth_code
        const val et_sign_up_first_name = R.id.et_sign_up_first_name
        const val et_sign_up_id = R.id.et_sign_up_id
        const val et_sign_up_last_name = R.id.et_sign_up_last_name
        const val et_sign_up_password = R.id.et_sign_up_password
        const val et_status_message = R.id.et_status_message
        const val fragment_chats = R.id.fragment_chats
        const val fragment_pager = R.id.fragment_pager
        const val fragment_photo_status = R.id.fragment_photo_status
        const val fragment_user_list = R.id.fragment_user_list
        const val full_list_recycler_view = R.id.full_list_recycler_view
        const val gallery_feed_button = R.id.gallery_feed_button
        const val gallery_rank_button = R.id.gallery_rank_button
        const val gallery_user_empty_bottom_layout = R.id.gallery_user_empty_bottom_layout
        const val guide = R.id.guide
        /**
         * The app's own R.id.home, a different id from android.R.id.home, which the platform gives
         * the action bar's up button.
         */
        const val home = R.id.home
        const val ibtn_actionbar_left = R.id.ibtn_actionbar_left
        const val ibtn_actionbar_right = R.id.ibtn_actionbar_right
        const val ibtn_back = R.id.ibtn_back
        const val ibtn_chat_send = R.id.ibtn_chat_send
        const val iv_actionbar_arrow = R.id.iv_actionbar_arrow
        const val layout_edittext = R.id.layout_edittext
        const val layout_status = R.id.layout_status
        const val layout_user = R.id.layout_user
        const val lv_select_country = R.id.lv_select_country
        const val main_bottom = R.id.main_bottom
        const val memories = R.id.memories
        /**
         * Repeats the top-level my; both are R.id.my.
         */
        const val my = R.id.my
        const val pager = R.id.pager
        const val photo = R.id.photo
        const val photo_viewer_button_download = R.id.photo_viewer_button_download
        const val recycler = R.id.recycler
        const val recycler_view = R.id.recycler_view
        const val popup_desc = R.id.popup_desc
        const val popup_dismiss_button = R.id.popup_dismiss_button
        const val popup_left_button = R.id.popup_left_button
        const val popup_right_button = R.id.popup_right_button
        const val popup_today_dismiss_button = R.id.popup_today_dismiss_button
        const val refresh = R.id.refresh
        const val rl_btn_cancel = R.id.rl_btn_cancel
        const val rl_share_option_picker = R.id.rl_share_option_picker
        const val root = R.id.root
        /**
         * Repeats the top-level status_bar.
         */
        const val status_bar = R.id.status_bar
        const val textview = R.id.textview
        const val textview_title = R.id.textview_title
        const val toast_text = R.id.toast_text
        const val top_center = R.id.top_center
        const val tv_actionbar_title = R.id.tv_actionbar_title
        const val tv_password_current = R.id.tv_password_current
        const val tv_password_new = R.id.tv_password_new
        const val tv_password_new_confirm = R.id.tv_password_new_confirm
        const val tv_status_message_count = R.id.tv_status_message_count
        const val tv_status_message_count_limit = R.id.tv_status_message_count_limit
        const val tv_terms_privacy = R.id.tv_terms_privacy
        const val tv_terms_service = R.id.tv_terms_service
        const val view_top_gradient = R.id.view_top_gradient
        const val viewpager = R.id.viewpager
        const val webView = R.id.webView
        const val wrap_list_recycler_view = R.id.wrap_list_recycler_view
    }

    /**
     * A separate object from Id, differing only in case. Its actionbar, actionbar_left, btn_done,
     * full_list_recycler_view and textview_title hold the same values as Id's;
     * actionbar_back_image, actionbar_line, et_finder, iconImageView and text appear only here.
     */
    object id {
        const val actionbar = R.id.actionbar
        const val actionbar_back_image = R.id.actionbar_back_image
        const val actionbar_left = R.id.actionbar_left
        const val actionbar_line = R.id.actionbar_line
        const val btn_done = R.id.btn_done
        const val et_finder = R.id.et_finder
        const val full_list_recycler_view = R.id.full_list_recycler_view
        const val iconImageView = R.id.iconImageView
        const val text = R.id.text
        const val textview_title = R.id.textview_title
    }

    object Styleable {
        /**
         * Only the attribute set is here; reading one attribute from the obtained TypedArray still
         * uses R.styleable's CircleView_ index constants.
         */
        @JvmField val CircleView: IntArray = R.styleable.CircleView
        @JvmField val FriendShipButton: IntArray = R.styleable.FriendShipButton
        @JvmField val SquareRelativeLayout: IntArray = R.styleable.SquareRelativeLayout
    }
}
