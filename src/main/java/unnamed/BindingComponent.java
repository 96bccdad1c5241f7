package unnamed;

import android.databinding.DataBindingComponent;

/**
 * The binding component the adapters hand to DataBindingUtil.inflate for layouts whose bindings
 * call instance binding adapters.
 */
public class BindingComponent implements DataBindingComponent {
    private final ItemViewModel itemViewModel = new ItemViewModel();

    @Override
    public ViewBindingAdapters.Companion a() {
        return ViewBindingAdapters.Companion;
    }

    @Override
    public ItemViewModel b() {
        return itemViewModel;
    }

    @Override
    public ItemViewModel.BindingAdapters c() {
        return ItemViewModel.BindingAdapters;
    }
}
