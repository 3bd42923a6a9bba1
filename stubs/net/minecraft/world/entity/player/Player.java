// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public abstract class Player extends LivingEntity {
    public final InventoryMenu f_36095_ = new InventoryMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;
    public Component lastMessage;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final String name;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    /**
     * Always false in this stub, whereas Minecraft's Player leaves this to its subclasses.
     */
    public boolean m_5833_() { return false; }
    public void m_5661_(Component message, boolean actionBar) { lastMessage = message; }

    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.getIndex(), stack);
        }
    }

    /** Forge sends this drop through ItemTossEvent; a cancelled toss spawns nothing. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeName) {
        // Spawns the item at the player's feet with no motion, even for an empty stack, whereas
        // Minecraft starts it just below eye level, gives it a throw velocity and returns null for
        // an empty stack.
        ItemEntity entity = new ItemEntity(level, getX(), getY(), getZ(), stack);
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(entity, this))) return null;
        level.m_7967_(entity);
        return entity;
    }

    public void closeContainer() {
        f_36096_.m_6877_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
        f_36096_ = f_36095_;
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
