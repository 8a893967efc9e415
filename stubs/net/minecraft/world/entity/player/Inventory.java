// Stand-in for Minecraft 1.20.1's player Inventory (the host is not rebuilt here), under its SRG names: 36 slots,
// slot 0 is the main hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    /** add(stack): fills matching stacks, then free slots, shrinks the stack by what it placed, true when it placed any. */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (ItemStack slot : items) {
            if (!slot.m_41619_() && ItemStack.isSameItem(slot, stack)) moveInto(stack, slot);
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                ItemStack slot = stack.copyWithCount(0);
                items.set(i, slot);
                moveInto(stack, slot);
            }
        }
        return stack.m_41613_() < before;
    }

    private static void moveInto(ItemStack from, ItemStack slot) {
        int moved = Math.min(from.m_41613_(), ItemStack.MAX_STACK_SIZE - slot.m_41613_());
        slot.setCount(slot.m_41613_() + moved);
        from.setCount(from.m_41613_() - moved);
    }

    @Override
    public String toString() {
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).m_41619_()) slots.add("slot " + i + ": " + items.get(i));
        }
        return slots.isEmpty() ? "empty" : String.join(", ", slots);
    }
}
