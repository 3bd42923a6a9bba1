package com.example.noarmor.event;

/**
 * Registered on the Forge game bus by NoArmorMod; it holds no handlers yet.
 */
public class WorldEvents {
}
