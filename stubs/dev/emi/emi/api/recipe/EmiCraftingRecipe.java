// Stand-in for EMI's EmiCraftingRecipe.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record EmiCraftingRecipe(List<EmiIngredient> getInputs, EmiStack output, ResourceLocation getId) implements EmiRecipe {
    @Override public List<EmiStack> getOutputs() { return List.of(output); }
}
