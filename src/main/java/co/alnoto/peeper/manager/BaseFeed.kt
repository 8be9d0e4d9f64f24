package co.alnoto.peeper.manager

abstract class BaseFeed : BucketInfo {
    override fun compareTo(other: BucketInfo): Int {
        return when (other.id) {
            id -> 0
            else -> {
                var result = randomNumber() - other.randomNumber()
                // Equal ordering values fall back to comparing the id hashes.
                if (result == 0) {
                    result = other.id.hashCode() - id.hashCode()
                }
                result
            }
        }
    }
}
