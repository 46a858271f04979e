package app.viewmodel

import androidx.lifecycle.StateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.factory.DefaultViewModelFactory
import org.koin.core.scope.Scope

fun <T: ViewModel> Scope.createFactory(parameters: ViewModelParameter<T>): ViewModelProvider.Factory {
    // A non-null registryOwner selects the state-aware factory; otherwise the default one.
    return if (parameters.registryOwner != null) {
        StateViewModelFactory(this, parameters)
    } else {
        DefaultViewModelFactory(this, parameters)
    }
}

fun <T: ViewModel> ViewModelProvider.getViewModel(
    parameters: ViewModelParameter<T>
): T {
    val viewModelClass = parameters.clazz.java

    // With a non-null qualifier, its string is the key, so equal keys share one instance; otherwise the
    // class's default key is used.
    return if (parameters.qualifier != null) {
        this.get(
            parameters.qualifier.toString(),
            viewModelClass
        )
    } else {
        this.get(viewModelClass)
    }
}
