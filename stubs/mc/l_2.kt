package mc

/** Kotlin's one-argument function, under the name the app's actions implement. */
fun interface l_2 {
    fun n(p: Any?): Any?
}
