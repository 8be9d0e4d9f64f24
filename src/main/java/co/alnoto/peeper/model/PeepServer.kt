/*
 * Sends the app's requests to the server over OkHttp and reports each outcome through a replayed
 * observable. request() waits for the request's state to leave RequestInitializing. It then either
 * publishes a stored error or builds a GET, multipart POST or JSON POST with device, token and
 * UUID headers and enqueues it. Requests that carry a uniqueToken share one broadcast in
 * networkInProgress until a callback removes it. enqueue() starts upload tasks on a single-thread
 * scheduler and asks for the user's profile again once an upload finishes.
 */
package co.alnoto.peeper.model

import co.alnoto.peeper.ui2.runDelayed
import android.content.Context
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.model.server.APIResponse
import co.alnoto.peeper.model.server.GetUserProfileRequest
import co.alnoto.peeper.model.server.HTTPMethod
import co.alnoto.peeper.model.server.PeepFormRequest
import co.alnoto.peeper.model.server.PeepJavaError
import co.alnoto.peeper.model.server.PeepRequest
import co.alnoto.peeper.model.server.PeepResponse
import co.alnoto.peeper.model.server.PeepServerError
import co.alnoto.peeper.model.server.RequestError
import co.alnoto.peeper.model.server.RequestInitializing
import co.alnoto.peeper.model.server.RequestReady
import co.alnoto.peeper.model.upload.UploadState
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.ui2.ObservableValue
import co.alnoto.peeper.ui2.ObservableValue2
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Content type of every JSON POST body built in request().
 */
val JSONMediaType: MediaType = MediaType.parse("application/json; charset=utf-8")!!

class PeepServer(val peep: Peep, val deviceInfo: DeviceInfo) {
	/**
	 * Mirrors peep.token and is read when headers are built, so a null token sends no
	 * Authorization header.
	 */
	private var token: String? = null
	val disposeBag = SubscriptionBag()
	private var deviceInfoJson = deviceInfo.toJSON()
	val hasToken = ObservableValue(false)
	val gson = peep.gson
	/**
	 * Has one worker thread, so upload starts and their status handling run one at a time, in
	 * order.
	 */
	val imageUploadScheduler = Schedulers.from(Executors.newFixedThreadPool(1))
	private val client: OkHttpClient

	// Shared broadcasts of requests still in flight, keyed by their unique token; added on the caller's thread and
	// removed on OkHttp's, often at once
	val networkInProgress = ObservableValue2(ConcurrentHashMap<String, Any>())
	init {
		// Keeps token and hasToken in step with each token change; hasToken is false whenever the
		// token is null.
		peep.token.changes.subscribe { this.token = it.value; this.hasToken.value = it.value != null }.addTo(disposeBag)
		val builder = OkHttpClient.Builder()
		if (FeatureFlag.PeepServer.isEnabled()) {
			val logging = HttpLoggingInterceptor()
			logging.setLevel(HttpLoggingInterceptor.Level.HEADERS)
			builder.addInterceptor(logging)
		}
		builder.writeTimeout(30, TimeUnit.SECONDS)
		builder.connectTimeout(30, TimeUnit.SECONDS)
		client = builder.build()
		// At most five calls to one host run at once, and further calls wait in the dispatcher's
		// queue.
		client.dispatcher().setMaxRequestsPerHost(5)
	}

