/*
 * Mixin config plugin that decides once, at load, whether to patch one menu class, then edits that
 * class's bytecode just before the mixin is applied. The adapter is enabled only for one exact
 * pair of versions of the itemproductionlib and visualworkbench mods. shouldApplyMixin lets mixins
 * through only for the target class when enabled, and preApply then checks the class shape. If the
 * shape matches, it adds an empty private slotsChanged(Container) method and calls it before the
 * single return of m_6199_(Container). Any unexpected shape throws instead of patching.
 */
package dazzle.fixes.compat.ipl;

import java.util.List;
import java.util.Set;
import java.util.stream.StreamSupport;

import net.minecraftforge.fml.loading.FMLLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class ProductionCompatPlugin implements IMixinConfigPlugin {
    private static final Logger LOG = LogManager.getLogger("Dazzle Fixes");
    private static final String TARGET = "fuzs.visualworkbench.world.inventory.ModCraftingMenu";
    private static final String DESC = "(Lnet/minecraft/world/Container;)V";
    /**
     * Set only in onLoad and read by shouldApplyMixin and preApply.
     */
    private boolean enabled;

    @Override public void onLoad(String pkg) {
        String ipl = version("itemproductionlib"), vw = version("visualworkbench");
        // Any other version string, including "absent", leaves the adapter disabled.
        enabled = "1.0.2b".equals(ipl) && "8.0.1".equals(vw);
        LOG.info("[Dazzle Fixes] IPL/VW compatibility: IPL={}, VW={}, adapter={}", ipl, vw,
                enabled ? "enabled" : "skipped (absent or unverified version)");
    }

    private static String version(String id) {
        var list = FMLLoader.getLoadingModList();
        if (list == null) throw new IllegalStateException("[Dazzle Fixes] Loading mod list unavailable");
        // Takes the first mod with a matching id; a missing id yields the string "absent" rather
        // than null.
        return list.getMods().stream().filter(m -> id.equals(m.getModId())).findFirst()
                .map(m -> m.getVersion().toString()).orElse("absent");
    }

    @Override public String getRefMapperConfig() { return null; }
    @Override public boolean shouldApplyMixin(String target, String mixin) {
        return enabled && TARGET.equals(target);
    }
    @Override public void acceptTargets(Set<String> mine, Set<String> others) {}
    /**
     * Returning null adds no mixins beyond those listed in the config.
     */
    @Override public List<String> getMixins() { return null; }

    @Override
    public void preApply(String target, ClassNode node, String mixin, IMixinInfo info) {
        // preApply should only be reached for a target that shouldApplyMixin allowed; anything
        // else is treated as an error.
        if (!enabled || !TARGET.equals(target)) throw new IllegalStateException("[Dazzle Fixes] Unexpected adapter target");
        // If a method with this name and descriptor already exists, adding another would clash, so
        // the class is left untouched.
        if (node.methods.stream().anyMatch(m -> "slotsChanged".equals(m.name) && DESC.equals(m.desc))) {
            LOG.info("[Dazzle Fixes] IPL/VW: slotsChanged already exists; no adapter needed");
            return;
        }
        var methods = node.methods.stream().filter(m -> "m_6199_".equals(m.name) && DESC.equals(m.desc)).toList();
        if (methods.size() != 1) throw incompatible("Expected exactly one m_6199_(Container)");
        MethodNode original = methods.get(0);
        // The method needs a body and a receiver, since the inserted call loads local 0 as this.
        if ((original.access & (Opcodes.ACC_ABSTRACT | Opcodes.ACC_NATIVE | Opcodes.ACC_STATIC)) != 0)
            throw incompatible("Unexpected method access");
        // Only void RETURN opcodes are counted; exactly one is required so the call has a single
        // insertion point.
        var returns = StreamSupport.stream(original.instructions.spliterator(), false)
                .filter(n -> n.getOpcode() == Opcodes.RETURN).toList();
        // Exactly one call to m_39292_ with a BiConsumer argument must be present; this is checked
        // together with the return count.
        long accessCalls = StreamSupport.stream(original.instructions.spliterator(), false)
                .filter(n -> n instanceof MethodInsnNode m
                        && "net/minecraft/world/inventory/ContainerLevelAccess".equals(m.owner)
                        && "m_39292_".equals(m.name)
                        && "(Ljava/util/function/BiConsumer;)V".equals(m.desc)).count();
        if (returns.size() != 1 || accessCalls != 1)
            throw incompatible("Unexpected Visual Workbench control flow");

        // Add an empty slotsChanged(Container) and call it before the single return of m_6199_,
        // so injectors written against the Mojmap name still run.
        MethodNode shim = new MethodNode(Opcodes.ACC_PRIVATE | Opcodes.ACC_SYNTHETIC, "slotsChanged", DESC, null, null);
        shim.instructions.add(new InsnNode(Opcodes.RETURN));
        // Two locals cover this and the Container parameter; the body uses no stack.
        shim.maxLocals = 2;
        shim.maxStack = 0;
        node.methods.add(shim);

        InsnList call = new InsnList();
        call.add(new VarInsnNode(Opcodes.ALOAD, 0));
        call.add(new VarInsnNode(Opcodes.ALOAD, 1));
        // INVOKESPECIAL calls the private method on this class directly, without virtual dispatch.
        call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, node.name, "slotsChanged", DESC, false));
        // Placed before the return, the call runs after the rest of the method on the path that
        // reaches that return.
        original.instructions.insertBefore(returns.get(0), call);
        // The inserted call pushes two references, so the stack must hold at least two.
        original.maxStack = Math.max(original.maxStack, 2);
        LOG.info("[Dazzle Fixes] IPL/VW: installed one SRG-to-Mojmap tail bridge; original IPL injector retained");
    }
    @Override public void postApply(String target, ClassNode node, String mixin, IMixinInfo info) {}
    /**
     * Only builds the exception; callers throw it.
     */
    private static IllegalStateException incompatible(String reason) {
        return new IllegalStateException("[Dazzle Fixes] IPL/VW adapter refused unknown bytecode: " + reason);
    }
}
