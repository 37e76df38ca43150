/*
 * Spawns a stored mob at the calling player's location, chosen by numeric id or by name, and
 * offers mob names as tab completions. Both methods read the shared `Mobs.mobs` map, so the
 * suggested names are the same ones the name lookup accepts.
 */
package com.meltador.crashmob;

import com.meltador.crashmob.data.Mob;
import com.meltador.crashmob.data.Mobs;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CrashMobCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // The permission check runs before the Player check, so a console sender without the
        // permission is told it lacks permission, not that it must be a player.
        if (!sender.hasPermission("crashmob.command.crashmob")) {
            sender.sendMessage("§cYou don't have permission.");
            return true;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage("§cYou must be a Player.");
            return true;
        }

        final Player player = (Player) sender;

        if (args.length == 1) {
            Mob mob = null;

            try {
                // Text that is not an integer throws here, and the catch below treats it as a name
                // instead.
                final int id = Integer.parseInt(args[0]);
                // An id equal to the current `Mobs.idCounter` value is answered with "Invalid ID."
                // before any lookup is made.
                if (id == Mobs.idCounter.intValue()) {
                    sender.sendMessage("§cInvalid ID.");
                    return true;
                }
                mob = Mobs.getMob(id, null);
            } catch(NumberFormatException e) {
                // The match ignores case and stops at the first hit, so it follows the iteration
                // order of `Mobs.mobs`.
                for (final Mob m : Mobs.mobs.values()) {
                    if (m.data.name.equalsIgnoreCase(args[0])) {
                        mob = m;
                        break;
                    }
                }
            }

            if (mob != null) {
                mob.spawn(player.getLocation());
                sender.sendMessage("§aMob summoned.");
                return true;
            }

            sender.sendMessage("§cMob not existent.");
            return true;
        } else {
            sender.sendMessage("§cIncorrect usage. §eUse /crashmob <id or name>");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(final CommandSender sender, final Command command, final String label, final String[] args) {
        final List<String> names = new ArrayList<String>();

        if (args.length == 1) {
            for (final Mob m : Mobs.mobs.values()) {
                // The match is a case-insensitive substring test, and the stored spelling is
                // suggested: typing "ZOM" offers "Zombie".
                if (m.data.name.toLowerCase().contains(args[0].toLowerCase()))
                    names.add(m.data.name);
            }
        }

        return names;
    }

}
