/*
 * Draws the spreader menu with filled rectangles: a translucent panel with a title bar, a row of
 * fixed template items at y 28 with hover tooltips, and empty frames for the book slots at y 56
 * beneath the container's real slots. The template items are display-only stacks owned by the
 * screen, not slots.
 */
package com.example.noarmor.client;

import com.example.noarmor.item.EnchantmentSpreaderItem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentSpreaderScreen extends AbstractContainerScreen<EnchantmentSpreaderContainer> {

    private static final int SLOT_SIZE = 18;
    private static final int SLOT_SPACING = 20;
    private static final int START_X = 12;
    private static final int TEMPLATE_Y = 28;
    private static final int BOOK_SLOT_Y = 56;

    private final ItemStack[] templateStacks = new ItemStack[EnchantmentSpreaderItem.SLOTS];

    public EnchantmentSpreaderScreen(EnchantmentSpreaderContainer container,
                                      Inventory playerInv, Component title) {
        super(container, playerInv, title);
        // The panel is 194 by 166. The inventory label therefore lands at 166 - 96 + 2 = 72, just
        // above the player inventory at y 84.
        this.f_97726_ = 194;
        this.f_97727_ = 166;
        initTemplates();
    }

    /**
     * Fills exactly nine entries, one per index, and each is shown above the book slot with the
     * same index.
     */
    private void initTemplates() {
        templateStacks[0] = new ItemStack(Items.f_42468_);
        templateStacks[1] = new ItemStack(Items.f_42469_);
        templateStacks[2] = new ItemStack(Items.f_42470_);
        templateStacks[3] = new ItemStack(Items.f_42471_);
        templateStacks[4] = new ItemStack(Items.f_42383_);
        templateStacks[5] = new ItemStack(Items.f_42386_);
        templateStacks[6] = new ItemStack(Items.f_42411_);
        templateStacks[7] = new ItemStack(Items.f_42717_);
        templateStacks[8] = new ItemStack(Items.f_42385_);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_, y = this.f_97736_;
        // 主背景
        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xCC000000);
        graphics.m_280509_(x, y, x + f_97726_, y + 16, 0xAA333366); // 标题栏

        // ===== 样板底格 =====
        for (int i = 0; i < EnchantmentSpreaderItem.SLOTS; i++) {
            // The 18-pixel frame starts one pixel left of the slot position, so its 16-pixel
            // inside lines up with the item. For i = 0 the frame spans x 11 to 29 from the panel's
            // left edge.
            int slotX = x + START_X + i * SLOT_SPACING - 1;
            int slotY = y + TEMPLATE_Y;
            graphics.m_280509_(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0xFF555555);
            graphics.m_280509_(slotX + 1, slotY + 1, slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1, 0xFF333333);

            // 绘制样板fake物品（固定背景）
            graphics.m_280480_(templateStacks[i], slotX + 1, slotY + 1);
        }

        // 书槽底框（容器自身的slot会由MC自动渲染物品，这里只画框）
        for (int i = 0; i < EnchantmentSpreaderItem.SLOTS; i++) {
            int slotX = x + START_X + i * SLOT_SPACING - 1;
            int slotY = y + BOOK_SLOT_Y;
            graphics.m_280509_(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0xFF555555);
            graphics.m_280509_(slotX + 1, slotY + 1, slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1, 0xFF444444);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order matters: the dimmed backdrop first, then the panel and real slots from
        // super, then the template tooltips, then the normal hovered-slot tooltip on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // 样板格子悬停提示
        for (int i = 0; i < EnchantmentSpreaderItem.SLOTS; i++) {
            // The hover box is the 16-pixel square where the template item is drawn, starting at x
            // 12 + 20i and y 29.
            int slotX = this.f_97735_ + START_X + i * SLOT_SPACING;
            int slotY = this.f_97736_ + TEMPLATE_Y + 1;
            if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE - 2
                    && mouseY >= slotY && mouseY < slotY + SLOT_SIZE - 2) {
                graphics.m_280153_(this.f_96547_, templateStacks[i], mouseX, mouseY);
            }
        }
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Label coordinates are relative to the panel's top-left corner. The title is white at (8,
        // 6), and the inventory label is grey.
        graphics.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0xFFFFFF, false);
        graphics.m_280614_(this.f_96547_, this.f_169604_,
                8, this.f_97727_ - 96 + 2, 0x404040, false);
    }
}
