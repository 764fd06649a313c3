// Stand-in for EMI's EmiIngredient.
package dev.emi.emi.api.stack;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    static EmiIngredient of(Ingredient ingredient) {
        return of(Arrays.stream(ingredient.m_43908_()).map(EmiStack::of).toList());
    }

    /**
     * An empty list gives an empty wrapper in this stub, unlike EMI, which returns EmiStack.EMPTY.
     */
    static EmiIngredient of(List<? extends EmiIngredient> list) {
        return () -> list.stream().flatMap(ingredient -> ingredient.getEmiStacks().stream()).toList();
    }
}
