package co.alnoto.peeper.manager

abstract class BaseFeed : BucketInfo {
    override fun compareTo(other: BucketInfo): Int {
        return when (other.getId()) {
            getId() -> 0
            else -> {
                var result = getRandomNumber() - other.getRandomNumber()
                // Equal ordering values fall back to comparing the id hashes.
                if (result == 0) {
                    result = other.getId().hashCode() - getId().hashCode()
                }
                result
            }
        }
    }
}
