// Stand-in for the Paper server API (stubs/): the static access to the running StubServer.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static StubServer server;

    /** The online player with that name, ignoring case, else one whose name starts with it. */
    public static Player getPlayer(String name) {
        Player prefixed = null;
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
            if (prefixed == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) prefixed = player;
        }
        return prefixed;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.stream().filter(Player::isOnline).toList();
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }
}
