// Stands for the android.databinding.DataBindingComponent interface that the Android data binding
// compiler generates for the app. The project's binding adapters are all static, so it has no getters.
package android.databinding;

public interface DataBindingComponent {
}
