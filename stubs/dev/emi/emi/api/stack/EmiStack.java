// Stand-in for EMI's EmiStack.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class EmiStack implements EmiIngredient {
    private final ItemStack stack;
    private EmiStack remainder;

    private EmiStack(ItemStack stack) { this.stack = stack; }

    /**
     * An empty ItemStack is still wrapped in this stub, unlike EMI, which returns EmiStack.EMPTY.
     */
    public static EmiStack of(ItemStack stack) { return new EmiStack(stack) { }; }

    @Override public List<EmiStack> getEmiStacks() { return List.of(this); }
    public ItemStack getItemStack() { return stack; }
    public EmiStack getRemainder() { return remainder; }
    public EmiStack setRemainder(EmiStack remainder) { this.remainder = remainder; return this; }
}
