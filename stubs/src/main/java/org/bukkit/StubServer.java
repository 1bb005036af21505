// Stand-in for the Paper server (stubs/): loads the plug-in jars in plugins/, runs 20 ticks a
// second and takes console lines. Its methods let a test drive the same steps without waiting.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StubServer {
    /** The console has every permission and prints what it is sent. */
    public static final CommandSender CONSOLE = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    private final File pluginsFolder;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    final List<Player> players = new ArrayList<>();
    final PluginManager pluginManager = new PluginManager();
    private final Map<Long, List<Runnable>> tasks = new TreeMap<>();
    private long tick;

    public StubServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    /** Creates the main class that plugin.yml names, sets its data folder and enables it. */
    public JavaPlugin enable(ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()), loader);
        plugins.add(plugin);
        // Unlike Paper, no onLoad step runs first, and an exception from onEnable is not caught
        // and propagates to the caller, whereas Paper catches it and disables just that plug-in.
        plugin.onEnable();
        return plugin;
    }

    /** A player with that client brand and those permissions joins. */
    public Player join(String name, String brand, String... permissions) throws ReflectiveOperationException {
        Player player = new Player(name, brand, Set.of(permissions));
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    private PluginCommand command(CommandSender sender, String label) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label.toLowerCase());
            if (command != null) return command;
        }
        sender.sendMessage("Unknown command: " + label);
        return null;
    }

    /** Runs a command line: a command's name, then its arguments. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = command(sender, words[0]);
        if (command != null) command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** What tab completion offers; a trailing space starts a new, empty argument. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        // A line with no space, such as completing the command name itself, gives an empty list
        // here, whereas Paper suggests matching command names.
        PluginCommand command = words.length < 2 ? null : command(sender, words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void schedule(Runnable task, long delay) {
        Bukkit.server.tasks.computeIfAbsent(Bukkit.server.tick + delay, due -> new ArrayList<>()).add(task);
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            List<Runnable> due = tasks.remove(++tick);
            if (due != null) due.forEach(Runnable::run);
        }
    }

    public void disable() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** Runs one console line; false for stop. */
    private boolean console(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "stop":
                return false;
            case "join":
                String[] join = line.split(" ");
                join(join[1], join[2], Arrays.copyOfRange(join, 3, join.length));
                break;
            case "as":
            case "tab":
                Player player = Bukkit.getPlayer(words[1]);
                if (player == null) System.out.println("No player online: " + words[1]);
                else if (words[0].equals("as")) dispatch(player, words[2]);
                else System.out.println(tabComplete(player, words[2]));
                break;
            default:
                dispatch(CONSOLE, line);
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        StubServer server = new StubServer(new File("plugins"));
        File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StubServer.class.getClassLoader()));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long start = System.currentTimeMillis();
            server.tick(1);
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    if (!line.isBlank() && !server.console(line)) {
                        server.disable();
                        System.exit(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }
}
