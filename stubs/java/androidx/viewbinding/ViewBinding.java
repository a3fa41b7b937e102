// Stand-in for androidx.databinding:viewbinding (not served by Maven Central): the one interface the
// app's databinding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
