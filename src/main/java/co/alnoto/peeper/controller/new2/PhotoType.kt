package co.alnoto.peeper.controller.new2

enum class PhotoType(val value: Int) {

	/**
	 * An unknown photo type, also used for values that are not recognized.
	 */
	Unknown(-1),

	Normal(0),

	Memories(1),

	PhotoCover(2);

	companion object {
		/**
		 * fromValue(2) gives PhotoCover. A null value or 7 gives Unknown.
		 */
		fun fromValue(intValue: Int?): PhotoType {
			val result = PhotoType.values().firstOrNull { it.value == intValue } ?: PhotoType.Unknown
			return result
		}
	}
}
