/*
 * Checks how createFactory chooses a view-model factory from a ViewModelParameter and how
 * getViewModel keys the result. Without a registry owner the default factory is used, and with one
 * the saved-state factory. An unqualified or same-qualifier request returns the stored instance,
 * while qualifiers "a" and "b" get separate instances in one activity's store.
 */
package app

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.StateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.createFactory
import app.viewmodel.getViewModel
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.factory.DefaultViewModelFactory
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class PlainProbe : ViewModel()
class StateProbe(val handle: SavedStateHandle) : ViewModel()

@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun factoryAndKeyFollowTheParameters() {
        // Four definitions: an unqualified PlainProbe, two under qualifiers "a" and "b", and a
        // StateProbe whose SavedStateHandle is resolved through get().
        loadKoinModules(module {
            viewModel { PlainProbe() }
            viewModel(named("a")) { PlainProbe() }
            viewModel(named("b")) { PlainProbe() }
            viewModel { StateProbe(get()) }
        })
        val scope = GlobalContext.get().scopeRegistry.rootScope
        // A set-up ComponentActivity supplies both the view-model store and the saved-state
        // registry.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // A new ViewModelProvider is built per call over the same store, so any sameness comes
        // from the stored key, not the provider.
        fun <T : ViewModel> resolve(parameters: ViewModelParameter<T>) =
            ViewModelProvider(activity.viewModelStore, scope.createFactory(parameters)).getViewModel(parameters)

        val plain = ViewModelParameter(PlainProbe::class, viewModelStoreOwner = activity)
        assertTrue(scope.createFactory(plain) is DefaultViewModelFactory<*>)
        // Two resolutions of the same parameters return one instance.
        assertSame(resolve(plain), resolve(plain))

        val a = resolve(ViewModelParameter(PlainProbe::class, named("a"), viewModelStoreOwner = activity))
        val b = resolve(ViewModelParameter(PlainProbe::class, named("b"), viewModelStoreOwner = activity))
        // Different qualifiers lead to different stored instances.
        assertNotSame(a, b)
        // The unqualified instance is also separate from the qualified one.
        assertNotSame(resolve(plain), a)

        val state = ViewModelParameter(StateProbe::class, viewModelStoreOwner = activity, registryOwner = activity)
        // Passing registryOwner switches to the saved-state factory.
        assertTrue(scope.createFactory(state) is StateViewModelFactory<*>)
        resolve(state).handle["seen"] = true
        // The value written through the first handle is read back through the second resolution,
        // so it returns the same view model and handle.
        assertSame(true, resolve(state).handle.get<Boolean>("seen"))
    }
}
