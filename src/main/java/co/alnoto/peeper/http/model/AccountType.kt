/*
 * Maps integer account codes to account types; fromValue turns null or any unmatched code, e.g. 9,
 * into Normal.
 */
package co.alnoto.peeper.http.model

/**
 * Account Type
 */
enum class AccountType(val intValue: Int) {
    Normal(0),

    ApprovedByPeeper(1),

    Admin(2),

    Approved(3);

    companion object {

        fun fromValue(integer: Int?): AccountType {
            return AccountType.values().firstOrNull { it.intValue == integer } ?: AccountType.Normal
        }
    }
}
