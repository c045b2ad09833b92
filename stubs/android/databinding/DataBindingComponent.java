// Stand-in for the data-binding runtime (not served by any registry): the component handed to every binding; this app defines no adapters in it.
package android.databinding;

public interface DataBindingComponent {
}
