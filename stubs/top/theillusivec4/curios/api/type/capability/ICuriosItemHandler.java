// Stand-in for Curios' ICuriosItemHandler.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
    private final Map<String, NonNullList<ItemStack>> curios = new LinkedHashMap<>();

    public ICuriosItemHandler(Collection<String> slots) {
        slots.forEach(slot -> curios.put(slot, NonNullList.withSize(1, ItemStack.f_41583_)));
    }

    public List<SlotResult> findCurios(String... identifiers) {
        List<SlotResult> found = new ArrayList<>();
        for (String identifier : identifiers) {
            for (ItemStack stack : curios.getOrDefault(identifier, NonNullList.withSize(0, null))) {
                if (!stack.m_41619_()) found.add(new SlotResult(stack));
            }
        }
        return found;
    }

    /** Fails for a slot this entity was not given. */
    public void setEquippedCurio(String identifier, int index, ItemStack stack) { curios.get(identifier).set(index, stack); }
}
