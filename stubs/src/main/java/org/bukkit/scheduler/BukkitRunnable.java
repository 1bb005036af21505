// Stand-in for the Paper server API (stubs/): a task that the server's tick loop runs.
package org.bukkit.scheduler;

import org.bukkit.StubServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs this task that many ticks later, on the server's thread. */
    public void runTaskLater(Plugin plugin, long delay) {
        StubServer.schedule(this, delay);
    }
}