	/**
	 * The returned observable emits the request itself once, with response and errorValue set, and
	 * then completes.
	 */
	fun <T: PeepResponse>request(request: PeepRequest<T>): ConnectableObservable<PeepRequest<T>> {
		val res = PublishSubject.create<PeepRequest<T>>()
		// Replayed: a caller subscribes after request() returns, which may be after a fast answer.
		val ret = res.replay()
		ret.connect()
		val uniqueToken = request.uniqueToken
		if (uniqueToken != null) {
			// A request with the same token is already in flight, so its broadcast is handed back
			// and no new call is sent.
			val exist = networkInProgress.get()[uniqueToken]
			if (exist != null) {
				@Suppress("UNCHECKED_CAST")
				return exist as ConnectableObservable<PeepRequest<T>>
			}
		}
		request.isNetworking.set(true)
		if (uniqueToken != null) {
			// Registered before the request can answer, so later callers with this token share this
			// broadcast until a callback removes it.
			networkInProgress.get().put(uniqueToken, ret)
		}
		// Only the first state other than RequestInitializing is handled, and its work runs on the
		// computation scheduler.
		request.requestState.changes.filter{it !is RequestInitializing}.take(1).observeOn(Schedulers.computation()).subscribe {
			// isNetworking is cleared before the emission, so subscribers see the finished state.
			fun publishAndComplete() {
				request.isNetworking.set(false)
				res.onNext(request)
				res.onComplete()
			}
			when (it) {
				is RequestError -> {
					// The finally removes the token entry even if storing the error throws.
					runDelayed {
						try {
							request.errorValue.set(PeepJavaError(it.error))
							request.response.set(null)
							publishAndComplete()
						} finally {
							if (uniqueToken != null) networkInProgress.value.remove(uniqueToken)
						}
					}
				}

				is RequestReady -> {
					// The full URL is serverAddress followed directly by request.url, with no
					// separator added.
					val url = peep.config.serverAddress + request.url
					Logger.debug(FeatureFlag.PeepServer, "request [", url, "]")
					val builder = Request.Builder().url(url)

					when (request.method) {
						HTTPMethod.get -> builder.get()
						HTTPMethod.post -> {
							// Form requests fill their own multipart body, while other POSTs send
							// params as JSON, or {} when params is null.
							if (request is PeepFormRequest) {
								val formBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
								request.setupForm(formBuilder)
								builder.post(formBuilder.build())
							} else {
								Logger.debug(FeatureFlag.PeepServer, "getting post param")
								var params = request.params
								Logger.debug(FeatureFlag.PeepServer, "getting post param 2")
								val string = if (params != null) peep.gson.toJson(params) else "{}"
								Logger.debug(FeatureFlag.PeepServer, "request body : ", string)
								builder.post(RequestBody.create(JSONMediaType, string))
							}
						}
					}

					builder.addHeader("DeviceInfo", deviceInfoJson)
					token?.let{builder.addHeader("Authorization", it)}
					builder.addHeader("UUID", peep.peeper.getDeviceUUID())

					client.newCall(builder.build()).enqueue(object : Callback {
						override fun onFailure(call: Call, e: IOException) {
							try {
								e.printStackTrace()
								request.errorValue.set(PeepJavaError(e))
								request.response.set(null)
								publishAndComplete()
							} finally {
								if (uniqueToken != null) networkInProgress.value.remove(uniqueToken)
							}
						}

						override fun onResponse(call: Call, response: Response) {
							val source = response.body()!!.charStream()
							try {
								// request.responseType must describe APIResponse<T> for the result
								// to have the shape used below.
								val parsed = gson.fromJson<APIResponse<T>>(source, request.responseType)
								// On success, data goes to processResult, and a server error is
								// stored when there is no data; the parsed response is set in
								// every case.
								if (parsed.isSuccess) {
									parsed.result?.data?.let {
										request.processResult(peep, it)
									} ?: parsed.error?.let {
										request.errorValue.set(PeepServerError(it))
									}
								}

								request.response.set(parsed)
								publishAndComplete()
							} catch (e: Exception) {
								e.printStackTrace()
								request.errorValue.set(PeepJavaError(e))
								request.response.set(null)
								publishAndComplete()
							} finally {
								// The token entry is removed and the reader closed on every
								// outcome.
								if (uniqueToken != null) networkInProgress.value.remove(uniqueToken)
								source.close()
							}
						}
					})
				}
				else -> {}
			}
		}
		return ret
	}

	fun enqueue(context: Context, task: UploadViewModel) {
		// Reacts only to the first finished or error status; only finished refreshes the profile,
		// and only when a uid exists.
		task.status.changes.observeOn(imageUploadScheduler).toFlowable(BackpressureStrategy.LATEST).filter{it == UploadState.finished || it == UploadState.error}.take(1).subscribe{
			if (it == UploadState.finished) {
				peep.peeper.uid?.let{this.request(GetUserProfileRequest(it))}
			}
		}.addTo(disposeBag)
		// The upload starts on the single upload thread rather than on the caller's thread.
		Observable.just(task).observeOn(imageUploadScheduler).subscribe {
			task.startUpload(context, this)
		}.addTo(disposeBag)
	}
}
