package k7

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/** The view model's scope (viewModelScope), under the name the app's actions call. */
object z_2 {
    @JvmStatic
    fun b(viewModel: ViewModel) = viewModel.viewModelScope
}
