/*
 * Registers named script functions with FunctionsManager that change a mob's AI goals at runtime.
 * Each function reads its arguments by position from objects.values, where numbers arrive as
 * Double. It then gets the entity's goal selector through PathfinderSetup and passes that selector
 * a priority and a newly built goal. Entities of the wrong kind are passed over without an error,
 * and every function returns a new Pins. load must run before scripts can call any of these names.
 */
package com.meltador.crashmob.pathfinder;

import com.meltador.crashcore.Main;
import com.meltador.crashcore.script.FunctionsManager;
import com.meltador.crashcore.script.Pins;
import com.meltador.crashcore.script.Vector;

import net.minecraft.world.entity.EntityCreature;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.ai.goal.PathfinderGoalFloat;
import net.minecraft.world.entity.ai.goal.PathfinderGoalLeapAtTarget;
import net.minecraft.world.entity.ai.goal.PathfinderGoalLookAtPlayer;
import net.minecraft.world.entity.ai.goal.PathfinderGoalMeleeAttack;
import net.minecraft.world.entity.ai.goal.PathfinderGoalRandomStroll;
import net.minecraft.world.entity.ai.goal.PathfinderGoalSelector;
import net.minecraft.world.entity.ai.goal.target.PathfinderGoalHurtByTarget;
import net.minecraft.world.entity.player.EntityHuman;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class PathfinderScript {

   public static void load() {
      // Clearing first and then adding a float goal at priority 0 and a player-look goal at
      // priority 2, with range 8.0, leaves the mob with these two baseline goals rather than an
      // empty set. Entities that are not living are left untouched.
      FunctionsManager.addFunction("clearpathfinders",objects -> {
         Entity ent = (Entity) objects.values[0];
         if(ent instanceof LivingEntity) {
            LivingEntity living = (LivingEntity) ent;
            PathfinderSetup.clearPathfinders(living);

            // The handle is cast to EntityInsentient, so this living entity must be backed by one
            // for the cast to succeed.
            EntityInsentient insentient = (EntityInsentient) PathfinderSetup.getEntityLiving(living);
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(living);
            selector.a(0, new PathfinderGoalFloat(insentient));
            selector.a(2, new PathfinderGoalLookAtPlayer(insentient, EntityHuman.class, 8.0F));
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pfuniquetarget",objects -> {
         Entity ent = (Entity) objects.values[0];
         // intValue truncates toward zero and negative values are raised to 0, so 2.7 gives
         // priority 2 and -3 gives 0. Each function below clamps its priority the same way.
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         Entity target = (Entity) objects.values[2];
         // Both checks must pass. If the target is not a LivingEntity, no goal is added.
         if(ent instanceof Mob && target instanceof LivingEntity) {
            Mob mob = (Mob) ent;
            LivingEntity targetLiving = (LivingEntity) target;
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(mob);
            selector.a(priority, new PathfinderGoalUniqueTarget(mob, targetLiving));
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pfnearentities",objects -> {
         Entity ent = (Entity) objects.values[0];
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         String type = (String) objects.values[2];
         Double distance = (Double) objects.values[3];
         if(ent instanceof Mob) {
            Mob mob = (Mob) ent;
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(mob);
            // valueOf throws IllegalArgumentException for a name with no matching constant, and
            // the catch then skips adding any goal.
            try {
               // Turns a script-style id into an enum constant name, so "minecraft:zombie
               // villager" becomes "ZOMBIE_VILLAGER".
               EntityType entType = EntityType.valueOf(type.replace("minecraft:","").replace(" ","_").toUpperCase());
               selector.a(priority, new PathfinderGoalNearTargets(mob, entType, distance));
            }catch (IllegalArgumentException e) {
               //Unknown entity type, ignored
            }
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pfhurtbytarget",objects -> {
         Entity ent = (Entity) objects.values[0];
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         if(ent instanceof Mob) {
            Mob mob = (Mob) ent;
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(mob);
            // The handle is cast to EntityCreature, so the mob must be backed by one or this
            // throws ClassCastException. The melee attack and random stroll functions have the
            // same requirement.
            selector.a(priority, new PathfinderGoalHurtByTarget((EntityCreature) PathfinderSetup.getEntityLiving(mob)));
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pffollow",objects -> {
         Entity ent = (Entity) objects.values[0];
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         Double speed = (Double) objects.values[2];
         Double min = (Double) objects.values[3];
         Double max = (Double) objects.values[4];
         if(ent instanceof Mob) {
            Mob mob = (Mob) ent;
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(mob);
            // Speed stays a Double while the min and max distances are narrowed to float for the
            // goal constructor. pfpetfollow uses the same argument layout and differs only in the
            // goal class it builds.
            selector.a(priority, new PathfinderGoalFollow(mob, speed, min.floatValue(), max.floatValue()));
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pfpetfollow",objects -> {
         Entity ent = (Entity) objects.values[0];
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         Double speed = (Double) objects.values[2];
         Double min = (Double) objects.values[3];
         Double max = (Double) objects.values[4];
         if(ent instanceof Mob) {
            Mob mob = (Mob) ent;
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(mob);
            selector.a(priority, new PathfinderGoalPet(mob, speed, min.floatValue(), max.floatValue()));
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pfavoid",objects -> {
         Entity ent = (Entity) objects.values[0];
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         String type = (String) objects.values[2];
         Double distance = (Double) objects.values[3];
         Double slow = (Double) objects.values[4];
         Double fast = (Double) objects.values[5];
         Main.INSTANCE.getLogger().warning("DO NOT USE {PF Avoid Entity} NODE");
         if(ent instanceof Mob) {
            Mob mob = (Mob) ent;
            PathfinderSetup.getPathfinder(mob);
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pfleap",objects -> {
         Entity ent = (Entity) objects.values[0];
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         Double velocity = (Double) objects.values[2];
         if(ent instanceof Mob) {
            Mob mob = (Mob) ent;
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(mob);
            // The velocity is narrowed to float, and the handle must be an EntityInsentient.
            selector.a(priority, new PathfinderGoalLeapAtTarget((EntityInsentient) PathfinderSetup.getEntityLiving(mob), velocity.floatValue()));
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pfmeleeattack",objects -> {
         Entity ent = (Entity) objects.values[0];
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         Double speed = (Double) objects.values[2];
         if(ent instanceof Mob) {
            Mob mob = (Mob) ent;
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(mob);
            // Here speed is narrowed to float, while the stroll and move functions pass it on as a
            // Double.
            selector.a(priority, new PathfinderGoalMeleeAttack((EntityCreature) PathfinderSetup.getEntityLiving(mob), speed.floatValue(), false));
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pfrandomstroll",objects -> {
         Entity ent = (Entity) objects.values[0];
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         Double speed = (Double) objects.values[2];
         Double chance = (Double) objects.values[3];
         if(ent instanceof Mob) {
            Mob mob = (Mob) ent;
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(mob);
            // The chance is truncated to an int before it reaches the goal, so 120.9 becomes 120.
            selector.a(priority, new PathfinderGoalRandomStroll((EntityCreature) PathfinderSetup.getEntityLiving(mob), speed, chance.intValue()));
         }
         return new Pins();
      });

      FunctionsManager.addFunction("pfmovetoposition",objects -> {
         Entity ent = (Entity) objects.values[0];
         int priority = ((Double) objects.values[1]).intValue();
         if(priority < 0)priority = 0;
         Vector vect = (Vector) objects.values[2];
         Double speed = (Double) objects.values[3];
         if(ent instanceof Mob) {
            Mob mob = (Mob) ent;
            PathfinderGoalSelector selector = PathfinderSetup.getPathfinder(mob);
            // Vector components 0, 1 and 2 are passed in that order after the speed.
            selector.a(priority, new PathfinderGoalMoveToPosition(mob, speed, vect.values[0], vect.values[1], vect.values[2]));
         }
         return new Pins();
      });

   }
}
