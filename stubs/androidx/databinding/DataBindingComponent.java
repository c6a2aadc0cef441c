// Stand-in for androidx.databinding:databinding-runtime (not served): the DataBindingComponent
// interface that the runtime hands to mappers. This app declares no binding adapters with instances.
package androidx.databinding;

public interface DataBindingComponent {
}
