/*
 * Acts as an RxJava Observer for server requests and routes each emitted request to handlers by
 * its outcome. Callers chain setters before subscribing to register a success handler,
 * per-error-code handlers, a general error handler and a completion handler. onNext first checks
 * whether the request succeeded. A failure with a response body is matched by error code: a ban or
 * a forced update is handled for the whole app with a popup on the top activity, and other codes
 * go to their registered handler. Anything left unhandled falls back to a toast unless quiet is
 * set.
 */
package co.alnoto.peeper.ui2

import android.content.Intent
import android.net.Uri
import co.alnoto.peeper.App
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.SplashActivity
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.common.view.ViewEvent
import co.alnoto.peeper.controller.popup.AlertPopup
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.ErrorCode
import co.alnoto.peeper.model.server.PeepError
import co.alnoto.peeper.model.server.PeepJavaError
import co.alnoto.peeper.model.server.PeepRequest
import co.alnoto.peeper.model.server.PeepResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * When quiet is true, logMessage shows nothing, so only the registered handlers report errors.
 */
class ResponseHandler<T : PeepResponse>(private val quiet: Boolean = false) : Observer<PeepRequest<out T>> {
    companion object Factory {
        /**
         * The request only fixes the type parameter. The handler starts empty, with quiet set to
         * false.
         */
        fun <T : PeepResponse> create(req: PeepRequest<T>): ResponseHandler<T> {
            return ResponseHandler()
        }
    }

    private var successHandler: ((APIResponse<out PeepResponse>) -> Unit)? = null
    /**
     * Registering the same code again replaces the earlier handler.
     */
    private val errorCodeHandlers = HashMap<ErrorCode, (APIResponse<out PeepResponse>) -> Unit>()
    private var completeHandler: (() -> Unit)? = null
    private var errorHandler: ((error: PeepError) -> Unit)? = null

    fun setSuccessHandler(runner: (APIResponse<out PeepResponse>) -> Unit): ResponseHandler<T> {
        successHandler = runner
        return this
    }

    fun setErrorCodeHandler(errorCode: ErrorCode, runner: (APIResponse<out PeepResponse>) -> Unit): ResponseHandler<T> {
        errorCodeHandlers.put(errorCode, runner)
        return this
    }

    fun setErrorCodesHandler(errorCodes: Iterable<ErrorCode>, runner: (APIResponse<out PeepResponse>) -> Unit): ResponseHandler<T> {
        errorCodes.forEach { errorCodeHandlers.put(it, runner) }
        return this
    }

    fun setCompleteHandler(runner: () -> Unit): ResponseHandler<T> {
        completeHandler = runner
        return this
    }

    fun setErrorHandler(runner: (error: PeepError) -> Unit): ResponseHandler<T> {
        errorHandler = runner
        return this
    }

    fun logMessage(msg: String) {
        if (quiet) return
        ToastHelper.showToast(msg)
    }

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Stream errors reach the error handler wrapped in PeepJavaError. Without an error handler,
     * the throwable's text is toasted.
     */
    override fun onError(e: Throwable) {
        if(errorHandler != null) {
            errorHandler!!(PeepJavaError(e))
        }else{
            logMessage(e.toString())
        }
    }

    override fun onComplete() {
        completeHandler?.invoke()
    }

    override fun onNext(r: PeepRequest<out T>) {
        if (!r.isSuccess) {
            // true once the error was dealt with and needs no fallback message
            var flag = false
            // With no response body, no code can be matched, so the request's errorMessage is
            // toasted.
            if (r.response.value != null) {
                when (ErrorCode.from(r.response.value?.error?.errorCode)) {
                    ErrorCode.BAN_USER -> {
                        // The flag is set before the checks below, so no toast appears even when
                        // the message or the activity is missing.
                        flag = true
                        val msg = r.response.value?.error?.errorMessage
                        if (msg != null) {
                            val peeper = App.instance.peeper
                            // The last entry in taskArray is taken as the current activity. If it
                            // or its reference is null, no popup is shown.
                            val activity = peeper?.taskArray?.lastOrNull()?.get()
                            if (activity != null) {
                                // On the splash screen, OK dismisses the popup. Anywhere else it
                                // sends a button event with index -1.
                                val event = if (activity is SplashActivity)
                                    ViewEvent.DismissEvent
                                else
                                    ViewEvent.TappedButtonEvent(-1)
                                val popup = AlertPopup(activity)
                                        .setMessage(msg)
                                        .setPositiveButton(-1, DialogButton.Ok.labelRes, event)
                                activity.popupManager.addDialog(popup)
                            }
                        }
                    }
                    ErrorCode.UNSUPPORTED_APP_VERSION_FORCE -> {
                        flag = true
                        // A missing message or URL becomes an empty string.
                        val msg = r.response.value?.error?.errorMessage?:""
                        val url = r.response.value?.error?.errorUrl?:""
                        val peeper = App.instance.peeper
                        val activity = peeper?.taskArray?.lastOrNull()?.get()
                        if (activity != null) {
                            // The dialog cannot be cancelled. UpdateOpener opens the URL only when
                            // the Update button is chosen.
                            ConfirmDialog(activity, "", msg , DialogButton.Update, cancelable = false)
                                    .show()
                                    .subscribe(UpdateOpener(activity, msg, url))
                                    .addTo(activity.disposables)
                        }
                    }
                    else -> if(errorCodeHandlers.containsKey(ErrorCode.from(r.response.value?.error?.errorCode))){
                        // r.response.value was checked above, so !! holds here. A handled code
                        // suppresses the fallback toast.
                        errorCodeHandlers[ErrorCode.from(r.response.value?.error?.errorCode)]?.invoke(r.response.value!!)
                        flag = true
                    }else{
                        // The general handler gets r.error only when it is non-null. The flag
                        // stays false, so the message is toasted as well.
                        errorHandler?.let { handler -> r.error?.let { handler(it) } }
                    }
                }

            }
            if (!flag) {
                logMessage(r.errorMessage)
            }
        }else{
            // A successful request is expected to carry a response value; !! throws if it does
            // not.
            successHandler?.invoke(r.response.value!!)
        }

    }

    // Opens the update URL when the user picks the update button
    private class UpdateOpener(val activity: PeepBaseActivity, val message: String, val url: String) : Consumer<DialogButton> {
        override fun accept(res: DialogButton) {
            openUpdate(res)
        }

        fun openUpdate(b: DialogButton) {
            if (b == DialogButton.Update) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
