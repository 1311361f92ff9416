package editor

/** A save quality: offered when the photo's longer side is above threshold; size is its longer side. */
enum class ImageQuality(val threshold: Int, val size: Int) {
    /**
     * The thresholds rise, so NORMAL is always offered.
     */
    NORMAL(0, 1024),
    /**
     * For example, a longer side of 1500 offers NORMAL and HIGH.
     */
    HIGH(1024, 2048),
    BEST(2048, 4096)
}
