package co.alnoto.peeper.model.server

/**
 * Sealed, so a when over Initializing, Ready and Error needs no else branch.
 */
sealed class RequestState {
    companion object {
        val Initializing = RequestInitializing
        val Ready = RequestReady
        fun Error(error: Throwable) = RequestError(error)
    }
}
