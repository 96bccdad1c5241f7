package unnamed;

/**
 * The binding component some adapters hand to DataBindingUtil.inflate; the same component as
 * BindingComponent.
 */
public class ComponentSla extends BindingComponent {
}
