package android.databinding;

/**
 * The Android build's generated component interface. The app declares no instance binding
 * adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
