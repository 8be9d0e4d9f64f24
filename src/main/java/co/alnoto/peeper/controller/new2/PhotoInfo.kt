/*
 * Presents a SharedImageViewModel as a FeedPresenter.ShareItem, reading each property from the
 * model's observable fields at the moment it is accessed. The owner's name and thumbnail are
 * looked up in peeper's db on every access, so they follow changes to the stored user. feedStream
 * merges three counters into Unit ticks that tell subscribers to read the counts again.
 */
package co.alnoto.peeper.controller.new2

import co.alnoto.peeper.http.model.SharedImageViewModel
import co.alnoto.peeper.model.ImageId
import co.alnoto.peeper.model.Peeper
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.toObservable
import io.reactivex.Observable
import io.reactivex.functions.Function

class PhotoInfo(
		private val image: SharedImageViewModel,
		private val peeper: Peeper
): FeedPresenter.ShareItem {
	override val imageId: ImageId
		get() = ImageId(this.image.id)

	override val ownerId: UserId
		get() = UserId(this.image.owner)

	override val displayImageId: ImageId?
		get() {
			// Null when the image has no original id; otherwise the original id is wrapped.
			return this.image.originalImageId?.let { originalImageId ->
				ImageId(originalImageId)
			}
		}

	override val tags: ArrayList<String>
		get() = this.image.tags.get()

	override val ownerThumbnail: String?

		get() {
			// The lookup runs on each access and gives null when the owner is not in the db.
			val user = peeper.db.getUser(this.ownerId.id)
			return user?.imageThumbnail?.get()
		}

	override val ownerName: String
		get() {
			val user = peeper.db.getUser(this.ownerId.id)
			val result = user?.fullName?.get()
			// Falls back to a fixed label when the user or their name is missing.
			return result ?: "Unknown User"
		}

	override val permission: SharePermission
		get() = this.image.permission.get()


	override val viewCount: Int?
		get() = this.image.numAccessible.get()

	override val reshowCount: Int?
		get() = this.image.readCount.get()

	override val feedCountValue: Int?
		get() = this.image.reshowCount.get()

	override val isReshowed: Boolean
		get() = this.image.reshowEnabled.get()

	override val pendingCount: Int?
		get() = this.image.storedFeedCount.get()


	/**
	 * Emits one Unit each time any of the three counters emits, carrying no value, so subscribers
	 * read the properties again.
	 */
	override val feedStream: Observable<Unit>
		get() = Observable

				.merge(
						this.image.readCount.toObservable(),
						this.image.reshowCount.toObservable(),
						this.image.storedFeedCount.toObservable()
				)
				.map(ToUnitMapper)

	/**
	 * Discards the Int so the merged counters share one Unit type.
	 */
	private object ToUnitMapper: Function<Int, Unit> {
		override fun apply(t: Int) {
			return
		}
	}
}
