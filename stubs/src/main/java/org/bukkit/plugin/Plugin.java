// Stand-in for the Paper server API (stubs/).
package org.bukkit.plugin;

public interface Plugin {
}
