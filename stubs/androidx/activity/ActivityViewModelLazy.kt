// Stand-in for androidx.activity:activity-ktx 1.5.1 (its AAR is not served here): by viewModels(),
// a lazy view model from the activity's own store, factory and creation extras.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = ViewModelLazy(
    VM::class,
    { viewModelStore },
    factoryProducer ?: { defaultViewModelProviderFactory },
    extrasProducer ?: { defaultViewModelCreationExtras }
)
