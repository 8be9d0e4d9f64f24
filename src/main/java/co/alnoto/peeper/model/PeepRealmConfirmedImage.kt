/*
 * A Realm record of whether a user has confirmed an image, stored under one primary key built from
 * both ids.
 */
package co.alnoto.peeper.model

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

open class PeepRealmConfirmedImage : RealmObject() {
	@PrimaryKey
	var compoundKey: String = ""
	var userId: String = ""
	@Index var imageId: String = ""

	var isConfirmed: Boolean = false

	companion object {
		val ID = "compoundKey"
		/**
		 * userId "u1" and imageId "img9" give "u1-img9", the value create stores in compoundKey.
		 */
		fun compoundKeyValue(userId: String, imageId: String) = userId + "-" + imageId

		fun create(userId: String, imageId: String, isConfirmed: Boolean = false) =
				PeepRealmConfirmedImage().apply {
					this.userId = userId
					this.imageId = imageId
					this.isConfirmed = isConfirmed
					compoundKey = compoundKeyValue(userId, imageId)
				}
	}
}
