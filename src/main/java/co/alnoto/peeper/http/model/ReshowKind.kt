package co.alnoto.peeper.http.model

/**
 * Reshow kind
 */
internal enum class ReshowKind {
    /**
     * The only kind; adding constants breaks exhaustive when expressions over this enum.
     */
    reshowedToSelf
}
