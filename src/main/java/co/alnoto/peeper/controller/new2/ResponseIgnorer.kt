/*
 * Callback that accepts any API response and does nothing with it, since ignoreResponse has an
 * empty body.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.PeepResponse

object ResponseIgnorer : (APIResponse<out PeepResponse>) -> Unit {
    override fun invoke(it: APIResponse<out PeepResponse>) {
        ignoreResponse(it)
    }

    fun ignoreResponse(it: APIResponse<out PeepResponse>) {}
}
