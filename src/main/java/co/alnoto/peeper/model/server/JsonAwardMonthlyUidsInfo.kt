/*
 * Maps four server keys to uid strings for the Donated and Voted notices, in Group and Personal
 * pairs; two keys are upper snake case and two camel case, so each needs its exact
 * @SerializedName.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

class JsonAwardMonthlyUidsInfo: Identifiable {
    override val id: String? = null
    
    @SerializedName("DONATION_GROUP_NOTICE_UID")
    val awardDonatedGroupUid: String? = null
    
    @SerializedName("DONATION_MEMBER_NOTICE_UID")
    val awardDonatedPersonalUid: String? = null
    
    @SerializedName("artistOfMonthGroupNoticeUid")
    val awardVotedGroupUid: String? = null
    
    @SerializedName("artistOfMonthMemberNoticeUid")
    val awardVotedPersonalUid: String? = null
}
