// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(text, null); }
    public static Component m_237115_(String key) { return new Component(key, new Object[0]); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        if (args == null) return key;
        // String.format throws on a malformed pattern; the game shows the key instead.
        return String.format(Language.getOrDefault(key),
                Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }

    @Override
    public String toString() { return getString(); }
}
