package co.alnoto.peeper.model.upload

/**
 * Represents an upload state.
 */
enum class UploadState {
    /**
     * Constant names are lowercase, so name and valueOf use these exact strings.
     */
    pending, preparing, prepared, uploading, finished, error
}
