/*
 * Downloads a JSON map of emoticon codes to image metadata and publishes the parsed result through
 * the shared observable inst. fetch enqueues an HTTP request and parses the body on the main
 * thread with the app's Gson. When the request fails or the JSON is malformed, it calls itself
 * again after 3 seconds, repeating until a parse succeeds.
 */
package co.alnoto.peeper.model

import co.alnoto.peeper.App
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.ui2.ObservableValue

import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class PeepEmoticon {

	class Emoticon {
		@SerializedName("name")
		var name: String = ""
		@SerializedName("width")
		var width: Int = 0
		@SerializedName("height")
		var height: Int = 0
		@SerializedName("scale")
		var scale: Int = 0

		/**
		 * The image address is the storage host with name appended, so name must be a path
		 * relative to that host.
		 */
		fun url() = STORAGE_HOST + name

	}

	@SerializedName("emoticon")
	var emoticon: HashMap<String, Emoticon> = HashMap()

	/**
	 * Codes start with '&': "&smile" looks up key "smile", while a lone "&" or text without the
	 * prefix gives null.
	 */
	fun getEmoticonInfo(msg: String) =
			if (msg.length > 1 && msg[0] == '&') emoticon[msg.substring(1)] else null

	companion object {
		val STORAGE_HOST = "https://storage.googleapis.com/test-gif/"
		val type = object : TypeToken<PeepEmoticon>() {}.type!!
		val MAX_WIDTH = 615

		var inst: ObservableValue<PeepEmoticon> = ObservableValue(null)

		fun fetch() {
			val req = Request.Builder()
					.url(STORAGE_HOST + "emoticon.json")
					.build()

			// emits once after 3 seconds; subscribing to it schedules a retry
			val retryStream = Observable.just(0).delay(3, TimeUnit.SECONDS)

			val call = OkHttpClient().newCall(req)
			call.enqueue(object : Callback {
				override fun onFailure(call: Call?, e: IOException?) {
					Logger.debug("Failed to fetch emoticon list. Will retry after 3 seconds.")
					retryStream.subscribe { fetch() }
				}

				override fun onResponse(call: Call?, resp: Response?) {
					// data returned
					resp?.body()?.string()?.let { s ->
						Observable.just(s)
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe {
									try {
										// If the app's peeper, db or gson is null, the safe-call
										// chain yields null and inst is set to null.
										inst.set(App.instance.peeper?.db?.gson?.fromJson<PeepEmoticon>(s, type))
									} catch (err: JsonSyntaxException) {
										retryStream.subscribe { fetch() }
									}
								}
					}
				}
			})
		}
	}
}
