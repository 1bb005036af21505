// Stand-in for the Paper server API (stubs/): a plug-in's command with its executor and tab completer.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    /** Runs the executor; when it returns false, sends plugin.yml's usage as the server does. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return tabCompleter.onTabComplete(sender, this, label, args);
    }
}
