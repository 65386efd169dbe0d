// Stand-in for androidx.hilt (hilt-lifecycle-viewmodel), which no registry here serves: marks the
// constructor through which Hilt builds a ViewModel.
package androidx.hilt.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.CONSTRUCTOR)
@Retention(RetentionPolicy.CLASS)
public @interface ViewModelInject {
}
