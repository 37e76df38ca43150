/*
 * Serializable record of one mob, written and read by SLAPI as a .dat file: its numeric id, name,
 * entity type, script ids, and who created and last modified it, with times in epoch seconds.
 */
package com.meltador.crashmob.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.EntityType;

public class MobData implements Serializable  {

	private static final long serialVersionUID = 1L;
	
	public String name;
	public int id;
	public EntityType type;
	public List<UUID> scripts = new ArrayList<>();
	public long createdOn;
	public UUID createdBy;
	public long modifiedOn;
	public UUID modifiedBy;
	
}
