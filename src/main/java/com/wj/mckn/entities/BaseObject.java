/*
 * Common Serializable base, so every entity subclass can be written with Java serialization.
 */
package com.wj.mckn.entities;

import java.io.Serializable;

/**
 * 实体基类：抽象类
 */
public abstract class BaseObject implements Serializable {
	private static final long serialVersionUID = 5870059972289808903L;
	
}
