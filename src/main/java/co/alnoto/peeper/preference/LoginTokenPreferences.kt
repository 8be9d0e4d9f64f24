/*
 * Stores a login token in a named preferences file, or in the default file when the name is null;
 * clearAll() wipes the file and then writes an empty token.
 */
package co.alnoto.peeper.preference

class LoginTokenPreferences(private val prefsName: String?) : BasePreferences() {

    private val tokenKey = "login_token"

    init {
        initPreferences()
    }

    override fun getPreferenceName(): String {
        return prefsName ?: ""
    }

    fun saveToken(token: String) {
        putString(tokenKey, token)
    }

    public override fun clearAll() {
        super.clearAll()
        saveToken("")
    }
}
