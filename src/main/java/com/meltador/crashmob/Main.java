package com.meltador.crashmob;

import com.meltador.crashcore.editor.EditorFile;
import com.meltador.crashcore.net.ConnectionClientHandler;
import com.meltador.crashcore.net.InfoPacketListener;
import com.meltador.crashcore.net.RequestPacketListener;
import com.meltador.crashcore.script.CustomNodes;
import com.meltador.crashcore.utilities.VersionChecker;
import com.meltador.crashmob.data.Mob;
import com.meltador.crashmob.data.Mobs;
import com.meltador.crashmob.data.ScriptFunctions;
import com.meltador.crashmob.data.Scripts;
import com.meltador.crashmob.vehicle.VehicleManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.netty.channel.ChannelHandlerContext;

import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: registers the panel packet listeners, the tick-script tasks, the entity
 * listener and the /crashmob command.
 */
public class Main extends JavaPlugin {

    public static Main INSTANCE;
    public static NamespacedKey SCRIPT_KEY;

    /**
     * onLoad runs for every plugin before any is enabled, so the addon name and script functions
     * are in place before any onEnable.
     */
    @Override
    public void onLoad() {
        ConnectionClientHandler.addons.add("crashmob");
        ScriptFunctions.load();
    }

    @Override
    public void onEnable() {
        VersionChecker.checkVersion("CrashMob", "8", "0.2.1 BETA");
        // INSTANCE and SCRIPT_KEY are set before data is loaded and listeners are registered,
        // since everything below reads them.
        INSTANCE = this;
        SCRIPT_KEY = new NamespacedKey(this, "script");

        Mobs.load();
        Scripts.load();

        ConnectionClientHandler.requestPacketListeners.put("custommobslist", new RequestPacketListener("custommobslist") {

            @Override
            public void onPacket(final ChannelHandlerContext ctx, final JsonObject packet) {
                final JsonObject data = packet.get("info").getAsJsonObject();

                final JsonObject json = new JsonObject();
                // All matches go out on a single page.
                json.addProperty("page", 1);
                json.addProperty("maxpage", 1);
                json.addProperty("sessionid", data.get("sessionid").getAsInt());
                json.addProperty("createlink", "/crashpanel/network/" + ConnectionClientHandler.networkID + "/serverdata/" + ConnectionClientHandler.serverID + "/mobinformation/" + Mobs.idCounter);
                final JsonArray elements = new JsonArray();

                final String name = data.get("text").getAsString();

                final List<Mob> list = new ArrayList<Mob>(Mobs.mobs.values());
                // Highest id first: ids 3, 7, 5 are listed as 7, 5, 3.
                Collections.sort(list, (Mob f, Mob s) -> Integer.compare(s.data.id, f.data.id));

                for (final Mob mob : list) {
                    // Case-insensitive substring match; an empty search text lists every mob.
                    if (mob.data.name.toLowerCase().contains(name.toLowerCase())) {
                        final JsonObject element = new JsonObject();
                        element.addProperty("image", "/images/invsee/items/zombie_head.png");
                        element.addProperty("name", mob.data.name);
                        element.addProperty("id", mob.data.id);
                        element.addProperty("link", "/crashpanel/network/" + ConnectionClientHandler.networkID + "/serverdata/" + ConnectionClientHandler.serverID + "/mobinformation/" + mob.data.id);
                        elements.add(element);
                    }
                }

                json.add("elements", elements);
                ConnectionClientHandler.sendInfoPacket("custommobslist", json);
            }

        });

        ConnectionClientHandler.requestPacketListeners.put("mobinformation", new RequestPacketListener("mobinformation") {

            @Override
            public void onPacket(final ChannelHandlerContext ctx, final JsonObject packet) {
                final JsonObject data = packet.get("info").getAsJsonObject();
                int id;
                UUID uuid;

                // NumberFormatException extends IllegalArgumentException, so this one catch drops
                // a request with a bad id or a bad uuid, and no reply is sent.
                try {
                    id = Integer.parseInt(data.get("id").getAsString());
                    uuid = UUID.fromString(data.get("uuid").getAsString());
                } catch(IllegalArgumentException e) {
                    return;
                }

                final Mob mob = Mobs.getMob(id, uuid);
                if (mob != null) {
                    final JsonObject json = new JsonObject();
                    json.addProperty("name", mob.data.name);
                    json.addProperty("key", mob.data.id);
                    json.addProperty("id", mob.data.id);
                    json.addProperty("image", "/images/invsee/items/zombie_head.png");
                    json.addProperty("createdon", mob.data.createdOn);
                    json.addProperty("createdby", mob.data.createdBy.toString());
                    json.addProperty("modifiedon", mob.data.modifiedOn);
                    json.addProperty("modifiedby", mob.data.modifiedBy.toString());
                    // Size is the mob file plus its first script file, and File.length gives 0 for
                    // a missing file. For example, 120 + 2048 = 2168 bytes, or 120 with no script
                    // file. The mob needs at least one script in its list.
                    json.addProperty("filesize", new File(INSTANCE.getDataFolder(), "mobs/" + mob.data.id + ".dat").length() + new File(INSTANCE.getDataFolder(), "scripts/" + mob.data.scripts.get(0).toString()).length());
                    json.addProperty("editlink", mob.data.scripts.get(0).toString());

                    ConnectionClientHandler.sendInfoPacket("mobinformation", json);
                }
            }

        });

        ConnectionClientHandler.infoPacketListeners.put("mobinformation", new InfoPacketListener("mobinformation") {

            @Override
            public void onPacket(final ChannelHandlerContext ctx, final JsonObject packet) {
                final JsonObject data = packet.get("info").getAsJsonObject();
                final String type = data.get("type").getAsString();
                int id;

                try {
                    id = Integer.parseInt(data.get("id").getAsString());
                } catch(IllegalArgumentException e) {
                    return;
                }

                // Only "delete" is acted on. The mob leaves the map before its remove runs, and an
                // unknown id does nothing.
                if (type.equals("delete")) {
                    final Mob mob = Mobs.mobs.remove(id);
                    if (mob != null) {
                        mob.remove();
                    }
                }
            }

        });

        ConnectionClientHandler.requestPacketListeners.put("editormobs", new RequestPacketListener("editormobs") {

            @Override
            public void onPacket(final ChannelHandlerContext ctx, final JsonObject packet) {
                final String key = packet.get("info").getAsJsonObject().get("id").getAsString();
                UUID uuid;

                try {
                    uuid = UUID.fromString(key);
                } catch(IllegalArgumentException e) {
                    return;
                }

                // Unknown script ids get no reply, and neither do scripts that no mob lists. The
                // first mob that lists the script names the file.
                final EditorFile file = Scripts.scripts.get(uuid);

                if (file != null) {
                    Mob mob = null;
                    for (final Mob m : Mobs.mobs.values()) {
                        if (m.data.scripts.contains(uuid)) {
                            mob = m;
                            break;
                        }
                    }

                    if (mob != null) {
                        final JsonObject json = new JsonObject();
                        json.addProperty("key", key);
                        json.addProperty("filename", mob.data.name);
                        json.addProperty("infoid", mob.data.id);
                        json.add("data", file.serialize());
                        CustomNodes.addCustomNodes(json);
                        ConnectionClientHandler.sendInfoPacket("editormobs", json);
                    }
                }
            }

        });

        ConnectionClientHandler.infoPacketListeners.put("editormobs", new InfoPacketListener("editormobs") {

            @Override
            public void onPacket(final ChannelHandlerContext ctx, final JsonObject packet) {
                final JsonObject data = packet.get("info").getAsJsonObject();
                final String key = data.get("id").getAsString();
                UUID uuid;

                try {
                    uuid = UUID.fromString(key);
                } catch(IllegalArgumentException e) {
                    return;
                }

                final EditorFile file = Scripts.scripts.get(uuid);

                if (file != null) {
                    // Only the first mob listing the script gets the modified stamp.
                    for (final Mob mob : Mobs.mobs.values()) {
                        if (mob.data.scripts.contains(uuid)) {
                            mob.data.modifiedBy = UUID.fromString(packet.get("info").getAsJsonObject().get("uuid").getAsString());
                            mob.data.modifiedOn = Instant.now().getEpochSecond();
                            break;
                        }
                    }
                    // The script is saved whether or not any mob lists it.
                    Scripts.save(uuid, EditorFile.deserialize(data.get("data").getAsJsonObject()));
                }
            }

        });

        // Filled by the scan task and read by the tick task. Both run on the main server thread,
        // so no locking is needed.
        final HashSet<Entity> entityToCheck = new HashSet<Entity>();

        // Collects entities whose script has a tick action; rescans less often while none are found
        Bukkit.getScheduler().runTaskTimer(this, new Runnable() {

            int delay = 0;

            @Override
            public void run() {
                if (delay <= 0) {
                    boolean delayActive = true;
                    // Cleared before each scan, so entities that lost the key, or whose script
                    // lost tickaction, drop out.
                    entityToCheck.clear();
                    for (final World world : Bukkit.getWorlds()) {
                        for (final Entity ent : world.getEntities()) {
                            if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
                                final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
                                if (Scripts.getCompiledScript(uuid).has("tickaction")) {
                                    delayActive = false;
                                    entityToCheck.add(ent);
                                }
                            }
                        }
                    }
                    // While any entity is found, every run scans, which is every 10 ticks. When
                    // none is found, the next five runs only count down, so scans come every 60
                    // ticks.
                    if (delayActive)
                        delay = 5;
                    return;
                }
                delay--;
            }

        }, 40L, 10L);

