/*
 * Uses reflection on the server's internal entity objects so that the script functions can read
 * and reset a mob's goal selectors and navigation. getEntityLiving turns a Bukkit LivingEntity
 * into its internal handle by calling getHandle on the versioned CraftLivingEntity class. The
 * other helpers read fields from that handle, matching fields by their type rather than their
 * name. Reflection lookups are cached in static fields on first use, and failed lookups print the
 * stack trace and return null.
 */
package com.meltador.crashmob.pathfinder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.ai.goal.PathfinderGoalSelector;
import net.minecraft.world.entity.ai.navigation.NavigationAbstract;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;

public class PathfinderSetup {

   /**
    * These caches stay null until the first call that needs them, and are then shared by every
    * entity.
    */
   protected static Class<?> craftLivingEntityClass;
   protected static Method handleMethod;
   protected static Field navigation;

   // Empties the goal set of every goal selector of the entity
   public static void clearPathfinders(LivingEntity ent) {
      EntityInsentient insentient = (EntityInsentient) getEntityLiving(ent);
      // Takes the first Set-typed field of the selector class, then clears that set inside each
      // selector field the entity class declares. Because of the break, only one Set field per
      // selector is emptied.
      for (Field field : PathfinderGoalSelector.class.getDeclaredFields()) {
         field.setAccessible(true);
         if (field.getType() == Set.class) {
            for (Field field2 : EntityInsentient.class.getDeclaredFields()) {
               if (field2.getType() == PathfinderGoalSelector.class) {
                  try {
                     Set<?> collection = (Set<?>) field.get(field2.get(insentient));
                     collection.clear();
                  } catch (IllegalArgumentException | IllegalAccessException e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         }
      }
   }

   public static PathfinderGoalSelector getPathfinder(LivingEntity ent) {
      EntityInsentient insentient = (EntityInsentient) getEntityLiving(ent);
      // Returns the value of the first selector-typed field in the order getDeclaredFields yields.
      // A failed read is printed and the search moves on, and null is returned if nothing matches.
      for (Field field : EntityInsentient.class.getDeclaredFields()) {
         if (field.getType() == PathfinderGoalSelector.class) {
            try {
               return (PathfinderGoalSelector) field.get(insentient);
            } catch (IllegalArgumentException | IllegalAccessException e) {
               e.printStackTrace();
            }
         }
      }
      return null;
   }

   protected static EntityLiving getEntityLiving(LivingEntity ent) {
      try {
         // The class and its getHandle method are looked up once and then reused. Any reflection
         // failure is printed and null is returned, so callers that cast the result receive null.
         if (craftLivingEntityClass == null) {
            craftLivingEntityClass = getNMSClass("org.bukkit.craftbukkit.", "entity.CraftLivingEntity");
            handleMethod = craftLivingEntityClass.getMethod("getHandle");
         }
         return (EntityLiving) handleMethod.invoke(ent);
      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException
            | InvocationTargetException e) {
         e.printStackTrace();
         return null;
      }
   }

   protected static NavigationAbstract getNavigation(LivingEntity ent) {
      EntityInsentient insentient = (EntityInsentient) getEntityLiving(ent);
      // The navigation field is found once by its type, made accessible, and then reused for every
      // entity.
      if (navigation == null) {
         for (Field field : EntityInsentient.class.getDeclaredFields()) {
            if (field.getType() == NavigationAbstract.class) {
               navigation = field;
               navigation.setAccessible(true);
               break;
            }
         }
      }
      try {
         return (NavigationAbstract) navigation.get(insentient);
      } catch (IllegalArgumentException | IllegalAccessException e) {
         e.printStackTrace();
      }
      return null;
   }

   protected static Class<?> getNMSClass(String prefix, String nmsClassString) throws ClassNotFoundException {
      // Dots are swapped for commas before splitting because split takes a regex. Element 3 of a
      // package such as "org.bukkit.craftbukkit.<token>" is the token, so the result is prefix +
      // "<token>." + class name.
      String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3] + ".";
      String name = prefix + version + nmsClassString;
      return Class.forName(name);
   }

}
