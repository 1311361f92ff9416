package mc

/** Kotlin's no-argument function, under the name the app's actions implement. */
fun interface a_2 {
    fun c(): Any?
}
