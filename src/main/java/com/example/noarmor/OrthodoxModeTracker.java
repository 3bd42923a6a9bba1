/*
 * Keeps the orthodox-mode switch in two places: static fields hold a choice made before any world
 * exists, and a SavedData record named "orthodox_mode" holds the per-world value on the server.
 * setPending marks that a choice was made, hasPending reports that mark rather than the value, and
 * clear resets both. isEnabled and setEnabled read and write the saved record.
 */
package com.example.noarmor;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class OrthodoxModeTracker {

    /**
     * This is process-wide static state, shared by every world opened in this run until clear is
     * called.
     */
    private static boolean pendingChoice = false;
    private static boolean choiceMade    = false;

    /**
     * Any call, even one that sets false, makes hasPending return true, so toggling on and back
     * off still counts as a choice.
     */
    public static void setPending(boolean enabled) {
        pendingChoice = enabled;
        choiceMade = true;
    }
    public static boolean hasPending() { return choiceMade; }
    public static boolean getPending() { return pendingChoice; }
    /**
     * After this, hasPending stays false until the next setPending call.
     */
    public static void clear()         { choiceMade = false; pendingChoice = false; }

    public static boolean isEnabled(Level level) {
        // When this flag is set, the method returns false without touching storage. Otherwise the
        // level is cast to ServerLevel.
        if (level.f_46443_) return false;
        // The data always comes from the one ServerLevel the server returns here, so every
        // dimension reads the same record.
        ServerLevel serverLevel = ((ServerLevel) level).m_7654_().m_129783_();
        DimensionDataStorage storage = serverLevel.m_8895_();
        // Loads the record from its tag, or creates one with the empty constructor, whose value is
        // false.
        OrthodoxModeSavedData data = storage.m_164861_(
            OrthodoxModeSavedData::new, OrthodoxModeSavedData::new, "orthodox_mode");
        return data != null && data.enabled;
    }

    public static void setEnabled(Level level, boolean enabled) {
        if (level.f_46443_) return;
        ServerLevel serverLevel = ((ServerLevel) level).m_7654_().m_129783_();
        DimensionDataStorage storage = serverLevel.m_8895_();
        OrthodoxModeSavedData data = storage.m_164861_(
            OrthodoxModeSavedData::new, OrthodoxModeSavedData::new, "orthodox_mode");
        if (data != null) {
            data.setEnabled(enabled);
        }
    }

    /**
     * Holds a single flag per world. The tag constructor reads it back, and a missing key reads as
     * false.
     */
    public static class OrthodoxModeSavedData extends SavedData {
        private boolean enabled = false;

        public OrthodoxModeSavedData() { /* 空构造 */ }

        public OrthodoxModeSavedData(CompoundTag tag) {
            enabled = tag.m_128471_("enabled");
        }

        public void setEnabled(boolean enabling) {
            enabled = enabling;
            // Marks the record dirty so the new value is written on the next save.
            m_77762_();
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("enabled", enabled);
            return tag;
        }
    }
}
