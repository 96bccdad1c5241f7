package unnamed;

import android.databinding.DataBindingComponent;

/**
 * The binding component the adapters hand to DataBindingUtil.inflate for layouts whose bindings
 * call instance binding adapters.
 */
public class BindingComponent implements DataBindingComponent {
    private final ItemViewModel itemViewModel = new ItemViewModel();

    @Override
    public ViewBindingAdapters.Companion getCompanion() {
        return ViewBindingAdapters.Companion;
    }

    @Override
    public ItemViewModel getItemViewModel() {
        return itemViewModel;
    }

    @Override
    public ItemViewModel.BindingAdapters getBindingAdapters() {
        return ItemViewModel.BindingAdapters;
    }
}