        Bukkit.getScheduler().runTaskTimer(this, new Runnable() {

            int timer = 0;

            @Override
            public void run() {
                for (final Entity ent : entityToCheck) {
                    // Entities that died or unloaded since the last scan stay in the set until the
                    // next scan and are skipped here.
                    if (!ent.isValid()) continue;
                    // The key is checked again because it may have been removed since the scan.
                    if (ent.getPersistentDataContainer().has(SCRIPT_KEY, PersistentDataType.STRING)) {
                        final UUID uuid = UUID.fromString(ent.getPersistentDataContainer().get(SCRIPT_KEY, PersistentDataType.STRING));
                        Scripts.getCompiledScript(uuid).tick(timer, ent);
                    }
                }
                // Advances once per tick, is shared by all entities and counts even while the set
                // is empty. It wraps negative after 2,147,483,647 runs.
                timer++;
            }

        }, 40L, 1L);

        ConnectionClientHandler.requestPacketListeners.put("mobdataproperties", new RequestPacketListener("mobdataproperties") {

            @Override
            public void onPacket(final ChannelHandlerContext ctx, final JsonObject packet) {
                int id;

                try {
                    // Here "data" holds the mob id as a string.
                    id = Integer.parseInt(packet.get("info").getAsJsonObject().get("data").getAsString());
                } catch(IllegalArgumentException e) {
                    return;
                }

                final Mob mob = Mobs.mobs.get(id);

                if (mob != null) {
                    final JsonObject json = new JsonObject();
                    json.addProperty("key", id + "");

                    final JsonArray datas = new JsonArray();

                    // Only name and type are offered, matching the keys the update handler below
                    // accepts.
                    datas.add(this.getField("name", "Name", 1, mob.data.name));
                    datas.add(this.getField("type", "Type", 1, mob.data.type.toString()));

                    json.add("data", datas);

                    ConnectionClientHandler.sendInfoPacket("mobdataproperties", json);
                }
            }

            public JsonObject getField(final String key, final String name, final int type, final String value) {
                final JsonObject field = new JsonObject();
                field.addProperty("key", key);
                field.addProperty("name", name);
                field.addProperty("type", type);
                field.addProperty("value", value);
                return field;
            }

        });

