/*
 * Matches the user's phone numbers against server accounts, then splits local contacts into known
 * users and invitable ones. The server returns both the matched list and the set of numbers that
 * can be invited.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.Contact
import co.alnoto.peeper.model.Peep
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SearchUserByContactRequest(val countryCode: String, val phones: ArrayList<String>) : PeepCommonRequest<CommonPeepResponse>() {
    override val method: HTTPMethod = HTTPMethod.post
    override val url = "/api/peep/search/phone"
    override val uniqueToken = "SearchUserPhoneRequest"
    override val params: Any?
        get() = hashMapOf("cc" to countryCode, "phones" to phones )
    override val responseType: Type
        get() = object : TypeToken<APIResponse<CommonPeepResponse>>() {
        }.type

    override fun processResult(peep: Peep, data: CommonPeepResponse) {
        data.processResult(peep)
        // The matched users are stored as returned, after the common processing above.
        peep.userInMyContacts.set(data.list)
        // A null invitables list leaves invitableContacts untouched.
        data.invitables?.run{
            val invitableContacts = HashMap<Int, Contact>()
            // Keeps the original map keys. For example, contacts {3: A, 5: B} with invitables [B]
            // give {5: B}; null contacts give an empty map.
            peep.contacts.get()?.forEach{
                if(this.contains(it.value.phoneNumber))
                    invitableContacts[it.key] = it.value
            }

            peep.invitableContacts.set(invitableContacts)
        }
    }
}
