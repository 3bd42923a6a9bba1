// Stand-in for Minecraft's AdvancementProgress.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    /**
     * Marks done outright, ignoring criteria.
     */
    public void grant() { done = true; }
    public boolean m_8193_() { return done; }
}
