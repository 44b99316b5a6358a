/*
 * Common Serializable parent for the entity beans that extend it.
 */
package com.velvarel.agentchannel.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
