package co.alnoto.peeper.http.model

/**
 * Reshow kind
 */
enum class ReshowKind {
    /**
     * The only kind; adding constants breaks exhaustive when expressions over this enum.
     */
    reshowedToSelf
}
