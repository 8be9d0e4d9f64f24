/*
 * Builds the server call that deletes an image from a memory. The URL carries both ids. The reply
 * is parsed as an APIResponse wrapping DeleteMemoriesImagesResponse. processResult copies both ids
 * into that reply before it updates the local Realm store.
 */
package co.alnoto.peeper.model.server.memories

import co.alnoto.peeper.model.Peep
import co.alnoto.peeper.model.server.HTTPMethod
import co.alnoto.peeper.model.server.PeepCommonRequest
import co.alnoto.peeper.model.server.RequestState

import java.lang.reflect.Type

import com.google.gson.reflect.TypeToken

import co.alnoto.peeper.model.server.APIResponse

class DeleteMemoriesImagesRequest(val memoryId : String, val imageId : String) : PeepCommonRequest<DeleteMemoriesImagesResponse>()
{
    override val url : String
        get() = "/api/peep/memory/${memoryId}/image/${imageId}"
    override val responseType : Type
        get() = object : TypeToken<APIResponse<DeleteMemoriesImagesResponse>>() {}.type
    override val method : HTTPMethod
        get() = HTTPMethod.post
    override val uniqueToken : String? = null


    override fun processResult(peep : Peep, data : DeleteMemoriesImagesResponse)
    {
        // The response decides what to change locally from these ids, so they must be set before
        // data.processResult runs.
        data.imageId = imageId
        data.memoryId = memoryId
        data.processResult(peep)
    }


    companion object
    {
        // Passing this as imageId makes the response work on the memory's whole daily entry
        // instead of a single image.
        val ALL_IMAGE = "all"
    }

    init
    {
        // Each request starts in the ready state.
        requestState.set(RequestState.ready)
    }

}
