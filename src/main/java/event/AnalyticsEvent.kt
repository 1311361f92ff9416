package q4

import android.os.Bundle

/** An analytics event: its name and parameters. */
class o_2(val name: String, val params: Bundle?, defaults: Int)
