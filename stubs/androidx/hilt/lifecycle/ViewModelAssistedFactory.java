// Stand-in for androidx.hilt (hilt-lifecycle-viewmodel): builds one ViewModel class; the
// *_AssistedFactory classes beside each view model implement it.
package androidx.hilt.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    @NonNull
    T create(@NonNull SavedStateHandle handle);
}
