/*
 * Stand-in for the GrowthPush SDK (com.growthpush), which no registry serves: the push environment.
 */
package com.growthpush.model;

public enum Environment {
	development,
	production
}
