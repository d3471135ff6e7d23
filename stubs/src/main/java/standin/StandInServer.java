// Stand-in of a Minecraft server, the host's part only: it loads plug-in jars or class folders by their own
// plugin.yml, is the Server and PluginManager they reach, and takes console lines (see README.md).
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final PrintStream out;
	private final CommandSender console;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();

	private StandInServer(PrintStream out) {
		this.out = out;
		this.console = message -> out.println("[console] " + message);
	}

	public static void main(String[] args) throws Exception {
		run(System.in, new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8), args);
	}

	/** Loads the plug-ins at the given paths, runs the console lines up to "stop" or the end, then disables them. */
	public static void run(InputStream in, PrintStream out, String... paths) throws Exception {
		StandInServer server = new StandInServer(out);
		Bukkit.setServer(server);
		for (String path : paths) {
			try {
				server.load(new File(path));
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, UTF_8));
		String line;
		while ((line = reader.readLine()) != null && !line.equals("stop")) {
			try {
				if (!line.isBlank()) {
					server.console(line.trim());
				}
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
		// Plug-ins are disabled in load order here, whereas Bukkit disables them in reverse order.
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	@SuppressWarnings("unchecked")
	private void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		Map<String, PluginCommand> own = new HashMap<>();
		((Map<String, Map<String, String>>) yml.get("commands"))
				.forEach((name, entry) -> own.put(name, new PluginCommand(name, entry.get("usage"))));
		commands.putAll(own);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init((String) yml.get("name"), own);
		plugins.add(plugin);
		plugin.onEnable();
		out.println("[server] " + yml.get("name") + " enabled");
	}

	private void console(String line) throws Exception {
		String[] w = line.split(" +");
		switch (w[0]) {
		case "join":
			online.put(w[1], player(w[1]));
			call(new PlayerJoinEvent(player(w[1])));
			break;
		case "op":
			ops.add(w[1]);
			break;
		case "kill":
			StandInPlayer victim = player(w[w.length - 1]);
			victim.killer = w.length > 2 ? player(w[1]) : null;
			call(new PlayerDeathEvent(victim));
			break;
		case "sign":
			String[] lines = Arrays.copyOf(line.split(" +", 3)[2].split("\\|", -1), 4);
			Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
			boolean[] broken = { false };
			call(new SignChangeEvent(() -> broken[0] = true, player(w[1]), lines));
			out.println(broken[0] ? "[sign] broken" : "[sign] " + String.join(" | ", lines));
			break;
		default:
			int at = w[0].startsWith("/") ? 0 : 1;
			CommandSender sender = at == 0 ? console : player(w[0]);
			String label = w[at].substring(1);
			PluginCommand cmd = commands.get(label.toLowerCase());
			if (cmd == null) {
				sender.sendMessage("Unknown command");
			} else if (!cmd.getExecutor().onCommand(sender, cmd, label, Arrays.copyOfRange(w, at + 1, w.length))) {
				// The usage text is sent raw, whereas Bukkit replaces <command> with the label and
				// sends each line separately.
				sender.sendMessage(cmd.getUsage());
			}
		}
	}

	/**
	 * A player named in any line exists from then on, even without joining, but getPlayerExact and
	 * getOnlinePlayers see only players who joined.
	 */
	private StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	private void call(Object event) throws Exception {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				// A throwing handler stops the remaining handlers and the rest of that console
				// line, whereas Bukkit logs the error and still calls the other handlers.
				handler.getValue().invoke(handler.getKey(), event);
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned here, so a non-public @EventHandler is never called;
		// Bukkit registers those too.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * Matches the name case-sensitively among joined players, whereas Bukkit's getPlayerExact
	 * ignores case.
	 */
	public Player getPlayerExact(String name) {
		return online.get(name);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return online.values();
	}

	private class StandInPlayer implements Player {
		private final String name;
		private Player killer;

		StandInPlayer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public boolean isOp() {
			return ops.contains(name);
		}

		/** Bukkit's rule for a permission that no plugin.yml declares: operators only. */
		public boolean hasPermission(String permission) {
			return isOp();
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		public Location getLocation() {
			return new Location();
		}

		public void playSound(Location location, Sound sound, float volume, float pitch) {
			out.println("[" + name + "] sound " + sound);
		}

		public Player getKiller() {
			return killer;
		}

		public Server getServer() {
			return StandInServer.this;
		}
	}
}
