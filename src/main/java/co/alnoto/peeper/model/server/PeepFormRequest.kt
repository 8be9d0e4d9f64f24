/*
 * Lets a request add its own parts to an OkHttp multipart builder.
 */
package co.alnoto.peeper.model.server

import okhttp3.MultipartBody

interface PeepFormRequest {
    fun setupForm(builder: MultipartBody.Builder)
}
