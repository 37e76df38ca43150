/*
 * Serializable pair of the mob entity UUID and its model entity UUID.
 */
package com.meltador.crashmob.models;

import java.io.Serializable;
import java.util.UUID;

public class MobModelData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public UUID mob;
	public UUID model;
	
}
