package com.meltador.crashmob.vehicle;

import com.meltador.crashmob.Main;

import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Vehicle;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class VehicleManager {
    public static NamespacedKey SPEED_KEY;
    public static NamespacedKey MAXSPEED_KEY;
    public static NamespacedKey ACCELERATION_KEY;
    public static NamespacedKey FUEL_KEY;

    public static HashSet<Vehicle> vehicles = new HashSet<>();

    /*
    SPEED - Current speed. Falls back to 0.03 when there is no rider, the rider is not moving forward or the fuel is empty.
    MAXSPEED - Final speed that speed will stop accelerating at.
    ACCELERATION - Speed number adds by each tick * ACCELERATION * Velocity
    FUEL - Limits amount of times it can accelerate. -1 means unlimited.
     */

    public static void load() {
        SPEED_KEY = new NamespacedKey(Main.INSTANCE, "vehicle_speed");
        MAXSPEED_KEY = new NamespacedKey(Main.INSTANCE, "vehicle_maxspeed");
        ACCELERATION_KEY = new NamespacedKey(Main.INSTANCE, "vehicle_acceleration");
        FUEL_KEY = new NamespacedKey(Main.INSTANCE, "vehicle_fuel");

        Bukkit.getScheduler().runTaskTimer(Main.INSTANCE, () -> {
            // Iterate over a copy so dead vehicles can be removed from the set mid-loop without a
            // ConcurrentModificationException.
            for (Vehicle v : (HashSet<Vehicle>) vehicles.clone()) {
                if (v.isDead()) {
                    vehicles.remove(v);
                    continue;
                }

                if (v instanceof Horse) {
                    Horse h = (Horse)v;
                    h.setBaby();

                }

                // All four keys must already be stored on every vehicle in the set; a missing one
                // unboxes null and throws.
                float speed = v.getPersistentDataContainer().get(SPEED_KEY, PersistentDataType.FLOAT);
                float max = v.getPersistentDataContainer().get(MAXSPEED_KEY, PersistentDataType.FLOAT);
                float acceleration = v.getPersistentDataContainer().get(ACCELERATION_KEY, PersistentDataType.FLOAT);
                int fuel = v.getPersistentDataContainer().get(FUEL_KEY, PersistentDataType.INTEGER);

                // Only -1 means unlimited fuel; zero or any other negative value pins speed to
                // 0.03.
                if (fuel <= 0 && fuel != -1) speed = 0.03f;
                else {
                    List<Entity> passengers = v.getPassengers();
                    if (passengers.size() > 0){
                        Entity p = passengers.get(0);
                        Vector velocity = p.getVelocity().clone();
                        // Pitch and vertical velocity are dropped so only horizontal motion along
                        // the vehicle's facing counts. Example: rider velocity (0.2, 0, 0), facing
                        // +x, acceleration 0.5 adds 0.1 per tick.
                        velocity.setY(0);
                        Location dl = v.getLocation();
                        dl.setPitch(0);
                        Vector direction = dl.getDirection();
                        double dot = velocity.dot(direction);
                        if (dot > 0.01){
                            speed += dot * acceleration;
                            if (speed > max) speed = max;

                            // Fuel is spent only while positive, so the -1 value never changes.
                            if (fuel > 0){
                                fuel--;
                                v.getPersistentDataContainer().set(FUEL_KEY, PersistentDataType.INTEGER, fuel);
                            }
                        }
                        else speed = 0.03f;
                    }
                    else speed = 0.03f;
                }

                v.getPersistentDataContainer().set(SPEED_KEY, PersistentDataType.FLOAT, speed);
                ((LivingEntity)v).getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(speed);
            }
        }, 20L, 1L);

    }

}
