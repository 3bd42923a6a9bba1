package com.example.noarmor.item;

/**
 * Registered on the Forge game bus by NoArmorMod; it holds no handlers yet.
 */
public class PlayerRaidManager {
}
