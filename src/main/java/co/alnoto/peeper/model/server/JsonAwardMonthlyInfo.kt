/*
 * Holds a server JSON object of display strings, which Gson reads into nullable String properties
 * whose JSON keys are set by @SerializedName. The keys fall into six families: Donated, Voted and
 * Voting, each split into Group and Personal. Each family has one button text plus numbered texts.
 * The class only carries data: it has no methods and does not check which keys arrived, so every
 * reader must handle null.
 */
package co.alnoto.peeper.model.server

import co.alnoto.peeper.model.cache.Identifiable

import com.google.gson.annotations.SerializedName

/**
 * Implements Identifiable only through id; all properties are val, so nothing in this class
 * changes them once Gson has set them.
 */
class JsonAwardMonthlyInfo: Identifiable {
    override val id: String? = null
    
    
    
    
    /**
     * The Donated and Voted families each run from Text1 to Text5; a key missing from the response
     * leaves its property null, not empty.
     */
    @SerializedName("Award_Donated_Group_Button_Text")
    val awardDonatedGroupButtonText: String? = null
    
    @SerializedName("Award_Donated_Group_Text1")
    val awardDonatedGroupText1: String? = null
    
    @SerializedName("Award_Donated_Group_Text2")
    val awardDonatedGroupText2: String? = null
    
    @SerializedName("Award_Donated_Group_Text3")
    val awardDonatedGroupText3: String? = null
    
    @SerializedName("Award_Donated_Group_Text4")
    val awardDonatedGroupText4: String? = null
    
    @SerializedName("Award_Donated_Group_Text5")
    val awardDonatedGroupText5: String? = null
    
    @SerializedName("Award_Donated_Personal_Button_Text")
    val awardDonatedPersonalButtonText: String? = null
    
    @SerializedName("Award_Donated_Personal_Text1")
    val awardDonatedPersonalText1: String? = null
    
    @SerializedName("Award_Donated_Personal_Text2")
    val awardDonatedPersonalText2: String? = null
    
    @SerializedName("Award_Donated_Personal_Text3")
    val awardDonatedPersonalText3: String? = null
    
    @SerializedName("Award_Donated_Personal_Text4")
    val awardDonatedPersonalText4: String? = null
    
    @SerializedName("Award_Donated_Personal_Text5")
    val awardDonatedPersonalText5: String? = null
    
    @SerializedName("Award_Voted_Group_Button_Text")
    val awardVotedGroupButtonText: String? = null
    
    @SerializedName("Award_Voted_Group_Text1")
    val awardVotedGroupText1: String? = null
    
    @SerializedName("Award_Voted_Group_Text2")
    val awardVotedGroupText2: String? = null
    
    @SerializedName("Award_Voted_Group_Text3")
    val awardVotedGroupText3: String? = null
    
    @SerializedName("Award_Voted_Group_Text4")
    val awardVotedGroupText4: String? = null
    
    @SerializedName("Award_Voted_Group_Text5")
    val awardVotedGroupText5: String? = null
    
    @SerializedName("Award_Voted_Personal_Button_Text")
    val awardVotedPersonalButtonText: String? = null
    
    @SerializedName("Award_Voted_Personal_Text1")
    val awardVotedPersonalText1: String? = null
    
    @SerializedName("Award_Voted_Personal_Text2")
    val awardVotedPersonalText2: String? = null
    
    @SerializedName("Award_Voted_Personal_Text3")
    val awardVotedPersonalText3: String? = null
    
    @SerializedName("Award_Voted_Personal_Text4")
    val awardVotedPersonalText4: String? = null
    
    @SerializedName("Award_Voted_Personal_Text5")
    val awardVotedPersonalText5: String? = null
    
    /**
     * The Voting families stop at Text3, so code that loops over numbered texts must not assume
     * five per family as it can for Donated and Voted.
     */
    @SerializedName("Award_Voting_Group_Button_Text")
    val awardVotingGroupButtonText: String? = null
    
    @SerializedName("Award_Voting_Group_Text1")
    val awardVotingGroupText1: String? = null
    
    @SerializedName("Award_Voting_Group_Text2")
    val awardVotingGroupText2: String? = null
    
    @SerializedName("Award_Voting_Group_Text3")
    val awardVotingGroupText3: String? = null
    
    @SerializedName("Award_Voting_Personal_Button_Text")
    val awardVotingPersonalButtonText: String? = null
    
    @SerializedName("Award_Voting_Personal_Text1")
    val awardVotingPersonalText1: String? = null
    
    @SerializedName("Award_Voting_Personal_Text2")
    val awardVotingPersonalText2: String? = null
    
    @SerializedName("Award_Voting_Personal_Text3")
    val awardVotingPersonalText3: String? = null
}
