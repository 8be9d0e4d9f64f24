/*
 * Maps numeric server error codes to named cases, grouped in ranges by feature, with INVALID as
 * the fallback for unknown or missing codes.
 */
package co.alnoto.peeper.model.server

enum class ErrorCode(val intValue: Int) {

    //SIGNUP
    NO_USER_FOUND(100000),// no user found
    SIGNUP_INVALID_LAST_NAME(200000),
    SIGNUP_INVALID_FIRST_NAME(200001),
    SIGNUP_INVALID_USERNAME(200002),
    SIGNUP_INVALID_PASSWORD(200003),
    SIGNUP_USERNAME_TAKEN(200004),
    ALREADY_SPONSOR(200005),
    CANNOT_SPON_SELF(200006),

    // PROFILE
    PROFILE_INVALID_BIRTH_DATE(200100),
    PROFILE_EMAIL_TAKEN(200101),
    PROFILE_INVALID_EMAIL_FORMAT(200102),
    PROFILE_IMAGE_INVALID_FORMAT(200103),
    PROFILE_IMAGE_INVALID_SIZE(200104),

    // LOGIN
    LOGIN_AUTH_FAILED(200200),
    LOGIN_REQUIRED(200201),

    // USERS
    NOT_EXISTING_USER(200300),

    // GALLERY
    GALLERY_INVALID_PARAM(200400),
    GALLERY_MAX_SHARE_EXCEEDS(200401),

    //PHONE
    PHONE_INVALID_FORMAT(200500),
    PHONE_AUTH_TOO_FREQUENT(200501),
    PHONE_ALREADY_AUTHENTICATED(200502),
    PHONE_VERIFICATION_FAILED(200503),
    PHONE_VERIFICATION_RESTART_REQUIRED(200504),

    // SEARCH
    SEARCH_INVALID_QUERY(200600),

    //System ERROR, 공용
    INVALID_HEADER(201000),
    IMAGE_THUMBNAIL_FAILED(201001),
    INVALID_PARAM(201002),

    //BANNED
    BAN_USER(201301),

    //APP UPGRADE
    UNSUPPORTED_APP_VERSION_FORCE(201008),

    //IAP
    IAP_ALREADY_IN_USE(201404),
    IAP_INVALID_RECEIPT_FROM_PROVIDER(201405),
    IAP_UNKNOWN_ERROR(201406),

    //UNKNOWN
    INVALID(-1);

    companion object {
        /**
         * Searches all cases in declaration order. Null or any unlisted number, such as 999,
         * yields INVALID, so callers never receive null; from(-1) also gives INVALID because that
         * is INVALID's own value. Since find returns the first match, each intValue must stay
         * unique for a lookup to be unambiguous.
         */
        fun from(int: Int?): ErrorCode {
            return values().find { it.intValue == int } ?: INVALID
        }
    }
}
