/*
 * Turns '&'-prefixed colour codes in configured text into Minecraft chat colour codes.
 */
package dev.belnodex.simpleClientBlocker.utils;

import org.bukkit.ChatColor;

public class MessageUtils {

    public static String setColercodes(String message) {
        message = ChatColor.translateAlternateColorCodes('&', message);
        return message;
    }
}
