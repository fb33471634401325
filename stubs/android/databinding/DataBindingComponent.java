// Stand-in for the data binding runtime of the 3.1 API (android.databinding.DataBindingComponent), not served in a
// version this code can use: the app declares no binding adapters of its own, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}
