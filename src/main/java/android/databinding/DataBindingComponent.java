package android.databinding;

/**
 * The component a data binding build generates: one getter for each class whose instance binding
 * adapters the bindings call. Bindings reach it through ViewDataBinding.mBindingComponent.
 */
public interface DataBindingComponent {
    /** Click and image adapters of ViewBindingAdapters (onSla1...). */
    unnamed.ViewBindingAdapters.Companion getCompanion();

    /** The image-list adapter of an ItemViewModel (Sla15). */
    unnamed.ItemViewModel getItemViewModel();

    /** The image, zan and visibility adapters of ItemViewModel (Sla8...Sla14). */
    unnamed.ItemViewModel.BindingAdapters getBindingAdapters();
}
