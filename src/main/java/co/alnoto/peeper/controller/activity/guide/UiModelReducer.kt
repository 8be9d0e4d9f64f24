/*
 * Computes the next screen model from the previous one and a single result, acting as the
 * accumulator of the view model's scan. It copies the old state, then applies the settings that
 * depend on how the screen was entered. After that it changes the fields tied to the result.
 * Fields a result does not touch keep their earlier values, including any navigation target
 * already set.
 */
package co.alnoto.peeper.controller.activity.guide

import co.alnoto.peeper.R
import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.ActionResult
import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.NavigationTarget
import co.alnoto.peeper.controller.activity.guide.SponsorGuideViewModel.UiModel
import io.reactivex.functions.BiFunction

class UiModelReducer(val enterType: SponsorActivity.EnterType) : BiFunction<UiModel, ActionResult, UiModel> {
    override fun apply(oldState: UiModel, result: ActionResult): UiModel {
        val newState =
            oldState.copy()

        // This runs on every result, so the seed model keeps its sign-up layout until the first
        // result arrives. Other enter types leave these fields as they were copied.
        when(enterType){
            SponsorActivity.EnterType.SignUp ->{
                newState.isBackButtonVisible = false
                newState.isSkipButtonVisible = true
                newState.descriptionTextRes = R.string.Sponsor_Description
            }
            SponsorActivity.EnterType.Setting->{
                newState.isBackButtonVisible = true
                newState.isSkipButtonVisible = false
                newState.descriptionTextRes = R.string.Sponsor_Description_FromSetting
            }
            else -> {}
        }

        when (result) {
            is ActionResult.SuccessResult -> {
                newState.isLoading =  false
                newState.isDescriptionVisible = false
                // isNextButtonEnabled is left as LoadingResult set it, which is false.
                newState.isFinished = NavigationTarget.Registered(result.result)
                newState.isSkipButtonEnabled = true
            }
            is ActionResult.FailureResult ->{
                newState.isLoading =  false
                newState.isDescriptionVisible = true
                newState.isSkipButtonEnabled = true
                newState.isNextButtonEnabled  = true


                // From the settings entry, an already-sponsored error counts as done and navigates
                // to Skipped without showing an error. From sign-up it is shown like any other
                // error.
                when(val e = result.error){
                    is SponsorActivity.AlreadySponsoredError->{
                        if(enterType==SponsorActivity.EnterType.Setting){
                            newState.isFinished = NavigationTarget.Skipped
                        } else{
                            newState.error = e
                        }
                    }
                    else -> {
                        // Even a failure with a null error sets a non-null error, so the screen
                        // still shows a failure.
                        newState.error = result.error ?: Error("Unknown error")
                    }
                }
            }
            is ActionResult.LoadingResult->{
                newState.isLoading =  true
                newState.isDescriptionVisible = false
                newState.error = null

                // Skip is enabled again by a success or a failure, and next by a failure or a text
                // update.
                newState.isSkipButtonEnabled = false
                newState.isNextButtonEnabled = false
            }
            is ActionResult.FinishedResult->{
                newState.isFinished =  NavigationTarget.Idle
                newState.error = null
                newState.isSkipButtonEnabled = false
                newState.isNextButtonEnabled = false
            }

            is ActionResult.CompletedResult->{
                newState.isFinished = NavigationTarget.Finished
            }
            is ActionResult.UpdateUserNameResult -> {
                // Typing during a request is ignored. Otherwise next is enabled only for non-empty
                // text, so "" disables it and "a" enables it.
                if(!newState.isLoading) {
                    newState.isDescriptionVisible =  true
                    newState.isNextButtonEnabled = result.text.isNotEmpty()
                    newState.error = null
                }
            }
            is ActionResult.ClearErrorResult->{
                newState.error =  null
            }
        }
        return newState
    }

}
