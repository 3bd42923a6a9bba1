// Stand-in for Curios' ICuriosItemHandler, with one slot of each type.
package top.theillusivec4.curios.api.type.capability;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
    private final Map<String, ItemStack> curios = new HashMap<>();

    public ICuriosItemHandler(Collection<String> slots) { slots.forEach(slot -> curios.put(slot, ItemStack.f_41583_)); }

    public List<SlotResult> findCurios(String... identifiers) {
        return Arrays.stream(identifiers).map(curios::get).filter(stack -> stack != null && !stack.m_41619_()).map(SlotResult::new).toList();
    }

    /**
     * The index is ignored because each slot type holds one stack here, while Curios uses it to
     * pick among several slots of a type.
     */
    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        if (curios.replace(identifier, stack) == null) throw new IllegalArgumentException("no " + identifier + " slot");
    }
}
