/*
 * Sets up the mod's entry class and its common configuration. A static initializer builds one
 * ForgeConfigSpec holding two boolean switches under a "fixes" section, both defaulting to true,
 * and the constructor registers that spec as a COMMON config file when the mod is constructed.
 * Other classes read the switches through the public static fields or through isRepairEnabled.
 */
package dazzle.fixes;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(DazzleFixes.MOD_ID)
public final class DazzleFixes {
    public static final String MOD_ID = "dazzle_fixes";
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue REPAIR_DURABILITY;
    public static final ForgeConfigSpec.BooleanValue CAST_RECIPE_PREVIEWS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Keys defined between push and pop land in the [fixes] table of the TOML file; pop must
        // come before build so the section is closed.
        builder.push("fixes");
        REPAIR_DURABILITY = builder
                .comment("Correct crafting repair when the two input stacks have different maximum durability.",
                        "Keep enabled on both server and clients. Disable only for compatibility testing",
                        "or after verifying that an upstream update fixes the original issue.",
                        "Restart the game/server after changing this setting.")
                .define("repairDurability", true);
        CAST_RECIPE_PREVIEWS = builder
                .comment("Show Overgeared dynamic tool-cast recipes in EMI (no fixed version requirement).",
                        "Uses the mod's own recipe examples; does not change server crafting or costs.",
                        "Restart after changing. Skipped automatically without the supported optional mods.")
                .define("castRecipePreviews", true);
        builder.pop();
        SPEC = builder.build();
    }

    /**
     * Registration happens once per mod construction; the fields are usable by other classes only
     * after Forge has loaded the file.
     */
    public DazzleFixes() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "dazzle-fixes-common.toml");
    }

    /**
     * Reads the current repairDurability value on each call, so callers see whatever the loaded
     * config holds.
     */
    public static boolean isRepairEnabled() {
        return REPAIR_DURABILITY.get();
    }
}