        ConnectionClientHandler.infoPacketListeners.put("mobdataproperties", new InfoPacketListener("mobdataproperties") {

            @Override
            public void onPacket(final ChannelHandlerContext ctx, final JsonObject packet) {
                // "data" is itself a JSON string, parsed here into an object whose "key" holds the
                // mob id.
                final JsonObject json = ConnectionClientHandler.gson.fromJson(packet.get("info").getAsJsonObject().get("data").getAsString(), JsonObject.class);
                int id;

                try {
                    id = Integer.parseInt(json.get("key").getAsString());
                } catch(IllegalArgumentException e) {
                    return;
                }

                final Mob mob = Mobs.mobs.get(id);

                if (mob != null) {
                    // The modified stamp and the save happen even if no entry is recognised.
                    mob.data.modifiedBy = UUID.fromString(packet.get("info").getAsJsonObject().get("uuid").getAsString());
                    mob.data.modifiedOn = Instant.now().getEpochSecond();
                    // Each entry has the form "key:value"
                    for (final JsonElement el : json.get("data").getAsJsonArray()) {
                        final String e = el.getAsString();
                        // Splits at the first colon, so a value may contain colons; every entry
                        // needs one, or substring throws on -1. For example, "type:cave spider"
                        // gives key "type" and value "cave spider", which becomes
                        // EntityType.CAVE_SPIDER.
                        final int symb = e.indexOf(':');
                        final String key = e.substring(0, symb);
                        final String value = e.substring(symb + 1, e.length());

                        switch(key) {
                        case "type":
                            try {
                                mob.data.type = EntityType.valueOf(value.toUpperCase().replace(" ", "_"));
                            } catch(IllegalArgumentException ex) {
                                // An unknown type keeps the previous one and moves on to the next
                                // entry; unknown keys fall through the switch and are ignored.
                                continue;
                            }
                            break;
                        case "name":
                            // For example, "Big Boss" is stored as "big_boss".
                            mob.data.name = value.toLowerCase().replace(" ", "_");

                            break;
                        }
                    }

                    mob.save();

                    final JsonObject json2 = new JsonObject();
                    json2.addProperty("name", mob.data.name);
                    json2.addProperty("key", mob.data.id);
                    json2.addProperty("id", mob.data.id);
                    json2.addProperty("image", "/images/invsee/items/zombie_head.png");
                    json2.addProperty("createdon", mob.data.createdOn);
                    json2.addProperty("createdby", mob.data.createdBy.toString());
                    json2.addProperty("modifiedon", mob.data.modifiedOn);
                    json2.addProperty("modifiedby", mob.data.modifiedBy.toString());
                    json2.addProperty("filesize", new File(INSTANCE.getDataFolder(), "mobs/" + mob.data.id + ".dat").length() + new File(INSTANCE.getDataFolder(), "scripts/" + mob.data.scripts.get(0).toString()).length());
                    json2.addProperty("editlink", mob.data.scripts.get(0).toString());

                    // The reply reuses the mobinformation channel and shape, so the panel receives
                    // the updated details just as for a mobinformation request.
                    ConnectionClientHandler.sendInfoPacket("mobinformation", json2);
                }
            }

        });

        VehicleManager.load();

        Bukkit.getPluginManager().registerEvents(new EntityListener(), this);

        // Executor and completer are separate instances; CrashMobCommand has no fields, so they
        // behave the same.
        getCommand("crashmob").setExecutor(new CrashMobCommand());
        getCommand("crashmob").setTabCompleter(new CrashMobCommand());
    }

    @Override
    public void onDisable() {

    }

}
