/*
 * Non-instantiable class: the private constructor blocks creation, and it declares no members.
 */
package unnamed;

public final class ConstantHolder {
    private ConstantHolder() {}
}
